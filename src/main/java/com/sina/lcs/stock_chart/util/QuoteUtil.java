/*
 * Static helpers that turn raw quote numbers into chart text and colors. They classify a symbol as
 * index or individual stock by prefix, compute the change and percent change against the previous
 * close, pick a theme color from the sign of a change, and scale large counts and amounts into 万
 * or 亿 units. QuoteData overloads read close, high or low and delegate to the float versions.
 * Number formatting goes through BigDecimalUtil, and colors read the shared
 * ThemeConfig.themeConfig, which must be set before getValueColor runs.
 */
package com.sina.lcs.stock_chart.util;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;

public class QuoteUtil {
    /**
     * Null or empty symbols count as INDIVIDUAL. The prefix match ignores case, so "SH000001" is
     * an INDEX while "sh600000" is INDIVIDUAL.
     */
    public static QuotationType getQuotationType(String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return QuotationType.INDIVIDUAL;
        }
        String prefix = symbol.toLowerCase();
        if (prefix.startsWith("shash000") || prefix.startsWith("sh000")
                || prefix.startsWith("sz399") || prefix.startsWith("szasz399") || symbol.toLowerCase().startsWith("hkindex")
                 || symbol.toLowerCase().startsWith("usindex")) {
            return QuotationType.INDEX;
        } else {
            return QuotationType.INDIVIDUAL;
        }
    }

    public static float getUpdrop(QuoteData data, float preClose) {
        float price = data.close;
        return getUpdrop(price, preClose);
    }

    public static float getUpdrop(float price, float preClose) {
        // A zero price or zero previous close is treated as no data and gives 0 instead of a full
        // drop. For example, 10.5 against 10 gives 0.5 through BigDecimalUtil.sub.
        if (price == 0 || preClose == 0) {
            return 0;
        }
        return (float) BigDecimalUtil.sub(price, preClose);
    }

    public static String getUpdropPercent(QuoteData data, float preClose, int decimalPlace) {
        float price = data.close;
        return getUpdropPercent(price, preClose, decimalPlace);
    }

    public static String getUpdropPercent(float price, float preClose) {
        return getUpdropPercent(price, preClose, 2);
    }

    /**
     * Either value being zero returns the fixed "0.00%" whatever decimalPlace is, which also
     * avoids dividing by zero. Only a strict rise gets "+". A fall carries its own minus sign from
     * format. For example, 10.5 against 10 gives (0.5 / 10) * 100 = 5, formatted to two places
     * with a leading "+".
     */
    public static String getUpdropPercent(float price, float preClose, int decimalPlace) {

        if (price == 0 || preClose == 0) {
            return "0.00%";
        }

        if (price > preClose) {
            return "+" +
                    BigDecimalUtil.format(((price - preClose) / preClose) * 100, decimalPlace) +
                    "%";
        } else {
            return BigDecimalUtil.format(((price - preClose) / preClose) * 100, decimalPlace) +
                    "%";
        }

    }

    /**
     * Same as getUpdropPercent but never adds "+", so a rise and a fall differ only by the minus
     * sign. The right Y axis of the intraday chart uses it.
     */
    public static String getUpdropPercent4NoPositivePrefix(float price, float preClose, int decimalPlace) {
        if (price == 0 || preClose == 0) {
            return "0.00%";
        }

        if (price > preClose) {
            return BigDecimalUtil.format(((price - preClose) / preClose) * 100, decimalPlace) +
                    "%";
        } else {
            return BigDecimalUtil.format(((price - preClose) / preClose) * 100, decimalPlace) +
                    "%";
        }
    }

    public static int getQuoteColor(float value, float preClose) {
        float change = value - preClose;
        return getValueColor(change);
    }

    /**
     * Negative means down_color, positive means up_color, and exactly zero means eq_color. NaN
     * fails both comparisons and also gets eq_color.
     */
    public static int getValueColor(float change) {
        if (change < 0.0f)
            return ThemeConfig.themeConfig.common.down_color;
        else if (change > 0.0f)
            return ThemeConfig.themeConfig.common.up_color;
        else
            return ThemeConfig.themeConfig.common.eq_color;
    }

    /**
     * Unit thresholds for 万 (10^4) and 亿 (10^8), plus the divisor used by the turnover rate.
     */
    private static final int TEN_THOUSAND = 10000;
    private static final int A_HUNDRED_MILLION = 100000000;
    private static final int ONE_HUNDRED = 100;

    public static String formatCommitNumber(double value, int decimalPlace) {
        return formatCommitNumber(value,decimalPlace,true);
    }
    /**
     * countType true appends the unit 手, false appends nothing.
     */
    public static String formatCommitNumber(double value, int decimalPlace, boolean countType) {
        return formatCommitNumber(value,decimalPlace, countType?"手":"");
    }
    /**
     * Below 10000 the value is rounded to a whole number with no unit. Below 10^8 it is divided by
     * 10000 and gets 万. Otherwise it is divided by 10^8 and gets 亿. count is appended last. For
     * example, 123456 with 2 places and "手" formats 12.3456 to two places, then adds 万手. Negative
     * values always take the first branch.
     */
    public static String formatCommitNumber(double value, int decimalPlace, String count){
        StringBuffer result;
        if (value < TEN_THOUSAND) {//小于1万,保留0位小数
            result = new StringBuffer(BigDecimalUtil.format(value, 0));
        } else if (value < A_HUNDRED_MILLION) {//大于等于1万
            String tmpResult = BigDecimalUtil.format(value / (double) TEN_THOUSAND, decimalPlace);
            result = new StringBuffer(tmpResult).append("万");
        } else {//大于等于一亿
            String tmpResult = BigDecimalUtil.format(value / (double) A_HUNDRED_MILLION, decimalPlace);
            result = new StringBuffer(tmpResult).append("亿");
        }
        return result.append(count).toString();
    }

    /**
     * 成交金额
     */
    public static String formatMoney(double money, int decimalPlace) {
        String result;
        if (money < TEN_THOUSAND) { //小于1万
            // Below 1万 the raw double is shown through String.valueOf, so decimalPlace has no
            // effect and 5000 prints as "5000.0".
            result = String.valueOf(money);
        } else if(money < A_HUNDRED_MILLION) { //大于等于1万
            String tmpResult = BigDecimalUtil.format(money / (double) TEN_THOUSAND, decimalPlace);
            result = new StringBuffer(tmpResult).append("万").toString();
        } else { //大于等于一亿
            String tmpResult = BigDecimalUtil.format(money / (double) A_HUNDRED_MILLION, decimalPlace);
            result = new StringBuffer(tmpResult).append("亿").toString();
        }
        return result;
    }

    public static String getAmplitude(QuoteData entity, float preClose) {
        return getAmplitude(entity, preClose, 2);
    }

    public static String getAmplitude(QuoteData entity, float preClose, int decimal) {
        // Amplitude is (high - low) / preClose * 100. For example, high 11, low 9 and preClose 10
        // give 20, formatted to decimal places plus "%".
        StringBuilder amplitude = new StringBuilder(BigDecimalUtil.format(((entity.high - entity.low) / preClose) * 100, decimal)).append("%");
        return amplitude.toString();
    }

    public static String getAmplitude(float high, float low, float preClose, int decimal) {
        StringBuilder amplitude = new StringBuilder(BigDecimalUtil.format(((high - low) / preClose) * 100, decimal)).append("%");
        return amplitude.toString();
    }

    public static  String formatNumber(double x, boolean ratio, int decimal){
        // When ratio is false, an exact zero shows as "--". When ratio is true, zero is formatted
        // normally. Positive values get "+" in both cases.
        if(!ratio && x == 0){
            return "--";
        }else if(x > 0){
            return "+" + BigDecimalUtil.format(x, decimal);
        }
        return BigDecimalUtil.format(x, decimal);
    }
    /**
     * 获取换手率
     */
    public static String getTurnoverRate(double v, double s){
        if(s == 0){
            return "--";
        }

        // Result is v / (100 * s) to two places. For example, v = 5000 and s = 1000 give 0.05,
        // shown as "0.05%". A zero s shows "--".
        return BigDecimalUtil.format(v /(ONE_HUNDRED * s), 2) + "%";
    }
    /**
     * 获取换手率
     */
    public static String getTurnoverRate(double v, double s, boolean allowZero){
        // With allowZero false, a zero v also shows "--" instead of "0.00%".
        if(s == 0 || (!allowZero && v == 0)){
            return "--";
        }
        return BigDecimalUtil.format(v /(ONE_HUNDRED * s), 2) + "%";
    }

    public static boolean isHsExchange(String symbol) {
        // Unlike getQuotationType this check is case-sensitive, so "SH600000" returns false.
        return !TextUtils.isEmpty(symbol) && (symbol.startsWith("sh") || symbol.startsWith("sz"));
    }

}
