package com.sina.licaishi.ui.fragment;

import android.view.View;

import com.android.uilib.util.DialogUtil;

/**
 * Confirming the risk dialog continues the payment. Cancelling does nothing, so no payment is
 * made.
 */
class PayRiskCallback implements DialogUtil.DialogCallBack {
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
