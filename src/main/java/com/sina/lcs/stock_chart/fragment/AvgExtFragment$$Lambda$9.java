package com.sina.lcs.stock_chart.fragment;

import com.sina.lcs.lcs_quote_service.model.TradeFunds;

import rx.functions.Action1;

/**
 * Callback holding the fragment; call() casts its argument to TradeFunds before forwarding to
 * _lambda$requestFundsDetail$8.
 */
final class AvgExtFragment$$Lambda$9 implements Action1 {
    private final AvgExtFragment arg$1;

    private AvgExtFragment$$Lambda$9(AvgExtFragment avgExtFragment) {
        this.arg$1 = avgExtFragment;
    }

    public static Action1 lambdaFactory$(AvgExtFragment avgExtFragment) {
        return new AvgExtFragment$$Lambda$9(avgExtFragment);
    }

    @Override
    public void call(Object obj) {
        AvgExtFragment._lambda$requestFundsDetail$8(this.arg$1, (TradeFunds) obj);
    }
}
