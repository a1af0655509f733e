package com.sina.licaishi.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LinkDetailActivity$3 implements View.OnClickListener {
    final /* synthetic */ LinkDetailActivity this$0;

    LinkDetailActivity$3(LinkDetailActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Same as the other back listener: defers to onBackPressed, with NBS tracing around the click.
     */
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
