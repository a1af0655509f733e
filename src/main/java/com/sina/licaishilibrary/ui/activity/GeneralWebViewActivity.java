/*
 * Hosts a web view whose title and content come from subclasses. onCreate sets the layout and asks
 * renderTitle for the title. It then builds and configures the proxy around the view, and only
 * after that passes the ready proxy to renderWebView.
 */
package com.sina.licaishilibrary.ui.activity;

import android.os.Build;
import android.os.Bundle;

import com.android.uilib.browser.SinaWebView;
import com.android.uilib.browser.SinaWebViewProxy;
import com.sina.licaishilibrary.R;

public abstract class GeneralWebViewActivity extends SinaBaseActionBarActivity {

    private SinaWebView webview;
    private SinaWebViewProxy webViewProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_webview_layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(renderTitle());
        initWebViewProxy();
        renderWebView(webViewProxy);
    }

    /**
     * 初始化一些配置
     */
    private void initWebViewProxy() {
        webview = (SinaWebView) findViewById(R.id.general_webview);
        webViewProxy = new SinaWebViewProxy(webview, this);
        // Settings, the page client and the chrome client are all applied before any subclass
        // content is loaded.
        webViewProxy.setWebSettings();
        webViewProxy.setWebClient();
        webViewProxy.setWebChromeClient();
    }

    /**
     * 设置标题
     *
     * @return
     */
    protected abstract String renderTitle();

    /**
     * 渲染webview
     */
    protected abstract void renderWebView(SinaWebViewProxy webViewProxy);

    @Override
    public void onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                // Calls the view's onResume by reflection on API 11 and later; any failure is
                // swallowed so the activity still resumes.
                webview.getClass().getMethod("onResume").invoke(webview, (Object[]) null);
            } catch (Throwable localThrowable) {
            }
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                // Same reflective pattern as onResume, pausing the view before the activity
                // pauses.
                webview.getClass().getMethod("onPause").invoke(webview, (Object[]) null);
            } catch (Throwable localThrowable) {

            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The guard covers the case where onCreate ended before the proxy was built.
        if (webViewProxy != null) {
            webViewProxy.destroy();
        }
        super.onDestroy();
    }

}
