/*
 * Treats two floats as equal when they differ by at most 1e-6.
 */
package com.sina.lcs.stock_chart.util;

public class FloatUtil {

    public static boolean isEqual(float f1, float f2) {
        return Math.abs(f1 - f2) <= 1e-06;
    }
}
