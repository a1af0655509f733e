/*
 * Parses strings into numbers without throwing, and renders numbers as fixed-decimal text,
 * percentages, masked phone numbers and colored quote labels. The formatStringTo* and
 * get*ValueSafe helpers catch any parse failure, report it through ExceptionUtils and fall back to
 * zero; the get*ValueSafe ones skip empty input before parsing, so it is not reported. The string
 * formatting overloads parse first and then delegate to the numeric ones, and most of them return
 * "" or "--" for empty input. The two-decimal and zero-decimal formatters share two static
 * DecimalFormat instances built with the default locale's symbols.
 */
package com.sina.licaishi.mock_trade.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelrezo.framework.network.net.core.ExceptionUtils;
import com.pelrezo.framework.util.TextFormatUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils extends TextFormatUtils {
    public final static double INTERVAL_VALUE = 0.5;
    /**
     * Pattern "0.00" always prints two decimals and at least one integer digit, so 3 becomes
     * "3.00"; rounding is DecimalFormat's default half-even.
     */
    private final static DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private final static DecimalFormat decimalFormat_zero = new DecimalFormat("0");

    public static int getViewpointDefaultPrice(float mPrice, int day) {
        int viewpointDefaultPrice = 1;
        // Guards the division below; with day 0 the float division would give infinity instead of
        // throwing.
        if(day == 0){
            return viewpointDefaultPrice;
        }
        float pricePerDay = 2 * mPrice / day;

        // Example: mPrice 10 and day 30 give about 0.67 here, so the result is 1; mPrice 10 and
        // day 8 give 2.5, which the else branch turns into floor(3.0) = 3.
        if (pricePerDay < 1) {
            viewpointDefaultPrice = 1;
        } else {
            viewpointDefaultPrice = (int) Math.floor(pricePerDay + INTERVAL_VALUE);
        }
        return viewpointDefaultPrice;
    }



    /**
     * Float.valueOf throws on null or on unparsable text such as "abc"; the catch reports it and
     * the method returns 0.
     */
    public static float formatStringToFloat(String floatStr) {
        float resutlt = 0;
        try {
            resutlt = Float.valueOf(floatStr);
        } catch (Exception e2) {
            ExceptionUtils.report(e2);
        }
        return resutlt;
    }

    public static double formatStringToDouble(String doubleStr) {
        double result = 0;
        try {
            result = Double.parseDouble(doubleStr);
        } catch (Exception e) {
            ExceptionUtils.report(e);
        }
        return result;
    }

    /**
     * Integer.valueOf rejects decimals, so "3.9" fails here, is reported and gives 0;
     * getIntValueSafe truncates such input instead.
     */
    public static int formatStringToInt(String intStr) {
        int resutlt = 0;
        try {
            resutlt = Integer.valueOf(intStr);
        } catch (Exception e2) {
            ExceptionUtils.report(e2);
        }
        return resutlt;
    }
    /**
     * 四舍五入转换为int类型
     * */
    public static int formatFloatToInt(String floatStr) {
        int result = 0;
        try {
            // Empty or null input returns 0 without a report; other text goes through
            // formatStringToFloat and rounds half up, so "2.5" becomes 3.
            if(!TextUtils.isEmpty(floatStr)){
                result = formatFloatToInt(formatStringToFloat(floatStr));
            }
        } catch (Exception e2) {
            ExceptionUtils.report(e2);
        }
        return result;
    }
    /**
     * 四舍五入转换为int类型
     *
     * */
    public static int  formatFloatToInt(float a){
        // Adds 0.5 and floors, which rounds halves toward positive infinity: 2.5 gives 3, while
        // -2.5 gives floor(-2.0) = -2.
        return (int) Math.floor(a + 0.5);
    }

    public static String formatWithTwoDecimal(String ContString) {
        if (!TextUtils.isEmpty(ContString)) {
            float content = formatStringToFloat(ContString);
            return formatWithTwoDecimal(content);
        } else {
            return "";
        }
    }

    public static String formatWithTwoDecimal(double content) {


        return decimalFormat.format(content);
    }
    //四舍五入是double类型
    public static String formatWithTwoDecimal1(double content) {
        // String.format rounds half up in the default locale, unlike the half-even DecimalFormat
        // behind formatWithTwoDecimal: 0.125 gives "0.13" here but "0.12" there.
        return String.format("%.2f",content);
    }
    //四舍五入是double类型
    public static String formatWithTwoDecimal1(String ContString) {
        // There is no empty check: an empty or null string fails in formatStringToDouble, is
        // reported, and formats as "0.00".
        return formatWithTwoDecimal1(formatStringToDouble(ContString));
    }

    public static String formatWithTwoDecimalSafe(double content) {
        if (content == 0) {
            return "--";
        } else {
            return decimalFormat.format(content);
        }
    }

    public static String formatWithZeroDecimal(String ContString) {
        if (!TextUtils.isEmpty(ContString)) {
            float content = formatStringToFloat(ContString);
            return formatWithZeroDecimal(content);
        } else {
            return "";
        }
    }

    public static String formatWithZeroDecimal(double content) {


        return decimalFormat_zero.format(content);
    }

    public static String formatWithTwoDecimal(float content) {


        return decimalFormat.format(content);
    }

    /**
     * Expects a fraction, not a percent: "0.1234" is parsed and scaled by 100 to "12.34%"; empty
     * input returns "--".
     */
    public static String formatPercentWithTwoDecimal(String percentDecStr) {
        if (TextUtils.isEmpty(percentDecStr)) {
            return "--";
        }
        float content = formatStringToFloat(percentDecStr);
        return formatPercentWithTwoDecimal(content);
    }

    public static String formatPercentWithTwoDecimalSafe(String percentStr) {
        if (TextUtils.isEmpty(percentStr)) {
            return "--";
        }
        float content = formatStringToFloat(percentStr);
        return formatPercentWithTwoDecimalSafe(content);
    }

    /**
     * Like formatPercentWithTwoDecimalSafe, but the parsed value is already a percent and is not
     * scaled: "12.34" becomes "12.34%" and "0" becomes "--".
     */
    public static String formatPercentWithTwoDecimalSafe2(String content) {
        if (TextUtils.isEmpty(content)) {
            return "--";
        } else {
            return formatPercentWithTwoDecimalSafe2(formatStringToFloat(content));
        }
    }

    public static String formatPercentWithZeroDecimal(String percentDecStr) {
        if (TextUtils.isEmpty(percentDecStr)) {
            return "--";
        }
        float content = formatStringToFloat(percentDecStr);
        return formatPercentWithZeroDecimal(content);
    }

    public static String formatPercentWithZeroDecimal(float content) {
        return formatWithZeroDecimal(content * 100) + "%";
    }

    public static String formatPercentWithTwoDecimal(float content) {
        return formatWithTwoDecimal((content * 100)) + "%";
    }

    public static String formatPercentWithTwoDecimalSafe(float content) {
        float data = content * 100;
        if (data == 0) {
            return "--";
        } else {
            return formatWithTwoDecimal((content * 100)) + "%";
        }
    }

    public static String formatPercentWithTwoDecimalSafe2(float content) {
        if (content == 0) {
            return "--";
        } else {
            return formatWithTwoDecimal((content)) + "%";
        }
    }

    public static String formatPercentWithTwoDecimal(double content) {
        return formatWithTwoDecimal((100 * content)) + "%";
    }

    public static float getFloatValueSafe(String s) {
        float value = 0;
        if (!TextUtils.isEmpty(s)) {
            try {
                value = Float.valueOf(s);
            } catch (Exception e) {
                ExceptionUtils.report(e);
            }
        }
        return value;
    }

    public static int getIntValueSafe(String s) {
        int value = 0;
        if (!TextUtils.isEmpty(s)) {
            try {
                // Parses as float and truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3,
                // where formatStringToInt would return 0.
                value = (int) Float.parseFloat(s);
            } catch (Exception e) {
                ExceptionUtils.report(e);
            }
        }
        return value;
    }

    public static double getDoubleValueSafe(String string) {
        double result = 0;
        if (!TextUtils.isEmpty(string)) {
            try {
                result = Double.valueOf(string);
            } catch (Exception e) {
                ExceptionUtils.report(e);
            }
        }
        return result;
    }

    public static String formatPhone(String phone) {
        // Masks the four digits after the first three in every eleven-digit match, so
        // "12345678901" becomes "123****8901"; null or empty input is returned as given.
        return TextUtils.isEmpty(phone) ? phone : phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 求余运算  余0表示可以整除
     *
     * @param denominator 被除数
     * @param numerator   除数
     * @return
     */
    public static boolean divisible(int denominator, int numerator) {
        // Returns true when the first argument is an exact multiple of the second: (9, 3) is true
        // and (10, 3) is false; a second argument of 0 throws ArithmeticException.
        int result = denominator % numerator;
        return (result == 0);//余0表示可以整除
    }

    /**
     * 美化价格
     *
     * @param textView
     * @param value
     */
    public static void setQuoteText(TextView textView, double value) {
        // Zero gets "0.00" in the neutral color; any other value gets two decimals, in the rise
        // color when positive and the fall color when negative.
        if (value == 0) {
            textView.setText("0.00");
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            String str = "" + new DecimalFormat("0.00").format(value);
            textView.setText(str);

            int color = 0;
            if (value > 0) {// 上涨
                color = Color.parseColor("#F22323");
            } else {// 下跌
                color = Color.parseColor("#00A13E");
            }
            int tvColor = value == 0 ? Color.parseColor("#333333") : color;
            textView.setTextColor(tvColor);
        }


    }

    /**
     * 美化涨跌幅，是相对某个参照值的
     *
     * @param textView
     * @param value
     */
    public static void setQuoteRateText(TextView textView, double value) {
        // The value is already a percent and is not scaled: 1.5 shows "1.50%" in the rise color,
        // and -0.2 shows "-0.20%" in the fall color.
        if (value == 0) {
            textView.setText("0.00%");
            textView.setTextColor(Color.parseColor("#333333"));
        } else {
            String valueStr = new DecimalFormat("0.00").format(value);
            textView.setText(valueStr + "%");
            int color;
            if (value > 0) {// 上涨
                color = Color.parseColor("#F22323");
            } else {// 下跌
                color = Color.parseColor("#00A13E");
            }
            color = value == 0 ? Color.parseColor("#333333") : color;
            textView.setTextColor(color);
        }

    }


    /**
     * 这种方法会保留0.00，输出字串是“0.00”或“2.53”
     * 例如：格式化前： 0.00 --> 格式化后： 0.00;  格式化前： 13.23 -->格式化后： 13.23
     *
     * @param cost
     * @return
     */
    public static String formatNumber(double cost) {
        return cost == 0 ? "0.00" : format2Number(cost) + "";
    }

    /**
     * 保留两位小数后按double类型输出，0时输出“0.00”
     * 例如：输入： 0.00 --> 输出： 0.00;  输入： 13.20 -->输出： 13.2
     *
     * @param cost
     * @return
     */
    public static String format2Number(double cost) {
        // Formats with Locale.ROOT so the decimal separator is always a dot, which
        // Double.parseDouble needs; Java's default double-to-string conversion then drops trailing
        // zeros, so 2.50 gives "2.5" and 3 gives "3.0".
        return cost == 0 ? "0.00" : (Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(cost)) + "");
    }

    public static long formatLong(String content) {
        long result = 0;
        try {

            if(!TextUtils.isEmpty(content)){
                // Empty input gives 0 silently; unparsable text such as "12.5" prints a stack
                // trace instead of being reported, and also gives 0.
                result = Long.parseLong(content);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
