/*
 * Request listener that, once armed through showEmptyLayout, asks the hosting screen to show an
 * empty-state view. It does so when a request finishes without data or fails. Arming stores a
 * reason text and a reload click listener. onRequestFailed first sends a fixed set of server codes
 * to the login-state handler and returns early. In every other case it shows the view with the
 * error message. The view appears only when the request's context is a SinaBaseActionBarActivity.
 */
package com.sina.licaishilibrary.net;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.net.listener.RequestListener;
import com.pelrezo.framework.network.volley.ErrorInfo;

public class LCSEmptyLayoutAccessory implements RequestListener<LCSNetRequest> {

    /**
     * This flag stays false until showEmptyLayout is called. While it is false no empty view is
     * shown, but onRequestFailed still routes the login-state codes.
     */
    private boolean isShowEmptyLayout;

    private String mEmptyLayoutReason;

    private View.OnClickListener mOnReloadClickListener;

    public void showEmptyLayout(String reason) {
        showEmptyLayout(reason, null);
    }

    /**
     * Calling this again replaces both the reason and the listener. The one-argument form stores a
     * null listener.
     */
    public void showEmptyLayout(String reason, View.OnClickListener onClickListener) {
        isShowEmptyLayout = true;
        mEmptyLayoutReason = reason;
        mOnReloadClickListener = onClickListener;
    }

    @Override
    public boolean onRequestStart(LCSNetRequest request) {
        return false;
    }

    @Override
    public boolean onRequestResponse(LCSNetRequest request) {
        return false;
    }

    @Override
    public void onRequestResponseHandledFinished(LCSNetRequest request) {
        // LCSResponseAccessory fills the temp object from the wrapper's data only when the code is
        // "0". The temp object therefore stays null for any other response, or when the data
        // itself is null.
        boolean dataObjectIsNull = request.getTempObject() == null;
        boolean defaultReasonIsNull = TextUtils.isEmpty(mEmptyLayoutReason);
        // An empty stored reason falls back to the generic failure text. For example,
        // showEmptyLayout(null) followed by a null temp object shows that text.
        if (isShowEmptyLayout && dataObjectIsNull) {
            showEmptyLayout(request, defaultReasonIsNull ? "数据请求失败" : mEmptyLayoutReason);
        }

    }

    @Override
    public void onRequestFailed(LCSNetRequest request) {

        // 处理通用token失效的错误
        if (request.getmResponseObject() != null && request.getmResponseObject() instanceof DataWrapper) {
            DataWrapper dataWrapper = (DataWrapper) request.getmResponseObject();
            switch (dataWrapper.code) {
                case "-701":
                case "-1001":
                case "-1030":
                case "-1031":
                case "-1032":
                case "-2004":
                    if (request.getContext() instanceof Activity) {
                        // Integer.valueOf turns the code string into an int for ErrorInfo; for
                        // example, "-1030" becomes -1030.
                        ModuleProtocolUtils.dealLoginState((Activity)request.getContext(),new ErrorInfo(Integer.valueOf(dataWrapper.code),dataWrapper.getMsg()),true);
                    }
                    // The method returns for these codes even when the context is not an Activity,
                    // so these codes never produce the empty view.
                    return;
            }

        }

        if (isShowEmptyLayout) {
            // This uses the framework error's own message, falling back to the generic failure
            // text when it is empty.
            String errorMessage = request.getError().getErrorMessage();
            showEmptyLayout(request, TextUtils.isEmpty(errorMessage) ? "数据请求失败" : errorMessage);
        }
    }

    @Override
    public void onRequestCancelled(LCSNetRequest request) {

    }

    @Override
    public void onRequestFinish(LCSNetRequest request) {

    }

    @Override
    public int getPriority() {
        return 0;
    }

    /**
     * Contexts that are not a SinaBaseActionBarActivity are ignored. When the view is shown, the
     * stored reload listener is passed along with the reason.
     */
    private void showEmptyLayout(LCSNetRequest request, String reason) {

        if (request.getContext() instanceof SinaBaseActionBarActivity) {
            ((SinaBaseActionBarActivity) request.getContext()).showEmptyLayout(reason, mOnReloadClickListener);
        }
    }

}
