package com.sina.lcs.lcs_quote_service.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic for the quote figures.
 */
public class BigDecimalUtil {

    /**
     * The number rounded half up to scale decimals, e.g. 1.005 with scale 2 gives "1.00" (1.005 is
     * stored a little below) and 2.5 with scale 0 gives "3".
     */
    public static String format(double number, int scale) {
        return new BigDecimal(number).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    /**
     * a - b on the decimal forms, so 0.3 - 0.1 gives 0.2.
     */
    public static double sub(double a, double b) {
        return new BigDecimal(String.valueOf(a)).subtract(new BigDecimal(String.valueOf(b))).doubleValue();
    }

    /**
     * 1 when a > b, 0 when equal, -1 when a < b.
     */
    public static int compare(double a, double b) {
        return new BigDecimal(String.valueOf(a)).compareTo(new BigDecimal(String.valueOf(b)));
    }
}
