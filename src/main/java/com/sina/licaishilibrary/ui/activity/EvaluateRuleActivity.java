package com.sina.licaishilibrary.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.android.uilib.drag_layout.DraggerView;
import com.android.uilib.widget.observablescrollview.ObservableWebView;
import com.sina.licaishilibrary.R;

/**
 * The rules of the evaluations, as a web page in a panel that is dragged down (or closed) to leave.
 * The extra "type" names the rules: 6 for viewpoint packages, 7 for plans.
 */
public class EvaluateRuleActivity extends SinaBaseActionBarActivity {

    private static final String RULE_URL = "http://advisor.portal.example/wap/evaluateRule?type=";

    public DraggerView dragger_view;
    private ObservableWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_rule);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        dragger_view = (DraggerView) findViewById(R.id.dragger_view);
        webView = (ObservableWebView) findViewById(R.id.evaluate_rule_webview);
        View close = findViewById(R.id.evaluate_rule_close);
        close.setOnClickListener(new EvaluateRuleActivity$3(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new EvaluateRuleActivity$1(this));
        webView.setWebChromeClient(new EvaluateRuleActivity$2(this));
        webView.setScrollViewCallbacks(new EvaluateRuleActivity$4(this));
        reloadData();
    }

    @Override
    public void reloadData() {
        showProgressBar();
        webView.loadUrl(RULE_URL + getIntent().getIntExtra("type", 6));
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
