package com.sina.licaishicircle.sections.circlesetting;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.lcs_share.LcsShareUtil;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.fennenix.lcs_share.utils.BitmapUtil;

@NBSInstrumented
class CircleQrActivity$3 implements View.OnClickListener {
    final /* synthetic */ CircleQrActivity this$0;

    CircleQrActivity$3(CircleQrActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Built on the first click only if the background task has not filled it yet; later clicks
        // reuse this bitmap, so later content changes are not shared.
        if (this.this$0.shareBitmap == null) {
            this.this$0.shareBitmap = BitmapUtil.compressImage(BitmapUtil.getBitMap(this.this$0.shareScrollview));
        }
        ShareModel shareModel = new ShareModel(this.this$0.shareBitmap);
        LcsShareUtil.share(this.this$0.getContext(), shareModel, null);
        NBSEventTraceEngine.onClickEventExit();
    }
}
