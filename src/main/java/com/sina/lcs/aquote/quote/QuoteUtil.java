/*
 * Formats doubles into quote display strings at a caller-given scale, adding "%" or a sign as each
 * method requires. Most methods delegate the number formatting to BigDecimalUtil.format;
 * formatPercentWithSymbol rounds with BigDecimal itself.
 */
package com.sina.lcs.aquote.quote;

import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.math.BigDecimal;

public class QuoteUtil {

    private final static String TAG = "QuoteUtil";
    private final static String QUOTE_DEFAULT = "--";

    /**
     * 带有默认值的数字格式化
     */
    public static String formatWithDefault(final double value, final int scale) {
        // Exact zero is treated as no data, so a genuine 0 also shows "--".
        if (value == 0.0d) {
            return QUOTE_DEFAULT;
        }
        return BigDecimalUtil.format(value, scale);
    }

    /**
     * 不带默认值的数字格式化
     */
    public static String format(final double value, final int scale) {
        return BigDecimalUtil.format(value, scale);
    }

    /**
     * 格式化百分比
     */
    public static String formatPercent(final double value, final int scale) {
        return BigDecimalUtil.format(value, scale) + "%";
    }

    /**
     * 格式化百分比, 并加符号
     */
    public static String formatPercentWithSymbol(final double value, final int scale) {
        // Building from String.valueOf keeps the digits as printed, so 1.005 at scale 2 rounds
        // HALF_UP to 1.01.
        BigDecimal data = new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP);
        // The sign test uses the rounded value, so 0.004 at scale 2 prints "0.00%" without a plus,
        // and -0.004 also prints "0.00%".
        return data.doubleValue() > 0 ? "+" + data.toString() + "%" : data.toString() + "%";
    }

    /**
     * 格式化成带正负符号的数值
     */
    public static String formatWithPre(final double value, final int scale) {
        // Zero counts as non-negative here and gets "+", unlike formatPercentWithSymbol.
        return (value >= 0 ? "+" : "") + BigDecimalUtil.format(value, scale);
    }

    /**
     * 格式化成带正负符号的百分比
     */
    public static String formatWithPrePrecent(final double value, final int scale) {
        return value >= 0 ? "+" + BigDecimalUtil.format(value, scale) + "%" :
                BigDecimalUtil.format(value, scale) + "%";
    }

}
