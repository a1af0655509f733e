/*
 * Both helpers read the DisplayMetrics of the given resources or context, so their results follow
 * that object's density and current width.
 */
package com.sina.lcs.quotation.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Screen size and unit conversions.
 */
public class DisplaySizeUtil {

    /**
     * applyDimension multiplies dp by the density and returns an unrounded float; for example, 9
     * dp at density 2 gives 18.0.
     */
    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
