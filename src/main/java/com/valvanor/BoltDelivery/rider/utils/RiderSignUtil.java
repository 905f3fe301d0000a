/*
 * Builds a request signature. It adds the current timestamp and the service name to the caller's
 * sorted parameter map, concatenates every key followed by its value, and appends the rider secret
 * from SharepreferenceUtil. It returns the upper-case MD5 of that string together with the
 * timestamp used.
 */
package com.valvanor.BoltDelivery.rider.utils;

import android.content.Context;

import com.valvanor.BoltDelivery.user.utils.MD5;
import com.valvanor.BoltDelivery.user.utils.SharepreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * 接口签名封装
 */
public class RiderSignUtil {

    public static HashMap<String, String> makeSignString(Context context,
                                                         TreeMap<String, String> paramMap, String methodName) {

        // 先进行集合排序
        String timestamp = getSystemTime();
        // These entries go into the caller's own map, so that map already holds them when sent.
        // Because TreeMap orders keys, {amount=5} with service "pay" and timestamp T yields
        // "amount5servicepaytimestampT" before the secret.
        paramMap.put("timestamp", timestamp);
        paramMap.put("service", methodName);
        Set<String> set = paramMap.keySet();
        List<String> list = new ArrayList<String>(set);
        // 开始拼接签名的字符串
        StringBuffer strBuffer = new StringBuffer();
        for (int i = 0; i < paramMap.size(); i++) {
            strBuffer.append(list.get(i));

            strBuffer.append(paramMap.get(list.get(i)));
        }
        // 最后拼接密钥
        strBuffer.append(SharepreferenceUtil.getRiderSECRETE(context));
        // getBytes uses the platform default charset, so non-ASCII values are hashed in that
        // encoding.
        byte[] signByte = strBuffer.toString().getBytes();
        // 进行MD5加密，并进行大写转化
        String signString = MD5.getMessageDigest(signByte).toUpperCase();
        HashMap<String, String> map = new HashMap<String, String>();
        // The timestamp is returned with the signature so the caller can send exactly the value
        // that was signed.
        map.put("signString", signString);
        map.put("timestamp", timestamp);
        return map;
    }

    // 获取系统时间
    public static String getSystemTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    public static String getTimeOfDay() {
        // Formats the current clock reading as the time of day only, with a leading space from the
        // pattern.
        SimpleDateFormat formatter = new SimpleDateFormat(" HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }
}
