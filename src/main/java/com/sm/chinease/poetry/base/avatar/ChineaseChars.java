/*
 * Tests single chars against a fixed set of Unicode blocks; hasChinese applies that test to each
 * char of a string and stops at the first match.
 */
package com.sm.chinease.poetry.base.avatar;

/**
 * Chinese character checks. Chinese punctuation counts as Chinese.
 */
public class ChineaseChars {

    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Membership is decided by block, so fullwidth Latin letters and general punctuation such
        // as an em dash also count.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    public static boolean hasChinese(String text) {
        // A null or empty string gives false.
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (isChinese(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
