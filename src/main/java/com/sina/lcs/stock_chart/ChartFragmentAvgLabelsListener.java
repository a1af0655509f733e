package com.sina.lcs.stock_chart;

import com.sina.lcs.stock_chart.view.ChartView;

import java.util.List;

final class ChartFragmentAvgLabelsListener implements ChartView.OnDrawTopLabelsListener {
    private final ChartFragment fragment;

    private ChartFragmentAvgLabelsListener(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    public static ChartView.OnDrawTopLabelsListener of(ChartFragment chartFragment) {
        return new ChartFragmentAvgLabelsListener(chartFragment);
    }

    /**
     * Routes to showAvgLabels rather than the kline, index or avg volume variants, so swapping listener
     * classes changes which handler runs.
     */
    public void onDrawTopLabel(List list, String str) {
        ChartFragment.showAvgLabels(this.fragment, list, str);
    }
}
