package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.model.VMPkgChargeModel;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.model.MPartnerInfoModel;
import com.sina.licaishilibrary.model.RiskAssessResultModel;

/**
 * The sheet that buys a viewpoint package or unlocks one viewpoint ("type" 1 or 2 with
 * "view_id", "view_title", "priceV"; "c_id" the channel). It shows what is bought and its price and
 * the service notes (TipExpandClickListener / TipCollapseClickListener); pay (PayClickListener)
 * checks a partner's identification and risk level first, then goes to the pay confirmation.
 */
public class PkgPayFragement extends DialogFragment {

    /** Pay confirmation request code; the answer goes to the host screen. */
    static final int PAY_REQUEST = 1;

    ImageView iv_close;
    MPartnerInfoModel partner_info;
    RiskAssessResultModel risk_info;
    /** Kept for the caller; the payment itself answers to the host screen through the pay confirmation. */
    private PayStateListener payStateListener;

    public interface PayStateListener {
        void payState(boolean isPaySuccess);
    }

    public void addPayStateListener(PayStateListener listener) {
        payStateListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_dialog, container, false);
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        partner_info = (MPartnerInfoModel) arguments.getSerializable("partnerInfoModel");
        risk_info = (RiskAssessResultModel) arguments.getSerializable("productRiskResult");
        VMPkgChargeModel chargeModel = (VMPkgChargeModel) arguments.getSerializable("VMPkgChargeModel");

        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_pay_title = (TextView) view.findViewById(R.id.tv_pay_title);
        TextView tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
        LinearLayout ll_service_tip = (LinearLayout) view.findViewById(R.id.ll_service_tip);
        RelativeLayout tip_root = (RelativeLayout) view.findViewById(R.id.tip_root);
        TextView tip_content = (TextView) view.findViewById(R.id.tip_content);

        if (arguments.getBoolean("isviewpay")) {
            tv_pay_title.setText(arguments.getString("view_title"));
            tv_pay_price.setText("¥" + arguments.getString("priceV"));
        } else {
            tv_pay_title.setText("订阅观点包");
            if (chargeModel != null && !TextUtils.isEmpty(chargeModel.getEnd_time())) {
                tv_pay_price.setText("当前订阅至 " + chargeModel.getEnd_time());
            }
        }
        ll_service_tip.setOnClickListener(new TipExpandClickListener(this, ll_service_tip, tip_root, tip_content));
        tip_root.setOnClickListener(new TipCollapseClickListener(this, tip_root, ll_service_tip, tip_content));
        view.findViewById(R.id.btn_pay).setOnClickListener(new PayClickListener(this));
        iv_close.setOnClickListener(new DismissClickListener(this));
        return view;
    }

    /**
     * Goes to the pay confirmation for what this sheet sells; the sheet closes.
     */
    void payForPkg() {
        if (getActivity() == null) {
            return;
        }
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        Intent intent = new Intent();
        intent.putExtra("type", arguments.getInt("type", 1));
        intent.putExtra("relation_id", arguments.getString("view_id"));
        intent.putExtra("title", arguments.getString("view_title"));
        intent.putExtra("type_info", arguments.getBoolean("isviewpay") ? "观点解锁" : "观点包订阅");
        intent.putExtra("c_id", arguments.getString("c_id"));
        String price = arguments.getString("priceV");
        if (!TextUtils.isEmpty(price)) {
            intent.putExtra("price", (int) Float.parseFloat(price));
        }
        ActivityUtils.turn2PayConfirmActivity(getActivity(), intent, true, PAY_REQUEST);
        dismiss();
    }
}
