/*
 * MD5 of a byte array as lower-case hex; the signing code upper-cases it.
 */
package com.valvanor.BoltDelivery.user.utils;

import java.security.MessageDigest;

public class MD5 {

    /**
     * MD5 always yields 16 bytes, so the result is 32 lower-case hex characters, even for an empty
     * array; null comes back only when the digest cannot be created.
     */
    public static String getMessageDigest(byte[] buffer) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            char[] str = new char[md.length * 2];
            int k = 0;
            for (byte b : md) {
                // The >>> is applied before the & 0xf, so the sign-extended int is shifted and
                // then masked to the high nibble; byte 0xAA (-86) gives 'a' then 'a'.
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }
}
