package com.sina.licaishi.ui.activity;

import com.android.uilib.browser.SinaWebViewProxy;
import com.sina.licaishilibrary.ui.activity.GeneralWebViewActivity;

/**
 * Weibo pay: the pay page ("payUrl") in a web view. The payer (BasePayActivity) takes result 256
 * with a "resultCode" extra as the outcome; this screen sets none, so closing it reads as not paid.
 */
public class WBPayActivity extends GeneralWebViewActivity {

    @Override
    protected String renderTitle() {
        return "微博支付";
    }

    @Override
    protected void renderWebView(SinaWebViewProxy webViewProxy) {
        webViewProxy.renderWebViewContentByNetUrl(getIntent().getStringExtra("payUrl"));
    }

    @Override
    public void reloadData() {
    }
}
