/*
 * Click handler that opens stock search from the HgtListActivity it holds, with the navigation
 * wrapped between click-tracing enter and exit calls.
 */
package com.sina.lcs.quotation;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

@NBSInstrumented
class HgtListActivitySearchListener implements View.OnClickListener {
    final HgtListActivity activity;

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The activity is passed as the launch context, so search opens on top of the list screen.
        StockDetailNavHelper.startStockSearchActivity(this.activity);
        NBSEventTraceEngine.onClickEventExit();
    }

    HgtListActivitySearchListener(HgtListActivity activity) {
        this.activity = activity;
    }
}
