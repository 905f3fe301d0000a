/*
 * Floating-window permission on Flyme phones (on every Android version): checks the app op and
 * opens the security centre's app permission page.
 */
package com.valvanor.BoltDelivery.rider.utils.rom;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MeizuUtils {
    private static final String TAG = "MeizuUtils";

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOp(context, RomUtils.OP_SYSTEM_ALERT_WINDOW);
    }

    /**
     * 打开魅族安全中心的应用权限页面
     */
    public static void applyPermission(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
            intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
            intent.putExtra("packageName", context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
