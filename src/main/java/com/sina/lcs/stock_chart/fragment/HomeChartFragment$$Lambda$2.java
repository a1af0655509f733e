package com.sina.lcs.stock_chart.fragment;

/**
 * Runnable holding the fragment; run() calls HomeChartFragment._lambda$showContent$1 with it,
 * nothing else captured.
 */
final class HomeChartFragment$$Lambda$2 implements Runnable {
    private final HomeChartFragment arg$1;

    private HomeChartFragment$$Lambda$2(HomeChartFragment homeChartFragment) {
        this.arg$1 = homeChartFragment;
    }

    public static Runnable lambdaFactory$(HomeChartFragment homeChartFragment) {
        return new HomeChartFragment$$Lambda$2(homeChartFragment);
    }

    @Override
    public void run() {
        HomeChartFragment._lambda$showContent$1(this.arg$1);
    }
}
