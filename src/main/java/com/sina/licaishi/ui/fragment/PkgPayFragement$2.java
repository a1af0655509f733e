package com.sina.licaishi.ui.fragment;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TipCollapseClickListener implements View.OnClickListener {
    final PkgPayFragement fragment;
    final RelativeLayout tip_root;
    final LinearLayout ll_service_tip;
    final TextView tip_content;

    TipCollapseClickListener(PkgPayFragement fragement, RelativeLayout layout, LinearLayout layout1, TextView view) {
        fragment = fragement;
        tip_root = layout;
        ll_service_tip = layout1;
        tip_content = view;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The pivot arguments are absolute pixels (100, 50). The box shrinks vertically to zero
        // over 100 ms, and it is set GONE as the animation starts.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, 100, 50);
        scaleAnimation.setDuration(100);
        tip_root.startAnimation(scaleAnimation);
        tip_root.setVisibility(View.GONE);

        // The collapsed row grows from zero height to full height over 300 ms, around pixel point
        // (50, 50).
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 50, 50);
        scaleAnimation2.setDuration(300);
        ll_service_tip.startAnimation(scaleAnimation2);
        ll_service_tip.setVisibility(View.VISIBLE);
        fragment.iv_close.setVisibility(View.VISIBLE);
        // Clearing the movement method stops the collapsed text from scrolling.
        tip_content.setMovementMethod(null);
        NBSEventTraceEngine.onClickEventExit();
    }
}
