package com.sina.licaishi.mock_trade.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MatchUnFinishDialog$2 implements View.OnClickListener {
    final MatchUnFinishDialog matchUnFinishDialog;
    MatchUnFinishDialog$2(MatchUnFinishDialog matchUnFinishDialog) {
        this.matchUnFinishDialog = matchUnFinishDialog;
    }

    /**
     * Second listener with the same behavior: it only dismisses the dialog, between the trace
     * enter and exit calls.
     */
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        matchUnFinishDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
