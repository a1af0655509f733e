/*
 * Forwards clicks to DragSortKLineActivity.handleInitViewSecondClick, the counterpart of the
 * first-click listener. The tracing agent's enter call runs before the handler and its exit call
 * after it, so the agent sees the whole handler.
 */
package com.sina.lcs.quotation;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class DragSortKLineActivitySecondClickListener implements View.OnClickListener {
    private final DragSortKLineActivity activity;

    private DragSortKLineActivitySecondClickListener(DragSortKLineActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DragSortKLineActivity activity) {
        return new DragSortKLineActivitySecondClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.handleInitViewSecondClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
