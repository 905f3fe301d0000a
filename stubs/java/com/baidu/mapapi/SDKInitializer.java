/*
 * Stand-in for the Baidu map SDK's initializer (not the real SDK): nothing is loaded, the call
 * only has to exist.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
