package com.sina.lcs.stock_chart;

import com.sina.lcs.stock_chart.view.ChartView;

import java.util.List;

final class ChartFragmentIndexLabelsListener implements ChartView.OnDrawTopLabelsListener {
    private final ChartFragment fragment;

    private ChartFragmentIndexLabelsListener(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    public static ChartView.OnDrawTopLabelsListener of(ChartFragment chartFragment) {
        return new ChartFragmentIndexLabelsListener(chartFragment);
    }

    /**
     * Routes to showIndexLabels rather than the kline, avg or avg volume variants, so swapping listener
     * classes changes which handler runs.
     */
    public void onDrawTopLabel(List list, String str) {
        ChartFragment.showIndexLabels(this.fragment, list, str);
    }
}
