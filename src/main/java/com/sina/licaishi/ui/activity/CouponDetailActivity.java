/*
 * Loads one coupon by its c_id and fills the detail layout with the result, or shows an empty
 * layout with the server's message. renderCoupon builds the reduction text and shows the use
 * button only for coupons that carry a planner id. reloadData repeats the same request, with the
 * progress bar shown again.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelrezo.framework.network.volley.UIDataListener;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.model.VMCouponDetailModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;

/**
 * One coupon ("c_id"): its kind, the amount taken off and from what price, how long it is valid
 * and its notice. When the coupon belongs to a planner, "去使用" opens that planner.
 */
public class CouponDetailActivity extends BaseActionBarActivity {

    /**
     * Read once from the intent and reused by every reload.
     */
    private String couponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        setTitle("优惠券详情");
        couponId = getIntent().getStringExtra("c_id");
        // The progress bar is raised inside loadData, so a reload shows it too.
        loadData();
    }

    private void loadData() {
        showProgressBar();
        UserApi.getCouponDetail(CouponDetailActivity.class.getSimpleName(), couponId, new UIDataListener<VMCouponDetailModel>() {
            @Override
            public void onSuccess(VMCouponDetailModel data) {
                dismissProgressBar();
                renderCoupon(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressBar();
                showEmptyLayout(msg);
            }
        });
    }

    private void renderCoupon(final VMCouponDetailModel model) {
        ((TextView) findViewById(R.id.tv_coupon_type)).setText(model.getCoupon_type_string());
        // By default the text is the amount with a yuan sign, e.g. reduction 10 gives "¥10", or
        // empty when the server sends no reduction.
        String reduction = model.getReduction() == null ? "" : "¥" + model.getReduction();
        // A non-empty threshold overrides the default: full 100 with reduction 10 gives "满100减10".
        if (!TextUtils.isEmpty(model.getFull())) {
            reduction = "满" + model.getFull() + "减" + model.getReduction();
        }
        ((TextView) findViewById(R.id.tv_coupon_reduction)).setText(reduction);
        ((TextView) findViewById(R.id.tv_coupon_validity)).setText(model.getCoupon_validity_date());
        ((TextView) findViewById(R.id.tv_coupon_alert)).setText(model.getValidity_alert());
        View btn_coupon_use = findViewById(R.id.btn_coupon_use);
        // Without a planner id the button's visibility is left as the layout sets it, and no click
        // listener is attached.
        if (!TextUtils.isEmpty(model.getP_uid())) {
            btn_coupon_use.setVisibility(View.VISIBLE);
            btn_coupon_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityTurn2Control.turn2PlannerDetialActivity(model.getP_uid(), CouponDetailActivity.this);
                }
            });
        }
    }

    @Override
    public void reloadData() {
        // A reload repeats the same coupon request.
        loadData();
    }
}
