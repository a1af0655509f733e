package com.sina.lcs.aquote.quote;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards clicks to StockRankActivity._lambda$onInitToolBar$1. The trace enter and exit calls
 * bracket the handler so that the whole click is recorded.
 */
@NBSInstrumented
final class StockRankActivity$$Lambda$2 implements View.OnClickListener {
    private final StockRankActivity arg$1;

    private StockRankActivity$$Lambda$2(StockRankActivity stockRankActivity) {
        this.arg$1 = stockRankActivity;
    }

    public static View.OnClickListener lambdaFactory$(StockRankActivity stockRankActivity) {
        return new StockRankActivity$$Lambda$2(stockRankActivity);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        StockRankActivity._lambda$onInitToolBar$1(this.arg$1, view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
