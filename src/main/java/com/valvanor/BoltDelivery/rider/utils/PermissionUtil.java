/*
 * Wraps runtime permission checks. hasPermission maps one of the class's int codes to an Android
 * manifest permission and reports whether it is granted. checkPermission returns the raw result
 * for any permission string.
 */
package com.valvanor.BoltDelivery.rider.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
  * 方便查看获取那些权限
  */
public class PermissionUtil {

    /**
     * These codes are local to this class and are only translated into permission names inside
     * hasPermission.
     */
    public static final int CAMERA = 1;
    /**写入系统权限*/
    public static final int WRITE_EXTERNAL_STORAGE = 2;
    /**读取系统权限*/
    public static final int READ_EXTERNAL_STORAGE = 3;
    /**获取录音*/
    public static final int RECORD_AUDIO = 4;
    public static final int MODIFY_AUDIO_SETTINGS = 5;


    /**
     * 检测权限
     * 对应AndroidManifest.xml 中的设置
     */
    public static int checkPermission(Context context, String permission) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED unchanged, leaving the
        // comparison to the caller.
        int result = ContextCompat.checkSelfPermission(context, permission);
        return result;
    }

    /**
     * 检查权限
     */
    public static boolean hasPermission(Context context, int permiType){
        String curPermission = "";
        switch (permiType){
            case CAMERA:
                curPermission = Manifest.permission.CAMERA;
                break;
            case WRITE_EXTERNAL_STORAGE:
                curPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case READ_EXTERNAL_STORAGE:
                curPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case RECORD_AUDIO:
                curPermission = Manifest.permission.RECORD_AUDIO;
                break;
            case MODIFY_AUDIO_SETTINGS:
                curPermission = Manifest.permission.MODIFY_AUDIO_SETTINGS;
                break;
            default:
                break;
        }
        // Checks against the application context, so any Context, such as an activity, can be
        // passed.
        return ContextCompat.checkSelfPermission(context.getApplicationContext(),
                curPermission) == PackageManager.PERMISSION_GRANTED;
    }


}
