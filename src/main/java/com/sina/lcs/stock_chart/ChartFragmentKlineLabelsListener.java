/*
 * Adapts ChartView's top-label callback to a ChartFragment, forwarding each label list and string
 * to the fragment's static showKlineLabels.
 */
package com.sina.lcs.stock_chart;

import com.sina.lcs.stock_chart.view.ChartView;

import java.util.List;

final class ChartFragmentKlineLabelsListener implements ChartView.OnDrawTopLabelsListener {
    private final ChartFragment fragment;

    /**
     * Private, so instances are created only through of().
     */
    private ChartFragmentKlineLabelsListener(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    public static ChartView.OnDrawTopLabelsListener of(ChartFragment chartFragment) {
        return new ChartFragmentKlineLabelsListener(chartFragment);
    }

    public void onDrawTopLabel(List list, String str) {
        // The static helper takes the stored fragment explicitly as its first argument.
        ChartFragment.showKlineLabels(this.fragment, list, str);
    }
}
