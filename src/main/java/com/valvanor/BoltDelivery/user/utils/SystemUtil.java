/*
 * Device facts sent at login (brand, model, Android version), and the host part of a download
 * URL used as the download client's base URL.
 */
package com.valvanor.BoltDelivery.user.utils;

import android.net.Uri;
import android.os.Build;

public class SystemUtil {

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 取下载地址的 scheme 和主机（带端口），如 http://host:8080/
     */
    public static String getHostName(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getEncodedAuthority() + "/";
    }
}
