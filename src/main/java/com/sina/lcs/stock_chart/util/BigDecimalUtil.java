package com.sina.lcs.stock_chart.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class BigDecimalUtil {

    public static String format(double number, int scale) {
        // Going through String.valueOf uses the shortest decimal form, so 2.675 rounds HALF_UP to
        // 2.68. NaN or infinity throws NumberFormatException.
        return new BigDecimal(String.valueOf(number)).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    public static double scale(double number, int scale) {
        return new BigDecimal(String.valueOf(number)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 对double类型做减法
     *
     * @param a
     * @param b
     * @return a-b
     */
    public static double sub(double a, double b) {
        // Going through String.valueOf uses the shortest decimal form, so 0.3 - 0.1 gives 0.2, not
        // 0.19999999999999998.
        BigDecimal bd1 = new BigDecimal(String.valueOf(a));
        BigDecimal bd2 = new BigDecimal(String.valueOf(b));
        return bd1.subtract(bd2).doubleValue();
    }

    /**
     * 对double类型做减法
     *
     * @param a
     * @param b
     * @return a-b
     */
    public static double sub(int scale, double a, double b) {
        BigDecimal bd1 = new BigDecimal(String.valueOf(a));
        BigDecimal bd2 = new BigDecimal(String.valueOf(b));
        return bd1.subtract(bd2).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 对double类型做除法
     * @param a
     * @param b
     * @return a/b
     */
    public static double div(double a, double b,int digits) {
        BigDecimal bd1 = new BigDecimal(String.valueOf(a));
        BigDecimal bd2 = new BigDecimal(String.valueOf(b));
        // b of zero throws ArithmeticException.
        return bd1.divide(bd2,digits, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 对double类型做除法
     *
     * @param a
     * @param b
     * @return a/b
     */
    public static double div(double a, double b) {
        BigDecimal bd1 = new BigDecimal(String.valueOf(a));
        BigDecimal bd2 = new BigDecimal(String.valueOf(b));
        // A non-terminating quotient such as 1/3 is rounded to 34 significant digits; b of zero
        // throws ArithmeticException.
        return bd1.divide(bd2, MathContext.DECIMAL128).doubleValue();
    }

    /**
     * 对double类型做乘法
     * @param a
     * @param b
     * @return a*b
     */
    public static double mul(double a,double b){
        BigDecimal bd1 = new BigDecimal(String.valueOf(a));
        BigDecimal bd2 = new BigDecimal(String.valueOf(b));
        return bd1.multiply(bd2).doubleValue();
    }

    /**
     * 对double类型乘法
     * @param a
     */
    public static double mul(double ...a) {
        // Null or no arguments return 0, not 1.
        if (!(a != null && a.length != 0)) {
            return 0;
        }
        BigDecimal result = new BigDecimal(1);
        for (double item: a) {
            result = result.multiply(new BigDecimal(String.valueOf(item)));
        }
        return result.doubleValue();
    }

    public static double add(double ... a) {
        if (!(a != null && a.length != 0)) {
            return 0;
        }
        BigDecimal result = new BigDecimal(0);
        for (double item: a) {
            result = result.add(new BigDecimal(String.valueOf(item)));
        }
        return result.doubleValue();
    }

    /**
     * 1 when a > b, 0 when equal, -1 when a < b.
     */
    public static int compare(double a, double b) {
        return new BigDecimal(String.valueOf(a)).compareTo(new BigDecimal(String.valueOf(b)));
    }

    /**
     * A count of lots in a buy or sell level as the order book shows it: below 10,000 as it is,
     * then in 万 (10,000) or 亿 (100,000,000) with two decimals, e.g. 123456 gives "12.35万".
     */
    public static String formatNumForBuySell(long shou) {
        long abs = Math.abs(shou);
        if (abs < 10000L) {
            return String.valueOf(shou);
        } else if (abs < 100000000L) {
            return format(shou / 10000d, 2) + "万";
        }
        return format(shou / 100000000d, 2) + "亿";
    }
}
