/*
 * Click listener that forwards each click to the given PlanPayFragement's turn2PayConfirmActivity,
 * bracketed by the tracing engine's enter and exit calls.
 */
package com.sina.licaishi.ui.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PlanPayFragmentConfirmListener implements View.OnClickListener {
    final PlanPayFragement fragment;

    PlanPayFragmentConfirmListener(PlanPayFragement fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        fragment.turn2PayConfirmActivity();
        NBSEventTraceEngine.onClickEventExit();
    }
}
