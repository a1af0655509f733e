// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.view.MyWebView, written from its callers.
package com.android.thinkive.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The framework's web view for the broker's H5 pages.
 */
public class MyWebView extends WebView {

    /** Whether the view is kept for reuse after its page closes. */
    private boolean isPersistence;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsPersistence(boolean isPersistence) {
        this.isPersistence = isPersistence;
    }
}
