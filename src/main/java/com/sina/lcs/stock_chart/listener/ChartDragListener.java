package com.sina.lcs.stock_chart.listener;

/**
 * Told when the user starts and ends dragging the K-line chart.
 */
public interface ChartDragListener {
    void onChartDragStart();

    void onChartDragEnd();
}
