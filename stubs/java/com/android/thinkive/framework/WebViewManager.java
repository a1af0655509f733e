// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.WebViewManager, written from its callers.
package com.android.thinkive.framework;

import android.view.ViewGroup;

import com.android.thinkive.framework.view.MyWebView;

/**
 * Releases the framework's web views: detached from their parent, stopped and destroyed.
 */
public class WebViewManager {

    private static final WebViewManager INSTANCE = new WebViewManager();

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    public void releaseWebView(MyWebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.destroy();
    }
}
