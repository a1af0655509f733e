package com.pelrezo.framework.util;

import java.math.BigDecimal;

/**
 * 这个类对数字的操作全部使用double，数字型精度可能会出现问题
 */

public class NumberFormatUtils {

    /**
     * 格式化小数
     *
     * @param data         传入的数字
     * @param digit        小数位数
     * @param isPercent    是否添加百分号
     * @param hasSign      是否显示正负号
     * @param defaultValue 默认返回值
     * @param unit         金额单位
     * @param needNoZero   是否需要验证0值
     * @return formatDecimal
     */
    private static String formatDecimal(double data, int digit, boolean isPercent, boolean hasSign, String defaultValue, String unit, boolean needNoZero) {
        String newData = null;
        // With needNoZero set, zero returns defaultValue before any formatting.
        if (needNoZero) {
            /* 当数据为0时返回默认值 **/
            if (data == 0) {
                return defaultValue;
            }
        }
        try {
            // Going through Double.toString rounds the shortest decimal form: 2.675 becomes
            // "2.675" and then 2.68, not the binary 2.67499…. NaN and infinities make BigDecimal
            // throw NumberFormatException, which returns defaultValue.
            BigDecimal b = new BigDecimal(Double.toString(data));
            // Halves round away from zero: 1.25 and -1.25 at one digit give 1.3 and -1.3.
            newData = b.setScale(digit, BigDecimal.ROUND_HALF_UP).toString();
            if (isPercent) {
                newData = newData + "%";
            } else {
                // The unit is added only when no percent sign is.
                newData = newData + unit;
            }

            // Only strictly positive values get "+". Negatives already carry "-", and zero gets no
            // sign.
            if (data > 0 && hasSign) {
                newData = "+" + newData;
            }
        } catch (NumberFormatException e) {
            newData = defaultValue;
        }

        return newData;
    }

    /**
     * 格式化小数，不够会补0，<br/>
     * formatDecimalWithUnit(184864834.00300,2,false,true,"--")->"+184864834.00"
     *
     * @param data         传入的数字
     * @param digit        小数位数
     * @param isPercent    是否添加百分号
     * @param hasSign      是否显示正负号
     * @param defaultValue 默认返回值
     * @return formatDecimalWithUnit
     */
    public static String formatDecimalWithUnit(double data, int digit, boolean isPercent, boolean hasSign, String defaultValue) {
        return formatDecimal(data, digit, isPercent, hasSign, defaultValue, "", true);
    }

    /**
     * double data数据转String格式化
     *
     * @param data      传入的数字
     * @param lenght    小数位数
     * @param isPercent 是否添加百分号
     * @param isSign    是否显示正负号
     * @return formatDecimalSigned
     */
    public static String formatDecimalSigned(double data, int lenght, boolean isPercent, boolean isSign) {
        return formatDecimal(data, lenght, isPercent, isSign, "", "", false);
    }

    /**
     * 格式化小数，添加单位
     *
     * @param data 原始数据
     * @param digit 小数点后位数
     * @param defaultValue 默认值
     * @param unit 千、万、亿单位，None为''
     * @return formatDecimalWithSuffixes
     */
    public static String formatDecimalWithSuffixes(double data, int digit, String defaultValue, String unit) {
        return formatDecimal(data, digit, false, false, defaultValue, unit, true);
    }

    /**
     * 格式化小数，可选择是否验证0值
     *
     * @param data 原始数据
     * @param digit 小数点后位数
     * @param defaultValue 默认值
     * @param needNoZero 是否需要验证0值
     * @return formatDecimalWithSuffix
     */
    public static String formatDecimalWithSuffix(double data, int digit, String defaultValue, boolean needNoZero) {
        return formatDecimal(data, digit, false, false, defaultValue, "", needNoZero);
    }

    /**
     * 格式化小数，数据为0时返回默认值
     *
     * @param data 原始数据
     * @param digit 小数点后位数
     * @param unit 默认值
     * @return formatDecimalWithPrefix
     */
    public static String formatDecimalWithPrefix(double data, int digit, String unit) {
        return formatDecimal(data, digit, false, false, unit, "", true);
    }

    /**
     * 格式化小数，直接返回数字
     *
     * @param data 原始数据
     * @param digit 小数点后n位
     * @return formatDecimalPlain
     */
    public static String formatDecimalPlain(double data, int digit) {
        return formatDecimal(data, digit, false, false, "", "", false);
    }

    /**
     * 数据为0时返回默认值，否则返回数字本身
     *
     * @param data 原始数据
     * @param value 默认值
     * @return formatValueOrDefault
     */
    public static String formatValueOrDefault(double data, String value) {
        if (data == 0) {
            return value;
        }
        // Uses the default double text, so 5 gives "5.0".
        return data + "";
    }

    /**
     * 格式化小数，传入string数据，没有单位
     * @param str 原始数据
     * @param length 小数位数
     * @param value 默认值
     * @return
     */
    public static String formatStringNumber(String str, int length, String value) {
        // Unparseable text parses to 0, which returns the default value.
        return formatDecimalWithSuffixes(parseDouble(str), length, value, "");
    }

    /**
     * 格式化小数，增加'正负号+'与'%'的显示
     *
     * @param str 原始数据
     * @param length 小数位数
     * @param value 默认值
     * @return formatPercentString
     */
    public static String formatPercentString(String str, int length, String value) {
        return formatDecimalWithUnit(parseDouble(str), length, true, true, value);
    }

    /**
     * 将带,号的字符串转成double，自动检测字符串的类型，以'%'结尾的视为percentage
     * @param string 待检测字符串
     * @return parseDouble
     */
    public static double parseDouble(String string) {
        // Null, blank and unparseable input all return 0, which cannot be told apart from "0".
        if (string == null || string.trim().equals("")) {
            return 0;
        }

        // Commas are stripped anywhere, and a trailing "%" is dropped without dividing by 100:
        // "1,234.5%" gives 1234.5.
        string = string.replaceAll(",", "");
        if (string.endsWith("%")) {
            try {
                return Double.valueOf(string.substring(0, string.length() - 1));
            } catch (NumberFormatException e) {
                e.printStackTrace(); // 格式问题
            }
        } else {
            try {
                return Double.valueOf(string);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * 将带,号的字符串转成int
     * @param string 待检测字符串
     * @return parseInt
     */
    public static int parseInt(String string) {

        if (string == null || string.trim().equals("")) {
            return 0;
        }

        string = string.replaceAll(",", "");

        try {
            // A decimal such as "1.5" fails to parse and returns 0.
            return Integer.valueOf(string);
        } catch (NumberFormatException e) {
            e.printStackTrace(); // 格式问题
        }

        return 0;
    }

    /**
     * 格式化大额数字，万，亿
     *
     * @param data:      原始数据，单位（元）
     * @param length:    小数点后位数
     * @return formatLargeNumber
     */
    public static String formatLargeNumber(double data, int length) {
        String s = null;
        // Zero and negative values both show "--". Below 10000 the value is rounded to an integer.
        // For example, 123456789 with length 2 gives "1.23亿".
        if (data <= 0) {
            s = "--";
        } else if (data < 10000) {
            s = formatDecimalPlain(data, 0);
        } else if (data < 100000000) {
            s = formatDecimalPlain(data / 10000, length);
            s = s + "万";
        } else {
            s = formatDecimalPlain(data / 100000000, length);
            s = s + "亿";
        }

        return s;
    }

    /**
     * @param str 原始数据
     * @param length 小数位数
     * @return formatLargeString
     */
    public static String formatLargeString(String str, int length) {
        return formatLargeNumber(parseDouble(str), length);
    }

    /**
     * 格式化金额，按万、亿、万亿为单位
     *
     * @param str 原始数据
     * @return formatAmount
     */
    public static String formatAmount(String str) {
        double amount = parseDouble(str);
        // Unparseable input also parses to 0 and so shows "--". For example, 1234567890 falls
        // below 1e10 and gives "12.3亿".
        if (amount <= 0) { // 不可解析
            return "--";
        } else if (amount < 10000) { // 如果小于1万，单位为元
            return formatDecimalPlain(amount, 0);
        } else if (amount < 100000000) { // 大于1万，小于1亿，单位以万，保留两位小数
            String result;
            result = formatDecimalPlain(amount / 10000, 2);
            return result + "万";
        } else if (amount < 1000000000) { // 大于1亿小于10亿，单位以亿，保留两位小数
            String result;
            result = formatDecimalPlain(amount / 100000000.0, 2);
            return result + "亿";
        } else if (amount < 10000000000L) { // 大于10亿小于100亿，单位以亿，保留1位小数
            return formatDecimalPlain(amount / 100000000.0, 1) + "亿";
        } else if (amount < 1000000000000L) { // 大于100亿小于1万亿，单位以亿，保留整数
            return formatDecimalPlain(amount / 100000000, 0) + "亿";
        } else if (amount < 10000000000000L) { // 大于1万亿小于10万亿，单位以万亿，保留2位小数
            return formatDecimalPlain(amount / 1000000000000.0, 2) + "万亿";
        } else { // 大于10万亿，单位以万亿，保留1位小数
            return formatDecimalPlain(amount / 1000000000000.0, 1) + "万亿";
        }
    }

    /**
     * 格式化数字，千分位的逗号
     *
     * @param value 数字
     * @return formatWithCommas
     */
    public static String formatWithCommas(long value) {
        boolean isNegative = false;
        if (value < 0) {
            isNegative = true;
            value = -value;
        }
        StringBuilder sb = new StringBuilder(value + "");
        // Worked example, 1234567: 7 digits need (7-1)/3 = 2 commas, and the leading group has 7%3
        // = 1 digit. The loop inserts at 4 and then at 1, giving "1,234,567". Working right to
        // left keeps the earlier insert positions valid.
        int integerDigit = (sb.length() - 1) / 3;// 需要插入的逗号个数
        int separatorDotGap = sb.length() % 3 == 0 ? 3 : sb.length() % 3;
        // 每逢3位插入逗号
        for (int i = 1; i <= integerDigit; i++) {
            // 插入的位置：最高位一组的长度，加上其后的逗号组偏移量
            sb.insert((integerDigit - i) * 3 + separatorDotGap, ",");
        }
        if (isNegative)
            sb.insert(0, "-");

        return sb.toString();
    }

    /**
     * 格式化字符串类型数字，千分位的逗号
     * @param string 数字字符串
     * @return formatStringWithCommas
     */
    public static String formatStringWithCommas(String string) {
        StringBuffer buff = new StringBuffer("");

        if (string == null || string.trim().equals("")) { // 空
            return buff.toString();
        }
        string = string.replaceAll(",", "");
        // Only the integer part is grouped, and the fraction is appended unchanged: "-1234.50"
        // gives "-1,234.50". A part that will not parse, including "" from ".5", leaves the result
        // empty.
        int dot = string.indexOf('.');
        String tmp = dot != -1 ? string.substring(0, dot) : string;
        try {
            buff.append(formatWithCommas(Long.valueOf(tmp)));
            if (dot != -1) {
                buff.append(string.substring(dot, string.length()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace(); // 格式问题
        }

        return buff.toString();
    }
}
