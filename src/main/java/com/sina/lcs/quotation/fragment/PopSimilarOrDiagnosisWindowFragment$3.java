package com.sina.lcs.quotation.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PopSimilarOrDiagnosisWindowFragment$3 implements View.OnClickListener {
    final PopSimilarOrDiagnosisWindowFragment fragment;

    PopSimilarOrDiagnosisWindowFragment$3(PopSimilarOrDiagnosisWindowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Closes without calling the listener, unlike the handler in
            // PopSimilarOrDiagnosisWindowFragment$1.
            this.fragment.dismiss();
            NBSEventTraceEngine.onClickEventExit();
        }
}
