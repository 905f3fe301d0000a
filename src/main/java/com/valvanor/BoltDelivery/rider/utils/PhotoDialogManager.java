/*
 * Drives photo picking for the rider app. A bottom dialog offers camera or album, the chosen
 * action is launched with startActivityForResult, and the host activity forwards results into
 * onDataResult and permission answers into onPermissionsResult. Camera and crop outputs go to
 * timestamped files held in photoFile and cutFile, so a result must reach the same instance that
 * launched the request. Unless isNotNeedCut is set, a camera or album image goes through the crop
 * activity first. The final image is downscaled, rotated and re-encoded by compressFile and handed
 * to the OnPhotoCompleteListener.
 */
package com.valvanor.BoltDelivery.rider.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.valvanor.BoltDelivery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照动作封装
 */

public class PhotoDialogManager implements PhotoInteface {
    // 拍照上传头像，临时文件目录
    public static final String PHOTO_TEMP_DIR = Environment
            .getExternalStorageDirectory() + "/phototemp/";
    // 裁剪照片临时文件目录
    public static final String CUT_TEMP_DIR = Environment
            .getExternalStorageDirectory() + "/cuttemp/";
    //压缩后存储的临时文件目录
    public static final String RESULT_TEMP_DIR = Environment
            .getExternalStorageDirectory() + "/resultPhototemp";
    /**
     * Selectors for createTempFile: TYPE_CUT stores the new file in cutFile and TYPE_PHOTO stores
     * it in photoFile; any other value creates the file without keeping it.
     */
    private static final int TYPE_CUT = 10;
    private static final int TYPE_PHOTO = 11;
    // 相册、相机请求
    public static final int PIC_ACTION_CAMERA = 1;// 相机
    /**
     * Request codes passed to startActivityForResult and matched again by onDataResult, so the
     * host activity must forward its requestCode unchanged.
     */
    public static final int PIC_ACTION_DCIM = 2;// 相册
    public static final int PIC_ACTION_DCIM_CUT = 3;// 裁剪
    /**
     * Request code for the camera and storage permission request; onPermissionsResult reacts only
     * to this value and retries intoPhoto when every permission is granted.
     */
    public static final int PERMISSION_REQUEST = 1003;
    private Dialog portraitDialog;
    /**
     * Output file of the latest crop launch; onDataResult reads it when the crop result returns,
     * so startPhotoZoom must have set it on this same instance.
     */
    private File cutFile;
    /**
     * File the camera writes into; createTempFile sets it just before the capture intent is sent,
     * and onDataResult reads it again.
     */
    private File photoFile;
    Activity context;

    public PhotoDialogManager(Activity context) {
        this.context = context;
    }

    public void showPhotoDialog() {
        // The dialog and its click wiring are created once; later calls only show the existing
        // instance.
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
     * Every button closes the dialog first; cancel has no case of its own, so closing is all it
     * does.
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
        // The pick result arrives with PIC_ACTION_DCIM and carries the chosen image Uri as the
        // result Intent's data.
        Intent picIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.startActivityForResult(picIntent, PIC_ACTION_DCIM);
    }


    /**
     * 打开系统照相机
     */
    public void intoPhoto() {
        // If any of the three checks fails, all three permissions are requested together. The
        // answer comes back through onPermissionsResult, which calls this method again once
        // everything is granted.
        if (!PermissionUtil.hasPermission(context, 1)
                || !PermissionUtil.hasPermission(context, 2)
                || !PermissionUtil.hasPermission(context, 3)) {
            ActivityCompat.requestPermissions(context, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST);
        } else {
            // createTempFile returns true on failure, so the camera starts only when photoFile was
            // freshly created.
            if (!createTempFile(PHOTO_TEMP_DIR, TYPE_PHOTO)) {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri imageUri = null;
                // From API 24 a content Uri from the FileProvider authority replaces the plain
                // file Uri; onDataResult rebuilds the Uri the same way.
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(context, "com.valvanor.BoltDelivery.fileprovider", photoFile);

                } else {
                    imageUri = Uri.fromFile(photoFile);
                }


                // The camera app writes the full image to this Uri, so the result Intent is not
                // read for camera shots.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                context.startActivityForResult(intent, PIC_ACTION_CAMERA);
            }

        }


    }


    /*
         * 将图片另存
         */
    public void startPhotoZoom(Uri uri, int aspectX, int aspectY, int outputX,
                               int outputY) {
        // The crop starts only when a fresh cutFile could be created; the size arguments are
        // passed along unchanged.
        if (!createTempFile(CUT_TEMP_DIR, TYPE_CUT)) {
            setCutIntent(uri, aspectX, aspectY, outputX, outputY);
        }
    }

    /**
     * Returns true when it fails, and each failure shows a toast: external storage not mounted,
     * createNewFile throwing IOException, or any other exception. On success the file is named
     * after the current millisecond count plus ".jpg" inside dir, so dir must end with a
     * separator, as PHOTO_TEMP_DIR and CUT_TEMP_DIR do.
     */
    private boolean createTempFile(String dir, int type) {
        boolean errorTempFile = true;
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(context, "存储卡不存在", Toast.LENGTH_LONG)
                    .show();
        } else {
            try {
                File PHOTO_DIR = new File(dir);
                if (!PHOTO_DIR.exists()) {
                    // mkdir creates only the last directory level, so this relies on the external
                    // storage root already existing.
                    PHOTO_DIR.mkdir();
                    PHOTO_DIR.setReadable(true);
                    PHOTO_DIR.setWritable(true);
                }
                File file = new File(dir + System.currentTimeMillis() + ".jpg");
                // A leftover file with the same millisecond name is removed, so createNewFile
                // starts from an empty file.
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                    file.setReadable(true);
                    file.setWritable(true);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "文件创建失败",
                            Toast.LENGTH_LONG).show();
                    return errorTempFile;
                }
                // The file is stored in the field matching type only after it exists, so a failure
                // leaves the previous photoFile or cutFile untouched.
                if (type == TYPE_CUT) {
                    cutFile = file;
                } else if (type == TYPE_PHOTO) {
                    photoFile = file;
                }
                errorTempFile = false;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "文件操作失败", Toast.LENGTH_LONG)
                        .show();
            }
        }
        return errorTempFile;
    }

    private void setCutIntent(Uri uri, int aspectX, int aspectY, int outputX,
                              int outputY) {
        // Uses the system crop action. The source Uri gets read access, and the cropped JPEG is
        // written to cutFile instead of being returned in the result Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", "true");
        intent.putExtra("scaleUpIfNeeded", false);
        // When a square crop is asked for and AndroidRomUtil.isEMUI() is true, fixed unequal
        // aspect values are sent in place of the requested ones.
        if (aspectX == aspectY && AndroidRomUtil.isEMUI() == true) {
            intent.putExtra("aspectX", 9998); // 自定义裁剪框的长宽
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", aspectX); // 自定义裁剪框的长宽
            intent.putExtra("aspectY", aspectY);
        }
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cutFile));
        context.startActivityForResult(intent, PIC_ACTION_DCIM_CUT);
    }

    @Override
    public void onDataResult(int requestCode, int resultCode, Intent data, int aspectX, int aspectY, int outputX, int outputY) {
        Log.i("MakeOrderActivity", "onDataResult" + requestCode);
        // -1 is Activity.RESULT_OK; cancelled or failed results are ignored without any message.
        if (resultCode == -1) {
            Uri uri = null;
            // 处理结果
            switch (requestCode) {
                case PIC_ACTION_DCIM_CUT:
                    // compressFile deletes its output on failure but still returns it, so the
                    // exists check decides whether the listener is called at all.
                    File dicmFile = PhotoDialogManager.compressFile(context, cutFile.getAbsolutePath(), -1);
                    if (photoListener != null && dicmFile.exists()) {
                        photoListener.onBackPhoto(dicmFile);
                    }
                    break;
                case PIC_ACTION_CAMERA:
                    if (Build.VERSION.SDK_INT < 24) {
                        uri = Uri.fromFile(photoFile);
                    } else {
                        uri = FileProvider.getUriForFile(context, "com.valvanor.BoltDelivery.fileprovider",
                                photoFile);
                    }
                    // With isNotNeedCut the captured file is compressed and delivered directly.
                    // Otherwise the same Uri goes to the crop step, whose result returns as
                    // PIC_ACTION_DCIM_CUT.
                    if (isNotNeedCut) {
                        File cameraFile = PhotoDialogManager.compressFile(context, photoFile.getAbsolutePath(), -1);
                        if (photoListener != null && cameraFile.exists()) {
                            photoListener.onBackPhoto(cameraFile);
                        }
                    } else {
                        startPhotoZoom(uri, aspectX, aspectY, outputX, outputY);
                    }
                    break;
                case PIC_ACTION_DCIM:
                    // A pick result without a data Uri stops here with a toast.
                    Uri uri1 = data.getData();
                    if (uri1 == null) {
                        Toast.makeText(context.getApplicationContext(), "获取照片失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (isNotNeedCut) {
                        if (uri1 != null) {
                            File photoFile = null;
                            // API 17 and below resolve the path through managedQuery and newer
                            // versions through the content resolver; both read the MediaStore DATA
                            // column.
                            if (Build.VERSION.SDK_INT <= 17) {
                                photoFile = getRealPathFromURI(uri1);
                            } else {
                                photoFile = getFileFromURI(uri1);
                            }
                            File dicmFilemm = PhotoDialogManager.compressFile(context, photoFile.getAbsolutePath(), -1);
                            if (photoListener != null && dicmFilemm.exists()) {
                                photoListener.onBackPhoto(dicmFilemm);
                            }
                        }
                    } else {
                        startPhotoZoom(uri1, aspectX, aspectY, outputX, outputY);
                    }
            }
        }
    }

    /**
     * 返回照片路径
     *
     * @param contentUri
     * @return
     */
    public File getRealPathFromURI(Uri contentUri) {
        // Returns the DATA column of the first row and expects the query to return at least one
        // row with that column.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = context.managedQuery(contentUri, proj,
                null, null, null);
        int actual_image_column_index = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor
                .getString(actual_image_column_index);
        return new File(img_path);
    }

    public File getFileFromURI(Uri contentUri) {

        // Stays empty when the cursor is null, has no rows, lacks the DATA column or holds null
        // there, so the returned File then has an empty path.
        String res = "";
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0 && cursor.getString(column_index) != null) {
                res = cursor.getString(column_index);
            }
        }
        // The cursor is closed whether or not a path was found.
        if (cursor != null) {
            cursor.close();
        }
        return new File(res);
    }

    @Override
    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST:
                // If request is cancelled, the result arrays are empty.
                boolean allGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    intoPhoto();
                } else {
                    Toast.makeText(context, "请在设置里赋予相应拍照权限", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives the final compressed JPEG and is called only when that file exists.
     */
    public interface OnPhotoCompleteListener {
        void onBackPhoto(File file);
    }

    private OnPhotoCompleteListener photoListener;

    public void setPhotoListener(OnPhotoCompleteListener photoListener) {
        this.photoListener = photoListener;
    }

    /**
     * 图片压缩
     *
     * @param filepath
     */
    public static File compressFile(Context context, String filepath, int rotato) {
        // Writes a new JPEG, named after the current millisecond count, into RESULT_TEMP_DIR and
        // returns it. On any exception the partial output is deleted and the same File, now
        // missing, is still returned.
        File PHOTO_DIR = new File(PhotoDialogManager.RESULT_TEMP_DIR);
        if (!PHOTO_DIR.exists()) {
            PHOTO_DIR.mkdirs();
        }
        File mediaFile = new File(PHOTO_DIR, System.currentTimeMillis()
                + ".jpg");
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            int orientation = exifInterface
                    .getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight, so the sampling factor is chosen
            // before any pixels are loaded.
            options.inJustDecodeBounds = true;// 不加载，只读取尺寸
            BitmapFactory.decodeFile(filepath, options);
            options.inJustDecodeBounds = false;
            final float reqHeight = 1280;
            final float reqWidth = 720;
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;
            // The sample size is the larger rounded ratio against a 720x1280 bound. For a
            // 3000x4000 image, height gives round(3.125)=3 and width gives round(4.17)=4, so 4 is
            // used; images within the bound keep 1.
            if (height > reqHeight || width > reqWidth) {
                final int heightRatio = Math.round(height / reqHeight);
                final int widthRatio = Math.round(width / reqWidth);
                inSampleSize = heightRatio > widthRatio ? heightRatio
                        : widthRatio;
            }
            // Clamps the factor so it is at least 1.
            if (inSampleSize < 1) {
                inSampleSize = 1;
            }
            options.inSampleSize = inSampleSize;
            Bitmap photo = BitmapFactory.decodeFile(filepath, options);
            final int bitWidth = photo.getWidth();
            final int bitHeight = photo.getHeight();
            Matrix matrix = new Matrix();
            // An explicit rotation in degrees overrides EXIF. -1 means rotating by the angle
            // Utils.getPictureDegree derives from the EXIF orientation tag, and every call in this
            // class passes -1.
            if (rotato != -1) {
                matrix.setRotate(rotato);
            } else {
                matrix.setRotate(Utils.getPictureDegree(orientation));
            }
            // Creates a rotated, filtered copy of the sampled bitmap, whose size follows the
            // matrix.
            Bitmap rotatedBitmap = Bitmap.createBitmap(photo, 0, 0, bitWidth,
                    bitHeight, matrix, true);
            FileOutputStream fileOutputStream = new FileOutputStream(
                    mediaFile.getPath());
            try {
                // Re-encodes at JPEG quality 80; the stream is closed in finally even if compress
                // throws.
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80,
                        fileOutputStream);
            } finally {
                fileOutputStream.close();
            }
            // Both bitmaps are recycled only on the success path.
            photo.recycle();
            rotatedBitmap.recycle();
        } catch (Exception e) {
            e.printStackTrace();
            mediaFile.delete();
        }
        return mediaFile;
    }


    /**
     * True skips the crop step for camera and album results; false, the default, sends them to the
     * crop activity first.
     */
    private boolean isNotNeedCut;

    public void setIsNotNeedCut(boolean isNeedCut) {
        this.isNotNeedCut = isNeedCut;
    }
}
