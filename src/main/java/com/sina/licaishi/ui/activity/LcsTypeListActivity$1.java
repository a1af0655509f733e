package com.sina.licaishi.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LcsTypeListActivity$1 implements View.OnClickListener {
    final /* synthetic */ LcsTypeListActivity this$0;

    LcsTypeListActivity$1(LcsTypeListActivity this$0) {
        this.this$0 = this$0;
    }

    /**
     * Closes the outer activity. The NBS enter and exit calls bracket the click so the tracing
     * engine records it.
     */
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
