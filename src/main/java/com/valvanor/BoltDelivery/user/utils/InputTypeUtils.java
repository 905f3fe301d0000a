/*
 * Checks text typed into the address forms for emoji, which the backend does not take.
 */
package com.valvanor.BoltDelivery.user.utils;

public class InputTypeUtils {

    /**
     * 是否含有表情字符
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            if (isEmojiCharacter(source.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    // 表情在 BMP 之外，以代理对出现；BMP 里的普通文字不算
    private static boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)));
    }
}
