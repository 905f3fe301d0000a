/*
 * A small file cache: each key is a file in the cache folder holding a string value. The city
 * list JSON is kept here between launches.
 */
package com.valvanor.BoltDelivery.user.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Every call opens and closes its own file under cacheDir and keeps nothing in memory, so two
 * instances on the same folder see each other's writes at once.
 */
public class ACache {

    private File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        // The mkdirs result is ignored; if the folder cannot be made, later writes fail with an
        // IOException, put1 returns "fail" and reads return null.
        cacheDir.mkdirs();
    }

    public static ACache get(File cacheDir) {
        return new ACache(cacheDir);
    }

    /**
     * 保存 String 数据到缓存中
     */
    public void put(String key, String value) {
        // The success or failure from put1 is dropped here, so a failed write shows only as the
        // printed stack trace.
        put1(key, value);
    }

    /**
     * 同 put，返回写入的结果："success" 或 "fail"
     */
    public String put1(String key, String value) {
        BufferedWriter out = null;
        try {
            // FileOutputStream opened without append truncates the file, so a put replaces the
            // key's whole earlier value rather than adding to it; the key is used as the file name
            // as it stands.
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(new File(cacheDir, key)), "UTF-8"));
            out.write(value);
            out.flush();
            // The finally block still runs before this return, so the stream is closed on success
            // as well as on failure.
            return "success";
        } catch (IOException e) {
            e.printStackTrace();
            return "fail";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取 String 数据，没有时返回 null
     */
    public String getAsString(String key) {
        File file = new File(cacheDir, key);
        // A key never written gives null, while a key written with an empty string gives "", so
        // callers can tell the two apart.
        if (!file.exists()) {
            return null;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[4096];
            int len;
            // The file is read in 4096-char chunks until read returns -1; a 10000-char value takes
            // three reads of 4096, 4096 and 1808.
            while ((len = in.read(buffer)) != -1) {
                builder.append(buffer, 0, len);
            }
            return builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 清除所有缓存
     */
    public void clear() {
        File[] files = cacheDir.listFiles();
        // listFiles returns null when the folder is missing or is not a directory, and then
        // nothing is deleted; each delete result is ignored, and a non-empty subfolder is not
        // removed.
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
