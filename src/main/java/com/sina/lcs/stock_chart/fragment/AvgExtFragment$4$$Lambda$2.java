package com.sina.lcs.stock_chart.fragment;

import java.util.List;

/**
 * Runnable posted by showData with the eight detail rows; run() hands them to _lambda$showData$1.
 */
final class AvgExtFragment$4$$Lambda$2 implements Runnable {
    private final AvgExtFragment$4 arg$1;
    private final List arg$2;

    private AvgExtFragment$4$$Lambda$2(AvgExtFragment$4 fundsView, List list) {
        this.arg$1 = fundsView;
        this.arg$2 = list;
    }

    public static Runnable lambdaFactory$(AvgExtFragment$4 fundsView, List list) {
        return new AvgExtFragment$4$$Lambda$2(fundsView, list);
    }

    @Override
    public void run() {
        AvgExtFragment$4._lambda$showData$1(this.arg$1, this.arg$2);
    }
}
