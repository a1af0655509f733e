package com.sina.lcs.stock_chart.fragment;

import rx.functions.Action1;

/**
 * Callback holding the fragment; call() casts its argument to Throwable, so any other type throws
 * ClassCastException.
 */
final class AvgExtFragment$$Lambda$10 implements Action1 {
    private final AvgExtFragment arg$1;

    private AvgExtFragment$$Lambda$10(AvgExtFragment avgExtFragment) {
        this.arg$1 = avgExtFragment;
    }

    public static Action1 lambdaFactory$(AvgExtFragment avgExtFragment) {
        return new AvgExtFragment$$Lambda$10(avgExtFragment);
    }

    @Override
    public void call(Object obj) {
        AvgExtFragment._lambda$requestFundsDetail$9(this.arg$1, (Throwable) obj);
    }
}
