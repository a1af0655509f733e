/*
 * Forwards view clicks to SimilarFragment.handleInitViewClick, together with the fragment it was
 * made for, between the trace enter and exit calls.
 */
package com.sina.lcs.aquote.home.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class SimilarFragmentClickListener implements View.OnClickListener {
    private final SimilarFragment fragment;

    private SimilarFragmentClickListener(SimilarFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The constructor is private, so create is the only way to get one.
     */
    public static View.OnClickListener create(SimilarFragment fragment) {
        return new SimilarFragmentClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        SimilarFragment.handleInitViewClick(fragment, view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
