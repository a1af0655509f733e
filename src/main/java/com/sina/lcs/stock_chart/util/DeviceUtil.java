/*
 * Converts dp and sp to pixels by multiplying by the display's density or scaled density and
 * adding 0.5.
 */
package com.sina.lcs.stock_chart.util;

import android.content.res.Resources;

public class DeviceUtil {

    public static float dp2px(Resources resources, float f) {
        return (resources.getDisplayMetrics().density * f) + 0.5f;
    }

    public static float sp2px(Resources resources, float f) {
        return (resources.getDisplayMetrics().scaledDensity * f) + 0.5f;
    }
}
