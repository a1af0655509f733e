package com.sina.lcs.stock_chart.fragment;

import java.util.List;

/**
 * Runnable capturing a fragment, list and flag; run() passes them, in that order, to
 * _lambda$addTradeDetail$11.
 */
final class AvgExtFragment$$Lambda$12 implements Runnable {
    private final AvgExtFragment arg$1;
    private final List arg$2;
    private final boolean arg$3;

    private AvgExtFragment$$Lambda$12(AvgExtFragment avgExtFragment, List list, boolean z) {
        this.arg$1 = avgExtFragment;
        this.arg$2 = list;
        this.arg$3 = z;
    }

    public static Runnable lambdaFactory$(AvgExtFragment avgExtFragment, List list, boolean z) {
        return new AvgExtFragment$$Lambda$12(avgExtFragment, list, z);
    }

    @Override
    public void run() {
        AvgExtFragment._lambda$addTradeDetail$11(this.arg$1, this.arg$2, this.arg$3);
    }
}
