package com.sina.licaishi.commonuilib.utils;

import android.content.res.Resources;

import java.math.BigDecimal;

/**
 * View helpers: repeated-tap guard, dp to pixels, and the number formats of the quote widgets.
 */
public class ViewUtils {
    private static final long CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True for a tap within 500 ms of the last accepted one (shared by all callers); such taps
     * don't move the timestamp.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static float dp2px(Resources resources, float dp) {
        return dp * resources.getDisplayMetrics().density;
    }

    /** Two decimals at most, without trailing zeros: 3.456 gives "3.46", 2.0 gives "2". */
    public static String formatDouble(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /** An amount with its unit: "1.23亿" from 1e8 on, "4.56万" from 1e4 on, else two decimals. */
    public static String formatData(double value) {
        double abs = Math.abs(value);
        if (abs >= 100000000) {
            return String.format("%.2f亿", value / 100000000);
        } else if (abs >= 10000) {
            return String.format("%.2f万", value / 10000);
        }
        return String.format("%.2f", value);
    }
}
