package com.sina.licaishi.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.util.UserUtil;

@NBSInstrumented
class PayClickListener implements View.OnClickListener {
    final PkgPayFragement fragment;

    PayClickListener(PkgPayFragement fragement) {
        fragment = fragement;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Identification and risk checks apply only when partner_id is set and not "0". Otherwise
        // the payment starts at once.
        if (fragment.partner_info != null && !TextUtils.isEmpty(fragment.partner_info.partner_id) && !"0".equals(fragment.partner_info.partner_id)) {
            //检查实名认证
            if (UserUtil.needIdentification(fragment.getActivity())) {
                // The trace exit is closed before the early return so that enter and exit stay
                // paired.
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else if (UserUtil.needRiskAssess(fragment.getActivity(), fragment.risk_info, 5, new PayRiskCallback(PayClickListener.this))) {
                // payment continues from the risk assessment callback
            } else {
                // This line is reached only when neither identification nor risk assessment is
                // needed. Otherwise payment is resumed from PayRiskCallback.
                fragment.payForPkg();
            }
        } else {
            fragment.payForPkg();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
