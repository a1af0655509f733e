/*
 * Converts between dp and px using the display density of the given Context's resources.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;

public class SystemUtils {

    public static float dp2px(Context context, float dpValue) {
        final float scale = getDensity(context);
        // Adding 0.5 rounds to nearest when a caller truncates to int; 10 dp at density 2.0 gives
        // 20.5, which truncates to 20.
        return dpValue * scale + 0.5f;
    }

    public static float px2dp(Context context, float pxValue) {
        final float density = getDensity(context);
        return pxValue / density + 0.5f;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
