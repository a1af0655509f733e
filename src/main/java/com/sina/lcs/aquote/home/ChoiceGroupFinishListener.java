/*
 * Click listener that closes the ChoiceGroupActivity it holds. The finish call is placed between
 * the trace engine's enter and exit calls for the clicked view.
 */
package com.sina.lcs.aquote.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ChoiceGroupFinishListener implements View.OnClickListener {
    final ChoiceGroupActivity activity;

    ChoiceGroupFinishListener(ChoiceGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Enter comes before the activity work and exit after it, so the whole click falls between
        // them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
