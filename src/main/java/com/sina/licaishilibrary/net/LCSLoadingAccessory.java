/*
 * Request listener that shows a progress dialog on its activity when a request starts and
 * dismisses it when the request finishes, both through ProgressDialogUtil. The isShowLoading flag
 * gates both steps. It is read again at finish, so the dismiss only happens if the flag is still
 * true then.
 */
package com.sina.licaishilibrary.net;

import android.app.Activity;

import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.pelrezo.framework.network.net.listener.RequestListener;

public class LCSLoadingAccessory<T> implements RequestListener<T> {

    private Activity mActivity;

    /**
     * The default is true, but LCSNetRequest sets it to false right after building this listener,
     * so loading is opt-in there.
     */
    private boolean isShowLoading = true;

    public LCSLoadingAccessory(Activity activity) {
        mActivity = activity;
    }

    /**
     * This has the same effect as setShowLoading; both just overwrite the flag.
     */
    public void showLoading(boolean show) {
        isShowLoading = show;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    @Override
    public boolean onRequestStart(T request) {
        // A null activity makes both this step and the dismiss in onRequestFinish do nothing.
        if (isShowLoading && mActivity != null) {
            ProgressDialogUtil.showLoading(mActivity);
        }
        return false;
    }

    @Override
    public boolean onRequestResponse(T request) {
        return false;
    }

    @Override
    public void onRequestResponseHandledFinished(T request) {

    }

    @Override
    public void onRequestFailed(T request) {

    }

    @Override
    public void onRequestCancelled(T request) {

    }

    @Override
    public void onRequestFinish(T request) {
        if (mActivity != null) {
            if (isShowLoading) {
                ProgressDialogUtil.dismiss(mActivity);
            }
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

}
