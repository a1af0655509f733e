/*
 * Toolbar click listener that forwards the held InPlateRankActivity and the clicked view to its
 * static onInitToolBarClick, between the trace engine's enter and exit calls.
 */
package com.sina.lcs.aquote.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class InPlateRankToolbarListener implements View.OnClickListener {
  private final InPlateRankActivity activity;

  private InPlateRankToolbarListener(InPlateRankActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    InPlateRankActivity.onInitToolBarClick(activity, v);
    NBSEventTraceEngine.onClickEventExit();
  }

  /**
   * The constructor is private, so this factory is the only way in; each call returns a new
   * instance.
   */
  public static View.OnClickListener create(InPlateRankActivity activity) {
    return new InPlateRankToolbarListener(activity);
  }
}
