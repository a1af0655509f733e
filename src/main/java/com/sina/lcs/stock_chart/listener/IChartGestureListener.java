/*
 * Callback for a single tap on a chart, given the chart's type.
 */
package com.sina.lcs.stock_chart.listener;

public interface IChartGestureListener {
    
    /**
     * 单击图表时回调
     */
    void onSingleTap(String chartType);
}
