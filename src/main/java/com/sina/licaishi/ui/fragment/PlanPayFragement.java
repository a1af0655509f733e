package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.model.MPlanerModel;

/**
 * The sheet that subscribes to a plan ("planerModel"; "c_id" the channel): the plan and its price;
 * confirm (PlanPayFragmentConfirmListener) goes to the pay confirmation, close dismisses
 * (PlanPayFragmentDismissListener).
 */
public class PlanPayFragement extends DialogFragment {

    /** The order type of a plan subscription. */
    static final int PLAN_ORDER_TYPE = 4;
    static final int PAY_REQUEST = 1;

    private MPlanerModel planerModel;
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
        planerModel = getArguments() != null ? (MPlanerModel) getArguments().getSerializable("planerModel") : null;
        if (planerModel != null) {
            ((TextView) view.findViewById(R.id.tv_pay_title)).setText(planerModel.getName());
            ((TextView) view.findViewById(R.id.tv_pay_price)).setText("¥" + (int) planerModel.getSubscription_price());
        }
        view.findViewById(R.id.btn_pay).setOnClickListener(new PlanPayFragmentConfirmListener(this));
        view.findViewById(R.id.iv_close).setOnClickListener(new PlanPayFragmentDismissListener(this));
        return view;
    }

    void turn2PayConfirmActivity() {
        if (getActivity() == null || planerModel == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("type", PLAN_ORDER_TYPE);
        intent.putExtra("relation_id", planerModel.getPln_id());
        intent.putExtra("title", planerModel.getName());
        intent.putExtra("type_info", "计划订阅");
        intent.putExtra("price", (int) planerModel.getSubscription_price());
        intent.putExtra("c_id", getArguments().getString("c_id"));
        ActivityUtils.turn2PayConfirmActivity(getActivity(), intent, true, PAY_REQUEST);
        dismiss();
    }
}
