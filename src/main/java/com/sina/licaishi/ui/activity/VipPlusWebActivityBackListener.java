/*
 * Forwards a click on the page's back control to the owning activity's onBackPressed. The call is
 * wrapped in the enter and exit calls of the click tracing engine.
 */
package com.sina.licaishi.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class VipPlusWebActivityBackListener implements View.OnClickListener {

    final VipPlusWebActivity activity;

    VipPlusWebActivityBackListener(VipPlusWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The exit call comes after onBackPressed, so the traced click covers the whole back
        // handling.
        activity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
