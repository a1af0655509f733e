package com.sina.licaishi.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {
    final ShareTransParentActivity activity;

    CloseClickListener(ShareTransParentActivity shareTransParentActivity) {
        activity = shareTransParentActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The share dialog may not exist yet, hence the null check. It is dismissed before
        // finish() so no open dialog is left on a finishing activity.
        if (activity.shareDialog != null) {
            activity.shareDialog.dismiss();
        }
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
