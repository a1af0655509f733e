package com.sina.lcs.stock_chart.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtil {

    public static String format(double number, int scale) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675 rounds HALF_UP to 2.67.
        // NaN or infinity throws NumberFormatException.
        return new BigDecimal(number).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    public static double scale(double number, int scale) {
        return new BigDecimal(number).setScale(scale, RoundingMode.HALF_UP).doubleValue();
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
        // Without a scale, a non-terminating quotient such as 1/3 throws ArithmeticException, as
        // does b of zero.
        return bd1.divide(bd2).doubleValue();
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

}
