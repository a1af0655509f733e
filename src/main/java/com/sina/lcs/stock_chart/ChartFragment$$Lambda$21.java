package com.sina.lcs.stock_chart;

import com.sina.lcs.aquote.home.fragment.GKPMainFragment;

final class ChartFragment$$Lambda$21 implements GKPMainFragment.ClickListener {
    private final ChartFragment fragment;

    private ChartFragment$$Lambda$21(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    public static GKPMainFragment.ClickListener lambdaFactory$(ChartFragment chartFragment) {
        return new ChartFragment$$Lambda$21(chartFragment);
    }

    /**
     * Hands the clicked string to the fragment unchanged; no null or empty check happens here.
     */
    public void onClick(String str) {
        ChartFragment._lambda$showMainGKPAlert$14(this.fragment, str);
    }
}
