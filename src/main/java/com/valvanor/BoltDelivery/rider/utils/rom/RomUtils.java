/*
 * Tells which ROM the phone runs (MIUI, Flyme, EMUI, 360) from android.os.Build and system
 * properties, and checks the floating-window app op the ROM helpers in this package share.
 */
package com.valvanor.BoltDelivery.rider.utils.rom;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class RomUtils {
    private static final String TAG = "RomUtils";

    /**
     * AppOpsManager.OP_SYSTEM_ALERT_WINDOW，悬浮窗权限
     */
    static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /**
     * 读取系统属性，读不到时返回 null
     */
    public static String getSystemProperty(String propName) {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            // get is static, hence the null receiver; callers test the result with
            // TextUtils.isEmpty, so null and empty mean the same to them.
            return (String) get.invoke(null, propName);
        } catch (Exception e) {
            Log.e(TAG, "Unable to read prop " + propName, e);
            return null;
        }
    }

    public static boolean checkIsHuaweiRom() {
        // contains is case-sensitive, so a manufacturer reported as "Huawei" gives false.
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean checkIsMiuiRom() {
        // Any non-empty MIUI version name counts as MIUI; a failed read returns null and gives
        // false.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean checkIsMeizuRom() {
        String systemProperty = getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(systemProperty)) {
            return false;
        }
        // Lower-casing first lets "Flyme OS" and "flyme" match alike.
        return systemProperty.toLowerCase().contains("flyme");
    }

    public static boolean checkIs360Rom() {
        // Either substring is enough, and both tests are case-sensitive.
        return Build.MANUFACTURER.contains("QiKU") || Build.MANUFACTURER.contains("360");
    }

    /**
     * 通过反射调用 AppOpsManager.checkOp 检查权限，4.4 以下没有 AppOps，返回 false
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    static boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // This three-argument checkOp takes the op as an int and is not in the public API,
                // so it is looked up by reflection.
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // Outside a binder call, Binder.getCallingUid returns this app's own uid, so the
                // op is checked for the app itself.
                return AppOpsManager.MODE_ALLOWED == (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        // Reached below Android 4.4, or after the reflective call has thrown and been logged.
        return false;
    }
}
