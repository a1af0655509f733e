/*
 * Wraps a SinaWebView behind IWebViewAbilityInter: it loads a URL or an HTML string with a base
 * URL, installs settings and clients, and routes JavaScript prompt() calls to registered
 * IJsPromptActionInter handlers by event key. Each render method stores the scheme and authority
 * of what it loads in origin. The chrome client only handles prompts from a page with that same
 * origin, so a render call must come first. destroy stops and destroys the view, clears a
 * non-empty handler list, and makes getSinaWebView return null.
 */
package com.android.uilib.browser;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.uilib.widget.observablescrollview.ObservableScrollViewCallbacks;

import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

/**
 * 使用代理，在webview的功能点上多做一层封装。
 */

public class SinaWebViewProxy implements IWebViewAbilityInter {

    SinaWebView sinaWebView;
    Context activity;
    /**
     * Kept in registration order. A prompt runs every handler whose key matches, so two handlers
     * with the same key both run.
     */
    private Vector<IJsPromptActionInter> jsActions = new Vector<IJsPromptActionInter>();
    /** Scheme and host of the page the app rendered: only its prompts run the actions. */
    private String origin;

    public SinaWebViewProxy(SinaWebView webView, Activity context) {
        this.sinaWebView = webView;
        this.activity = context;
    }

    @Override
    public void renderWebViewContentByNetUrl(String url) {
        origin = originOf(url);
        sinaWebView.loadUrl(url);
    }

    @Override
    public void renderWebViewContentByLocalTemplate(String templateBaseUrl, String page, String encoding) {
        // The origin comes from the base URL, so a null base URL leaves origin null and every
        // prompt is cancelled.
        origin = originOf(templateBaseUrl);
        sinaWebView.loadDataWithBaseURL(templateBaseUrl, page, "text/html", encoding, "");
    }

    @Override
    public void setWebSettings() {
        WebSettings webSetting = sinaWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setTextSize(WebSettings.TextSize.NORMAL);
    }

    @Override
    public void setWebClient() {
        sinaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation stays in this view, and true tells the WebView it was handled.
                // origin is not updated here, so prompts from a page on another origin are
                // cancelled.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void setWebChromeClient() {
        sinaWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100)
                    dismissProgressBar();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                Log.i("JsPrompt", "message == " + message);
                // url is the address of the page issuing the prompt. It must match the origin
                // recorded by the last render call.
                if (origin == null || !origin.equals(originOf(url))) {
                    result.cancel();
                    return true;
                }
                try {
                    // Expects {"name":…, "token":…, "param":…}, with token 0 when absent. An array
                    // handler needs param to be a JSON array. Other handlers get param through
                    // getString and reparse it, so it may be a nested object or a string holding
                    // JSON text.
                    JSONObject jsonObject = new JSONObject(message);
                    String key = jsonObject.getString("name");
                    int token = jsonObject.optInt("token");
                    if (!jsActions.isEmpty()) {
                        for (IJsPromptActionInter jsPromptActionInter : jsActions) {
                            if (jsPromptActionInter.getEventKey().equals(key)) {
                                if (jsPromptActionInter instanceof ArrayJsPromptAction)
                                    jsPromptActionInter.action(jsonObject.getJSONArray("param"), token);
                                else
                                    jsPromptActionInter.action(new JSONObject(jsonObject.getString("param")), token);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Bad JSON, a missing name, a param of the wrong shape, or an exception from a
                    // handler all cancel the prompt and skip any handlers not yet run.
                    result.cancel();
                    return true;
                }
                // Returning true in every branch means the WebView never shows its own prompt
                // dialog.
                result.confirm();
                return true;
            }
        });
    }

    @Override
    public void setWebViewScrollCallbacksListener(ObservableScrollViewCallbacks observableScrollViewCallbacks) {
        sinaWebView.setScrollViewCallbacks(observableScrollViewCallbacks);
    }

    @Override
    public IWebViewAbilityInter addJsPromptAction(IJsPromptActionInter jsAction) {
        // Returning this lets registrations be chained.
        jsActions.add(jsAction);
        return this;
    }

    @Override
    public void addJsPromptActionList(List<IJsPromptActionInter> jsActionList) {
        jsActions.addAll(jsActionList);
    }

    @Override
    public void destroy() {
        if (null != sinaWebView) {
            // Loading is stopped before destroy, and the field is nulled so a second destroy call
            // skips this block.
            sinaWebView.stopLoading();
            sinaWebView.destroy();
            sinaWebView = null;
        }
        if (null != jsActions && !jsActions.isEmpty()) {
            jsActions.clear();
            jsActions = null;
        }
    }

    @Override
    public SinaWebView getSinaWebView() {
        return sinaWebView;
    }

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getAuthority();
    }

    public void dismissProgressBar() {
        if (null != activity) {
        }
    }
}
