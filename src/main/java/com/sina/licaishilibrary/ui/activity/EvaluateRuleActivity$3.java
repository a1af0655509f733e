package com.sina.licaishilibrary.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EvaluateRuleActivity$3 implements View.OnClickListener {
    final EvaluateRuleActivity activity;

    EvaluateRuleActivity$3(EvaluateRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The close click goes to dragger_view.closeActivity; the NBS calls wrap it for event
        // tracing.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.dragger_view.closeActivity();
        NBSEventTraceEngine.onClickEventExit();
    }
}
