/*
 * Gives screen width and height in pixels, read once from the application context's resources and
 * then cached. The static instance is replaced by every constructor call, while getInstance
 * returns any existing instance and ignores its argument. setMetrics can replace the cached
 * values.
 */
package com.jalvirex.fxc.mobile.account.tools;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenMetrics {
    protected static ScreenMetrics instance;
    private DisplayMetrics metrics = null;
    private Context context;

    public ScreenMetrics(Context context) {
        this.context = context;
        instance = this;
    }

    /**
     * The first context passed in is kept; later contexts are ignored once an instance exists.
     */
    public static ScreenMetrics getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new ScreenMetrics(context);
        return instance;
    }

    /**
     * Loads metrics lazily on first use; the width getter shares the same cache.
     */
    public int getHeightPixels() {
        if (null == metrics) {
            setMetrics(context.getApplicationContext().getResources()
                                 .getDisplayMetrics());
        }
        return metrics.heightPixels;
    }

    public int getWidthPixels() {
        if (null == metrics) {
            setMetrics(context.getApplicationContext().getResources()
                                 .getDisplayMetrics());
        }
        return metrics.widthPixels;
    }

    public void setMetrics(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

}
