/*
 * Converts between number types without throwing and renders numbers as display text. The text
 * forms are two- or four-decimal strings, thousand-grouped amounts, counts shortened with 万 or 千万,
 * and percentages colored by sign, either as HTML parsed by Html.fromHtml or as SpannableStrings
 * with color and dip-size spans. The patterns live in static DecimalFormat fields that every
 * formatting overload shares. DecimalFormat's default half-even rounding therefore applies
 * throughout.
 */
package com.sina.licaishilibrary.util;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.sina.licaishilibrary.R;
import com.pelrezo.framework.util.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 提供数字类型转换工具
 */
public class NumberUtil {
    public final static double INTERVAL_VALUE = 0.5;

    public static long string2long(String numberStr) {
        long result = 0;
        try {
            // Any failure is swallowed and yields 0, so 0 can't be told apart from a failed parse.
            // This covers null, blank text, a decimal such as "1.5" or a value outside the long
            // range.
            result = Long.valueOf(numberStr);
        } catch (Throwable e) {

        }
        return result;
    }

    /**
     * 对一个字符串进行强制类型转换。 如果该字符串不符合条件 将返回0
     */
    public static float string2float(String numberStr) {
        float result = 0;
        try {
            // Float.valueOf trims surrounding whitespace and accepts forms like "1e3". Null or
            // unparsable text falls to the catch and leaves 0.
            result = Float.valueOf(numberStr);
        } catch (Throwable e) {

        }
        return result;
    }

    /**
     * 对一个字符串进行强制类型转换。 如果该字符串不符合条件 将返回0
     */
    public static double string2double(String numberStr) {
        double result = 0;
        try {
            result = Double.valueOf(numberStr);
        } catch (Throwable e) {

        }
        return result;
    }

    /**
     * 数字类型通过BigDecimal转换为字符串类型，失败时返回空字符串
     */
    public static String float2string(float number) {
        String result = "";
        try {
            // new BigDecimal keeps the exact binary value of the widened float, so 0.1f yields
            // 0.100000001490116119384765625, not "0.1". NaN and infinities make the constructor
            // throw, which returns "".
            result = new BigDecimal(number).toString();
        } catch (Throwable e) {

        }
        return result;
    }

    /**
     * 数字类型通过BigDecimal转换为字符串类型，失败时返回空字符串
     */
    public static String double2string(double number) {
        String result = "";
        try {
            result = new BigDecimal(number).toString();
        } catch (Throwable e) {

        }
        return result;
    }

    /**
     * 对一个float类型的变量进行简单强制类型转换
     */
    public static double float2double(float f) {
        double result = 0d;
        try {
            // Going through Float.toString keeps the float's shortest decimal form. So 0.1f
            // becomes 0.1 rather than the 0.10000000149011612 a plain widening cast gives.
            result = Double.parseDouble(Float.toString(f));
        } catch (Throwable e) {

        }
        return result;
    }

    /**
     * "0.00" always prints two decimals and at least one integer digit, e.g. 3.456 → "3.46" and
     * 0.5 → "0.50".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private static final DecimalFormat decimalFourFormat = new DecimalFormat("0.0000");

    /**
     * 对行情中日涨幅，换手率，振幅、昨收、净收益(资产)、仓位
     */
    public static Spanned formatStockData(Context context, float result, int resid) {
        // resid must name a format string taking one argument, which receives the colored
        // percentage. Zero takes the non-negative color: 0 → "0.00%" in #ea5a3d, and -1.234 →
        // "-1.23%" in #08c991.
        if (result >= 0) {
            return Html.fromHtml(context.getString(resid, StringUtils.wrapWithColor(decimalFormat.format(result) + "%", "#ea5a3d")));
        } else {
            return Html.fromHtml(context.getString(resid, StringUtils.wrapWithColor(decimalFormat.format(result) + "%", "#08c991")));

        }
    }

    /**
     * 对行情中日涨幅，换手率，振幅、昨收、净收益(资产)、仓位
     */
    public static Spanned formatStockData(float result) {
        if (result >= 0) {
            return Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(result) + "%", "#ea5a3d"));
        } else {
            return Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(result) + "%", "#08c991"));
        }
    }

    // 设置结果百分百字的大小
    public static Spanned formatStockDataWithPercentSize(Context context, float result, int percentSize) {
        // The text always ends with "%", which is the single character the size span below
        // targets.
        SpannableString sResult = new SpannableString(decimalFormat.format(result) + "%");

        if (result >= 0) {
            sResult.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_red)), 0,
                    sResult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sResult.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_green)), 0,
                    sResult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 设置百分比大小
        if (percentSize > 0) {
            // The true flag makes percentSize a dip value. A percentSize of 0 or less leaves the
            // sign at the view's own size.
            sResult.setSpan(new AbsoluteSizeSpan(percentSize, true), sResult.length() - 1, sResult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sResult;
    }

    // 格式化int到文字显示
    public static Spanned formatIntSize(Context context, int result, int resid) {
        // Zero and positives get an explicit plus, so 0 shows as "+0". Negatives are rebuilt as
        // "-" plus the absolute value.
        if (result >= 0) {
            return Html.fromHtml(context.getString(resid, StringUtils.wrapWithColor("+" + result, "#ea5a3d")));
        } else {
            return Html.fromHtml(context.getString(resid, StringUtils.wrapWithColor("-" + Math.abs(result), "#08c991")));
        }
    }

    //大于0红色
    //等于0深灰色
    //小于0绿色
    public static Spanned newFormatStockData(Context context, float result, int resid) {
        // Unlike formatStockData, exact zero gets its own color. A value like 0.001 is still
        // positive and takes #ea5a3d, even though it prints as "0.00%".
        if (result > 0) {
            return Html.fromHtml(context.getString(resid, StringUtils.wrapWithColor(decimalFormat.format(result) + "%", "#ea5a3d")));
        } else if (result == 0) {
            return Html.fromHtml(context.getString(resid, StringUtils.wrapWithColor(decimalFormat.format(result) + "%", "#333333")));
        } else {
            return Html.fromHtml(context.getString(resid, StringUtils.wrapWithColor(decimalFormat.format(result) + "%", "#08c991")));

        }
    }

    public static Spanned newFormatStockData(float result) {
        if (result > 0) {
            return Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(result) + "%", "#ea5a3d"));
        } else if (result == 0) {
            return Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(result) + "%", "#333333"));
        } else {
            return Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(result) + "%", "#08c991"));
        }
    }

    /**
     * 保留两位小数
     */
    public static String formatWithTwoDecimal(float number) {
        return decimalFormat.format(number);
    }

    /**
     * 保留两位小数
     */
    public static String formatWithTwoDecimal(double number) {
        return decimalFormat.format(number);
    }

    /**
     * 保留四位小数
     */
    public static String formatWithFourDecimal(float number) {
        return decimalFourFormat.format(number);
    }

    public static String formatWithFourDecimal(double number) {
        return decimalFourFormat.format(number);
    }

    /**
     * 保留两位小数，空字符串返回空字符串
     */
    public static String formatWithTwoDecimal(String numberStr) {
        if (TextUtils.isEmpty(numberStr)) {
            return "";
        }
        // Non-numeric text throws NumberFormatException here; only null and "" are handled. The
        // value is narrowed to float first, so "123456789.123" formats as "123456792.00".
        return formatWithTwoDecimal(Float.valueOf(numberStr));
    }

    /**
     * Groups the integer part in threes: 1234567.891 → "1,234,567.89", and 5 → "5.00".
     */
    private static final DecimalFormat decimalFormatDG = new DecimalFormat(",##0.00");

    public static String formatDigitGroupingWithTwoDecimal(float number) {
        return decimalFormatDG.format(number);
    }

    public static String formatDigitGroupingWithTwoDecimal(double number) {
        return decimalFormatDG.format(number);
    }

    public static String formatDigitGroupingWithTwoDecimal(String numberStr) {
        if (TextUtils.isEmpty(numberStr)) {
            return "";
        }
        // Goes through string2double, so unparsable text prints "0.00" instead of throwing.
        return formatDigitGroupingWithTwoDecimal(string2double(numberStr));
    }

    /**
     * (四舍五入)转换为int
     */
    public static int formatFloatToInt(String number) {
        int value = 0;
        try {
            if (!TextUtils.isEmpty(number)) {
                value = formatFloatToInt(Float.valueOf(number));
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * (四舍五入)转换为int
     */
    public static int formatFloatToInt(float number) {
        // Adding 0.5 and flooring rounds halves toward positive infinity: 2.5 → 3, 2.4 → 2, -2.5 →
        // -2, -2.6 → -3. Results beyond the int range clamp through the cast.
        return (int) Math.floor(number + 0.5);
    }

    /**
     * 大于10000 显示多少万 小于显示 输入的数字
     */
    public static String numberFormat(int number) {
        // At 10000 and above, the count is divided by 10000 and shown with at most one decimal:
        // 10000 → "1万", 12345 → "1.2万". Smaller and negative numbers print unchanged.
        if (number >= 10000) {
            DecimalFormat df = new DecimalFormat("#.#");
            return df.format(number / 10000d) + "万";
        }

        return String.valueOf(number);
    }

    /**
     * 大于10000000 显示多少千万，大于10000 显示多少万，小于显示 输入的数字
     */
    public static String numberFormatW(int number) {
        DecimalFormat df = new DecimalFormat("#.#");
        // The 千万 check comes first so large values skip the 万 branch: 12,000,000 → "1.2千万".
        // Rounding can still give 9,999,999 → 999.9999 → "1000万".
        if (number >= 10000000) {
            return df.format(number / 10000000d) + "千万";
        } else if (number >= 10000) {
            return df.format(number / 10000d) + "万";
        }

        return String.valueOf(number);
    }

    /**
     * 逗号格式 大于10000 显示多少万 小于显示 输入的数字
     */
    public static String numberFormatComma(int number) {
        if (number >= 10000) {
            // Only the 万 count is comma-grouped: 12,345,678 → 1234.5678 → "1,234.6万".
            DecimalFormat df = new DecimalFormat("#,###.#");
            return df.format(number / 10000d) + "万";
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * 计算文字长度，ASCII字符算半个，其余算一个，四舍五入
     */
    public static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            // Char values 1 to 126 count as half; everything else counts as one, including each
            // half of a surrogate pair. "ab中" → 0.5 + 0.5 + 1 = 2, and "abc" → 1.5, which
            // Math.round lifts to 2.
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    public static int getLegitNumber(String number) {
        if (!TextUtils.isEmpty(number)) {
            // parseInt throws NumberFormatException for text such as "1.5" or " 3"; only null and
            // "" map to 0.
            return Integer.parseInt(number);
        } else {
            return 0;
        }
    }

    /**
     * The sign of number, not the content text, picks the color. The digits get numberSize dip and
     * the trailing "%" gets signSize dip. Empty or null content gives an empty SpannableString
     * with no spans.
     */
    public static SpannableString formatNumberToSign(String content, int numberSize, int signSize
            , Context mContext, float number) {
        SpannableString styledText;

        if (!TextUtils.isEmpty(content)) {
            styledText = new SpannableString(content + "%");

            if (number >= 0) {

                styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_lcs_red)),
                        0, (content + "%").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_lcs_green)),
                        0, (content + "%").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            styledText.setSpan(new AbsoluteSizeSpan(numberSize, true),
                    0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            styledText.setSpan(new AbsoluteSizeSpan(signSize, true),
                    content.length(), (content + "%").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        } else {
            styledText = new SpannableString("");
        }
        return styledText;
    }

    public static SpannableString formatRedORGreenNumber(String content, float number, Context mContext) {
        SpannableString styledText;

        if (!TextUtils.isEmpty(content)) {
            styledText = new SpannableString(content);

            if (number >= 0) {

                styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_lcs_red)),
                        0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_lcs_green)),
                        0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            styledText = new SpannableString("");
        }
        return styledText;
    }

    /**
     * Returns srcStr followed by str. ("a", "b") → "ab" and ("a", null) → "a". An empty or null
     * srcStr returns str untouched, even when str is null.
     */
    public static String mergeStr(String srcStr, String str) {
        if (!TextUtils.isEmpty(srcStr)) {
            if (TextUtils.isEmpty(str)) {
                str = srcStr;
            } else {
                str = srcStr + str;
            }
        }
        return str;
    }


}
