/*
 * Toolbar click listener for FundsListActivity. Each click passes the held activity and the
 * clicked view to the static onInitToolBarClick, with the trace engine's enter and exit calls
 * around it.
 */
package com.sina.lcs.aquote.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class FundsListActivityToolbarListener implements View.OnClickListener {
  private final FundsListActivity activity;

  private FundsListActivityToolbarListener(FundsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    FundsListActivity.onInitToolBarClick(activity, v);
    NBSEventTraceEngine.onClickEventExit();
  }

  /**
   * Returns a new listener bound to the given activity; the constructor is private.
   */
  public static View.OnClickListener create(FundsListActivity activity) {
    return new FundsListActivityToolbarListener(activity);
  }
}
