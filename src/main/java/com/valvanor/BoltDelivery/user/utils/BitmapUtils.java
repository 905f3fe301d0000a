/*
 * Saves a bitmap as a PNG file (the QR code images that are shared).
 */
package com.valvanor.BoltDelivery.user.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 保存图片到文件，文件夹不存在时先创建
     */
    public static void saveMyBitmap(File file, Bitmap bitmap) throws IOException {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
