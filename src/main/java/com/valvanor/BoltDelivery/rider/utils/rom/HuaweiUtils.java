/*
 * Floating-window permission on EMUI phones below Android 6.0: checks the app op and opens
 * the phone manager's floating-window page.
 */
package com.valvanor.BoltDelivery.rider.utils.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class HuaweiUtils {
    private static final String TAG = "HuaweiUtils";

    public static boolean checkFloatWindowPermission(Context context) {
        // checkOp counts only MODE_ALLOWED as granted, so an ignored or denied op, a failed
        // reflective call, or any phone below Android 4.4 gives false.
        return RomUtils.checkOp(context, RomUtils.OP_SYSTEM_ALERT_WINDOW);
    }

    /**
     * 打开华为手机管家的悬浮窗管理页面
     */
    public static void applyPermission(Context context) {
        try {
            Intent intent = new Intent();
            // The phone manager's activity is named directly; if it is missing, startActivity
            // throws and the catch below logs it rather than crashing.
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
            // NEW_TASK lets a context that is not an Activity start the page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
