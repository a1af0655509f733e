/*
 * Click listener that dismisses the FindValueGuideFragment it was built with, wrapping the dismiss
 * call in the click tracing engine's enter and exit calls.
 */
package com.sina.licaishi.ui.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissOnClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor and used on every click.
     */
    final FindValueGuideFragment fragment;

    DismissOnClickListener(FindValueGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.fragment.dismiss();
        NBSEventTraceEngine.onClickEventExit();

    }
}
