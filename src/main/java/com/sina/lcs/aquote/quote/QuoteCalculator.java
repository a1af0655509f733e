/*
 * Static helpers that turn the price fields of AQuote or SimilarCustomeQuote into change values
 * and display strings. Each percent method first calls computeUpdrop and divides its result, times
 * 100, by the previous-close field to two decimals. A zero price field makes the percent and
 * amplitude methods return the "--" placeholder, except computeUpdropWithoutPercent, which returns
 * a numeric marker.
 */
package com.sina.lcs.aquote.quote;

import com.sina.lcs.aquote.bean.SimilarCustomeQuote;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.text.DecimalFormat;

public class QuoteCalculator {

    private static final String QUOTE_DEFAULT = "--";

    /**
     * 计算涨跌额
     */
    public static double computeUpdrop(AQuote quote) {
        // A zero LsPri short-circuits to 0 instead of yielding a difference against PreClPri.
        return quote.LsPri != 0.0d ?
                BigDecimalUtil.scale(BigDecimalUtil.sub(quote.decimalDigits, quote.LsPri, quote.PreClPri),
                        quote.decimalDigits) : 0.00d;
    }

    /**
     * 计算涨跌额
     */
    public static double computeUpdrop(SimilarCustomeQuote quote) {
        return quote.now != 0.0d ?
                BigDecimalUtil.scale(BigDecimalUtil.sub(quote.decimalDigits, quote.now, quote.preClose),
                        quote.decimalDigits) : 0.00d;
    }

    /**
     * 计算涨跌幅
     */
    public static String computeUpdropPercent(AQuote quote) {
        double percent = 0.00d;
        // Both fields must be non-zero: PreClPri is the divisor, and LsPri being zero would make
        // the change itself zero.
        if ((quote.LsPri != 0.0d) && (quote.PreClPri != 0.0d)) {
            percent = BigDecimalUtil.div(BigDecimalUtil.mul(
                    computeUpdrop(quote), 100.00d), quote.PreClPri, 2);
        } else {
            return QUOTE_DEFAULT;
        }
        String result = new DecimalFormat("0.00").format(percent);
        // Only positive values get a plus sign, and the minus comes from DecimalFormat, so -1.5
        // prints "-1.50%" and 0 prints "0.00%".
        if (percent > 0) {
            return "+" + result + "%";
        }
        return result + "%";
    }

    /**
     * 计算涨跌幅
     */
    public static String computeUpdropPercent(SimilarCustomeQuote quote) {
        double percent = 0.00d;
        if ((quote.now != 0.0d) && (quote.preClose != 0.0d)) {
            percent = BigDecimalUtil.div(BigDecimalUtil.mul(
                    computeUpdrop(quote), 100.00d), quote.preClose, 2);
        } else {
            return QUOTE_DEFAULT;
        }
        String result = new DecimalFormat("0.00").format(percent);
        if (percent > 0) {
            return "+" + result + "%";
        }
        return result + "%";
    }

    /**
     * 计算涨跌幅
     */
    public static double computeUpdropWithoutPercent(AQuote quote) {
        if ((quote.LsPri != 0.0d) && (quote.PreClPri != 0.0d)) {
            return BigDecimalUtil.div(BigDecimalUtil.mul(
                    computeUpdrop(quote), 100.00d), quote.PreClPri, 2);
        } else {
            // Integer.MIN_VALUE marks missing data in place of "--", so callers must test for it
            // before showing or sorting by the value.
            return Integer.MIN_VALUE;
        }
    }

    /**
     * 计算振幅
     */
    public static String computeAmplitude(AQuote quote) {
        double amplitude = 0.00d;
        if ((quote.LsPri != 0.0d) && (quote.PreClPri != 0.0d)) {
            // The guard checks LsPri and PreClPri, while the range itself is HiPri minus LoPri,
            // divided by PreClPri.
            amplitude = BigDecimalUtil.div(BigDecimalUtil.mul(
                    BigDecimalUtil.sub(quote.HiPri, quote.LoPri), 100.00d), quote.PreClPri, 2);
        } else {
            return QUOTE_DEFAULT;
        }

        // Plain double concatenation rather than DecimalFormat, so 3.0 prints "3.0%", and no plus
        // sign is added.
        return amplitude + "%";
    }
}
