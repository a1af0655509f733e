package com.sina.lcs.stock_chart.fragment;

import com.sina.lcs.lcs_quote_service.model.TradeFunds;

/**
 * Runnable letting showData defer the pie chart update; it holds the view object and the
 * TradeFunds result by reference.
 */
final class AvgExtFragment$4$$Lambda$1 implements Runnable {
    private final AvgExtFragment$4 arg$1;
    private final TradeFunds arg$2;

    private AvgExtFragment$4$$Lambda$1(AvgExtFragment$4 fundsView, TradeFunds tradeFunds) {
        this.arg$1 = fundsView;
        this.arg$2 = tradeFunds;
    }

    public static Runnable lambdaFactory$(AvgExtFragment$4 fundsView, TradeFunds tradeFunds) {
        return new AvgExtFragment$4$$Lambda$1(fundsView, tradeFunds);
    }

    @Override
    public void run() {
        AvgExtFragment$4._lambda$showData$0(this.arg$1, this.arg$2);
    }
}
