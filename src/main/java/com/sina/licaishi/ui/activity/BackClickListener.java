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

    BackClickListener(MyProfileEditUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Back closes the edit screen without saving. The NBS enter and exit calls must stay
        // paired around the handler.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
