package com.sina.lcs.stock_chart;

import com.sina.lcs.stock_chart.view.ChartView;

import java.util.List;

final class ChartFragment$$Lambda$6 implements ChartView.OnDrawTopLabelsListener {
    private final ChartFragment fragment;

    private ChartFragment$$Lambda$6(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    public static ChartView.OnDrawTopLabelsListener lambdaFactory$(ChartFragment chartFragment) {
        return new ChartFragment$$Lambda$6(chartFragment);
    }

    /**
     * Routes to _lambda$new$18 rather than the 15, 16 or 17 variants, so swapping listener classes
     * changes which handler runs.
     */
    public void onDrawTopLabel(List list, String str) {
        ChartFragment._lambda$new$18(this.fragment, list, str);
    }
}
