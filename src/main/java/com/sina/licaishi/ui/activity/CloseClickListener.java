/*
 * Closes either the open-account finish screen or the share screen on click. Each constructor
 * fills only one activity field. The share screen is checked first, and its share dialog is
 * dismissed before the activity finishes, so the dialog is not left showing over a finished
 * activity.
 */
package com.sina.licaishi.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {
    final OpenAccountFinishActivity activity;
    final ShareTransParentActivity shareActivity;

    CloseClickListener(OpenAccountFinishActivity activity) {
        this.activity = activity;
        this.shareActivity = null;
    }

    CloseClickListener(ShareTransParentActivity shareTransParentActivity) {
        this.activity = null;
        shareActivity = shareTransParentActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (shareActivity != null) {
            // A null shareDialog is skipped, and the screen still finishes.
            if (shareActivity.shareDialog != null) {
                shareActivity.shareDialog.dismiss();
            }
            shareActivity.finish();
        } else {
            activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
