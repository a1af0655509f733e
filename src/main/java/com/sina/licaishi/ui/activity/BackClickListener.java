/*
 * Closes one of two screens when a back control is clicked. Each constructor fills exactly one
 * activity field and leaves the other null. onClick checks the verify-phone field first: that
 * screen hides its keyboard and then finishes, while the name-editing screen just finishes.
 */
package com.sina.licaishi.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 返回键监听
 */
@NBSInstrumented
class BackClickListener implements View.OnClickListener {
    final MyProfileEditUserNameActivity activity;
    final VerifyPhoneNumberSuccActivity verifyActivity;

    BackClickListener(MyProfileEditUserNameActivity activity) {
        this.activity = activity;
        this.verifyActivity = null;
    }

    BackClickListener(VerifyPhoneNumberSuccActivity verifyPhoneNumberSuccActivity) {
        this.activity = null;
        verifyActivity = verifyPhoneNumberSuccActivity;
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole handler, so the click is recorded as
        // one event.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (verifyActivity != null) {
            verifyActivity.hiddenKeyboard();
            verifyActivity.finish();
        } else {
            activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
