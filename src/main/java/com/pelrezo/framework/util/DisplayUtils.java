package com.pelrezo.framework.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures: dp converted into pixels, design sizes into dp, and the width of the screen.
 */
public class DisplayUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static int dp2px(Context context, float dp) {
        return dpToPxInt(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPxInt(context, dp);
    }

    /**
     * A size given on the 750-pixel-wide design, as dp of this screen (for spans sized in dip).
     */
    public static float scaleSize(Context context, float designSize) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return designSize * (metrics.widthPixels / metrics.density) / 750f;
    }

    /**
     * The pixel size of a dimension given in dp.
     */
    public static float getDimenPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
