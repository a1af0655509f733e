package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RiskAssessClickListener implements View.OnClickListener {
    final OpenAccountFinishActivity activity;

    RiskAssessClickListener(OpenAccountFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Opens the risk assessment screen and finishes this one, so going back does not return to
        // it.
        activity.startActivity(new Intent(activity, RiskAssessActivity.class));
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
