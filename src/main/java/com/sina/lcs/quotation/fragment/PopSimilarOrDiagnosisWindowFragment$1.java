package com.sina.lcs.quotation.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PopSimilarOrDiagnosisWindowFragment$1 implements View.OnClickListener {
    final PopSimilarOrDiagnosisWindowFragment fragment;

    PopSimilarOrDiagnosisWindowFragment$1(PopSimilarOrDiagnosisWindowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The window is dismissed before alreadyDone is called; when no listener is set, only
            // the dismiss happens.
            this.fragment.dismiss();
            if (this.fragment.listener != null) {
                this.fragment.listener.alreadyDone();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
}
