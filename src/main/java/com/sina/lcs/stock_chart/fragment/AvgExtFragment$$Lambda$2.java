package com.sina.lcs.stock_chart.fragment;

import java.util.List;

/**
 * Runnable capturing a fragment and list for _lambda$updateTradeInfo$1; the list is kept by
 * reference, not copied.
 */
final class AvgExtFragment$$Lambda$2 implements Runnable {
    private final AvgExtFragment arg$1;
    private final List arg$2;

    private AvgExtFragment$$Lambda$2(AvgExtFragment avgExtFragment, List list) {
        this.arg$1 = avgExtFragment;
        this.arg$2 = list;
    }

    public static Runnable lambdaFactory$(AvgExtFragment avgExtFragment, List list) {
        return new AvgExtFragment$$Lambda$2(avgExtFragment, list);
    }

    @Override
    public void run() {
        AvgExtFragment._lambda$updateTradeInfo$1(this.arg$1, this.arg$2);
    }
}
