/*
 * Loads the page named by the "url" extra into a WebView with JavaScript and DOM storage enabled.
 * A missing extra leaves the view blank. Every navigation goes through the custom WebViewClient:
 * http and https links load in this view, and any other scheme is handed to the system as an
 * ACTION_VIEW intent. Back steps through the web history before it leaves the screen.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.licaishi.R;

/**
 * Alipay through its web cashier ("url"): the page's progress and title are shown
 * (AlipayWebChromeClient); links to the Alipay app go to the system. The caller checks the order
 * itself when this screen closes.
 */
public class AlipayWebActivity extends BaseActionBarActivity {

    ProgressBar proBar;
    TextView tvTitle;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_progress);
        proBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new AlipayWebChromeClient(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the two web schemes stay inside the WebView. A link with another scheme,
                // such as an app link, goes to the system instead.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    // With no app to handle the scheme, startActivity throws. The exception is
                    // caught and logged, and the page simply stays where it was.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true tells the WebView that this method has handled every URL, so it
                // never loads one by itself.
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first undoes in-page navigation. Only when the WebView has no history left does the
        // activity close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so that it releases its resources while
        // the activity is still being torn down.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void reloadData() {
    }
}
