package com.sina.licaishi.ui.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissClickListener implements View.OnClickListener {
    final PkgPayFragement fragment;

    DismissClickListener(PkgPayFragement fragement) {
        fragment = fragement;
    }

    /**
     * Closes the pay fragment. The trace enter and exit calls wrap the dismiss call.
     */
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        fragment.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
