package com.sina.lcs.stock_chart;

final class ChartFragment$$Lambda$15 implements Runnable {
    private final ChartFragment fragment;

    private ChartFragment$$Lambda$15(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    public static Runnable lambdaFactory$(ChartFragment chartFragment) {
        return new ChartFragment$$Lambda$15(chartFragment);
    }

    /**
     * Holds the fragment strongly, so a pending post keeps it reachable until this runs.
     */
    public void run() {
        ChartFragment._lambda$initKLineChartView$8(this.fragment);
    }
}
