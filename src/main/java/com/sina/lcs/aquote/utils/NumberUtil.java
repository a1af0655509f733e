/*
 * Formats a double with exactly two decimals through one shared DecimalFormat; for example,
 * 3.14159 gives "3.14".
 */
package com.sina.lcs.aquote.utils;

import java.text.DecimalFormat;

public class NumberUtil {

    private static final DecimalFormat decimalFormat;

    static {
        decimalFormat = new DecimalFormat("0.00");
    }

    public static String formatWithTwoDecimal(double number) {
        return decimalFormat.format(number);
    }
}
