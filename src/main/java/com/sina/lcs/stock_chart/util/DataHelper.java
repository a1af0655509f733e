/*
 * Formats numeric values into display strings and writes them into Android text views. Most
 * setters are thin overloads that fix a decimal count, a placeholder code and a format code, then
 * delegate to one of the two general setNum methods. Those methods parse the input into a
 * BigDecimal, round it half-up and pick a formatter (formatNum, formatMoney, formatStock,
 * formatWanNum or formatF). They can also colour the text by comparing the rounded value with a
 * reference. The unit formatters scale by ten-thousand and hundred-million steps with Chinese unit
 * suffixes, and most of them end in formatF for the final decimal layout.
 */
package com.sina.lcs.stock_chart.util;

import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.ViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.joda.time.DateTime;

public class DataHelper {
    /**
     * Decimal count used by the overloads that take no decimal count.
     */
    public static final int DECIMAL_NUM = 2;
    /**
     * Placeholder codes for a missing or unparsable value: empty text, a double dash, a fixed
     * no-data message, or, for DATA_GONE, hiding a view. Their values overlap the TYPE_ codes (0,
     * 1, 2), so a code's meaning depends only on which parameter it is passed in.
     */
    public static final int DATA_NULL = 0;
    public static final int DATA__ = 1;
    public static final int DATA_NO = 2;
    /**
     * Format codes that select the formatter inside setNum. TYPE_NUM is also the bigNumFormat
     * value that enables the hundred-million tier; any other bigNumFormat stops at ten-thousand.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_MONEY = 1;
    public static final int TYPE_NUM = 2;
    public static final int TYPE_PERCENET = 3;
    public static final int TYPE_STOCK = 4;
    public static final int TYPE_WAN_NUM = 5;
    public static final int DATA_GONE = -1;

    /**
     * Rounding used for every setScale and division here; "2.345" at scale 2 becomes 2.35.
     */
    public static final RoundingMode ROUND_HU = RoundingMode.HALF_UP;


    /**
     * Computes d*100/d2 rounded half-up to two decimals, or returns an empty string when d2 is
     * zero; d=1 and d2=3 give 100/3 → "33.33". new BigDecimal(double) takes the exact binary value
     * of d, so that expansion is carried into the division.
     */
    public static String calculatePercent(double d, double d2) {
        return (d2 == 0) ? "" : new BigDecimal(d).multiply(new BigDecimal("100")).divide(new BigDecimal(d2), 2, ROUND_HU).toString();
    }

    /**
     * Null, empty and whitespace-only strings all count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().equals("");
    }

    public static String calculatePercent(double d, double d2, int scale) {
        return (d2 == 0) ? "" : new BigDecimal(d).multiply(new BigDecimal("100")).divide(new BigDecimal(d2), scale, ROUND_HU).toString();
    }

    /**
     * The text view itself is the view hidden when type is DATA_GONE.
     */
    public static String setText(TextView tvView, Object o, int type) {
        return setText(tvView, tvView, o, type);
    }
    /**
     * A null date yields an empty string, which setText replaces with the double-dash placeholder.
     */
    public static String setDate(TextView tvDate,DateTime date,String dateFormat){
        String dateString = "";
        if(date != null){
            dateString = date.toString(dateFormat);
        }
        return setText(tvDate,dateString);
    }
    public static String setText(TextView tvView, Object o) {
        return setText(tvView, tvView, o, DATA__);
    }

    /**
     * Only Number and String inputs become text; any other object, null, or an empty string falls
     * through to the placeholder chosen by type. With DATA_GONE or an unknown code, str stays
     * null, and that null is both set on the view and returned.
     */
    public static String setText(TextView tvView, View gone, Object o, int type) {
        String str = null;
        if (o instanceof Number) {
            str = String.valueOf(o);
        } else if (o instanceof String) {
            str = String.valueOf(o);
        }
        if (TextUtils.isEmpty(str)) {
            switch (type) {
                case DATA_NULL:
                    str = "";
                    break;
                case DATA__:
                    str = "--";
                    break;
                case DATA_NO:
                    str = "暂无数据";
                    break;
                case DATA_GONE:
                    ViewUtils.setVisibility(gone, View.GONE);
                    break;
            }
        }
        if (tvView != null) {
            tvView.setText(str);
        }
        return str;
    }

    /**
     * Resolves to the compareRate overload, so it uses two decimals and no colouring.
     */
    public static String setNum(TextView tvNum, Object o) {
        return setNum(tvNum, o, 0.0, false);
    }

    /**
     * The colour is applied before delegating with red false, so the delegate never overrides it.
     * TYPE_NUM in the nullType slot has the value of DATA_NO, so a missing value shows the no-data
     * message rather than a dash.
     */
    public static String setNumColor(TextView tvNum, Object o, @ColorInt int color) {
        if (tvNum != null) {
            tvNum.setTextColor(color);
        }
        return setNum(tvNum, tvNum, o
                , DECIMAL_NUM, 0.0, false,
                DATA__, TYPE_NUM, TYPE_NUM);
    }

    public static String setNum(TextView tvNum, Object o, int decimalNum) {
        return setNum(tvNum, o, decimalNum, 0.0, false);
    }

    /**
     * DATA_NULL in the numType slot equals TYPE_DEFAULT, so the value goes through plain formatF
     * without unit scaling; 3.14159 with decimalNum 2 gives "3.14".
     */
    public static String setNum(TextView tvNum, Object o, int decimalNum, double compareRate, boolean red) {
        return setNum(tvNum, tvNum, o
                , decimalNum, compareRate, red,
                DATA__, DATA_NULL, TYPE_NUM);
    }

    public static String setNum(TextView tvNum, Object o, double compareRate, boolean red) {
        return setNum(tvNum, tvNum, o
                , DECIMAL_NUM, compareRate, red,
                DATA__, DATA_NULL, TYPE_NUM);
    }

    /**
     * This is the only overload that passes an image view, so it reaches the setNum variant that
     * also swaps the trend icon and prefixes '+' for values above compareRate.
     */
    public static String setRate(TextView tvNum, ImageView ivRate, Object o, double compareRate, boolean red) {
        return setNum(tvNum, ivRate, tvNum, o
                , DECIMAL_NUM, compareRate, red,
                DATA__, TYPE_PERCENET, TYPE_NUM);
    }

    /**
     * Uses the percent format: 1.234 becomes "1.23%". In this setNum variant, colouring changes
     * only the text colour.
     */
    public static String setRate(TextView tvNum, Object o, double compareRate, boolean red) {
        return setNum(tvNum, tvNum, o
                , DECIMAL_NUM, compareRate, red,
                DATA__, TYPE_PERCENET, TYPE_NUM);
    }

    public static String setRate(TextView tvNum, Object o, int decimalNum, double compareRate, boolean red) {
        return setNum(tvNum, tvNum, o
                , decimalNum, compareRate, red,
                DATA__, TYPE_PERCENET, TYPE_NUM);
    }

    /**
     * Shows yuan, ten-thousand or hundred-million units, always with two decimals inside
     * formatMoney.
     */
    public static String setMoney(TextView tvNum, Object o) {
        return setMoney(tvNum, o, 0.00, false);
    }

    public static String setMoney(TextView tvNum, Object o, double compareRate, boolean red) {
        return setNum(tvNum, tvNum, o
                , DECIMAL_NUM, compareRate, red,
                DATA__, TYPE_MONEY, TYPE_NUM);
    }

    /**
     * Divides by ten thousand without a unit suffix: 123456 gives "12.35".
     */
    public static String setWanNum(TextView tvNum, Object o, double compareRate, boolean red) {
        return setNum(tvNum, tvNum, o
                , DECIMAL_NUM, compareRate, red,
                DATA__, TYPE_WAN_NUM, TYPE_NUM);
    }

    public static String setFormatNum(TextView tvNum, Object o) {
        return setNum(tvNum, tvNum, o
                , DECIMAL_NUM, 0.0, false,
                DATA__, TYPE_NUM, TYPE_NUM);
    }

    public static String setFormatBigNum(TextView tvNum, Object o, int decimalNum) {
        return setNum(tvNum, tvNum, o
                , decimalNum, 0.0, false,
                DATA__, TYPE_NUM, TYPE_NUM);
    }

    public static String setFormatBigNum(TextView tvNum, Object o, int decimalNum, boolean red) {
        return setNum(tvNum, tvNum, o
                , decimalNum, 0.0, red,
                DATA__, TYPE_NUM, TYPE_NUM);
    }

    public static String setFormatBigNum(TextView tvNum, Object o) {
        return setNum(tvNum, tvNum, o
                , DECIMAL_NUM, 0.0, false,
                DATA__, TYPE_NUM, TYPE_NUM);
    }

    /**
     * formatStock converts the value to hundreds before the unit tiers apply.
     */
    public static String setFormatBigStockNum(TextView tvNum, Object o, int decimalNum) {
        return setNum(tvNum, tvNum, o
                , decimalNum, 0.0, false,
                DATA__, TYPE_STOCK, TYPE_NUM);
    }

    /**
     * @param tvNum        设置文本的控件
     * @param ivRate       显示涨跌图标的控件
     * @param tvGone       不可解析时需要隐藏的控件
     * @param wealNum      输入的值，可以是 BigDecimal, Number, String 类型
     * @param decimalNum   保留小数位数
     * @param compareRate  比较的值，用于着色或者涨跌
     * @param red          是否按比较结果着色
     * @param nullType     不可解析时的格式化
     * @param numType      金额 百分比 数字 股价格式化
     * @param bigNumFormat 大数字格式化方式
     * @return 格式化后的字符串
     */
    public static String setNum(TextView tvNum, ImageView ivRate, View tvGone, Object wealNum, int decimalNum, double compareRate, boolean red, int nullType, int numType, int bigNumFormat) {
        BigDecimal baseV = null;
        // An empty string counts as missing, and so do null and other object types. Any other
        // string must parse as a decimal, or the BigDecimal constructor throws
        // NumberFormatException.
        if ("".equals(wealNum)) {
            baseV = null;
        } else if (wealNum instanceof BigDecimal) {
            baseV = ((BigDecimal) wealNum);
        } else if (wealNum instanceof Number) {
            // Going through String.valueOf keeps a Double's shortest decimal form, so 0.1 becomes
            // exactly 0.1 rather than its binary expansion.
            baseV = new BigDecimal(String.valueOf(wealNum));
        } else if (wealNum instanceof String) {
            baseV = new BigDecimal((String) wealNum);
        }
        String str = null;
        if (baseV == null) {
            switch (nullType) {
                case DATA_NULL:
                    str = "";
                    break;
                case DATA_NO:
                    str = "暂无数据";
                    break;
                case DATA__:
                    str = "--";
                    break;
                case DATA_GONE:
                    // Hides tvGone and leaves str null.
                    ViewUtils.setVisibility(tvGone, View.GONE);
                    break;
            }
        } else {
            // Rounds once here so the formatters and the later comparison see the same value;
            // 2.345 at two decimals becomes 2.35.
            baseV = baseV.setScale(decimalNum, ROUND_HU);
            switch (numType) {
                case TYPE_MONEY:
                    // floatValue narrows to float before money formatting.
                    str = formatMoney(baseV.floatValue(), bigNumFormat);
                    break;
                case TYPE_NUM:
                    str = formatNum(baseV.doubleValue(), bigNumFormat, decimalNum);
                    break;
                case TYPE_PERCENET:
                    str = formatF(baseV.doubleValue(), decimalNum) + "%";
                    break;
                case TYPE_STOCK:
                    str = formatStock(baseV.doubleValue(), bigNumFormat, decimalNum);
                    break;
                case TYPE_WAN_NUM:
                    str = formatWanNum(baseV.doubleValue(), decimalNum);
                    break;
                default:
                    str = formatF(baseV.doubleValue(), decimalNum);
                    break;
            }
        }
        if (tvNum != null) {
            if (red) {
                // compareRate is rounded to the same scale, so equality is judged on the displayed
                // digits: at two decimals, 0.004 rounds to 0.00 and counts as equal to 0.
                BigDecimal compV = new BigDecimal(String.valueOf(compareRate)).setScale(decimalNum, ROUND_HU);
                // Above the reference: rising icon, '+' prefix and one colour. Below it: falling
                // icon and another colour, with a negative value keeping its own minus sign. Equal
                // or missing: flat icon and a third colour.
                if (baseV != null && baseV.compareTo(compV) > 0) {
                    ivRate.setImageResource(R.drawable.lcs_hot_stocks_red_icon);
                    tvNum.setText("+" + str);
                    tvNum.setTextColor(0xfff22121);
                } else if (baseV != null && baseV.compareTo(compV) < 0) {
                    ivRate.setImageResource(R.drawable.lcs_hot_stocks_green_icon);
                    tvNum.setText(str);
                    tvNum.setTextColor(0xff00a13e);
                } else {
                    ivRate.setImageResource(R.drawable.lcs_hot_stocks_ping);
                    tvNum.setText(str);
                    tvNum.setTextColor(0xff517eaf);
                }
            } else {
                tvNum.setText(str);
            }
        }
        return str;
    }

    /**
     * @param tvNum        设置文本的控件
     * @param tvGone       不可解析时需要隐藏的控件
     * @param wealNum      输入的值，可以是 BigDecimal, Number, String 类型
     * @param decimalNum   保留小数位数
     * @param compareRate  比较的值，用于着色或者涨跌
     * @param red          是否按比较结果着色
     * @param nullType     不可解析时的格式化
     * @param numType      金额 百分比 数字 股价格式化
     * @param bigNumFormat 大数字格式化方式
     * @return 格式化后的字符串
     */
    public static String setNum(TextView tvNum, View tvGone, Object wealNum, int decimalNum, double compareRate, boolean red, int nullType, int numType, int bigNumFormat) {
        // Parses, rounds and formats exactly like the ten-argument overload; only the colouring
        // step differs.
        BigDecimal baseV = null;
        if ("".equals(wealNum)) {
            baseV = null;
        } else if (wealNum instanceof BigDecimal) {
            baseV = ((BigDecimal) wealNum);
        } else if (wealNum instanceof Number) {
            baseV = new BigDecimal(String.valueOf(wealNum));
        } else if (wealNum instanceof String) {
            baseV = new BigDecimal((String) wealNum);
        }
        String str = null;
        if (baseV == null) {
            switch (nullType) {
                case DATA_NULL:
                    str = "";
                    break;
                case DATA_NO:
                    str = "暂无数据";
                    break;
                case DATA__:
                    str = "--";
                    break;
                case DATA_GONE:
                    ViewUtils.setVisibility(tvGone, View.GONE);
                    break;
            }
        } else {
            baseV = baseV.setScale(decimalNum, ROUND_HU);
            switch (numType) {
                case TYPE_MONEY:
                    str = formatMoney(baseV.floatValue(), bigNumFormat);
                    break;
                case TYPE_NUM:
                    str = formatNum(baseV.doubleValue(), bigNumFormat, decimalNum);
                    break;
                case TYPE_PERCENET:
                    str = formatF(baseV.doubleValue(), decimalNum) + "%";
                    break;
                case TYPE_STOCK:
                    str = formatStock(baseV.doubleValue(), bigNumFormat, decimalNum);
                    break;
                case TYPE_WAN_NUM:
                    str = formatWanNum(baseV.doubleValue(), decimalNum);
                    break;
                default:
                    str = formatF(baseV.doubleValue(), decimalNum);
                    break;
            }
        }
        if (tvNum != null) {
            // Colouring only changes the text colour, adds no '+', and gives equal or missing
            // values a neutral colour.
            if (red) {
                BigDecimal compV = new BigDecimal(String.valueOf(compareRate)).setScale(decimalNum, ROUND_HU);
                if (baseV != null && baseV.compareTo(compV) > 0) {
                    tvNum.setTextColor(0xfff22121);
                } else if (baseV != null && baseV.compareTo(compV) < 0) {
                    tvNum.setTextColor(0xff00a13e);
                } else {
                    tvNum.setTextColor(0xff333333);
                }
            }
        }
        // Text is set after the colour and regardless of red, so the view shows the same string
        // that is returned.
        if (tvNum != null) {
            tvNum.setText(str);
        }
        return str;
    }

    /**
     * Shows a signed percent with no unit scaling. The value is rounded half-up, then printed via
     * doubleValue, so trailing zeros drop (1.50 → "+1.5%"). A negative value gets '-' before its
     * absolute value, and one that rounds to zero clears the text.
     */
    public static void setTextNum(TextView tvNum, double doubleNum, int decimalNum) {
        if (tvNum != null) {
            String str = "";
            BigDecimal baseV = new BigDecimal(String.valueOf(doubleNum));
            // compareTo ignores scale, so this is simply zero.
            BigDecimal compV = new BigDecimal(0).setScale(decimalNum, ROUND_HU);
            if (baseV != null) {
                baseV = baseV.setScale(decimalNum, ROUND_HU);
                if (baseV != null && baseV.compareTo(compV) > 0) {
                    str = "+" + baseV.doubleValue() + "%";
                    tvNum.setTextColor(0xfff22121);
                } else if (baseV != null && baseV.compareTo(compV) < 0) {
                    tvNum.setTextColor(0xff00a13e);
                    str = "-" + (Math.abs(baseV.doubleValue())) + "%";
                } else {
                    tvNum.setTextColor(0xff333333);
                }
            }
            tvNum.setText(str);
        }
    }

    /**
     * 格式化数据
     */
    public static String formatData(double d, int decimalNum) {
        // Rounds half-up, then prints via Double.toString, so trailing zeros vanish (2.50 → "2.5")
        // and magnitudes of 10^7 or more print in E notation.
        BigDecimal baseV = new BigDecimal(String.valueOf(d));
        String str = "";
        if (baseV != null) {
            str = String.valueOf(baseV.setScale(decimalNum, ROUND_HU).doubleValue());
        }
        return str;
    }

    /**
     * 格式化金额
     */
    public static String formatMoney(float money, int bigNumFormat) {
        // With bigNumFormat TYPE_NUM, amounts of at least 10^8 use hundred-million units, 10^4 up
        // to 10^8 use ten-thousand units, and smaller ones use plain yuan; any other bigNumFormat
        // stops at ten-thousand. Every tier prints two decimals: 250000000 gives "2.50亿元".
        String result = "";
        if (bigNumFormat == TYPE_NUM) {
            if (Math.abs(money) >= 100000000) {
                float moneyW = money / 10000;
                if (Math.abs(moneyW) >= 10000) {
                    float moneyY = moneyW / 10000;
                    result = formatF(moneyY, 2) + "亿元";
                } else {
                    result = formatF(moneyW, 2) + "万元";
                }
            } else if (Math.abs(money) >= 10000) {
                result = formatF(money / 10000, 2) + "万元";
            } else {
                result = formatF(money, 2) + "元";
            }
        } else {
            if (Math.abs(money) >= 10000) {
                result = formatF(money / 10000, 2) + "万元";
            } else {
                result = formatF(money, 2) + "元";
            }
        }

        return result;
    }


    /**
     * 格式化数字
     */
    public static String formatNum(double num, int bigNumFormat, int decimalNum) {
        // Uses the same tiers as formatMoney without the currency suffix, and only the unscaled
        // tier honours decimalNum. 123456789 → "1.23亿"; 56789 → "5.68万"; 1234.5 with decimalNum 1
        // → "1234.5".
        String result = "";
        if (bigNumFormat == TYPE_NUM) {
            if (Math.abs(num) >= 100000000) {
                double numW = num / 10000;
                if (Math.abs(numW) >= 10000) {
                    double numY = numW / 10000;
                    result = formatF(numY, 2) + "亿";
                } else {
                    result = formatF(numW, 2) + "万";
                }
            } else if (Math.abs(num) >= 10000) {
                result = formatF(num / 10000, 2) + "万";
            } else {
                result = formatF(num, decimalNum);
            }
        } else {
            if (Math.abs(num) >= 10000) {
                result = formatF(num / 10000, 2) + "万";
            } else {
                result = formatF(num, decimalNum);
            }
        }
        return result;
    }

    /**
     * 格式化数字
     */
    public static String formatWanNum(double num, int decimalNum) {
        return formatF(num / 10000, decimalNum);
    }

    /**
     * 格式化股票
     */
    public static String formatStock(double num, int bigNumFormat, int decimalNum) {
        // Values under 50 in magnitude print "0". Others become hundreds via floor((num+50)/100),
        // which for positives rounds to the nearest hundred: 149 → 1, 150 → 2, 12345 → 123. The
        // result then takes formatNum's tiers, so 123 with two decimals prints "123.00".
        String result = "";
        if (Math.abs(num) < 50) {
            result = "0";
        } else {
            num = Math.floor((num + 50) / 100);
            if (bigNumFormat == TYPE_NUM) {
                if (Math.abs(num) >= 100000000) {
                    double numW = num / 10000;
                    if (Math.abs(numW) >= 10000) {
                        double numY = numW / 10000;
                        result = formatF(numY, 2) + "亿";
                    } else {
                        result = formatF(numW, 2) + "万";
                    }
                } else if (Math.abs(num) >= 10000) {
                    result = formatF(num / 10000, 2) + "万";
                } else {
                    result = formatF(num, decimalNum);
                }
            } else {
                if (Math.abs(num) >= 10000) {
                    result = formatF(num / 10000, 2) + "万";
                } else {
                    result = formatF(num, decimalNum);
                }
            }
        }
        return result;
    }

    /**
     * 格式化数字
     */
    public static String formatF(double num, int decimalNum) {
        // Builds a pattern such as "%1$.2f" for decimalNum 2, which rounds half-up to that many
        // places. A negative decimalNum, or any formatting exception, returns
        // Double.toString(num). String.format without a Locale uses the default locale's decimal
        // separator.
        String result = "" + num;
        try {
            String format = "%1$.#f";
            if (decimalNum >= 0) {
                format = format.replace("#", decimalNum + "");
                result = String.format(format, num);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Counts below 100000 print as they are, including any negative count. From 100000 to 999999
     * they print as ten-thousands with one decimal (123456 → "12.3万"), and from 10^6 with none
     * (1234567 → "123万").
     */
    public static String setTradeHand(TextView tvTurnover, long hand) {
        String ret = "";
        if (hand < 100000) {
            ret = String.valueOf(hand);
        } else if (hand >= 100000 && hand < 1000000) {
            ret = formatF(((double) hand / 10000.00), 1) + "万";
        } else {
            ret = formatF(((double) hand / 10000.00), 0) + "万";
        }
        if (tvTurnover != null) {
            tvTurnover.setText(ret);
        }
        return ret;
    }
}
