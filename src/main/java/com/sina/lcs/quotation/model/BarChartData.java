package com.sina.lcs.quotation.model;

/**
 * One bar of BarChartView: its position, its signed value and its axis label.
 */
public class BarChartData {

    public float xValue;
    public float yValue;
    public String xAxisValue;

    public BarChartData(float xValue, float yValue, String label) {
        this.xValue = xValue;
        this.yValue = yValue;
        this.xAxisValue = label;
    }
}
