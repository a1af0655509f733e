/*
 * Keeps link navigation inside the WebView: each URL is loaded into the same view, and returning
 * true stops the system handling it.
 */
package com.sina.licaishi.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommonWebViewClient extends WebViewClient {

	final CommonWebViewActivity activity;

	CommonWebViewClient(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
