package com.sina.lcs.quotation.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.quotation.util.QuotationHelper;

@NBSInstrumented
class PopSimilarOrDiagnosisWindowFragment$2 implements View.OnClickListener {
    final PopSimilarOrDiagnosisWindowFragment fragment;

    PopSimilarOrDiagnosisWindowFragment$2(PopSimilarOrDiagnosisWindowFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("weixin://"));
            // WeChat is installed when something can handle the weixin:// scheme
            boolean installed = this.fragment.getActivity().getPackageManager().queryIntentActivities(intent, 65536).size() > 0;
            if (installed) {
                this.fragment.startActivity(intent);
                // The tracking event is sent only after WeChat was launched and only when wxAction
                // is non-empty.
                if (!TextUtils.isEmpty(this.fragment.wxAction)) {
                    QuotationHelper.getInstance().getNavigator().sensorEvent(this.fragment.wxAction, null);
                }
            } else {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.fragment.getActivity(), "没有安装微信", 0).show();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
}
