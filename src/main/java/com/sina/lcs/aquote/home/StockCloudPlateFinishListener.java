/*
 * Click listener that finishes the StockCloudPlateActivity it holds, between the trace engine's
 * enter and exit calls for the clicked view.
 */
package com.sina.lcs.aquote.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StockCloudPlateFinishListener implements View.OnClickListener {
  final StockCloudPlateActivity activity;

  StockCloudPlateFinishListener(StockCloudPlateActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    // Runs after onClickEventEnter and before onClickEventExit.
    activity.finish();
    NBSEventTraceEngine.onClickEventExit();
  }
}
