/*
 * Turns stock quote data into display strings and price colours for a quotation screen. Most
 * Stock-based methods read prices from stock.dynaQuotation and stock.statistics, or parse string
 * fields of stock.stockDetail as a fallback. They then pass the number through the shared helpers
 * formatNum, formatNumber, formatPercent and the unit formatters, which hand decimal formatting to
 * BigDecimalUtil. Missing objects, non-positive prices and parse failures mostly become the "--"
 * placeholder, or a formatted zero when the caller passes isFormat true. An int flag selects the
 * regular session (0), pre-market data (1) or post-market data (2). An unmatched flag or absent
 * session data falls back to a neutral or regular-session result.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.Quotation;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 股票工具类
 */
public class FdStockUtils {
    /**
     * Placeholder returned when a value is missing or zero and the caller did not ask for a
     * formatted zero. formatPeRatio and formatGuxiProfit also treat a stockDetail string equal to
     * it as absent.
     */
    private static final String DEFAULT_VALUE = "--";
    /**
     * Holds 10^12, the upper bound of the 亿 tier and the divisor for the 万亿 tier in
     * formatNumWithUnit.
     */
    private static final long ONE_HUNDRED_BILLION = 1000000000000L;
    /**
     * These thresholds are read only by formatNumWithUnitSpecial, which picks fewer decimals the
     * more integer digits a value has.
     */
    private static final int TEN_THOUSAND = 10000;
    private static final int THOUSAND = 1000;
    private static final int TEN_MILLION = 10000000;
    private static final int A_HUNDRED_MILLION = 100000000;
    private static final int ONE_MILLION = 1000000;
    private static final int ONE_HUNDRED = 100;

    /**
     * Formats number with scale decimals, except that zero with isFormat false yields "--".
     * isFormat true forces zero through BigDecimalUtil.format instead of the placeholder.
     */
    public static String formatNum(double number, boolean isFormat, int scale) {
        String NumStr = DEFAULT_VALUE;
        if (isFormat || number != 0) {
            NumStr = BigDecimalUtil.format(number, scale);
        }
        return NumStr;
    }

    /**
     * Float overload with the same zero rule. The Stock-based formatters call it with 0f and scale
     * 3 for their missing-object case.
     */
    public static String formatNum(float number, boolean isFormat, int scale) {
        String NumStr = DEFAULT_VALUE;
        if (isFormat || number != 0) {
            NumStr = BigDecimalUtil.format(number, scale);
        }
        return NumStr;
    }

    /**
     * Same zero rule as formatNum, but a strictly positive value gets a leading "+" when
     * isShowPlus is set. Negatives keep the sign from BigDecimalUtil, and zero gets none.
     */
    public static String formatNumber(double number, boolean isFormat, int scale, boolean isShowPlus) {
        String formatNum = DEFAULT_VALUE;
        if (isFormat || number != 0) {
            if (number > 0 && isShowPlus) {
                formatNum = "+" + BigDecimalUtil.format(number, scale);
            } else {
                formatNum = BigDecimalUtil.format(number, scale);
            }
        }
        return formatNum;

    }

    /**
     * Linear search that returns the first index whose market code equals that of stock. It
     * returns -1 for a null or empty list, a null stock or no match. equals is called on the list
     * element's code, so list elements need a non-null market code.
     */
    public static int contains(List<Quotation> stocks, Quotation stock) {
        if (stocks == null || stocks.isEmpty() || stock == null) {
            return -1;
        }
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).getMarketCode().equals(stock.getMarketCode())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shorthand that shows "+" on positive values.
     */
    public static String formatPercent(double number, boolean isFormat, int scale) {
        return formatPercent(number, isFormat, scale, true);
    }

    /**
     * Appends "%" to the formatted value and prefixes "+" only for positive values with
     * isShowPlus. Zero with isFormat false yields "--" without a percent sign.
     */
    public static String formatPercent(double number, boolean isFormat, int scale, boolean isShowPlus) {
        if (isFormat || number != 0) {
            StringBuilder formatPercent = new StringBuilder();
            if (number > 0 && isShowPlus) {
                return formatPercent.append("+")
                        .append(BigDecimalUtil.format(number, scale))
                        .append("%").toString();
            } else {
                return formatPercent.append(BigDecimalUtil.format(number, scale)).append("%").toString();
            }
        } else {
            return DEFAULT_VALUE;
        }
    }

    /**
     * Regular-session colour, the same as flag 0.
     */
    public static int getPriceColor(Context context, Stock stock) {
        return getPriceColor(context, stock, 0);
    }

    /**
     * 0 常规 1 盘前 2 盘后
     */
    public static int getPriceColor(Context context, Stock stock, int flag) {
        // 规则:比昨收涨为红色,跌为绿色,平为黑色
        if (stock == null || stock.dynaQuotation == null || stock.statistics == null
                || stock.statistics.preClosePrice <= 0) {
            // Without a quotation, statistics or a positive previous close there is nothing to
            // compare against, so the neutral colour is returned.
            return getPriceColor(context, 0f);
        }
        // Flag 0 compares the last price with the previous close; for example, 10.5 against 10
        // gives +0.5 and red. Flags 1 and 2 instead compare the pre- or post-market last price
        // with the regular last price. A non-positive price on the chosen side, a missing pre/post
        // block or any other flag value ends in the neutral branch.
        if (flag == 0 && stock.dynaQuotation.lastPrice > 0) {
            return getPriceColor(context, (float) (stock.dynaQuotation.lastPrice - stock.statistics.preClosePrice));
        } else if (flag == 1 && stock.dynaQuotation.preData != null
                && stock.dynaQuotation.preData.lastPrice > 0) {
            return getPriceColor(context,
                    (float) (stock.dynaQuotation.preData.lastPrice - stock.dynaQuotation.lastPrice));
        } else if (flag == 2 && stock.dynaQuotation.postData != null
                && stock.dynaQuotation.postData.lastPrice > 0) {
            return getPriceColor(context,
                    (float) (stock.dynaQuotation.postData.lastPrice - stock.dynaQuotation.lastPrice));
        } else {
            return getPriceColor(context, 0f);
        }
    }

    /**
     * Colours the open price by its difference from the previous close. A zero open price or
     * missing statistics gives the neutral colour.
     */
    public static int getOpenPriceColor(Context context, Stock stock) {
        // 规则:比昨收涨为红色,跌为绿色,平为黑色
        if (stock == null || stock.statistics == null
                || stock.statistics.openPrice == 0) {
            return getPriceColor(context, 0f);
        }
        return getPriceColor(context, (float) (stock.statistics.openPrice - stock.statistics.preClosePrice));
    }

    /**
     * Same comparison for the day's highest price. A zero high triggers the neutral colour.
     */
    public static int getHighPriceColor(Context context, Stock stock) {
        // 规则:比昨收涨为红色,跌为绿色,平为黑色
        if (stock == null || stock.dynaQuotation == null || stock.statistics == null
                || stock.dynaQuotation.highestPrice == 0) {
            return getPriceColor(context, 0f);
        }
        return getPriceColor(context, (float) (stock.dynaQuotation.highestPrice - stock.statistics.preClosePrice));
    }

    /**
     * Same comparison for the day's lowest price. A zero low gives the neutral colour.
     */
    public static int getLowPriceColor(Context context, Stock stock) {
        // 规则:比昨收涨为红色,跌为绿色,平为黑色
        if (stock == null || stock.dynaQuotation == null || stock.statistics == null
                || stock.dynaQuotation.lowestPrice == 0) {
            return getPriceColor(context, 0f);
        }
        return getPriceColor(context, (float) (stock.dynaQuotation.lowestPrice - stock.statistics.preClosePrice));
    }

    /**
     * Colours by the sign of nowPrice minus newPrice; for example, 9.8 against 10 is negative and
     * green. A non-positive nowPrice counts as no data and gives the neutral colour.
     */
    public static int getPriceColor(Context context, float nowPrice, float newPrice) {
        if (nowPrice <= 0) {
            return getPriceColor(context, 0f);
        }
        return getPriceColor(context, nowPrice - newPrice);
    }

    /**
     * Maps a price difference to a resource colour: red above zero, green below zero, black at
     * exactly zero. Every other colour method in this class ends up calling this one.
     */
    public static int getPriceColor(Context context, float f) {
        if (f > 0) {
            return context.getResources().getColor(R.color.lcs_quotation_quote_red);
        } else if (f < 0) {
            return context.getResources().getColor(R.color.lcs_quotation_quote_green);
        } else {
            return context.getResources().getColor(R.color.lcs_quotation_quote_black);
        }
    }

    /**
     * Gives the day range as a percent of the previous close. For example, high 11, low 9 and
     * close 10 give (11-9)/10*100 = 20, formatted to decimal places with "%". Any non-positive
     * input returns "--".
     */
    public static String getAmplitude(float high, float low, float lastClose, int decimal) {
        if (high <= 0 || low <= 0 || lastClose <= 0) {
            return DEFAULT_VALUE;
        }
        StringBuffer amplitude = new StringBuffer();
        amplitude.append(BigDecimalUtil.format((high - low) / lastClose * 100f, decimal));
        amplitude.append("%");
        return amplitude.toString();
    }

    /**
     * Same ratio without the ×100 scaling, so the example above gives 0.2. Non-positive input
     * gives 0.
     */
    public static double getAmplitudeOfNum(float high, float low, float lastClose) {
        if (high <= 0 || low <= 0 || lastClose <= 0) {
            return 0;
        }
        return (high - low) / lastClose;
    }

    /**
     * Only exact zeros are screened here, so negative inputs still reach BigDecimalUtil.sub.
     */
    public static float getUpDrop(float nowPrice, float lastClose) {
        if (nowPrice == 0 || lastClose == 0) {
            return 0f;
        }
        return (float) BigDecimalUtil.sub(nowPrice, lastClose);
    }

    public static String getUpDropStr(float nowPrice, float lastClose) {
        return getUpDropStr(nowPrice, lastClose, 2);
    }

    /**
     * Builds a signed change string: a positive change gets "+", while zero and negative changes
     * are formatted as they are. Non-positive prices give "--".
     */
    public static String getUpDropStr(float nowPrice, float lastClose, int decimal) {
        String upDropStr = DEFAULT_VALUE;
        if (nowPrice <= 0 || lastClose <= 0) {
            return upDropStr;
        }
        float upDrop = getUpDrop(nowPrice, lastClose);
        if (upDrop > 0) {
            upDropStr = "+" + BigDecimalUtil.format(upDrop, decimal);
        } else {
            upDropStr = BigDecimalUtil.format(upDrop, decimal);
        }
        return upDropStr;
    }

    public static String getUpDropPercent(float nowPrice, float lastClose, int decimal) {
        String upDropPercent = DEFAULT_VALUE;
        if (nowPrice <= 0 || lastClose <= 0) {
            return upDropPercent;
        }

        // Both prices are rounded to 3 decimals first, and the "+" is chosen by comparing the
        // rounded values, so prices equal after rounding show no sign. For example, 10.5 against
        // 10 gives 0.5/10*100 = 5, shown with "+" and "%".
        nowPrice = (float) BigDecimalUtil.scale(nowPrice, 3);
        lastClose = (float) BigDecimalUtil.scale(lastClose, 3);
        if (nowPrice > lastClose) {
            upDropPercent = "+"
                    + BigDecimalUtil.format((nowPrice - lastClose) / lastClose * 100, decimal) + "%";
        } else {
            upDropPercent = BigDecimalUtil.format((nowPrice - lastClose) / lastClose * 100, decimal) + "%";
        }
        return upDropPercent;
    }

    /**
     * Returns the fractional change; for example, 10.5 against 10 gives 0.05. Non-positive input
     * gives 0.
     */
    public static double getUpDropPercentOfNum(float nowPrice, float lastClose) {
        if (nowPrice <= 0 || lastClose <= 0) {
            return 0;
        }
        return (nowPrice - lastClose) / lastClose;
    }

    // 对数字进行格式化
    public static String formatNumWithUnit(double num) {
        // Picks a unit by magnitude: below 10^4 no unit, below 10^8 divide by 10^4 and add 万,
        // below 10^12 divide by 10^8 and add 亿, otherwise divide by 10^12 and add 万亿. For example,
        // 123456789 becomes 1.23456789 at 2 decimals plus 亿. Exact zero returns "0", and negative
        // values take the unit-less branch.
        if (num == 0) {
            return "0";
        } else if (num < 10000) {
            return formatNum(num, true, 2);
        } else if (num < 100000000) {
            return formatNum(num / 10000, true, 2) + "万";
        } else if (num < ONE_HUNDRED_BILLION) {
            return formatNum(num / 100000000, true, 2) + "亿";
        } else {
            return formatNum(num / ONE_HUNDRED_BILLION, true, 2) + "万亿";
        }
    }

    // 对数字进行格式化
    public static String formatNumWithUnitSpecial(double num) {
        if (num == 0) {
            return "0";
        } else if (num < TEN_THOUSAND) {
            // Below 10^4 the decimals shrink as digits grow. For example, 1234.5 has a non-zero
            // thousands quotient and gets 0 decimals, 456.7 gets 1 decimal, and 12.34 gets 2.
            if ((int) (num / THOUSAND) != 0) {
                return formatNum(num, true, 0);
            } else if ((int) (num / ONE_HUNDRED) != 0) {
                return formatNum(num, true, 1);
            } else {
                return formatNum(num, true, 2);
            }
        } else if (num < A_HUNDRED_MILLION) { // 万
            // The cast binds before the division, so num is truncated to int and then
            // integer-divided; it fits in an int because num is below 10^8 here. For example,
            // 12345678 becomes 1234.5678万 shown with 0 decimals, 2345678 gets 1 decimal, and
            // 234567 gets 2.
            if ((int) num / TEN_MILLION != 0) {
                return formatNum(num / TEN_THOUSAND, true, 0) + "万";
            } else if ((int) num / ONE_MILLION != 0) {
                return formatNum(num / TEN_THOUSAND, true, 1) + "万";
            } else {
                return formatNum(num / TEN_THOUSAND, true, 2) + "万";
            }
        } else {
            // There is no larger unit in this method, so values of 10^12 and above are still shown
            // in 亿.
            return formatNum(num / A_HUNDRED_MILLION, true, 2) + "亿";
        }
    }

    /**
     * Shows the raw volume with the 股 unit.
     */
    public static String formatVolumn(Stock stock) {
        return formatVolum(stock, 0, false);
    }

    /**
     * A volumnFactor of 0 shows the volume in 股; any other factor divides the volume by it and
     * labels the result 手. With no quotation, watchFormat chooses "0" over "--".
     */
    public static String formatVolum(Stock stock, int volumnFactor, boolean watchFormat) {
        if (stock != null && stock.dynaQuotation != null) {
            if (volumnFactor == 0) {
                return formatNumWithUnitSpecial(stock.dynaQuotation.volume) + "股";
            } else {
                return formatNumWithUnitSpecial(stock.dynaQuotation.volume / volumnFactor) + "手";
            }
        } else if(watchFormat) {
            return "0";
        } else {
            return DEFAULT_VALUE;
        }
    }

    public static String formatUpDrop(Stock stock) {
        return formatUpDrop(stock, false, 0);
    }

    /**
     * Picks the signed price change by flag, as getPriceColor does, and formats it with the
     * stock's own decimal digits and a "+" when positive. When data exists for the flag it is
     * always formatted, even if the difference is zero.
     */
    public static String formatUpDrop(Stock stock, boolean isFormat, int flag) {
        if (stock == null || stock.dynaQuotation == null || stock.statistics == null
                || stock.statistics.preClosePrice <= 0) {
            // Missing data or a non-positive previous close produces "--", or zero at 3 decimals
            // when isFormat is set.
            return formatNumber(0d, isFormat, 3, true);
        }
        if (flag == 0 && stock.dynaQuotation.lastPrice > 0) {
            return formatNumber(stock.dynaQuotation.lastPrice - stock.statistics.preClosePrice, true,
                    stock.getDecimalDigits(), true);
        } else if (flag == 1 && stock.dynaQuotation.preData != null
                && stock.dynaQuotation.preData.lastPrice > 0) {
            return formatNumber(stock.dynaQuotation.preData.lastPrice - stock.dynaQuotation.lastPrice, true,
                    stock.getDecimalDigits(), true);
        } else if (flag == 2 && stock.dynaQuotation.postData != null
                && stock.dynaQuotation.postData.lastPrice > 0) {
            return formatNumber(stock.dynaQuotation.postData.lastPrice - stock.dynaQuotation.lastPrice, true,
                    stock.getDecimalDigits(), true);
        } else {
            return formatNumber(0d, isFormat, 3, true);
        }
    }

    public static String formatUpDropPercent(Stock stock) {
        return formatUpDropPercent(stock, false, 0);
    }

    public static String formatUpDropPercent(Stock stock, boolean isFormat, int flag) {
        if (stock == null || stock.dynaQuotation == null || stock.statistics == null
                || stock.statistics.preClosePrice <= 0) {
            // This guard honours isFormat at 2 decimals, while the fallbacks inside the try ignore
            // isFormat and return "--".
            return formatPercent(0d, isFormat, 2, true);
        }
        double percent = 0d;
        try {
            double nowPrice = 0d;
            double agoPrice = 0d;
            if (flag == 0 && stock.dynaQuotation.lastPrice > 0) {
                // Both prices are rounded to the stock's decimal digits before dividing, so the
                // percent agrees with the prices shown.
                nowPrice = BigDecimalUtil.scale(stock.dynaQuotation.lastPrice, stock.getDecimalDigits());
                agoPrice = BigDecimalUtil.scale(stock.statistics.preClosePrice, stock.getDecimalDigits());
            } else if (flag == 1 && stock.dynaQuotation.preData != null
                    && stock.dynaQuotation.preData.lastPrice > 0) {
                nowPrice = BigDecimalUtil.scale(stock.dynaQuotation.preData.lastPrice, stock.getDecimalDigits());
                agoPrice = BigDecimalUtil.scale(stock.dynaQuotation.lastPrice, stock.getDecimalDigits());
            } else if (flag == 2 && stock.dynaQuotation.postData != null
                    && stock.dynaQuotation.postData.lastPrice > 0) {
                nowPrice = BigDecimalUtil.scale(stock.dynaQuotation.postData.lastPrice, stock.getDecimalDigits());
                agoPrice = BigDecimalUtil.scale(stock.dynaQuotation.lastPrice, stock.getDecimalDigits());
            }
            // agoPrice stays 0 when no branch matched, such as a non-positive last price under
            // flag 0 or an unknown flag. Returning here avoids a division by zero.
            if (agoPrice == 0) {
                return formatPercent(0d, false, 3, true);
            }
            // For example, 10.50 against 10.00 gives 0.5*100/10 = 5, formatted at 3 decimals with
            // a leading "+" and "%".
            percent = (nowPrice - agoPrice) * 100 / agoPrice;
            return formatPercent(percent, true, 3, true);
        } catch (Throwable throwable) {
            // Any exception while reading the stock returns the placeholder.
            return formatPercent(0d, false, 3, true);
        }
    }

    public static String formatClosePrice(Stock stock) {
        return formatClosePrice(stock, false, 0);
    }

    public static String formatClosePrice(Stock stock, boolean isFormat, int flag) {
        if (stock == null || stock.dynaQuotation == null) {
            return formatNum(0f, isFormat, 3);
        }
        // The matched branches pass isFormat false, so a zero price shows "--" whatever the caller
        // asked. An unknown flag or a missing pre/post block falls back to the regular last price,
        // and only that branch honours isFormat.
        if (flag == 0) {
            return formatNum(stock.dynaQuotation.lastPrice, false, stock.getDecimalDigits());
        } else if (flag == 1 && stock.dynaQuotation.preData != null) {
            return formatNum(stock.dynaQuotation.preData.lastPrice, false, stock.getDecimalDigits());
        } else if (flag == 2 && stock.dynaQuotation.postData != null) {
            return formatNum(stock.dynaQuotation.postData.lastPrice, false, stock.getDecimalDigits());
        } else {
            return formatNum(stock.dynaQuotation.lastPrice, isFormat, stock.getDecimalDigits());
        }
    }

    public static String formatTime(Stock stock, String pattern) {
        return formatTime(stock, pattern, 0);
    }

    // flag 0 常规 1 盘前 2 盘后
    public static String formatTime(Stock stock, String pattern, int flag) {
        String time = DEFAULT_VALUE;
        if (stock == null || stock.dynaQuotation == null) {
            return time;
        }
        // Quote times are in seconds and are multiplied by 1000 for Date. An unknown flag, missing
        // pre/post data or a non-positive time all give "--".
        long timeMillis = 0;
        if (flag == 0) {
            timeMillis = stock.dynaQuotation.time;
        } else if (flag == 1 && stock.dynaQuotation.preData != null) {
            timeMillis = (stock.dynaQuotation.preData.time);
        } else if (flag == 2 && stock.dynaQuotation.postData != null) {
            timeMillis = (stock.dynaQuotation.postData.time);
        }
        if (timeMillis <= 0) {
            return DEFAULT_VALUE;
        } else {
            // A new SimpleDateFormat is built on each call with the default locale and time zone.
            // An invalid pattern throws IllegalArgumentException to the caller.
            time = new SimpleDateFormat(pattern).format(new Date(timeMillis * 1000));
        }
        return time;
    }

    public static String formatOpenPrice(Stock stock) {
        return formatOpenPrice(stock, false);
    }

    public static String formatOpenPrice(Stock stock, boolean isFormat) {
        if (stock == null || stock.statistics == null) {
            return formatNum(0f, isFormat, 3);
        }
        // isFormat only affects the missing-statistics case; a present but zero open price still
        // shows "--" because formatNum receives false. The previous-close, high, low and 52-week
        // formatters below follow the same rule.
        return formatNum(stock.statistics.openPrice, false, stock.getDecimalDigits());
    }

    public static String formatPreClose(Stock stock) {
        return formatPreClose(stock, false);
    }

    public static String formatPreClose(Stock stock, boolean isFormat) {
        if (stock == null || stock.statistics == null) {
            return formatNum(0f, isFormat, 3);
        }
        return formatNum(stock.statistics.preClosePrice, false, stock.getDecimalDigits());
    }

    public static String formatHightest(Stock stock) {
        return formatHightest(stock, false);
    }

    public static String formatHightest(Stock stock, boolean isFormat) {
        if (stock == null || stock.dynaQuotation == null) {
            return formatNum(0f, isFormat, 3);
        }
        return formatNum(stock.dynaQuotation.highestPrice, false, stock.getDecimalDigits());
    }

    public static String formatLowest(Stock stock) {
        return formatLowest(stock, false);
    }

    public static String formatLowest(Stock stock, boolean isFormat) {
        if (stock == null || stock.dynaQuotation == null) {
            return formatNum(0f, isFormat, 3);
        }
        return formatNum(stock.dynaQuotation.lowestPrice, false, stock.getDecimalDigits());
    }

    public static String format52Lowest(Stock stock) {
        return format52Lowest(stock, false);
    }

    public static String format52Lowest(Stock stock, boolean isFormat) {
        if (stock == null || stock.dynaQuotation == null) {
            return formatNum(0f, isFormat, 3);
        }
        return formatNum(stock.dynaQuotation.wk52Low, false, stock.getDecimalDigits());
    }

    public static String format52Hightest(Stock stock) {
        return format52Hightest(stock, false);
    }

    public static String format52Hightest(Stock stock, boolean isFormat) {
        if (stock == null || stock.dynaQuotation == null) {
            return formatNum(0f, isFormat, 3);
        }
        return formatNum(stock.dynaQuotation.wk52High, false, stock.getDecimalDigits());
    }

    public static String formatAmount(Stock stock) {
        return formatAmount(stock, false);
    }

    public static String formatAmount(Stock stock, boolean isFormat) {
        if (stock == null || stock.dynaQuotation == null) {
            // With no quotation, isFormat picks "0.00" over "--". Otherwise the amount goes
            // through formatNumWithUnit, so a zero amount shows "0".
            if (isFormat) {
                return "0.00";
            } else {
                return DEFAULT_VALUE;
            }
        }
        return formatNumWithUnit(stock.dynaQuotation.amount);
    }

    public static String formatSharesOut(Stock stock) {
        return formatSharesOut(stock, false);
    }

    public static String formatSharesOut(Stock stock, boolean isFormat) {
        if (stock == null || (stock.dynaQuotation == null && stock.stockDetail == null)) {
            if (isFormat) {
                return "0.00";
            } else {
                return DEFAULT_VALUE;
            }
        }
        try {
            // The share count comes from the quotation first; stockDetail.sharesOut is parsed only
            // when that value is non-positive. For example, a quotation value of 0 with the detail
            // string "1500000000" gives 15 with 亿 and 股.
            double sharesOut = 0l;
            if (stock.dynaQuotation != null) {
                sharesOut = stock.dynaQuotation.sharesOut;
            }
            if (sharesOut <= 0 && stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.sharesOut)) {
                sharesOut = Double.valueOf(stock.stockDetail.sharesOut);
            }
            if (sharesOut <= 0) {
                if (isFormat) {
                    return "0.00";
                } else {
                    return DEFAULT_VALUE;
                }
            }
            return formatNumWithUnitSpecial(sharesOut) + "股";
        } catch (Throwable throwable) {
            // A string that Double.valueOf cannot parse throws NumberFormatException, which lands
            // here.
            if (isFormat) {
                return "0.00";
            } else {
                return DEFAULT_VALUE;
            }
        }
    }

    public static String formatTotalMarketPrice(Stock stock) {
        return formatTotalMarketPrice(stock, false);
    }

    public static String formatTotalMarketPrice(Stock stock, boolean isFormat) {
        // Unlike formatSharesOut, this method requires the quotation, because its last price is
        // one of the factors.
        if (stock == null || stock.dynaQuotation == null) {
            if (isFormat) {
                return "0.00";
            } else {
                return DEFAULT_VALUE;
            }
        }
        try {
            double sharesOut = stock.dynaQuotation.sharesOut;
            if (sharesOut <= 0 && stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.sharesOut)) {
                sharesOut = Double.valueOf(stock.stockDetail.sharesOut);
            }
            if (sharesOut <= 0) {
                if (isFormat) {
                    return "0.00";
                } else {
                    return DEFAULT_VALUE;
                }
            }
            // Market value is shares times last price. For example, 1000000000 shares at 12.5 give
            // 1.25×10^10, which formatNumWithUnit shows as 125 with 亿.
            return formatNumWithUnit(sharesOut * stock.dynaQuotation.lastPrice);
        } catch (Throwable t) {
            if (isFormat) {
                return "0.00";
            } else {
                return DEFAULT_VALUE;
            }
        }
    }

    public static String formatPeRatio(Stock stock) {
        return formatPeRatio(stock, false);
    }

    public static String formatPeRatio(Stock stock, boolean isFormat) {
        if (stock == null || (stock.dynaQuotation == null && stock.stockDetail == null)) {
            return formatNum(0f, isFormat, 2);
        }
        try {
            double peRatio = 0f;
            if (stock.dynaQuotation != null) {
                peRatio = stock.dynaQuotation.peRatio;
            }
            // The detail string is parsed only when the quotation ratio is exactly 0 and the
            // string is neither empty nor "--", so a negative quotation ratio is kept.
            if (peRatio == 0 && stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.peexclxor)
                    && !DEFAULT_VALUE.equals(stock.stockDetail.peexclxor)) {
                peRatio = Double.valueOf(stock.stockDetail.peexclxor);
            }
            // isFormat true is passed here, so a ratio that is still 0 shows as a formatted zero
            // rather than "--".
            return formatNum(peRatio, true, 2);
        } catch (Throwable t) {
            return formatNum(0f, false, 2);
        }

    }

    public static String formatTradingUnit(Stock stock) {
        return formatTradingUnit(stock, false);
    }

    public static String formatTradingUnit(Stock stock, boolean isFormat) {
        if (stock == null) {
            return isFormat ? "0" : DEFAULT_VALUE;
        }
        // The count comes from getTradingUnit, and a non-positive count is treated like a missing
        // stock.
        int num = stock.getTradingUnit();
        if (num <= 0) {
            return isFormat ? "0" : DEFAULT_VALUE;
        }
        return num + "股";
    }

    public static String formatTtmdivshr(Stock stock) {
        return formatTtmdivshr(stock, false);
    }

    public static String formatTtmdivshr(Stock stock, boolean isFormat) {
        if (stock == null || stock.stockDetail == null || TextUtils.isEmpty(stock.stockDetail.ttmdivshr)) {
            return formatNum(0f, isFormat, 3);
        }
        try {
            // The string is parsed and shown with the stock's decimal digits; unparsable text
            // returns "--". formatTtmepsxclx below works the same way.
            return formatNum(Double.valueOf(stock.stockDetail.ttmdivshr), true, stock.getDecimalDigits());
        } catch (Throwable throwable) {
            return formatNum(0f, false, 3);
        }

    }

    public static String formatTtmepsxclx(Stock stock) {
        return formatTtmepsxclx(stock, false);
    }

    public static String formatTtmepsxclx(Stock stock, boolean isFormat) {
        if (stock == null || stock.stockDetail == null || TextUtils.isEmpty(stock.stockDetail.ttmepsxclx)) {
            return formatNum(0f, isFormat, 3);
        }
        try {
            return formatNum(Double.valueOf(stock.stockDetail.ttmepsxclx), true, stock.getDecimalDigits());
        } catch (Throwable throwable) {
            return formatNum(0f, false, 3);
        }
    }

    public static String formatAmplitude(Stock stock) {
        if (stock == null || stock.dynaQuotation == null || stock.statistics == null) {
            return formatPercent(0d, true, 2, false);
        }
        try {
            // The amplitude is shown without a plus sign. For example, high 11, low 9 and previous
            // close 10 give 20, formatted at 2 decimals with "%".
            double amplitude = 100d * (stock.dynaQuotation.highestPrice - stock.dynaQuotation.lowestPrice)
                    / stock.statistics.preClosePrice;
            return formatPercent(amplitude, true, 2, false);
        } catch (Throwable throwable) {
            return formatPercent(0d, false, 2, false);
        }
    }

    public static String formatTurnoverRate(Stock stock) {
        return formatTurnoverRate(stock, false);
    }

    public static String formatTurnoverRate(Stock stock, boolean isFormat) {
        if (stock == null || stock.dynaQuotation == null) {
            return formatPercent(0d, isFormat, 2, false);
        }
        try {
            // When isHsExchange holds, the denominator is sharesOutTotalFloat; otherwise it is the
            // total sharesOut. Each prefers the quotation value and falls back to the parsed
            // detail string.
            if (stock.isHsExchange()) { // 换手率=成交量/流通股数
                double sharesOutTotalFloat = stock.dynaQuotation.sharesOutTotalFloat;
                if (sharesOutTotalFloat <= 0) {// 重新查找一次
                    if (stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.sharesOutTotalFloat)) {
                        sharesOutTotalFloat = Double.valueOf(stock.stockDetail.sharesOutTotalFloat);
                    }
                }
                if (sharesOutTotalFloat > 0) {
                    // Turnover is volume*100/shares, shown with no decimals at 100% or more and
                    // with two below that. For example, a volume of 5000000 over 200000000
                    // floating shares gives 2.5, shown with 2 decimals.
                    if ((int) (stock.dynaQuotation.volume * 100 / sharesOutTotalFloat) >= 100) {
                        // 取整
                        return formatPercent(stock.dynaQuotation.volume * 100 / sharesOutTotalFloat, true, 0, false);
                    } else {
                        // 取小数点后两位
                        return formatPercent(stock.dynaQuotation.volume * 100 / sharesOutTotalFloat, true, 2, false);
                    }
                }
            } else {
                double sharesOut = stock.dynaQuotation.sharesOut;
                if (sharesOut <= 0) {// 重新查找一次
                    if (stock.stockDetail != null && !TextUtils.isEmpty(stock.stockDetail.sharesOut)) {
                        sharesOut = Double.valueOf(stock.stockDetail.sharesOut);
                    }
                }
                if (sharesOut > 0) {
                    if ((int) (stock.dynaQuotation.volume * 100 / sharesOut) >= 100) {
                        return formatPercent(stock.dynaQuotation.volume * 100 / sharesOut, true, 0, false);
                    } else {
                        return formatPercent(stock.dynaQuotation.volume * 100 / sharesOut, true, 2, false);
                    }
                }
            }
        } catch (Throwable throwable) {
            return formatPercent(0d, false, 2, false);
        }
        // Reached when no positive share count was found. isFormat true is passed, so a formatted
        // zero percent is returned whatever the caller asked.
        return formatPercent(0d, true, 2, false);
    }

    public static String formatGuxiProfit(Stock stock) {
        return formatGuxiProfit(stock, false);
    }

    public static String formatGuxiProfit(Stock stock, boolean isFormat) {
        if (stock == null || stock.stockDetail == null) {
            return formatPercent(0d, isFormat, 2, false);
        }
        try {
            // The yield string is used directly as a percent value, with no ×100 scaling. An empty
            // string or "--" gives the isFormat-dependent zero.
            String divYield_curTTM = stock.stockDetail.divYield_curTTM;
            if (!TextUtils.isEmpty(divYield_curTTM) && !DEFAULT_VALUE.equals(divYield_curTTM)) {
                return formatPercent(Double.valueOf(divYield_curTTM), true, 2, false);
            }
            return formatPercent(0d, isFormat, 2, false);
        } catch (Throwable throwable) {
            return formatPercent(0d, false, 2, false);
        }
    }

    public static String formatMarketStatus(Stock stock) {
        // stock must not be null, since its fields are read without a check. A non-numeric
        // ipo.status makes Integer.valueOf throw NumberFormatException, which this method does not
        // catch.
        if (stock.stockDetail != null && stock.stockDetail.ipo != null
                && !TextUtils.isEmpty(stock.stockDetail.ipo.status)) {
            int ipoStatus = Integer.valueOf(stock.stockDetail.ipo.status);
            // IPO status 1 or 2 overrides the trading status; any other value falls through to the
            // switch.
            if (ipoStatus == 1) { // 新股认购进行中
                return "新股认购进行中";
            } else if (ipoStatus == 2) {
                return "新股认购已结束 待上市";
            }
        }
        // Several codes share a label: 1 and 2, 7 and 10, 4 and 12 to 14, and 16 to 21. Code 11
        // and any unlisted code return an empty string.
        switch (stock.status) {
            case 1:
            case 2:
                return "开市中";
            case 3:
                return "盘中";
            case 4:
                return "已收盘";
            case 5:
                return "午间休市";
            case 6:
                return "停牌中";
            case 7:
                return "集合竞价中";
            case 8:
                return "熔断中";
            case 9:
                return "日间竞价";
            case 10:
                return "集合竞价中";
            case 11:
                return "";
            case 12:
            case 13:
            case 14:
                return "已收盘";
            case 15:
                return "报价";
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                return "停牌";
            default:
                return "";
        }
    }

    // 买卖盘数量格式化
    public static String formatBuySellVolumeStock(long shou) {
        // Hands the whole formatting to BigDecimalUtil.formatNumForBuySell.
        return BigDecimalUtil.formatNumForBuySell(shou);
    }


}
