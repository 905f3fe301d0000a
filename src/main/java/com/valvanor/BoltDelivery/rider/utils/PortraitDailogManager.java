/*
 * Shows a bottom dialog offering camera or album and launches the matching system activity for a
 * result. The album picker starts with request code 14. The camera starts with request code 16 and
 * writes its image to myPhoto/temp.jpg on external storage. Nothing in this class receives those
 * results, so the host activity has to match these literal codes. When a permission is missing,
 * the permissions are requested with PERMISSION_REQUEST and the camera is not started on that
 * call.
 */
package com.valvanor.BoltDelivery.rider.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.valvanor.BoltDelivery.R;

import java.io.File;
import java.io.IOException;

/**
 * 拍照动作封装
 */

public class PortraitDailogManager {

    public static final int PIC_ACTION_CAMERA = 1;// 相机
    public static final int PIC_ACTION_DCIM = 2;// 相册
    public static final int PIC_ACTION_DCIM_CUT = 3;// 裁剪
    public static final int PERMISSION_REQUEST = 1003;


    private static PortraitDailogManager portraitManager;


    private Dialog portraitDialog;


    Activity context;

    public PortraitDailogManager(Activity context) {
        this.context = context;
    }


    public void showPortraitDialog() {
        // Built once and reused, so the click listener is attached to the three buttons only at
        // creation.
        if (portraitDialog == null) {
            portraitDialog = new Dialog(context, R.style.dialog);
            View popView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_order_popupwindow, null);
            popView.findViewById(R.id.tv_cancel).setOnClickListener(
                    mClickListener);
            popView.findViewById(R.id.tv_take_photo).setOnClickListener(
                    mClickListener);
            popView.findViewById(R.id.tv_choose_album).setOnClickListener(
                    mClickListener);
            portraitDialog.setContentView(popView);
            portraitDialog.getWindow()
                    .setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT);
            portraitDialog.getWindow().setGravity(Gravity.BOTTOM);
            portraitDialog.getWindow().setWindowAnimations(
                    R.style.animationStyle);
            portraitDialog.setCanceledOnTouchOutside(true);
        }
        portraitDialog.show();
    }

    public void closePortraitDialog() {
        if (portraitDialog != null && portraitDialog.isShowing()) {
            portraitDialog.dismiss();
        }
    }

    /**
     * Closes the dialog before acting; cancel has no case of its own and only closes.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            closePortraitDialog();
            switch (view.getId()) {
                case R.id.tv_take_photo:
                    intoPhoto();
                    break;
                case R.id.tv_choose_album:
                    getPic();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 打开系统相册选择图片
     */
    public void getPic() {
        Intent picIntent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The host must handle request code 14 to receive the picked image's Uri.
        context.startActivityForResult(picIntent, 14);
    }

    /**
     * 打开系统照相机
     */
    public void intoPhoto() {
        // All three permissions must already be granted. If any is missing, the three are
        // requested together and this call ends without opening the camera.
        if (!(PermissionUtil.checkPermission(context.getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && PermissionUtil
                .checkPermission(context.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && PermissionUtil.checkPermission(context.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
        } else {
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // mkdirs creates the whole myPhoto path if needed.
            File mFile = new File(Environment.getExternalStorageDirectory()
                    + "/myPhoto");
            if (!mFile.exists()) {
                mFile.mkdirs();
            }
            // Every capture targets the same temp.jpg, so each one replaces the previous image. An
            // IOException here is only logged, and the camera still starts.
            File imaFile = new File(Environment.getExternalStorageDirectory()
                    + "/myPhoto/temp.jpg");
            try {
                if (imaFile.exists()) {
                    imaFile.delete();
                }
                imaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri imageUri = null;
            // Below API 24 a plain file Uri is passed. From 24 on, a content Uri from the
            // FileProvider authority is used, with read access granted by the flag set above.
            if (Build.VERSION.SDK_INT < 24) {
                imageUri = Uri.fromFile(imaFile);
            } else {
                imageUri = FileProvider.getUriForFile(context, "com.valvanor.BoltDelivery.fileprovider", imaFile);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The host must handle request code 16 and read the image from temp.jpg, since the
            // camera writes there rather than into the result Intent.
            context.startActivityForResult(intent, 16);
        }
    }


}
