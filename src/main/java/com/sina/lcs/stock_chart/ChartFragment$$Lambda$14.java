package com.sina.lcs.stock_chart;

final class ChartFragment$$Lambda$14 implements Runnable {
    private final ChartFragment fragment;

    private ChartFragment$$Lambda$14(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    public static Runnable lambdaFactory$(ChartFragment chartFragment) {
        return new ChartFragment$$Lambda$14(chartFragment);
    }

    /**
     * Holds the fragment strongly, so a pending post keeps it reachable until this runs.
     */
    public void run() {
        ChartFragment._lambda$initKLineChartView$7(this.fragment);
    }
}
