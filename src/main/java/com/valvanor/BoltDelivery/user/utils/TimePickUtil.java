/*
 * Converts between Unix timestamps held as decimal strings and formatted date text, and turns a
 * time-picker choice into an order-time map. Most converters take seconds and multiply by 1000,
 * while getDateTimeByMillisecond takes milliseconds. getPickerTime chains the others: it builds a
 * date string, parses it to seconds with getTimestamp, then formats those seconds with timedate.
 * All formatting uses the device's default time zone.
 */
package com.valvanor.BoltDelivery.user.utils;

import android.widget.TextView;

import com.valvanor.BoltDelivery.rider.utils.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class TimePickUtil {
    /**
     * 获取系统时间（秒），以时间戳的形式表示
     */
    public static String getSystemTimeStamp() {
        // Integer division drops the milliseconds; for example, 1700000000999 becomes 1700000000.
        long time = System.currentTimeMillis()/1000;//获取系统时间的10位的时间戳
        String  str = String.valueOf(time);
        return str;
    }

    public static String getTomorrowTime(String day) {
        String dateString = null;
        Date date;
        // Any label other than the two cases leaves dateString null; a null day throws
        // NullPointerException from the string switch.
        switch (day) {
            case "明天":
                 date = new Date();
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(date);
                // Calendar.add rolls over month and year ends, so the last day of a month plus one
                // gives the first day of the next.
                calendar.add(Calendar.DATE, 1);
                date = calendar.getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                dateString = formatter.format(date);
                break;
            case "后天":
                 Date date2 = new Date();
                Calendar calendar2 = new GregorianCalendar();
                calendar2.setTime(date2);
                calendar2.add(Calendar.DATE, 2);
                date = calendar2.getTime();
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
                dateString = formatter2.format(date);
                break;
            default:
                break;
        }
        return dateString;
    }

    public static String turnTime(String time) {
        String pat1 = "yyyy-MM-dd HH时mm分ss秒";
        String pat2 = "yyyy-MM-dd HH:mm:ss";

        SimpleDateFormat sdf1 = new SimpleDateFormat(pat1);
        SimpleDateFormat sdf2 = new SimpleDateFormat(pat2);
        Date d = null;
        try {
            // On a parse failure the stack trace is printed, d stays null, and null is returned.
            d = sdf1.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d == null ? null : sdf2.format(d);

    }

    public static String getTimestamp(String time,String type){
        // type is a SimpleDateFormat pattern that must match time; Locale.CHINA fixes the parsing
        // locale, but the time zone stays the device default.
        SimpleDateFormat sdr = new SimpleDateFormat(type, Locale.CHINA);
        Date date;
        String times=null;
        try {
            date = sdr.parse(time);
            long l = date.getTime();
            // Keeps the first ten digits of the millisecond value, which equal seconds while that
            // value has 13 digits: 1700000000123 gives 1700000000. On any exception, times stays
            // null.
            times=String.valueOf(l).substring(0,10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }
    public static String times(String time){
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
            Long.valueOf(time);
            // parseInt throws NumberFormatException for non-numeric input or values outside the
            // int range.
            int i = Integer.parseInt(time);
            // The 1000L literal makes the multiplication long; int arithmetic would overflow for
            // any seconds value above 2147483.
            String times = sdr.format(new Date(i * 1000L));
            return times;
    }
    public static String timedate(String time){
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Long.valueOf throws NumberFormatException for null or non-numeric input, including a
        // null result from getTimestamp.
        long lcc = Long.valueOf(time);
        String times = sdr.format(new Date(lcc * 1000L));
        return times;
    }

    public static String timedateDot(String time){
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy.MM.dd");
        long lcc = Long.valueOf(time);
        String times = sdr.format(new Date(lcc * 1000L));
        return times;
    }
    public static String onlyDate(String time){
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        long lcc = Long.valueOf(time);
        String times = sdr.format(new Date(lcc * 1000L));
        return times;
    }
    public static String getDateTimeByMillisecond(String timeMillisecond,String formatStr) {
        Date date = new Date(Long.valueOf(timeMillisecond));
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        String time = format.format(date);
        return time;
    }

    public static HashMap<String,String> getPickerTime(TextView txt_order_time_commit, String tx, String timeOfDay, ArrayList<String> options1Items,int options1){
        HashMap<String,String> hashMap = new HashMap<>();
        // An exact match on "今天现在" means an immediate order: current time and appointment_type 2.
        // Any other tx is a scheduled order of type 1.
        if (tx.equals("今天现在")) {
            txt_order_time_commit.setText("现在");
            hashMap.put("date", SignUtil.getSystemTime());
            hashMap.put("timestamp", TimePickUtil.getSystemTimeStamp());
            hashMap.put("appointment_type", "2");
        } else {
            hashMap.put("appointment_type", "1");
            // An out-of-range options1 throws IndexOutOfBoundsException; labels other than the
            // three cases leave date and timestamp unset.
            switch (options1Items.get(options1)) {
                case "今天":
                    String dateNum = CalendarUtil.getNowTime("yyyy年MM月dd日");
                    // There is no space before timeOfDay, so it must look like 14时30分. The pattern
                    // has no seconds, so timedate then yields 14:30:00.
                    String timestamp = TimePickUtil.getTimestamp(dateNum + timeOfDay,
                            "yyyy年MM月dd日HH时mm分");
                    String datetime = TimePickUtil.timedate(timestamp);
                    hashMap.put("date", datetime);
                    hashMap.put("timestamp", timestamp);
                    break;
                case "明天":
                    String date = TimePickUtil.getTomorrowTime(options1Items.get(options1));
                    // getTomorrowTime returns yyyy-MM-dd, which is joined to timeOfDay with a
                    // space to match this pattern.
                    String timstampTom = TimePickUtil.getTimestamp(date + " " + timeOfDay, "yyyy-MM-dd HH时mm分");
                    String tomorrwowTime = TimePickUtil.timedate(timstampTom);
                    hashMap.put("date", tomorrwowTime);
                    hashMap.put("timestamp", timstampTom);
                    break;
                case "后天":
                    String datea = TimePickUtil.getTomorrowTime(options1Items.get(options1));
                    String timstampa = TimePickUtil.getTimestamp(datea + " " + timeOfDay, "yyyy-MM-dd HH时mm分");
                    String dayaftertom = TimePickUtil.timedate(timstampa);
                    hashMap.put("date", dayaftertom);
                    hashMap.put("timestamp", timstampa);
                    break;
                default:
                    break;
            }
            txt_order_time_commit.setText(tx);
        }
        return hashMap;
    }
    public static int getSystemHour() {
        // HOUR_OF_DAY runs from 0 to 23 in the default time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour;
    }

}
