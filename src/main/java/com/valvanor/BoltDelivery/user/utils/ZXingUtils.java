/*
 * Draws a QR code bitmap for a URL with zxing's QRCodeWriter (black on white).
 */
package com.valvanor.BoltDelivery.user.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class ZXingUtils {

    /**
     * 生成二维码，失败时返回 null
     */
    public static Bitmap createQRImage(String url, int width, int height) {
        // Only WriterException is caught and turned into null, for example when the text is too
        // long for a QR code; callers must check for null.
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // The UTF-8 hint makes non-ASCII text, such as Chinese, be encoded as UTF-8 bytes in
            // the code.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are stored row by row, at index y*width+x; with width 200, the point x=5, y=2
            // is pixel 405.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black (alpha ff) and all others opaque white, so
                    // the image has no transparent areas.
                    pixels[y * width + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array holds the rows packed with no padding
            // between them.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
