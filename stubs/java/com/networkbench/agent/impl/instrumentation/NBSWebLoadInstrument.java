// Stand-in for Tingyun APM (com.networkbench) NBSWebLoadInstrument: the instrumentation put in place of
// WebView.setWebViewClient(...). It sets the client on the view.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NBSWebLoadInstrument {
    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
