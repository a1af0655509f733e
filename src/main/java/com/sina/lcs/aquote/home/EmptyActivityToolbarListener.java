/*
 * Toolbar click listener that forwards the held EmptyActivity and the clicked view to
 * EmptyActivity.onInitToolBarClick, between the trace engine's enter and exit calls.
 */
package com.sina.lcs.aquote.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class EmptyActivityToolbarListener implements View.OnClickListener {
  private final EmptyActivity activity;

  private EmptyActivityToolbarListener(EmptyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    EmptyActivity.onInitToolBarClick(activity, v);
    NBSEventTraceEngine.onClickEventExit();
  }

  /**
   * Only way to build one, since the constructor is private; each call gives a new instance.
   */
  public static View.OnClickListener create(EmptyActivity activity) {
    return new EmptyActivityToolbarListener(activity);
  }
}
