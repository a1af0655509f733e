package com.sina.lcs.stock_chart;

final class ChartFragment$$Lambda$18 implements Runnable {
    private final ChartFragment fragment;
    /**
     * A primitive copy taken at creation, so later changes to the source value are not seen when
     * this runs.
     */
    private final double value;

    private ChartFragment$$Lambda$18(ChartFragment chartFragment, double value) {
        this.fragment = chartFragment;
        this.value = value;
    }

    public static Runnable lambdaFactory$(ChartFragment chartFragment, double value) {
        return new ChartFragment$$Lambda$18(chartFragment, value);
    }

    public void run() {
        ChartFragment._lambda$initDetailFragment$11(this.fragment, this.value);
    }
}
