/*
 * Treats null, a zero-length text, or a String reading null as empty.
 */
package com.valvanor.BoltDelivery.rider.utils;

import android.text.TextUtils;

public class ABCTextUtils
{
    public static boolean isTextEmpty(CharSequence text)
    {
        return TextUtils.isEmpty(text) || text.equals("null");
    }
}
