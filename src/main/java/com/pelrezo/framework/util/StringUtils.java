/*
 * String helpers: emptiness tests, a mobile-number pattern check, lenient int parsing, an HTML
 * font-color wrapper, whitespace stripping and full-width to half-width conversion. Each method is
 * static and keeps no state between calls.
 */
package com.pelrezo.framework.util;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 是否非空字符串
     */
    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    /**
     * 是否为空字符串
     */
    public static boolean isBlank(String text) {
        // Unlike isNotEmpty, text made only of whitespace, such as "  ", counts as blank.
        return text == null || text.trim().equals("");
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNumber(String mobileNumber) {

        boolean result = false;

        if (!isNotEmpty(mobileNumber)) {
            return false;
        }

        Pattern p;
        Matcher m;
        // The pattern is a 1 followed by ten more digits. matches() needs the whole string to fit,
        // so a leading "+" country prefix or any extra digit fails.
        String s1 = "1\\d{10}";

        p = Pattern.compile(s1);
        m = p.matcher(mobileNumber);
        result = m.matches();
        return result;
    }

    /**
     * 解析int，报错默认
     */
    public static int parseIntOrDefault(String text, int defaultNum) {

        int result = defaultNum;

        try {
            // Any exception, such as NumberFormatException for null or "12a", leaves defaultNum in
            // place. A leading sign is accepted, so "-5" gives -5.
            result = Integer.valueOf(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 加颜色 str 原本的字符 color 颜色
     */
    public static String wrapWithColor(String str, String color) {

        StringBuilder sb = new StringBuilder();
        // For example, ("hi", "#ff0000") becomes <font color="#ff0000">hi</font>.
        sb.append("<font color=\"").append(color).append("\">").append(str).append("</font>");

        return sb.toString();

    }

    /**
     * 去除字符串中空格、回车、换行符、制表符
     */
    public static String removeWhitespace(String str) {

        String result = str;

        if (null == result || "".equals(result)) {
            return result;
        }

        // \s* also matches empty runs, which are replaced with nothing, so the net effect is to
        // delete every whitespace character. For example, "a b\n" becomes "ab".
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(result);
        result = m.replaceAll("");
        return result;
    }

    private static final char[] quotEntity = "&quot;".toCharArray();
    private static final char[] ampEntity = "&amp;".toCharArray();
    private static final char[] ltEntity = "&lt;".toCharArray();
    private static final char[] gtEntity = "&gt;".toCharArray();

    private static char[] digitsAndLetters = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    static String base64Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    static char base64Padding = '=';
    private static Random random = new Random();
    public static String tagPrefix = "xn_ln";


    /**
     * 全角转半角
     */
    public static String toHalfWidth(String str) {

        String result = null;

        if (str != null) {

            StringBuilder sb = new StringBuilder(str.length());
            char[] c = str.toCharArray();

            for (int i = 0; i < str.length(); i++) {

                // Full-width ASCII forms FF01 to FF5E shift down by FEE0 to 21 to 7E, so FF21
                // becomes 41 ('A'). The ideographic space 3000 becomes an ordinary space.
                if (c[i] >= 0xFF01 && c[i] <= 0xFF5E) {
                    sb.append((char) (c[i] - 0xFEE0));
                } else if (c[i] == 0x3000) {
                    sb.append((char) 0x20);
                } else {
                    sb.append((c[i]));
                }
            }

            result = sb.toString();

        } else {

            // A null input gives null back.
            result = str;

        }

        return result;

    }


}
