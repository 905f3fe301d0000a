/*
 * Tells whether the phone runs EMUI, whose crop screen needs special aspect values.
 */
package com.valvanor.BoltDelivery.rider.utils;

import android.text.TextUtils;

import com.valvanor.BoltDelivery.rider.utils.rom.RomUtils;

public class AndroidRomUtil {

    /**
     * EMUI 系统会带有 ro.build.version.emui 属性
     */
    public static boolean isEMUI() {
        return !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.build.version.emui"));
    }
}
