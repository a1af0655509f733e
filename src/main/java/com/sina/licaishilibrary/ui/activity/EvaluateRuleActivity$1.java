package com.sina.licaishilibrary.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class EvaluateRuleActivity$1 extends WebViewClient {
    final EvaluateRuleActivity activity;

    EvaluateRuleActivity$1(EvaluateRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation stays inside this WebView. Returning true marks the URL as handled, so
        // no other app opens it.
        view.loadUrl(url);
        return true;
    }
}
