package com.sina.licaishicircle.sections.circlesetting;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import com.sina.licaishilibrary.util.QRCodeUtil.QRCodeUtil;
import com.pelrezo.framework.util.DensityUtil;

class CircleQrActivity$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    final /* synthetic */ CircleQrActivity this$0;

    CircleQrActivity$1(CircleQrActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    @TargetApi(11)
    public void onGlobalLayout() {
        // Removed first so this runs once, since pinning the height below triggers another layout
        // pass.
        this.this$0.mIv_circle_qr.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.this$0.mIv_circle_qr.getLayoutParams().height = this.this$0.mIv_circle_qr.getMeasuredHeight();
        // The code's side is the measured height less 13dp: if 13dp is 26px, a 300px view gets a
        // 274px code.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(this.this$0.getSharedUrl(this.this$0.mCircle_id), this.this$0.mIv_circle_qr.getMeasuredHeight() - DensityUtil.dip2px(this.this$0.getContext(), 13.0f));
        this.this$0.mIv_circle_qr.setImageBitmap(bitmap);
    }
}
