/*
 * Releases the web view given at construction and closes the current screen. It clears the view's
 * persistence flag, hands the view to WebViewManager for release, then finishes the context as an
 * Activity and returns code 1.
 */
package com.jalvirex.fxc.android.handler;

import android.app.Activity;
import android.content.Context;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.view.MyWebView;

public class ReleaseWebViewBackupHandler implements IMessageHandler {

    /**
     * This may be null, in which case only the activity is finished.
     */
    private MyWebView webView;

    public ReleaseWebViewBackupHandler(MyWebView webView) {
        this.webView = webView;
    }

    @Override
    public String handlerMessage(Context context, AppMessage message) {
        if(webView != null){
            webView.setIsPersistence(false);
            WebViewManager.getInstance().releaseWebView(webView);
        }
        ((Activity)context).finish();
        return MessageManager.getInstance(context).buildMessageReturn(1,null,null);
    }
}
