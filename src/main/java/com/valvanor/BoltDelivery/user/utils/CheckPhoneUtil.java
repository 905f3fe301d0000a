/*
 * Accepts only 11-digit strings beginning with 1. For example, 12345678901 passes, while
 * 1234567890 or empty input fails.
 */
package com.valvanor.BoltDelivery.user.utils;

import android.text.TextUtils;

public class CheckPhoneUtil {

    //通过正则表达式过滤手机号
    public static boolean isMobile(String number) {
        String num = "[1][1234567890]\\d{9}";//总长度为11位。
        if (TextUtils.isEmpty(number)) {
            return false;
        } else {
            //matches():字符串是否在给定的正则表达式匹配
            return number.matches(num);
        }
    }
}
