package com.sina.licaishi.ui.activity;

import android.text.TextUtils;

import com.android.uilib.browser.SinaWebViewProxy;
import com.sina.licaishilibrary.model.MQuestionModel;
import com.sina.licaishilibrary.ui.activity.GeneralWebViewActivity;

/**
 * Pays for a question on the pay page the server gave (the "questionModel" extra's pay_url). The
 * caller reads result code 1 as paid; this screen sets no result, so closing it counts as unpaid.
 */
public class PayActivity extends GeneralWebViewActivity {

    @Override
    protected String renderTitle() {
        return "支付";
    }

    @Override
    protected void renderWebView(SinaWebViewProxy webViewProxy) {
        MQuestionModel questionModel = (MQuestionModel) getIntent().getSerializableExtra("questionModel");
        if (questionModel == null || TextUtils.isEmpty(questionModel.getPay_url())) {
            showEmptyLayout("页面加载失败");
            return;
        }
        webViewProxy.renderWebViewContentByNetUrl(questionModel.getPay_url());
    }

    @Override
    public void reloadData() {
    }
}
