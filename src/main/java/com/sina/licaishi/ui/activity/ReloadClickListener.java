/*
 * Retry handler for PlannerListActivity. Unlike a swipe refresh, it shows the progress bar before
 * loading with true, inside NBS click tracing.
 */
package com.sina.licaishi.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReloadClickListener implements View.OnClickListener {
    final PlannerListActivity activity;

    ReloadClickListener(PlannerListActivity plannerListActivity) {
        activity = plannerListActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.showProgressBar();
        activity.loadData(true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
