/*
 * Guides the rider to the settings that keep the app running in the background (battery
 * optimisation, the ROM's protected or auto-start apps). A dialog explains why; its button opens
 * the first of those settings pages the phone has, or the app's own details page.
 */
package com.valvanor.BoltDelivery.rider.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * whiteListMatters builds a priority list of settings intents, keeps the first one the package
 * manager can resolve, and otherwise falls back to the app details page. It then shows a
 * cancelable dialog whose title and message name the app. Only the positive button starts the
 * chosen intent; cancelling does nothing.
 */
public class IntentWrapper {

    public static void whiteListMatters(final Activity activity, String reason) {
        final String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        final Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        // List order is priority: the loop below stops at the first entry that resolves.
        List<Intent> intents = new ArrayList<>();
        // Android 6.0+ 忽略电池优化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Added only from API 23 (M), where this settings action exists.
            intents.add(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri));
        }
        // 华为 受保护的应用
        Intent huawei = new Intent();
        // These are explicit components in vendor apps. Where the app is absent, resolveActivity
        // returns null and the entry is skipped.
        huawei.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        intents.add(huawei);
        // 小米 自启动管理
        Intent miui = new Intent();
        miui.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        intents.add(miui);

        Intent found = null;
        for (Intent intent : intents) {
            if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
                found = intent;
                break;
            }
        }
        // Example: on an API 22 phone with neither vendor app, both entries fail to resolve, so
        // target becomes the details page. It is final because the anonymous listener captures it.
        final Intent target = found != null ? found
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        new AlertDialog.Builder(activity)
                .setCancelable(true)
                .setTitle("需要允许" + appName + "在后台运行")
                .setMessage(reason + "需要" + appName + "在后台保持运行。\n\n"
                        + "请在接下来的设置中，允许" + appName + "忽略电池优化、自启动和后台运行。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resolving does not guarantee a launch, so an exception from
                        // startActivity is printed instead of escaping the click handler.
                        try {
                            activity.startActivity(target);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
