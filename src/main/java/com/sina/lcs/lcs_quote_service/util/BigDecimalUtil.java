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

    /**
     * The number rounded half up to scale decimals, e.g. 10.0049 with scale 3 gives 10.005.
     */
    public static double scale(double number, int scale) {
        return new BigDecimal(number).setScale(scale, RoundingMode.HALF_UP).doubleValue();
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
