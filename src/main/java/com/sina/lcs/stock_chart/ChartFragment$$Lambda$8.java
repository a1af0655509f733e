package com.sina.lcs.stock_chart;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ChartFragment$$Lambda$8 implements View.OnClickListener {
    /**
     * Captures nothing, so one shared instance serves every caller; the factory never allocates
     * and the handler receives only the view.
     */
    private static final ChartFragment$$Lambda$8 instance = new ChartFragment$$Lambda$8();

    private ChartFragment$$Lambda$8() {
    }

    public static View.OnClickListener lambdaFactory$() {
        return instance;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ChartFragment._lambda$initKLineChartView$1(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
