package com.sina.licaishi.ui.fragment;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Expands the service tip. It hides the collapsed row and the close icon and shows the full tip
 * box.
 */
@NBSInstrumented
class TipExpandClickListener implements View.OnClickListener {
    final PkgPayFragement fragment;
    final LinearLayout ll_service_tip;
    final RelativeLayout tip_root;
    final TextView tip_content;

    TipExpandClickListener(PkgPayFragement fragement, LinearLayout layout, RelativeLayout layout1, TextView view) {
        fragment = fragement;
        ll_service_tip = layout;
        tip_root = layout1;
        tip_content = view;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ll_service_tip.setVisibility(View.GONE);
        tip_root.setVisibility(View.VISIBLE);
        fragment.iv_close.setVisibility(View.GONE);
        // Content scrolls only while the tip is expanded. The collapse listener clears this again.
        tip_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        NBSEventTraceEngine.onClickEventExit();
    }
}
