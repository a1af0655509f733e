/*
 * Converts dp and sp values to pixels through the display metrics, and reports screen width and
 * height in pixels.
 */
package com.sina.lcs.aquote.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

/**
 * 像素转换工具类
 */
public class DensityUtil {
    private static final String TAG = DensityUtil.class.getSimpleName();

    /** 获取屏幕宽度 */
    public static float getScreenWidth(Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    /** 获取屏幕高度 */
    public static float getScreenHeight(Resources resources) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }

    /** 单位dp转换为px */
    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The fractional result is kept. For example, with a density of 2.0, 16dp gives 32.0px.
        return dp * scale;
    }

    /** 单位sp转换为px */
    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, so sp results grow with the system font
        // size.
        return sp * scale;
    }

    public static int convertDpToPx(Context context, int dp) {
        // The cast truncates the value. For example, with a density of 1.5, 3dp gives 4.5, which
        // becomes 4px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int convertDpToPx(View view, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.getResources()
                .getDisplayMetrics());
    }
}
