package com.sina.lcs.aquote.home.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click listener bound to one GKPMainFragment. It forwards each click to the fragment's second
 * onCreateView handler, run between the trace enter and exit calls so the agent records the click
 * around it.
 */
@NBSInstrumented
final class GKPMainFragmentOnClickListener2 implements View.OnClickListener {
  private final GKPMainFragment fragment;

  private GKPMainFragmentOnClickListener2(GKPMainFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(GKPMainFragment fragment) {
    return new GKPMainFragmentOnClickListener2(fragment);
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    GKPMainFragment._lambda$onCreateView$1(this.fragment, view);
    NBSEventTraceEngine.onClickEventExit();
  }
}
