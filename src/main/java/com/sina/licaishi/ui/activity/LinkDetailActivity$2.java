package com.sina.licaishi.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LinkDetailActivity$2 implements View.OnClickListener {
    final /* synthetic */ LinkDetailActivity this$0;

    LinkDetailActivity$2(LinkDetailActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Routes the click through onBackPressed so it behaves like the back key. The NBS calls
     * bracket it for tracing.
     */
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
