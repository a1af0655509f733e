package com.sina.licaishi.mock_trade.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click listener that only dismisses the owning dialog; the trace engine enter and exit calls wrap
 * that dismissal.
 */
@NBSInstrumented
class MatchUnFinishDialog$1 implements View.OnClickListener {
    final MatchUnFinishDialog matchUnFinishDialog;
    MatchUnFinishDialog$1(MatchUnFinishDialog matchUnFinishDialog) {
        this.matchUnFinishDialog = matchUnFinishDialog;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        matchUnFinishDialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
