package com.sina.lcs.stock_chart.model;

/**
 * A label of the time-sharing chart's x axis: its text, its x position in pixels, and whether a
 * vertical grid line is drawn there.
 */
public class XAxisValue {
    private String value;
    private float position;
    private boolean drawGridLine;

    public XAxisValue(String value, float position) {
        this(value, position, true);
    }

    public XAxisValue(String value, float position, boolean drawGridLine) {
        this.value = value;
        this.position = position;
        this.drawGridLine = drawGridLine;
    }

    public String getValue() {
        return value;
    }

    public float getPosition() {
        return position;
    }

    public boolean isDrawGridLine() {
        return drawGridLine;
    }
}
