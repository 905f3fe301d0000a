/*
 * Log wrapper: writes to android.util.Log only while MyApplication.isDebug is set.
 */
package com.valvanor.BoltDelivery.rider.utils;

import android.util.Log;

import com.valvanor.BoltDelivery.app.MyApplication;

/**
 * Each of d, e and i forwards the tag and message to the Log method of the same level, behind the
 * same isDebug check.
 */
public class Logger {

    public static void d(String tag, String msg) {
        // The caller still builds msg even when logging is off.
        if (MyApplication.isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (MyApplication.isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (MyApplication.isDebug) {
            Log.i(tag, msg);
        }
    }
}
