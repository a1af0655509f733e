/*
 * Click listener that closes the StockCloudInPlateActivity it holds. The finish call sits between
 * the trace engine's enter and exit calls.
 */
package com.sina.lcs.aquote.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StockCloudInPlateFinishListener implements View.OnClickListener {
  final StockCloudInPlateActivity activity;

  StockCloudInPlateFinishListener(StockCloudInPlateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // Runs after the enter call, so the close is recorded as part of this click.
    activity.finish();
    NBSEventTraceEngine.onClickEventExit();
  }
}
