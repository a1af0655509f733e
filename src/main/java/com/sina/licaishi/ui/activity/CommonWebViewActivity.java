/*
 * Loads the given url into a JavaScript-enabled WebView and hides the layout's own title text and
 * progress bar. The back key first steps back through the page history, and it leaves the screen
 * only once there is no earlier page.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sina.licaishi.R;

/**
 * A plain page: "url" under "title", every link followed in the same view (CommonWebViewClient).
 */
public class CommonWebViewActivity extends BaseActionBarActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_progress);
        setTitle(getIntent().getStringExtra("title"));
        // The action bar carries the title and no load progress is shown, so both views are
        // hidden.
        findViewById(R.id.tv_title).setVisibility(android.view.View.GONE);
        findViewById(R.id.progress_bar).setVisibility(android.view.View.GONE);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new CommonWebViewClient(this));
        String url = getIntent().getStringExtra("url");
        // With no url extra, the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // For example, after following two links, two back presses return to the first page and a
        // third closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The page loads itself, so there is nothing to reload.
     */
    @Override
    public void reloadData() {
    }
}
