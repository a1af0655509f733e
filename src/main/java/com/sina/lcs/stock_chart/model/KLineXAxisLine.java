package com.sina.lcs.stock_chart.model;

import org.joda.time.DateTime;

/**
 * A vertical date line of the K-line chart: the bar's date and index, its x in pixels, and the
 * pixel y of the bar's top and bottom (the line is drawn above and below the bar, not through it).
 */
public class KLineXAxisLine {
    private DateTime time;
    private int index;
    private float x;
    private float top;
    private float bottom;

    public KLineXAxisLine(DateTime time, int index, float x, float top, float bottom) {
        this.time = time;
        this.index = index;
        this.x = x;
        this.top = top;
        this.bottom = bottom;
    }

    public DateTime getTime() {
        return time;
    }

    public int getIndex() {
        return index;
    }

    public float getX() {
        return x;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }
}
