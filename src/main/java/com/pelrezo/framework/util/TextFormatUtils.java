/*
 * Static helpers that turn numbers and numeric strings into display text: fixed two-decimal and
 * grouped formats, colored percentage spans, rounding to int, ten-thousand units and a
 * display-width count. Two shared DecimalFormat instances back most of the formatting. Some string
 * overloads parse leniently and return 0 or an empty result, while others let a
 * NumberFormatException propagate.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.pelrezo.framework.R;

import java.text.DecimalFormat;

public class TextFormatUtils {

    /**
     * Added before floor in formatFloatToInt so that halves round upward.
     */
    public static final double INTERVAL_VALUE = 0.5;
    /**
     * Always two decimals, so 3.14159 gives "3.14"; the grouped pattern below turns 1234567.891
     * into "1,234,567.89".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private static final DecimalFormat decimalFormatDG = new DecimalFormat(",##0.00");

    /**
     * Any failure, including null or non-numeric text, yields 0 because every Throwable is caught.
     */
    public static float string2float(String srtFloat) {
        float floatReturn = 0.0f;
        try {
            floatReturn = Float.valueOf(srtFloat).floatValue();
        } catch (Throwable localThrowable) {
        }
        return floatReturn;
    }

    public static double string2double(String str) {
        double floatReturn = 0.0d;
        try {
            floatReturn = Double.valueOf(str).doubleValue();
        } catch (Throwable localThrowable) {
        }
        return floatReturn;
    }

    /**
     * The resource string must hold a format slot for the colored percentage; non-negative values
     * use #ea5a3d, negative ones #08c991, and the filled string is parsed as HTML.
     */
    public static Spanned formatStockData(Context context, float flPer, int resTextLinkStockPER) {
        Spanned retval;
        if (flPer >= 0) {
            retval = Html.fromHtml(context.getString(resTextLinkStockPER, StringUtils.wrapWithColor(decimalFormat.format(flPer) + "%", "#ea5a3d")));
        } else {
            retval = Html.fromHtml(context.getString(resTextLinkStockPER, StringUtils.wrapWithColor(decimalFormat.format(flPer) + "%", "#08c991")));
        }

        return retval;
    }

    /**
     * 非负为红色，负数为绿色的百分比文本
     */
    public static Spanned formatStockData(float fPer) {
        Spanned retval;
        if (fPer >= 0) {
            retval = Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(fPer) + "%", "#ea5a3d"));
        } else {
            retval = Html.fromHtml(StringUtils.wrapWithColor(decimalFormat.format(fPer) + "%", "#08c991"));
        }

        return retval;
    }

    /**
     * 按正负着色的百分比文本，百分号使用指定字号
     */
    public static Spanned formatStockDataWithPercentSize(Context context, float per, int percentSize) {
        // Zero gets the neutral color; the size span covers only the trailing percent sign, and
        // true makes percentSize a dip value.
        SpannableString ss = new SpannableString(decimalFormat.format(per) + "%");
        if (per > 0) {
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_red)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (per < 0) {
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_lcs_green)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lcs_black)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ss.setSpan(new AbsoluteSizeSpan(percentSize, true), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static String formatWithTwoDecimal(float flPer) {
        String retval;
        // Also catches -0.0, since it equals 0, so it prints "0.00" rather than a signed zero.
        if (flPer == 0) {
            retval = "0.00";
        } else {
            retval = decimalFormat.format(flPer);
        }
        return retval;
    }

    public static String formatWithTwoDecimal(String flPer) {
        String retval = "";
        if (!TextUtils.isEmpty(flPer)) {
            // Non-numeric text is not caught here and throws NumberFormatException.
            retval = formatWithTwoDecimal(Float.valueOf(flPer));
        }
        return retval;
    }

    public static String formatDigitGroupingWithTwoDecimal(float num) {
        return decimalFormatDG.format(num);
    }

    public static String formatDigitGroupingWithTwoDecimal(double num) {
        return decimalFormatDG.format(num);
    }

    public static String formatDigitGroupingWithTwoDecimal(String num) {
        String retval = "";
        if (!TextUtils.isEmpty(num)) {
            // Unparseable text becomes 0 in string2double, so "abc" gives "0.00".
            retval = formatDigitGroupingWithTwoDecimal(string2double(num));
        }
        return retval;
    }

    public static int formatFloatToInt(String value) {
        int retval = 0;
        try {
            if (!TextUtils.isEmpty(value)) {
                // Parse failures are swallowed and give 0.
                retval = formatFloatToInt(Float.valueOf(value));
            }
        } catch (Exception e) {
        }
        return retval;
    }

    public static int formatFloatToInt(float value) {
        // 四舍五入
        return (int) Math.floor(value + INTERVAL_VALUE);
    }

    /**
     * 数字单位转换
     * * 1万以上按万转换
     * * eg：50000=5万  1100=1100  50=50  56600=5.7万
     *
     * @param number 待转换的数字
     * @return String类型中文字符串
     */
    public static String numberFormat(int number) {
        if (number >= 10000) {
            //一万以上
            DecimalFormat df = new DecimalFormat("#.#");
            // The "#.#" pattern keeps at most one decimal and drops a zero one; 99999 gives
            // 9.9999, which rounds to "10万".
            String format = df.format(number / 10000.0);
            format += "万";
            return format;
        }
        return String.valueOf(number);
    }

    /**
     * Characters with codes 1 to 126 count as half and all others as one, then the sum is rounded
     * half up: "ab中" gives 2, and "abc" gives 1.5, rounded to 2.
     */
    public static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * Empty or null gives 0; other non-numeric text throws NumberFormatException.
     */
    public static int getLegitNumber(String str) {
        return TextUtils.isEmpty(str) ? 0 : Integer.parseInt(str);
    }

    /**
     * Colors the whole text red whatever its sign; the number uses firstPercentSize and the
     * appended percent sign percentSize, both in dip. For "12.3" the size spans cover 0 to 4 and 4
     * to 5. Empty input gives an empty span string.
     */
    public static SpannableString formatNumberToSign(String format, int firstPercentSize, int percentSize, Context mContext) {
        SpannableString ss;

        if (!TextUtils.isEmpty(format)) {
            ss = new SpannableString(format + "%");
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_lcs_red)), 0, (format + "%").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(firstPercentSize, true), 0, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(percentSize, true), format.length(), (format + "%").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss = new SpannableString("");
        }
        return ss;
    }
}
