package com.sina.licaishilibrary.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.uilib.drag_layout.DraggerView;
import com.android.uilib.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.android.uilib.widget.observablescrollview.ObservableWebView;
import com.android.uilib.widget.observablescrollview.ScrollState;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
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
        close.setOnClickListener(new CloseClickListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new InsideWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setScrollViewCallbacks(new ScrollCallbacks(this));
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

    static class InsideWebViewClient extends WebViewClient {
        final EvaluateRuleActivity activity;

        InsideWebViewClient(EvaluateRuleActivity activity) {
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

    static class ProgressChromeClient extends WebChromeClient {
        final EvaluateRuleActivity activity;

        ProgressChromeClient(EvaluateRuleActivity activity) {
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

    @NBSInstrumented
    static class CloseClickListener implements View.OnClickListener {
        final EvaluateRuleActivity activity;

        CloseClickListener(EvaluateRuleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // The close click goes to dragger_view.closeActivity; the NBS calls wrap it for event
            // tracing.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            this.activity.dragger_view.closeActivity();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    static class ScrollCallbacks implements ObservableScrollViewCallbacks {
        final EvaluateRuleActivity activity;

        ScrollCallbacks(EvaluateRuleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            // Sliding on dragger_view is allowed only while the content is at the very top. Any
            // scrollY above 0 turns it off, so scrolling the content does not start a slide.
            this.activity.dragger_view.setSlideEnabled(scrollY == 0);
        }

        @Override
        public void onDownMotionEvent() {
        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        }
    }
}
