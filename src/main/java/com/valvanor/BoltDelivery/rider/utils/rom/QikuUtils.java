/*
 * Floating-window permission on 360 phones below Android 6.0: checks the app op and opens
 * the settings' floating-window page.
 */
package com.valvanor.BoltDelivery.rider.utils.rom;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class QikuUtils {
    private static final String TAG = "QikuUtils";

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOp(context, RomUtils.OP_SYSTEM_ALERT_WINDOW);
    }

    /**
     * 打开360 手机的悬浮窗设置页面
     */
    public static void applyPermission(Context context) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
