/*
 * Reads sizes from the device's display metrics: width and height in pixels, and dp scaled by
 * density.
 */
package com.sina.lcs.playerlibrary.AlivcLiveRoom;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, and dp to pixels.
 */
public class ScreenUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The width of the activity's display.
     */
    public static int getScreenWidth(Activity activity) {
        // Asks the activity's display itself, not the resources' metrics that getWidth reads.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * The result is not rounded: at density 3, 1.5 dp gives 4.5 px, where DensityUtil.dp2px would
     * give 5.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
