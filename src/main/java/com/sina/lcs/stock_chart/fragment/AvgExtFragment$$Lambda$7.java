package com.sina.lcs.stock_chart.fragment;

import rx.functions.Action1;

/**
 * Callback casting its argument to Long before calling _lambda$startRequestFundsDetailTask$6 with
 * the fragment.
 */
final class AvgExtFragment$$Lambda$7 implements Action1 {
    private final AvgExtFragment arg$1;

    private AvgExtFragment$$Lambda$7(AvgExtFragment avgExtFragment) {
        this.arg$1 = avgExtFragment;
    }

    public static Action1 lambdaFactory$(AvgExtFragment avgExtFragment) {
        return new AvgExtFragment$$Lambda$7(avgExtFragment);
    }

    @Override
    public void call(Object obj) {
        AvgExtFragment._lambda$startRequestFundsDetailTask$6(this.arg$1, (Long) obj);
    }
}
