package com.sina.licaishilibrary.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class EvaluateRuleActivity$2 extends WebChromeClient {
    final EvaluateRuleActivity activity;

    EvaluateRuleActivity$2(EvaluateRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The progress bar is dismissed only at full load; values below 100 change nothing.
        if (newProgress == 100) {
            this.activity.dismissProgressBar();
        }

    }
}
