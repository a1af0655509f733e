package com.sina.lcs.aquote.quote;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Bound to one activity instance. It routes the click to onRateClicked between the trace enter and
 * exit calls.
 */
@NBSInstrumented
class StockRankActivity$1 implements View.OnClickListener {
    final StockRankActivity this$0;

    StockRankActivity$1(StockRankActivity stockRankActivity) {
        this.this$0 = stockRankActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.this$0.onRateClicked();
        NBSEventTraceEngine.onClickEventExit();
    }
}
