package com.sina.lcs.stock_chart.fragment;

/**
 * Runnable holding the fragment; run() calls HomeChartFragment._lambda$showProgress$0 with it,
 * nothing else captured.
 */
final class HomeChartFragment$$Lambda$1 implements Runnable {
    private final HomeChartFragment arg$1;

    private HomeChartFragment$$Lambda$1(HomeChartFragment homeChartFragment) {
        this.arg$1 = homeChartFragment;
    }

    public static Runnable lambdaFactory$(HomeChartFragment homeChartFragment) {
        return new HomeChartFragment$$Lambda$1(homeChartFragment);
    }

    @Override
    public void run() {
        HomeChartFragment._lambda$showProgress$0(this.arg$1);
    }
}
