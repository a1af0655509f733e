/*
 * Toolbar click listener for PlateRankActivity. Each click goes to the static onInitToolBarClick
 * with the held activity and the view, between the trace engine's enter and exit calls.
 */
package com.sina.lcs.aquote.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class PlateRankToolbarListener implements View.OnClickListener {
  private final PlateRankActivity activity;

  private PlateRankToolbarListener(PlateRankActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    PlateRankActivity.onInitToolBarClick(activity, v);
    NBSEventTraceEngine.onClickEventExit();
  }

  /**
   * Returns a new listener bound to the given activity, typed as View.OnClickListener.
   */
  public static View.OnClickListener create(PlateRankActivity activity) {
    return new PlateRankToolbarListener(activity);
  }
}
