package com.android.uilib.browser;

import com.android.uilib.widget.observablescrollview.ObservableScrollViewCallbacks;

import java.util.List;

/**
 * What a web page host offers: loading a url or a local template, its settings and clients, scroll
 * callbacks, JS prompt actions, and its end.
 */
public interface IWebViewAbilityInter {

    void renderWebViewContentByNetUrl(String url);

    void renderWebViewContentByLocalTemplate(String templateBaseUrl, String page, String encoding);

    void setWebSettings();

    void setWebClient();

    void setWebChromeClient();

    void setWebViewScrollCallbacksListener(ObservableScrollViewCallbacks observableScrollViewCallbacks);

    IWebViewAbilityInter addJsPromptAction(IJsPromptActionInter jsAction);

    void addJsPromptActionList(List<IJsPromptActionInter> jsActionList);

    void destroy();

    SinaWebView getSinaWebView();
}
