package com.sina.lcs.stock_chart;

import com.sina.lcs.stock_chart.view.ChartView;

import java.util.List;

final class ChartFragmentAvgVolumeLabelsListener implements ChartView.OnDrawTopLabelsListener {
    private final ChartFragment fragment;

    private ChartFragmentAvgVolumeLabelsListener(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    public static ChartView.OnDrawTopLabelsListener of(ChartFragment chartFragment) {
        return new ChartFragmentAvgVolumeLabelsListener(chartFragment);
    }

    /**
     * Routes to showAvgVolumeLabels rather than the kline, index or avg variants, so swapping listener
     * classes changes which handler runs.
     */
    public void onDrawTopLabel(List list, String str) {
        ChartFragment.showAvgVolumeLabels(this.fragment, list, str);
    }
}
