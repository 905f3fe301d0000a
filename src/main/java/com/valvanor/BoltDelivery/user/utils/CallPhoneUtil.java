/*
 * Places a phone call from the given activity, first making sure the CALL_PHONE runtime permission
 * is held on API 23 and later.
 */
package com.valvanor.BoltDelivery.user.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 描述：拨打电话类：兼容6.0权限
 */

public class CallPhoneUtil {

    private Activity activity;

    public CallPhoneUtil(Activity activity) {
        this.activity = activity;
    }


    //检查拨打电话权限
    public void requestPermission(String num) {

        if (Build.VERSION.SDK_INT >= 23) {
            int REQUEST_CODE_CONTACT = 100;
            String[] permissions = {Manifest.permission.CALL_PHONE};
            //验证是否许可权限
            boolean mPermissionGranted = false;
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // When the permission is missing, the system dialog is shown with request code
                    // 100 and the method returns without calling. The activity gets the outcome in
                    // onRequestPermissionsResult and must call again itself.
                    ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_CONTACT);
                    return;
                } else {
                    mPermissionGranted = true;
                }
            }

            if (mPermissionGranted) {
                callPhone(num);
            }

        } else {
                // Below API 23 the permission is granted at install, so the call goes straight
                // out.
                callPhone(num);

        }
    }

    public  void callPhone(String phone_num) {
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_CALL);

        // ACTION_CALL dials at once, e.g. 12345678901 becomes tel:12345678901. Without CALL_PHONE,
        // startActivity throws a SecurityException.
        intent.setData(Uri.parse("tel:" + phone_num));

        activity.startActivity(intent);

    }
}
