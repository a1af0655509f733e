package com.sina.licaishi.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BackClickListener implements View.OnClickListener {
    final VerifyPhoneNumberSuccActivity activity;

    BackClickListener(VerifyPhoneNumberSuccActivity verifyPhoneNumberSuccActivity) {
        activity = verifyPhoneNumberSuccActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The keyboard is hidden before finish() so it is not left open over the next screen.
        activity.hiddenKeyboard();
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
