/*
 * Click handler that closes the HgtListActivity it was built with, wrapped in click-tracing calls.
 */
package com.sina.lcs.quotation;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HgtListActivityBackListener implements View.OnClickListener {
    final HgtListActivity activity;

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the action so the tracing engine records the click
        // around finish.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

    HgtListActivityBackListener(HgtListActivity activity) {
        this.activity = activity;
    }
}
