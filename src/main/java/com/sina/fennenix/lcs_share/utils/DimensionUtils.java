/*
 * Turns dp into whole pixels, rounding to the nearest (3dp at density 1.5 is 4.5, plus 0.5 gives
 * 5), and reads the screen width in pixels.
 */
package com.sina.fennenix.lcs_share.utils;

import android.content.Context;

public class DimensionUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
