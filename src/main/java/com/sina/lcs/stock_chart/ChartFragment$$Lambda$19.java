package com.sina.lcs.stock_chart;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ChartFragment$$Lambda$19 implements View.OnClickListener {
    private final ChartFragment fragment;

    private ChartFragment$$Lambda$19(ChartFragment chartFragment) {
        this.fragment = chartFragment;
    }

    public static View.OnClickListener lambdaFactory$(ChartFragment chartFragment) {
        return new ChartFragment$$Lambda$19(chartFragment);
    }

    public void onClick(View view) {
        // Enter and exit bracket the fragment handler for click tracing; if the handler throws,
        // exit is skipped because nothing wraps it in finally.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ChartFragment._lambda$updateSubLineType$12(this.fragment, view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
