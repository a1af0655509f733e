package com.sina.lcs.stock_chart.fragment;

/**
 * Runnable holding one fragment; run() hands it unchanged to AvgExtFragment._lambda$new$0.
 */
final class AvgExtFragment$$Lambda$1 implements Runnable {
    private final AvgExtFragment arg$1;

    private AvgExtFragment$$Lambda$1(AvgExtFragment avgExtFragment) {
        this.arg$1 = avgExtFragment;
    }

    public static Runnable lambdaFactory$(AvgExtFragment avgExtFragment) {
        return new AvgExtFragment$$Lambda$1(avgExtFragment);
    }

    @Override
    public void run() {
        AvgExtFragment._lambda$new$0(this.arg$1);
    }
}
