/*
 * Floating-window permission on MIUI phones below Android 6.0: checks the app op and opens
 * the security centre's permission editor for the app.
 */
package com.valvanor.BoltDelivery.rider.utils.rom;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MiuiUtils {
    private static final String TAG = "MiuiUtils";

    public static boolean checkFloatWindowPermission(Context context) {
        return RomUtils.checkOp(context, RomUtils.OP_SYSTEM_ALERT_WINDOW);
    }

    /**
     * 打开小米安全中心的应用权限编辑页面
     */
    public static void applyMiuiPermission(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
