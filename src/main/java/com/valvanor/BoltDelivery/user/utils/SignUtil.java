/*
 * Builds a request signature. The caller's sorted parameters plus a timestamp and a service name
 * are concatenated as key-value pairs, followed by the stored user secret. The result is hashed
 * with MD5 and uppercased.
 */
package com.valvanor.BoltDelivery.user.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class SignUtil {
    public static HashMap<String,String> makeSignString(Context context,TreeMap<String, String> paramMap,String methodName)  {
        String timestamp = getSystemTime();
        // Writes into the caller's map, replacing any existing timestamp or service entry.
        paramMap.put("timestamp", timestamp);
        paramMap.put("service",methodName);
        // TreeMap keys iterate in ascending order. For example, {a=1} with method m and timestamp
        // T gives a1servicemtimestampT before the secret.
        Set<String> set =paramMap.keySet();
        List<String> temp=new ArrayList<>(set);
        StringBuffer strBuffer = new StringBuffer();
        for (int i = 0; i < paramMap.size(); i++) {
            strBuffer.append(temp.get(i));
            strBuffer.append(paramMap.get(temp.get(i)));
        }
        strBuffer.append(SharepreferenceUtil.getUserSECRETE(context));
        byte[] signByte = strBuffer.toString().getBytes();
        String signString = MD5.getMessageDigest(signByte).toUpperCase();
        HashMap<String,String> map= new HashMap<>();
        map.put("signString",signString);
        // Returned so the caller sends the same timestamp that was signed.
        map.put("timestamp",timestamp);
        return map;
    }

    /**
     * 获取系统时间，并转换成yyyy-MM-dd HH:mm:ss时间格式
     */
    public static String getSystemTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }
}
