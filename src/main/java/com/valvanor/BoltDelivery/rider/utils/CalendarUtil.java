/*
 * Formats the current time with a given pattern.
 */
package com.valvanor.BoltDelivery.rider.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CalendarUtil {

    /**
     * 按格式获取当前时间，如 yyyy年MM月dd日
     */
    public static String getNowTime(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(new Date());
    }
}
