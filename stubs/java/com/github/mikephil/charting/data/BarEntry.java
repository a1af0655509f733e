// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

/**
 * A bar. It may carry its own colour and paint style, which win over the data set's.
 */
public class BarEntry extends Entry {

    private Integer mColor = null;
    private Paint.Style mStyle = Paint.Style.FILL;
    private float mGkpHSL = Float.NaN;

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    /** The bar's own colour, or null to use the data set's. */
    public Integer getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public Paint.Style getStyle() {
        return mStyle;
    }

    public void setStyle(Paint.Style style) {
        mStyle = style;
    }

    /** Turnover value drawn with the bar, NaN when there is none. */
    public float getGkpHSL() {
        return mGkpHSL;
    }
}
