/*
 * Guards against double taps: a click within a second of the previous accepted one is fast and
 * the screens ignore it.
 */
package com.valvanor.BoltDelivery.user.utils;

import android.os.SystemClock;

public class FastClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    // 还没有点击过时，第一次点击不算快速点击
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 距上次点击不到一秒返回 true；时钟没走或倒退时不算快速点击
     */
    public static boolean isFastClick() {
        long time = SystemClock.uptimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
