package com.sina.licaishicircle.sections.circlesetting;

import android.graphics.Bitmap;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pelrezo.framework.util.ViewShotUtil;

@NBSInstrumented
class CircleQrActivity$2 implements View.OnClickListener {
    final /* synthetic */ CircleQrActivity this$0;

    CircleQrActivity$2(CircleQrActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit bracket the handler; any new return path must still reach the exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Captures the QR container at its current laid-out size and saves it under the name
        // "fennenix".
        Bitmap tempBitmap = ViewShotUtil.captureView(this.this$0.mLl_circle_qr, this.this$0.mLl_circle_qr.getWidth(), this.this$0.mLl_circle_qr.getHeight());
        ViewShotUtil.saveImage(this.this$0.getContext(), tempBitmap, "fennenix");
        NBSEventTraceEngine.onClickEventExit();
    }
}
