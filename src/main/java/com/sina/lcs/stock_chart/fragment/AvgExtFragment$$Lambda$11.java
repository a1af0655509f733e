package com.sina.lcs.stock_chart.fragment;

import com.sina.lcs.stock_chart.model.TradeGradeDetail;

import java.util.List;

/**
 * Runnable carrying a fragment, list, flag and TradeGradeDetail, each fixed when lambdaFactory$ is
 * called.
 */
final class AvgExtFragment$$Lambda$11 implements Runnable {
    private final AvgExtFragment arg$1;
    private final List arg$2;
    private final boolean arg$3;
    private final TradeGradeDetail arg$4;

    private AvgExtFragment$$Lambda$11(AvgExtFragment avgExtFragment, List list, boolean z, TradeGradeDetail tradeGradeDetail) {
        this.arg$1 = avgExtFragment;
        this.arg$2 = list;
        this.arg$3 = z;
        this.arg$4 = tradeGradeDetail;
    }

    public static Runnable lambdaFactory$(AvgExtFragment avgExtFragment, List list, boolean z, TradeGradeDetail tradeGradeDetail) {
        return new AvgExtFragment$$Lambda$11(avgExtFragment, list, z, tradeGradeDetail);
    }

    @Override
    public void run() {
        // Fields go to _lambda$setTradeDetail$10 in capture order, which must match that method's
        // parameter order.
        AvgExtFragment._lambda$setTradeDetail$10(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
