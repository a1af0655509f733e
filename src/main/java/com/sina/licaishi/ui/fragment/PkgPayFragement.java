/*
 * Shows a payment dialog for a viewpoint package or a single viewpoint. onCreateView reads the
 * arguments into fields, fills the title, price and tip texts, and attaches four click listeners.
 * The pay listener may first run identity and risk checks, and only then calls payForPkg.
 * payForPkg creates the order and, once it succeeds, passes the order number to the pay
 * confirmation screen and closes the dialog. The nested listeners are static and hold the
 * fragment, reading its package-visible fields, so these must be set in onCreateView before any
 * click arrives.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.util.DialogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.model.VMPkgChargeModel;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPartnerInfoModel;
import com.sina.fennenix.model.RiskAssessResultModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

import java.io.Serializable;

/**
 * The dialog that buys a viewpoint package (type 1) or one viewpoint (type 2, isviewpay, with
 * view_id, view_title and priceV). Arguments: VMPkgChargeModel, partnerInfoModel,
 * productRiskResult, c_id. Paying creates the order and opens the pay confirmation screen; the
 * listener hears of a payment only through that screen's result.
 */
public class PkgPayFragement extends DialogFragment {
    /**
     * Package-visible because the tip listeners hide this button while the full tip panel is open
     * and show it again when the panel collapses.
     */
    ImageView iv_close;
    /**
     * Stays null unless the argument really is an MPartnerInfoModel; when null, the tip keeps its
     * layout text and paying skips the identity and risk checks.
     */
    MPartnerInfoModel partner_info;
    /**
     * Handed to UserUtil.needRiskAssess as the user's assessment result; it may stay null.
     */
    RiskAssessResultModel risk_info;
    /**
     * Null when the "VMPkgChargeModel" argument is absent; then the package date is left unset and
     * the order is created with a null relation id.
     */
    private VMPkgChargeModel chargeModel;
    /**
     * Holds one listener, so a later addPayStateListener replaces an earlier one.
     */
    private PayStateListener payStateListener;

    public interface PayStateListener {
        void payState(boolean isPaySuccess);
    }

    public void addPayStateListener(PayStateListener payStateListener) {
        this.payStateListener = payStateListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pkg_pay, container, false);
        // Falls back to an empty Bundle, so every read below gets null or false instead of failing
        // on missing arguments.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        chargeModel = (VMPkgChargeModel) args.getSerializable("VMPkgChargeModel");
        Serializable partner = args.getSerializable("partnerInfoModel");
        // instanceof also rejects null, so a missing or differently typed value leaves the field
        // null rather than throwing ClassCastException.
        if (partner instanceof MPartnerInfoModel) {
            partner_info = (MPartnerInfoModel) partner;
        }
        Serializable risk = args.getSerializable("productRiskResult");
        if (risk instanceof RiskAssessResultModel) {
            risk_info = (RiskAssessResultModel) risk;
        }
        iv_close = (ImageView) view.findViewById(R.id.iv_pkg_pay_close);
        LinearLayout ll_service_tip = (LinearLayout) view.findViewById(R.id.ll_pkg_pay_service_tip);
        RelativeLayout tip_root = (RelativeLayout) view.findViewById(R.id.rl_tip_root);
        TextView tip_content = (TextView) view.findViewById(R.id.tv_tip_content);
        TextView tv_pay_title = (TextView) view.findViewById(R.id.tv_pkg_pay_title);
        TextView tv_pay_desc = (TextView) view.findViewById(R.id.tv_pkg_pay_desc);
        // The single-viewpoint branch wins even when a package model was also passed.
        if (args.getBoolean("isviewpay", false)) {
            tv_pay_title.setText(args.getString("view_title"));
            tv_pay_desc.setText(args.getString("priceV"));
        } else if (chargeModel != null) {
            // The package runs on from its end, or from today when it has ended.
            tv_pay_desc.setText(TextUtils.isEmpty(chargeModel.getEnd_time()) ? chargeModel.getSys_time() : chargeModel.getEnd_time());
        }
        if (partner_info != null) {
            tip_content.setText(partner_info.summary);
        }
        iv_close.setOnClickListener(new DismissClickListener(this));
        ll_service_tip.setOnClickListener(new TipExpandClickListener(this, ll_service_tip, tip_root, tip_content));
        view.findViewById(R.id.iv_tip_collapse).setOnClickListener(new TipCollapseClickListener(this, tip_root, ll_service_tip, tip_content));
        view.findViewById(R.id.btn_pkg_pay).setOnClickListener(new PayClickListener(this));
        return view;
    }

    /**
     * Creates the order of the viewpoint or package and hands its number to the pay confirmation
     * screen.
     */
    void payForPkg() {
        // Arguments are read again because only chargeModel, not the viewpoint extras, was kept in
        // a field.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        boolean viewPay = args.getBoolean("isviewpay", false);
        // For example, with isviewpay true and view_id "123" the order is type "2" for relation
        // "123"; otherwise it is type "4" for the package id, or null when there is no package
        // model.
        String relationId = viewPay ? args.getString("view_id") : chargeModel == null ? null : chargeModel.getPkg_id();
        // Order types as the pay screens read them: 2 a viewpoint (relation v_id), 4 a package.
        CommenApi.createOrders(PkgPayFragement.class.getSimpleName(), viewPay ? "2" : "4", relationId, 1,
                null, null, null, null, new UIDataListener<Object>() {
                    @Override
                    public void onSuccess(Object order) {
                        // The answer can come after the dialog is detached; in that case no screen
                        // is opened and dismiss is not called.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent();
                        // OrderNumbers.of turns {"order_no":"A1"} into "A1" and gives any non-JSON
                        // text such as "A1" back as it is.
                        intent.putExtra("order_num", OrderNumbers.of(order));
                        ActivityUtils.turn2PayConfirmActivity(getActivity(), intent);
                        dismiss();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The toast needs an attached activity, but the listener is told of the
                        // failure either way.
                        if (getActivity() != null) {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                        if (payStateListener != null) {
                            payStateListener.payState(false);
                        }
                    }
                });
    }

    @NBSInstrumented
    static class TipExpandClickListener implements View.OnClickListener {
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
            // Swaps the one-line tip row for the full tip panel and hides the close button while
            // the panel is shown.
            ll_service_tip.setVisibility(View.GONE);
            tip_root.setVisibility(View.VISIBLE);
            fragment.iv_close.setVisibility(View.GONE);
            // Makes the partner summary scroll inside its TextView when it is longer than the
            // panel.
            tip_content.setMovementMethod(ScrollingMovementMethod.getInstance());
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class TipCollapseClickListener implements View.OnClickListener {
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
            // Pivots are absolute pixels (100, 50); the panel shrinks vertically from full height
            // to zero over 100 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, 100, 50);
            scaleAnimation.setDuration(100);
            tip_root.startAnimation(scaleAnimation);
            tip_root.setVisibility(View.GONE);

            // The tip row grows vertically from zero to full height over 300 ms around pixel point
            // (50, 50).
            ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 50, 50);
            scaleAnimation2.setDuration(300);
            ll_service_tip.startAnimation(scaleAnimation2);
            ll_service_tip.setVisibility(View.VISIBLE);
            fragment.iv_close.setVisibility(View.VISIBLE);
            // Removes scrolling again so the collapsed text no longer takes drag gestures.
            tip_content.setMovementMethod(null);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class PayClickListener implements View.OnClickListener {
        final PkgPayFragement fragment;

        PayClickListener(PkgPayFragement fragement) {
            fragment = fragement;
        }

        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The checks apply only to a real partner: a partner_id that is empty or "0", or a
            // missing partner_info, goes straight to payForPkg.
            if (fragment.partner_info != null && !TextUtils.isEmpty(fragment.partner_info.partner_id) && !"0".equals(fragment.partner_info.partner_id)) {
                //检查实名认证
                if (UserUtil.needIdentification(fragment.getActivity())) {
                    // Tracing is closed before the early return so every onClickEventEnter stays
                    // paired with an exit.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else if (UserUtil.needRiskAssess(fragment.getActivity(), fragment.risk_info, 5, new PayRiskCallback(PayClickListener.this))) {
                    // payment continues from the risk assessment callback
                } else {
                    fragment.payForPkg();
                }
            } else {
                fragment.payForPkg();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Continues a payment that was held up by the risk check; confirming creates the order, and
     * cancelling creates none.
     */
    static class PayRiskCallback implements DialogUtil.DialogCallBack {
        final PayClickListener listener;

        PayRiskCallback(PayClickListener o) {
            listener = o;
        }

        public void onConfirm(View v) {
            listener.fragment.payForPkg();
        }

        public void onCancel(View v) {
        }
    }

    @NBSInstrumented
    static class DismissClickListener implements View.OnClickListener {
        final PkgPayFragement fragment;

        DismissClickListener(PkgPayFragement fragement) {
            fragment = fragement;
        }

        /**
         * Closing only dismisses the dialog; the pay state listener is not called.
         */
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            fragment.dismiss();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
