/*
 * Builds a circle's QR screen from the circle passed as an intent extra, then fills the rest only
 * once views have sizes. A global-layout listener draws the code once the code's image view has
 * been measured. A posted task captures the whole scroll view as the share image and caches it in
 * shareBitmap. Save captures the code's container afresh on each click. Share reuses the cached
 * image, or captures it then if the task has not run yet. The listeners are static nested classes
 * that reach the screen's views through the activity they hold.
 */
package com.sina.licaishicircle.sections.circlesetting;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.ViewShotUtil;
import com.sina.fennenix.lcs_share.utils.BitmapUtil;
import com.sina.licaishi.lcs_share.LcsShareUtil;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.QRCodeUtil.QRCodeUtil;

/**
 * A circle's QR code: the circle's image and title over a code of its share link, which can be
 * saved to the gallery or shared as an image.
 */
public class CircleQrActivity extends BaseActionBarActivity {

    private static final String EXTRA_CIRCLE_INFO = "circle_info";

    ImageView mIv_circle_qr;
    View mLl_circle_qr;
    ScrollView shareScrollview;
    Bitmap shareBitmap;
    String mCircle_id;

    /**
     * The class parameter lets a subclass of this screen be launched; the circle travels as a
     * Serializable extra under EXTRA_CIRCLE_INFO, which onCreate reads back.
     */
    public static Intent newIntentInstance(Context context, Class<? extends CircleQrActivity> activityClass,
                                           MBaseCircleListModel circleInfo) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_CIRCLE_INFO, circleInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_circle_activity_qr);
        setTitle(R.string.lcs_circle_qr_title);
        MBaseCircleListModel circleInfo = (MBaseCircleListModel) getIntent().getSerializableExtra(EXTRA_CIRCLE_INFO);
        mIv_circle_qr = (ImageView) findViewById(R.id.iv_circle_qr);
        mLl_circle_qr = findViewById(R.id.ll_circle_qr);
        shareScrollview = (ScrollView) findViewById(R.id.sv_circle_qr_share);
        // Without the extra, mCircle_id stays null and the title and image keep whatever the
        // layout gives them; the code and buttons are still set up.
        if (circleInfo != null) {
            mCircle_id = circleInfo.circle_id;
            ((TextView) findViewById(R.id.tv_circle_qr_title)).setText(circleInfo.title);
            ImageLoader.getInstance().displayImage(circleInfo.image, (ImageView) findViewById(R.id.iv_circle_qr_image),
                    Constants.lcs_circle_options_0c0c0);
        }
        // The code's size depends on the view's measured height, which is not known yet inside
        // onCreate, so drawing waits for the first layout.
        mIv_circle_qr.getViewTreeObserver().addOnGlobalLayoutListener(new QrCodeLayoutListener(this));
        findViewById(R.id.btn_circle_qr_save).setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.btn_circle_qr_share).setOnClickListener(new ShareClickListener(this));
        // The share image is captured later from a posted task rather than here, where the scroll
        // view has no size yet.
        shareScrollview.post(new ShareBitmapTask(this));
    }

    /**
     * The circle's share link, in the same form as the settings' share row: app sources 3 and 4 use
     * the org page, the others the wap page.
     */
    String getSharedUrl(String circleId) {
        String baseUrl = ModuleProtocolUtils.getBaseUrl(this);
        int from = ModuleProtocolUtils.getAppSource(this);
        // String.replace removes every occurrence of the segment, not only a trailing one, before
        // the page path and id are appended.
        if (from == 3 || from == 4) {
            return baseUrl.replace("/service/api/", "") + "/org/circleDetail?id=" + circleId;
        }
        return baseUrl.replace("apic1/", "") + "/wap/circle?id=" + circleId;
    }

    /**
     * Nothing to load again: everything shown comes from the intent extra.
     */
    @Override
    public void reloadData() {
    }

    static class QrCodeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final CircleQrActivity activity;

        QrCodeLayoutListener(CircleQrActivity activity) {
            this.activity = activity;
        }

        @Override
        @TargetApi(11)
        public void onGlobalLayout() {
            // Removed first so the code is drawn once; the layouts that follow, including the one
            // after setImageBitmap, do not build it again.
            this.activity.mIv_circle_qr.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            // Pins the height at its measured value so that the bitmap set below cannot change the
            // view's height on the next layout.
            this.activity.mIv_circle_qr.getLayoutParams().height = this.activity.mIv_circle_qr.getMeasuredHeight();
            // The code is square and 13dp smaller than the view's height; a view 300px tall at a
            // density of 2 gets a code of about 274px.
            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(this.activity.getSharedUrl(this.activity.mCircle_id), this.activity.mIv_circle_qr.getMeasuredHeight() - DensityUtil.dip2px(this.activity.getContext(), 13.0f));
            this.activity.mIv_circle_qr.setImageBitmap(bitmap);
        }
    }

    @NBSInstrumented
    static class SaveClickListener implements View.OnClickListener {
        final CircleQrActivity activity;

        SaveClickListener(CircleQrActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Enter and exit calls bracket each click for the tracing library and are kept in
            // pairs.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Captures the QR container at its current laid-out size and saves it under the name
            // "fennenix".
            Bitmap tempBitmap = ViewShotUtil.captureView(this.activity.mLl_circle_qr, this.activity.mLl_circle_qr.getWidth(), this.activity.mLl_circle_qr.getHeight());
            ViewShotUtil.saveImage(this.activity.getContext(), tempBitmap, "fennenix");
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class ShareClickListener implements View.OnClickListener {
        final CircleQrActivity activity;

        ShareClickListener(CircleQrActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The cached image is captured once; anything that changes on screen afterwards is not
            // in the shared picture.
            if (this.activity.shareBitmap == null) {
                this.activity.shareBitmap = BitmapUtil.compressImage(BitmapUtil.getBitMap(this.activity.shareScrollview));
            }
            ShareModel shareModel = new ShareModel(this.activity.shareBitmap);
            LcsShareUtil.share(this.activity.getContext(), shareModel, null);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    static class ShareBitmapTask implements Runnable {
        final CircleQrActivity activity;

        ShareBitmapTask(CircleQrActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            this.activity.shareBitmap = BitmapUtil.compressImage(BitmapUtil.getBitMap(this.activity.shareScrollview));
        }
    }
}
