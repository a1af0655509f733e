package com.sina.licaishi.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {
    final OpenAccountFinishActivity activity;

    CloseClickListener(OpenAccountFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Closes the finish screen. The trace enter and exit calls stay paired around it.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
