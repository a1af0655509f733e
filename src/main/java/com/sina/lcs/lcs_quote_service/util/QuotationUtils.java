/*
 * Turns raw quote fields from Quotation and QuotationInfo into display strings and plain numbers
 * for a stock quote screen: market value, PE ratio, turnover, amplitude, change, change percent,
 * and volume and money with 万/亿 units. Most metrics come in pairs: an object overload that unpacks
 * fields and delegates to a primitive overload, and an OfNum variant that returns the raw double,
 * using 0 where the String form uses the "--" placeholder. String output goes through formatNum or
 * BigDecimalUtil.format, so a zero result usually shows as "--". Every member is static and no
 * state is kept between calls.
 */
package com.sina.lcs.lcs_quote_service.util;

import com.sina.lcs.lcs_quote_service.model.Quotation;
import com.sina.lcs.lcs_quote_service.model.QuotationInfo;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.text.DecimalFormat;

public class QuotationUtils {
    /**
     * Placeholder returned when an input is missing or non-positive, or when a result is zero and
     * zeros are not to be shown.
     */
    private static final String DEFAULT_VALUE = "--";
    private static final int ONE_HUNDRED = 100;
    private static final int THOUSAND = 1000;
    private static final int TEN_THOUSAND = 10000;
    private static final int ONE_MILLION = 1000000;
    private static final int TEN_MILLION = 10000000;
    private static final int A_HUNDRED_MILLION = 100000000;

    public static QuotationType getQuotationType(Quotation quotation) {
        return getQuotationType(quotation.getMarketCode());
    }

    /**
     * Codes starting with sh000 or sz399 count as indexes and every other code as an individual
     * stock; a null code throws from startsWith.
     */
    public static QuotationType getQuotationType(String code) {
        if(code.startsWith("sh000") || code.startsWith("sz399")){
            return QuotationType.INDEX;
        }
        return QuotationType.INDIVIDUAL;
    }

    /**
     * 总市值
     * 亿为单位
     * 总市值 = 总股本 * 价格 < If the parameter is null,return '--'>
     *
     * @param quotationInfo
     * @param quotation
     * @return
     */
    public static String getTotalMarketMoney(QuotationInfo quotationInfo, Quotation quotation) {
        if (quotationInfo == null || quotation == null) {
            return DEFAULT_VALUE;
        }
        return getTotalMarketMoney(quotationInfo.totalMoney, quotation.now);
    }

    /**
     * 总市值
     * 总市值 = 总股本 * 价格
     *
     * @param quotationInfo quotationInfo
     * @param quotation     quotation
     * @return number
     */
    public static double getTotalMarketMoneyOfNum(QuotationInfo quotationInfo, Quotation quotation) {
        // No null check here: both objects must be non-null because their fields are read
        // directly.
        return getTotalMarketMoneyOfNum(quotationInfo.totalMoney, quotation.now);
    }

    public static String getTotalMarketMoney(double totalMoney, double now) {
        // The product is divided by 10000 before the 亿 suffix is added; e.g. totalMoney 50000 and
        // now 10.5 give 525000 / 10000 = 52.5, formatted to 2 places. A zero product gives "--亿",
        // because the suffix is appended to formatNum's placeholder.
        return QuotationUtils.formatNum((totalMoney * now / 10000), false, 2) + "亿";
    }

    public static double getTotalMarketMoneyOfNum(double totalMoney, double now) {
        // Unlike the String overload, this returns the raw product without the /10000 scaling.
        return totalMoney * now;
    }

    /**
     * 流通市值
     * 亿为单位
     * 流通市值 = 流通盈 * 价格 <If the parameter is null,return '--'>
     *
     * @param quotationInfo quotationInfo -
     * @param quotation     quotation
     * @return n
     */
    public static String getFlowMarketMoney(QuotationInfo quotationInfo,
                                            Quotation quotation) {
        if (quotationInfo == null || quotation == null) {
            return DEFAULT_VALUE;
        }
        return getFlowMarketMoney(quotationInfo.flowMoney, quotation.now);
    }

    /**
     * 流通市值
     * 流通市值 = 流通盈 * 价格
     *
     * @param quotationInfo quotationInfo
     * @param quotation     quotation
     * @return number
     */
    public static double getFlowMarketMoneyOfNum(QuotationInfo quotationInfo, Quotation quotation) {
        // Same shape as the market value version but reads flowMoney; both objects must be
        // non-null.
        return getFlowMarketMoneyOfNum(quotationInfo.flowMoney, quotation.now);
    }

    public static String getFlowMarketMoney(double totalMoney, double now) {
        // Same scaling and suffix as getTotalMarketMoney(double, double), including "--亿" on a
        // zero product.
        return QuotationUtils.formatNum((totalMoney * now / 10000), false, 2) + "亿";
    }

    public static double getFlowMarketMoneyOfNum(double totalMoney, double now) {
        return totalMoney * now;
    }

    /**
     * 市盈率 PE
     * 市盈率 = 价格*总股本/年总利润 <If the parameter is null,return '--'>
     *
     * @param quotationInfo quotationInfo
     * @param quotation     quotation
     * @return number
     */
    public static String getPeRatio(QuotationInfo quotationInfo,
                                    Quotation quotation) {
        if (quotationInfo == null || quotation == null) {
            return DEFAULT_VALUE;
        }

        return getPeRatio(quotationInfo.totalMoney, quotationInfo.yearTotalProfit, quotation.now);
    }

    /**
     * 市盈率 PE
     * 市盈率 = 价格*总股本/年总利润 <If the parameter is null,return 0>
     *
     * @param quotationInfo quotationInfo
     * @param quotation     quotation
     * @return number
     */
    public static double getPeRatioOfNum(QuotationInfo quotationInfo,
                                         Quotation quotation) {
        if (quotationInfo == null || quotation == null) {
            // Missing input maps to 0 here rather than to "--".
            return 0f;
        }

        return getPeRatioOfNum(quotationInfo.totalMoney, quotationInfo.yearTotalProfit, quotation.now);
    }

    public static String getPeRatio(double totalMoney, double yearTotalProfit,
                                    double now) {
        // A zero profit would divide by zero and a zero price gives a zero ratio, so both map to
        // "--". Example: now 20, totalMoney 100000 and yearTotalProfit 50 give 2000000 / 500000 =
        // 4.0.
        if (yearTotalProfit == 0 || now == 0) {
            return DEFAULT_VALUE;
        }
        return formatNum((now * totalMoney / (10000 * yearTotalProfit)), false, 2);
    }

    public static double getPeRatioOfNum(double totalMoney, double yearTotalProfit,
                                    double now) {
        // Only the profit is guarded here, so a zero price yields 0 rather than "--", and a
        // negative profit yields a negative ratio.
        if (yearTotalProfit == 0) {
            return 0f;
        }
        return now * totalMoney / (10000 * yearTotalProfit);
    }

    /**
     * Below 1万 the integer prints as is, negatives included; otherwise it gets at most one decimal
     * and 万. For example, 12345 becomes 1.2345 and prints as "1.2万", and 10000 prints as "1万"
     * because "#.#" drops a zero fraction.
     */
    public static String NumberFormat(int num) {
        if (num < TEN_THOUSAND) {
            return String.valueOf(num);
        } else {
            double d = num / 10000.0;
            DecimalFormat df = new DecimalFormat("#.#");
            return df.format(d) + "万";
        }
    }

    /**
     * 换手率
     * 成交量/流通股
     *
     * @param quotationInfo
     * @param quotation
     * @return
     */
    public static String getTurnoverRate(QuotationInfo quotationInfo,
                                         Quotation quotation) {
        if (quotationInfo == null || quotation == null) {
            return DEFAULT_VALUE;
        }
        // Note the argument order: the quote's volume comes first, then the info's flowMoney.
        return getTurnoverRate(quotation.volumn, quotationInfo.flowMoney);
    }

    /**
     * 换手率
     * 成交量/流通股
     *
     * @param quotationInfo
     * @param quotation
     * @return
     */
    public static double getTurnoverRateOfNum(QuotationInfo quotationInfo,
                                         Quotation quotation) {
        if (quotationInfo == null || quotation == null) {
            return 0f;
        }
        return getTurnoverRateOfNum(quotation.volumn, quotationInfo.flowMoney);
    }

    public static String getTurnoverRate(double volumn, double flowMoney) {
        if (flowMoney == 0) {
            return DEFAULT_VALUE;
        }

        // Dividing by 100 * flowMoney gives the percent directly; e.g. volumn 500000 and flowMoney
        // 10000 give 500000 / 1000000 = 0.5, formatted to 2 places and followed by "%". Zero
        // volume gives "--%".
        return formatNum(volumn / (100 * flowMoney), false, 2) + "%";
    }

    public static double getTurnoverRateOfNum(double volumn, double flowMoney) {
        if (flowMoney == 0) {
            return 0f;
        }

        // Same ratio as the String overload, already in percent units, with 0 when flowMoney is
        // zero.
        return volumn / (100 * flowMoney);
    }

    /**
     * @param value       double
     * @param isContariny 当为0时是否显示数字
     *                    true: 显示 0
     *                    false: 不显示 0
     * @param number      小数点后位数
     * @return value
     */
    public static String formatNum(double value, boolean isContariny, int number) {
        // With isContariny false an exact 0 becomes "--"; otherwise BigDecimalUtil formats the
        // value with number decimal places, as the parameter doc states.
        if ((!isContariny) && value == 0) {
            return DEFAULT_VALUE;
        }
        return BigDecimalUtil.format(value,number);
    }

    /**
     * 格式化
     *
     * @param number      数字
     * @param isContariny 为0是否不显示；true：为0也显示；false：为0不显示
     * @param scale       保留位数
     * @param isAutoPlus  是否需要自动添+
     * @return result
     */
    public static String formatNumber(double number, boolean isContariny,
                                      int scale, boolean isAutoPlus) {
        //是否需要自动添加+
        if ((!isContariny) && number == 0) {
            // A hidden zero returns before the sign logic, so it never gets a "+".
            return DEFAULT_VALUE;
        } else {
            // The "+" is added only for strictly positive values when requested; a shown zero has
            // no sign.
            if (number > 0 && isAutoPlus) {
                return "+" + BigDecimalUtil.format(number,scale);
            } else {
                return BigDecimalUtil.format(number,scale);
            }
        }
    }

    public static String formatPercent(double value, boolean isContariny, int number) {
        // Defaults isAutoPlus to true, so positive percents carry "+".
        return formatPercent(value, isContariny, number, true);
    }

    public static String formatPercent(double value, boolean isContariny, int number, boolean isAutoPlus) {
        if ((!isContariny) && value == 0) {
            return DEFAULT_VALUE;
        } else if (value > 0 && isAutoPlus) {
            // The value is taken as already in percent, since nothing here multiplies it by 100.
            return "+" + BigDecimalUtil.format(value,number) + "%";
        } else {
            return BigDecimalUtil.format(value,number) + "%";
        }
    }

    /**
     * 成交的数量
     * 个股：手； 大盘指数：股
     *
     * @param quotation   quotation
     * @param quotationType quotationType
     * @return
     */
    public static String formatCommitNumber(Quotation quotation, QuotationType quotationType) {
        // Volume and market come from the quote, which must be non-null; the type decides whether
        // the volume is divided by 100.
        return formatCommitNumber(quotation.volumn, 2, quotation.market, quotationType);
    }

    /**
     * 择时计算成交的数量
     * 需要设置手和股<设置股不需要保留小数，设置手需要保留小数>
     *
     * @param stock
     * @param number      保留小数位数
     * @param market      市场，如果是上证则是指数 * 100，否则是 /
     * @param quotationType
     * @return
     */
    public static String formatCommitNumber(double stock, int number, String market, QuotationType quotationType) {
        // Only Shanghai indexes pass the volume through unchanged; everything else is divided by
        // 100 first, and both paths append 手. E.g. an individual stock with volume 1234500 becomes
        // 12345, which is in the 万 range below one million and formats as 1.2345 at 2 places plus
        // "万手".
        if ("sh".equals(market) && quotationType == QuotationType.INDEX)
            return formatNumWithUnitSpecial(stock) + "手";
        else
            return formatNumWithUnitSpecial(stock / 100) + "手";
    }

    /**
     * 格式化金额
     *
     * @param quotation quotation
     * @return stock
     */
    public static String formatMoney(Quotation quotation) {
        return formatMoney(quotation.money, 2);
    }

    /**
     * 格式化金额
     *
     * @param money value
     * @param num   number
     * @return stock
     */
    public static String formatMoney(double money, int num) {
        String result = null;
        // Zero and negative amounts show "--". Below 1万 the amount stays unscaled, below 1亿 it is
        // divided by 10000 with 万, and above that by 100000000 with 亿; e.g. 250000000 becomes 2.5
        // with 亿.
        if(money <=0){
            return DEFAULT_VALUE;
        }else if (money < TEN_THOUSAND) {
            result = BigDecimalUtil.format(money,num);
        }else if (money < A_HUNDRED_MILLION) {
            result = new StringBuffer(BigDecimalUtil.format(money /TEN_THOUSAND,num)).append("万").toString();
        } else{
            result = new StringBuffer(BigDecimalUtil.format(money / A_HUNDRED_MILLION,num)).append("亿").toString();
        }
        return result;
    }

    /**
     * 振幅
     * (high-low)*100/close
     */
    public static String getAmplitude(float high, float low, float close, int scale) {

        // A non-positive price gives "--". Example: high 11, low 10 and close 10 give (1 / 10) *
        // 100 = 10, formatted with scale and followed by "%". The arithmetic is done in float.
        if (high <= 0 || low <= 0 || close <= 0) {
            return DEFAULT_VALUE;
        }
        StringBuffer stringBuffer = new StringBuffer();
        String value = BigDecimalUtil.format((high - low) / close * 100,scale);
        return stringBuffer.append(value).append("%").toString();
    }

    public static String getAmplitude(float high, float low, float close) {
        return getAmplitude(high, low, close, 2);
    }

    public static double getAmplitudeOfNum(float high, float low, float close) {

        if (high <= 0 || low <= 0 || close <= 0) {
            return 0f;
        }
        // Returns the fraction, not the percent, so the same example gives 0.1.
        return (high - low) / close;
    }

    public static String getAmplitude(Quotation quotation, int scale) {
        // A null quote and non-positive fields collapse to "--" here before delegating.
        if(quotation != null && quotation.high > 0 && quotation.low >0 && quotation.close > 0) {
            return getAmplitude(quotation.high, quotation.low, quotation.close, scale);
        }else{
            return DEFAULT_VALUE;
        }
    }

    public static String getAmplitude(Quotation quotation) {
        return getAmplitude(quotation, 2);

    }

    public static double getAmplitudeOfNum(Quotation quotation) {
        // The quote must be non-null because its fields are read directly.
        return getAmplitudeOfNum(quotation.high, quotation.low, quotation.close);

    }

    public static float getUpDrop(float now, float close) {
        // If either price is zero the result is 0; otherwise the difference comes from
        // BigDecimalUtil.sub, narrowed to float. Negative prices are not rejected here, unlike in
        // getUpDropStr.
        if(now == 0 || close == 0){
            return 0f;
        }
        return (float) BigDecimalUtil.sub(now, close);
    }

    /**
     * 涨跌
     *
     * @param quotation quotation
     * @return num
     */
    public static float getUpDrop(Quotation quotation) {
        // Returns the quote's stored upDown instead of computing it from now and close; the quote
        // must be non-null.
        return (float) quotation.upDown;
    }

    public static String getUpDropStr(float now, float close, int scale) {

        // This guard runs before delegation, so getUpDrop's zero branch is never reached from
        // here; positive differences get a "+".
        if (now <= 0 || close <= 0) {
            return DEFAULT_VALUE;
        }

        float value = getUpDrop(now, close);
        if (value > 0) {
            return "+" + BigDecimalUtil.format(value,scale);
        } else {
            return BigDecimalUtil.format(value,scale);
        }

    }

    public static String getUpDropStr(float now, float close) {
        return getUpDropStr(now, close, 2);
    }

    public static String getUpDropStr(Quotation quotation, int scale) {
        // Requires a positive current price and uses the stored upDown; unlike the price-based
        // overload, it adds no "+".
        if(quotation != null && quotation.now > 0) {
            float upDropStr = getUpDrop(quotation);
            return BigDecimalUtil.format(upDropStr,scale);
        }else{
            return DEFAULT_VALUE;
        }
    }

    public static String getUpDropStr(Quotation quotation) {
        return getUpDropStr(quotation, 2);
    }

    /**
     * @param now    double
     * @param close  double
     * @param number int
     * @return 涨跌幅度(%)
     */
    public static String getUpDropPercent(float now, float close, int number) {
        // Example: now 10.5 and close 10 give 0.5 / 10 * 100 = 5, which is prefixed with "+",
        // formatted with number places and followed by "%". When now equals close the result is 0
        // with no sign.
        if (now <= 0 || close <= 0) {
            return DEFAULT_VALUE;
        }
        if (now > close) {
            return "+" + BigDecimalUtil.format((now - close) / close * 100,number) + "%";
        } else {
            return BigDecimalUtil.format((now - close) / close * 100,number) + "%";
        }
    }

    public static double getUpDropPercentOfNum(float now, float close) {
        if (now <= 0 || close <= 0) {
            return 0f;
        }
        // Fraction form: the same prices give 0.05.
        return (now - close) / close;
    }

    /**
     * 格式化涨跌幅。
     *
     * @param quotation quotation
     * @return 涨跌幅
     */
    public static String getUpDropPercent(Quotation quotation) {
        if(quotation != null && quotation.now > 0) {
            // The stored upDownPercent is printed as is with "%", so it is treated as already in
            // percent; the "+" is added only when BigDecimalUtil.compare against 0.0 returns 1.
            if (BigDecimalUtil.compare(quotation.upDownPercent, 0.0) == 1) {
                return "+" + BigDecimalUtil.format(quotation.upDownPercent,2) + "%";
            } else {
                return "" + BigDecimalUtil.format(quotation.upDownPercent,2) + "%";
            }
        }else{
            return DEFAULT_VALUE;
        }
    }

    public static double getUpDropPercentOfNum(Quotation quotation) {
        if(quotation == null){
            return 0f;
        }
        // Returns the stored value unchanged, the same number the String overload prints before
        // "%".
        return quotation.upDownPercent;
    }

    public static String formatNumWithUnit(double value) {
        // An exact zero gives "0", not "--", and negatives fall into the next branch because they
        // are below 10000.
        if (value == 0) {
            return "0";
        } else if (value < 10000) {
            return formatNum(value, false, 2);
        } else if ((value < A_HUNDRED_MILLION)) {
            return formatNum(value / 10000, false, 2) + "万";
        } else {
            return formatNum(value / A_HUNDRED_MILLION, false, 2) + "亿";
        }
    }


    /**
     * 带单位特殊处理
     */
    private static String formatNumWithUnitSpecial(double value) {
        // Fewer decimals are shown as the value grows, so the string stays short: below 100 two
        // places, 100 to 999 one, and 1000 to 9999 none; the 万 range follows the same pattern; a
        // zero value gives "0".
        String result = "0";
        if (value == 0) {
            return result;
        } else if (value < TEN_THOUSAND) {

            // The truncated quotient is nonzero once the value reaches 1000; e.g. 2500 / 1000
            // truncates to 2, so no decimals are shown.
            if (((int) (value / THOUSAND)) != 0) {
                result = formatNum(value, false, 0);
            } else if (((int) (value / 100)) != 0) {
                result = formatNum(value, false, 1);
            } else {
                result = formatNum(value, false, 2);
            }
            return result;
        } else if (value < A_HUNDRED_MILLION) {
            // Here the int cast applies before the division: 12345678 / TEN_MILLION = 1, so
            // 1234.5678 is shown with no decimals and 万; 2000000 gets one decimal, and anything
            // below one million gets two.
            if (((int) (value) / TEN_MILLION) != 0) {
                result = formatNum(value / 10000, false, 0) + "万";
            } else if (((int) (value) / ONE_MILLION) != 0) {
                result = formatNum(value / 10000, false, 1) + "万";
            } else {
                result = formatNum(value / 10000, false, 2) + "万";
            }
            return result;

        } else {
            // Amounts of 1亿 and above always get 2 decimals.
            return formatNum(value / A_HUNDRED_MILLION, false, 2) + "亿";
        }

    }

    public static String formatNumWithUnit(long value) {
        // Values below 1万, including negatives, print exactly; the divisors 10000.0 and
        // 100000000.0 force floating-point division so fractions survive, e.g. 123456789 becomes
        // 1.23456789 before formatting with 亿.
        String result = "0";
        if (value == 0) {
            return result;

        } else if (value < TEN_THOUSAND) {
            return String.valueOf(value);

        } else if ((value < A_HUNDRED_MILLION)) {
            return formatNum(value / 10000.0, false, 2) + "万";
        } else {
            return formatNum(value / 100000000.0, false, 2) + "亿";
        }
    }
}
