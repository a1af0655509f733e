/*
 * Click listener that switches InPlateRankActivity between its two ranking states, refreshes the
 * drawable, and reloads the data.
 */
package com.sina.lcs.aquote.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class InPlateRankToggleListener implements View.OnClickListener {
  final InPlateRankActivity activity;

  InPlateRankToggleListener(InPlateRankActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // Computing 1 - currentRank flips 0 to 1 and 1 to 0. Any other starting value falls outside
    // that pair, for example 2 gives -1.
    activity.currentRank = 1 - activity.currentRank;
    // The drawable is updated for the new rank before loadData runs.
    activity.setupDrawable();
    activity.loadData(true);
    NBSEventTraceEngine.onClickEventExit();
  }
}
