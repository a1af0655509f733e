package com.sina.lcs.stock_chart;

import com.sina.lcs.stock_chart.view.ChartView;

import java.util.List;

/**
 * Forwards top-label draw callbacks to the fragment's static handler and holds it strongly, so it
 * stays reachable while registered.
 */
final class ChartFragment$$Lambda$1 implements ChartView.OnDrawTopLabelsListener {
    private final ChartFragment fragment;

    private ChartFragment$$Lambda$1(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    public static ChartView.OnDrawTopLabelsListener lambdaFactory$(ChartFragment chartFragment) {
        return new ChartFragment$$Lambda$1(chartFragment);
    }

    public void onDrawTopLabel(List list, String str) {
        ChartFragment._lambda$new$15(this.fragment, list, str);
    }
}
