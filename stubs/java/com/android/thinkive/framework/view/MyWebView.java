// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.view.MyWebView, written from its callers.
package com.android.thinkive.framework.view;

import android.content.Context;
import android.webkit.WebView;

/**
 * The framework's web view for the broker's H5 pages.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public void setIsPersistence(boolean isPersistence) {
    }
}
