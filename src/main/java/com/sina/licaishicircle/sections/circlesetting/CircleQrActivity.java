package com.sina.licaishicircle.sections.circlesetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.BaseActionBarActivity;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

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
        if (circleInfo != null) {
            mCircle_id = circleInfo.circle_id;
            ((TextView) findViewById(R.id.tv_circle_qr_title)).setText(circleInfo.title);
            ImageLoader.getInstance().displayImage(circleInfo.image, (ImageView) findViewById(R.id.iv_circle_qr_image),
                    Constants.lcs_circle_options_0c0c0);
        }
        mIv_circle_qr.getViewTreeObserver().addOnGlobalLayoutListener(new CircleQrActivity$1(this));
        findViewById(R.id.btn_circle_qr_save).setOnClickListener(new CircleQrActivity$2(this));
        findViewById(R.id.btn_circle_qr_share).setOnClickListener(new CircleQrActivity$3(this));
        shareScrollview.post(new CircleQrActivity$4(this));
    }

    /**
     * The circle's share link, in the same form as the settings' share row: app sources 3 and 4 use
     * the org page, the others the wap page.
     */
    String getSharedUrl(String circleId) {
        String baseUrl = ModuleProtocolUtils.getBaseUrl(this);
        int from = ModuleProtocolUtils.getAppSource(this);
        if (from == 3 || from == 4) {
            return baseUrl.replace("/service/api/", "") + "/org/circleDetail?id=" + circleId;
        }
        return baseUrl.replace("apic1/", "") + "/wap/circle?id=" + circleId;
    }

    @Override
    public void reloadData() {
    }
}
