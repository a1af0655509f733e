/*
 * Forwards clicks to DragSortKLineActivity.handleInitViewFirstClick, using the activity passed to
 * create. The listener holds a strong reference to that activity for as long as a view holds the
 * listener.
 */
package com.sina.lcs.quotation;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class DragSortKLineActivityFirstClickListener implements View.OnClickListener {
    private final DragSortKLineActivity activity;

    private DragSortKLineActivityFirstClickListener(DragSortKLineActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DragSortKLineActivity activity) {
        return new DragSortKLineActivityFirstClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls wrap the forwarded call, so the tracing agent records the
        // whole handler.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.handleInitViewFirstClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }
}
