/*
 * Toolbar click listener that passes the held DomesticIndexActivity and the clicked view to the
 * activity's static onInitToolBarClick, with the trace engine's enter and exit calls around it.
 */
package com.sina.lcs.aquote.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class DomesticIndexToolbarListener implements View.OnClickListener {
  private final DomesticIndexActivity activity;

  private DomesticIndexToolbarListener(DomesticIndexActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    DomesticIndexActivity.onInitToolBarClick(activity, v);
    NBSEventTraceEngine.onClickEventExit();
  }

  /**
   * Factory hiding the private constructor; each call returns a new listener bound to the given
   * activity.
   */
  public static View.OnClickListener create(DomesticIndexActivity activity) {
    return new DomesticIndexToolbarListener(activity);
  }
}
