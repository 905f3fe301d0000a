/*
 * Static helpers for the rider screens: checks on phone numbers and PINs, mapping EXIF orientation
 * to rotation degrees, app version lookup, a storage check, and turning amounts held as integer
 * cents into display strings. Every money formatter parses its input with Integer.parseInt and
 * divides by 100. They differ only in currency symbol, number of decimal places and digit
 * grouping. formatMonthMoney and formatRankMoney build on formatMoneySeg and
 * formatMoneySegNoCoins, then style the result at fixed character offsets.
 */
package com.valvanor.BoltDelivery.rider.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.valvanor.BoltDelivery.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {

    /**
     * Computed once when the class loads, from the external storage root; clearMediaCache works
     * inside its "/media/" subfolder.
     */
    public final static String cacheDir = Environment
            .getExternalStorageDirectory().getPath()
            + "/android/data/com.valvanor.BoltDelivery";

    // 释放视频cache内存
    public static void clearMediaCache() {
        // listFiles returns null when the folder is missing or is not a directory, hence the check
        // below. Only direct children are removed, and File.delete fails on a non-empty subfolder,
        // so nested folders survive.
        File[] files = new File(cacheDir +
                "/media/").listFiles();
        if (files != null) {
            for (File f : files)
                f.delete();
        }
    }

    /**
     * 验证手机号是否正确
     */
    public static boolean checkPhone(String mobiles) {
        // String.matches needs the whole input to match, so this accepts exactly 11 digits
        // beginning with 1, e.g. "13800000000"; a null argument throws.
        String telRegex = "1[0-9]{10}";
        return mobiles.matches(telRegex);
    }

    /**
     * Only checks presence and length, so any 11 characters pass, letters included; null and ""
     * give false.
     */
    public static boolean checkPhoneEleven(String phone) {
        // 校验电话号码：不能为空，必须11位
        return !TextUtils.isEmpty(phone) && phone.length() == 11;
    }

    public static boolean checkPinSix(String pin) {

        // Six characters or more, with no upper limit and no check on which characters they are.
        return !TextUtils.isEmpty(pin) && pin.length() >= 6;
    }

    /**
     * 将图片纠正到正确方向
     *
     * @param orientation ： 图片的在文件中的信息
     * @return 返回要纠正的角度
     */
    public static int getPictureDegree(int orientation) {
        int degree = 0;
        Log.i("nowvideo", "come in");
        // Only the three rotation constants map to a degree; normal, flipped, transposed and
        // undefined orientations fall through and return 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        return degree;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packInfo = manager.getPackageInfo(context.getPackageName(), 0);
            // Reads the app's own package; if the lookup fails the method returns the initial 0.
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packInfo = manager.getPackageInfo(context.getPackageName(), 0);
            // On lookup failure the empty string set above is returned.
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 判断sd卡是否挂载
     */
    public static boolean isSDCardMounted() {
        // True only for the fully mounted, writable state; a read-only mount gives false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 格式化价目
     */
    public static String formatMoney(String price) {
        String money = "";
        if (TextUtils.isEmpty(price)) {
            // Input is an integer count of cents; null or empty gives zero, but non-numeric text
            // makes parseInt below throw NumberFormatException.
            money = "¥0.00";
        } else {
            int oMoney = Integer.parseInt(price);
            double nMoney = oMoney / 100.00;
            // "#0.00" keeps at least one integer digit and always two decimals, e.g. "12345" →
            // 123.45 → "¥123.45", and "5" → "¥0.05".
            DecimalFormat df = new DecimalFormat("#0.00");
            double total = Double.valueOf(nMoney);
            String moneyString = df.format(total);
            money = "¥" + moneyString;
        }
        return money;
    }

    public static String formatMoneyNoSymbol(String price) {
        String money = "";
        if (TextUtils.isEmpty(price)) {
            money = "0";
        } else {
            int oMoney = Integer.parseInt(price);
            double nMoney = oMoney / 100.00;
            // String.valueOf(double) gives no fixed scale: "1200" → "12.0", "1250" → "12.5", "5" →
            // "0.05".
            money = String.valueOf(nMoney);
        }
        return money;
    }

    public static String formatMoneySymbol(String price) {
        String money = "";
        if (TextUtils.isEmpty(price)) {
            money = "¥0";
        } else {
            int oMoney = Integer.parseInt(price);
            double nMoney = oMoney / 100.00;

            // Same unpadded double text as formatMoneyNoSymbol with a leading ¥, e.g. "1200" →
            // "¥12.0".
            money = "¥" + String.valueOf(nMoney);
        }
        return money;
    }

    public static String formatMoneyNoCoins(String price) {
        String money = "";
        if (TextUtils.isEmpty(price)) {
            money = "0.00";
        } else {
            int oMoney = Integer.parseInt(price);
            double nMoney = oMoney / 100.00;
            DecimalFormat df = new DecimalFormat("#0.00");
            double total = Double.valueOf(nMoney);
            // Like formatMoney without the ¥, e.g. "100" → "1.00".
            money = df.format(total);
        }
        return money;
    }

    /**
     * 格式化价目
     */
    public static String formatMoneySeg(String price) {
        String money = "";
        if (ABCTextUtils.isTextEmpty(price)) {
            money = "¥0.00";
        } else {
            int oMoney = Integer.parseInt(price);
            double nMoney = oMoney / 100.00;
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            String moneyString = df.format(nMoney);
            // The pattern always yields two fraction digits, so the split gives the integer and
            // fraction parts, rejoined with a dot. For example "123456" → "¥1234.56"; no thousands
            // separator is inserted.
            String[] moneys = moneyString.split("\\.");
            money = "¥" + moneys[0] + "." + moneys[1];
        }
        return money;
    }

    public static String formatMoneySegNoCoins(String price) {
        String money = "";
        if (ABCTextUtils.isTextEmpty(price)) {
            money = "0.00";
        } else {
            int oMoney = Integer.parseInt(price);
            double nMoney = oMoney / 100.00;
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            String moneyString = df.format(nMoney);
            String[] moneys = moneyString.split("\\.");
            money = moneys[0] + "." + moneys[1];
        }
        return money;
    }

    /**
     * 设置金额千分位
     */
    public static String segMoney(String moneyStr) {
        // Expects a plain digit string with no decimal part; anything under four characters needs
        // no separator and comes back unchanged. A null argument throws.
        if (moneyStr.length() < 4) return moneyStr;
        String reverseStr = new StringBuilder(moneyStr).reverse().toString();
        String strTemp = "";
        // Walking the reversed string in chunks of three places commas counted from the right.
        // "1234567" reversed is "7654321", giving "765," then "432," then the short chunk "1";
        // "765,432,1" reversed is "1,234,567".
        for (int i = 0; i < reverseStr.length(); i++) {
            if (i * 3 + 3 > reverseStr.length()) {
                strTemp += reverseStr.substring(i * 3, reverseStr.length());
                break;
            }
            strTemp += reverseStr.substring(i * 3, i * 3 + 3) + ",";
        }
        // When the length is a multiple of three, the last pass takes an empty chunk after a
        // comma. "123456" builds "654,321,", which is trimmed to "654,321" and reversed to
        // "123,456".
        if (strTemp.endsWith(",")) {
            strTemp = strTemp.substring(0, strTemp.length() - 1);
        }
        String resultStr = new StringBuilder(strTemp).reverse().toString();
        return resultStr;
    }

    public static SpannableString formatMonthMoney(String money, Context context) {
        String formatMoney = Utils.formatMoneySeg(money);
        SpannableString msb = new SpannableString(formatMoney);
        // Offsets rely on formatMoneySeg's shape "¥<integer>.<two digits>". For "¥123.45", index 0
        // is the symbol, 1 up to 4 is "123", and the last three are ".45". AbsoluteSizeSpan(int)
        // sizes are pixels: 36 for the symbol and decimals, 65 for the integer.
        msb.setSpan(new AbsoluteSizeSpan(36), 0, 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        msb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color69)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        msb.setSpan(new AbsoluteSizeSpan(65), 1, formatMoney.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        msb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color63)), 1, formatMoney.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        msb.setSpan(new AbsoluteSizeSpan(36), formatMoney.length() - 3, formatMoney.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        msb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color69)), formatMoney.length() - 3, formatMoney.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return msb;
    }

    public static SpannableString formatRankMoney(String money, Context context) {
        String formatMoney = Utils.formatMoneySegNoCoins(money);
        SpannableString msb = new SpannableString(formatMoney);
        // There is no symbol here, so the integer part runs from 0 to length-3 and the last three
        // characters are the point and cents. Both parts use color63 and differ only in the size
        // returned by DensityUtil.dip2px.
        msb.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 17.0F)), 0, formatMoney.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        msb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color63)), 0, formatMoney.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        msb.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(context, 12.0F)), formatMoney.length() - 3, formatMoney.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        msb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color63)), formatMoney.length() - 3, formatMoney.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return msb;
    }

}
