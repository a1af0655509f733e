/*
 * Offers one plan for purchase. onCreateView reads planerModel from the arguments, shows its name
 * and subscription price, and sets listeners on close and pay; turn2PayConfirmActivity creates the
 * order. Both read the planerModel field, so onCreateView must have run before an order is made.
 * On failure a toast and a false payState report the outcome. On success the pay confirmation
 * screen takes over.
 */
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
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.ToastUtils;

/**
 * The dialog that buys a plan (arguments planerModel, c_id, propMatchModel): its name and price,
 * close and pay. Paying creates the plan's order and opens the pay confirmation screen; the
 * listener hears of a payment only through that screen's result.
 */
public class PlanPayFragement extends DialogFragment {
    private MPlanerModel planerModel;
    private PayStateListener payStateListener;

    public interface PayStateListener {
        void payState(boolean isPaySuccess);
    }

    /**
     * A second call replaces the first listener; only one is held.
     */
    public void addPayStateListener(PayStateListener payStateListener) {
        this.payStateListener = payStateListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pkg_pay, container, false);
        // With no arguments or no planerModel, the title and price keep the layout's text and
        // paying does nothing.
        planerModel = getArguments() == null ? null : (MPlanerModel) getArguments().getSerializable("planerModel");
        if (planerModel != null) {
            ((TextView) view.findViewById(R.id.tv_pkg_pay_title)).setText(planerModel.getName());
            ((TextView) view.findViewById(R.id.tv_pkg_pay_desc)).setText(String.valueOf(planerModel.getSubscription_price()));
        }
        // The plan dialog has no service tip, so its row is hidden.
        view.findViewById(R.id.ll_pkg_pay_service_tip).setVisibility(View.GONE);
        view.findViewById(R.id.iv_pkg_pay_close).setOnClickListener(new PlanPayFragmentDismissListener(this));
        view.findViewById(R.id.btn_pkg_pay).setOnClickListener(new PlanPayFragmentConfirmListener(this));
        return view;
    }

    /**
     * Creates the order of the plan (order type 1) and hands its number to the pay confirmation
     * screen.
     */
    void turn2PayConfirmActivity() {
        // Without a plan there is no pln_id to order, so no request is sent and the listener hears
        // nothing.
        if (planerModel == null) {
            return;
        }
        CommenApi.createOrders(PlanPayFragement.class.getSimpleName(), "1", planerModel.getPln_id(), 1,
                null, null, null, null, new UIDataListener<Object>() {
                    @Override
                    public void onSuccess(Object order) {
                        // The answer can arrive after the fragment has left its activity; then the
                        // screen is not opened and dismiss is not called.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent();
                        // OrderNumbers.of takes order_no from a JSON answer and otherwise uses the
                        // answer's text as the number.
                        intent.putExtra("order_num", OrderNumbers.of(order));
                        ActivityUtils.turn2PayConfirmActivity(getActivity(), intent);
                        dismiss();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (getActivity() != null) {
                            ToastUtils.showToast(getActivity(), msg);
                        }
                        if (payStateListener != null) {
                            payStateListener.payState(false);
                        }
                    }
                });
    }
}
