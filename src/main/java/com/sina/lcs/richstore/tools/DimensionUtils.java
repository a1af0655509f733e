package com.sina.lcs.richstore.tools;

import android.content.Context;

/**
 * Size helpers of the rich store, and two values its screens share: the user's fortune number
 * (uf_id, set by the fortune card) and whether the hammer hint still shows over the gold eggs.
 */
public class DimensionUtils {

    public static String uf_id;

    public static boolean isShowHammer = true;

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
