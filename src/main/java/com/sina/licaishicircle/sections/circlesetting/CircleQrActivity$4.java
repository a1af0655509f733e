package com.sina.licaishicircle.sections.circlesetting;

import com.sina.fennenix.lcs_share.utils.BitmapUtil;

/**
 * Precomputes shareBitmap from shareScrollview so the share click can skip the capture.
 */
class CircleQrActivity$4 implements Runnable {
    final /* synthetic */ CircleQrActivity this$0;

    CircleQrActivity$4(CircleQrActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.shareBitmap = BitmapUtil.compressImage(BitmapUtil.getBitMap(this.this$0.shareScrollview));
    }
}
