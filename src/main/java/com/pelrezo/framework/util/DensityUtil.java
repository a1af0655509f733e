/*
 * Every overload ends in dp2px(Resources, float), which multiplies by the display density and
 * rounds to the nearest pixel: 10.3 dp at density 1.5 is 15.45, giving 15 px.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts density-independent pixels (dp) into screen pixels, rounded to whole pixels.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return dp2px(context.getResources(), dp);
    }

    public static int dp2px(Resources resources, float dp) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int convertDpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
