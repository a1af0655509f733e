/*
 * Pairs display text with an int color value.
 */
package com.sina.lcs.stock_chart.model;

public class IndexLabel {
    public String text;
    public int color;
    public IndexLabel(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
