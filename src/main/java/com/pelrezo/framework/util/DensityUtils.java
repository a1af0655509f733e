package com.pelrezo.framework.util;

import android.content.Context;

/**
 * Converts density-independent pixels (dp) into screen pixels, unrounded.
 */
public class DensityUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
