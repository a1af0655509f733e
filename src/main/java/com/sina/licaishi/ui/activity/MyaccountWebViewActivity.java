package com.sina.licaishi.ui.activity;

import com.android.uilib.browser.SinaWebViewProxy;
import com.sina.licaishilibrary.ui.activity.GeneralWebViewActivity;

/**
 * A broker's deal or order record page (today's or past deals and orders) opened from the broker
 * trade pages: shows "url" under "title".
 */
public class MyaccountWebViewActivity extends GeneralWebViewActivity {

    @Override
    protected String renderTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void renderWebView(SinaWebViewProxy webViewProxy) {
        webViewProxy.renderWebViewContentByNetUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void reloadData() {
    }
}
