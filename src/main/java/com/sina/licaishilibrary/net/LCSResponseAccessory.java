/*
 * Listener that checks each parsed response before callers see it. A null response object is
 * dispatched as an error. A DataWrapper whose code is not "0" is dispatched as an error carrying
 * its message. A DataWrapper with code "0" has its data stored as the request's temp object. Other
 * response types pass through untouched. Only onRequestResponse does any work.
 */
package com.sina.licaishilibrary.net;

import android.text.TextUtils;
import android.util.Log;

import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.net.listener.RequestListener;
import com.pelrezo.framework.network.net.core.ErrorDispatcher;
import com.pelrezo.framework.network.net.core.NetError;

/**
 *  处理公司自己的后台数据
 */

 class LCSResponseAccessory<T> implements RequestListener<LCSNetRequest<T>> {

    @Override
    public boolean onRequestStart(LCSNetRequest request) {
        return false;
    }

    @Override
    public boolean onRequestResponse(LCSNetRequest request) {
        // This branch returns true after dispatching the error, like the bad-code branch; every
        // other path returns false.
        if (request.mResponseObject == null) {
            NetError netError = new NetError("数据请求异常");
            Log.d("NetError","LCSResponseAccessory_onRequestResponse:the result is null");
            ErrorDispatcher.dispatch(netError, request);
            return true;
        } else if (request.mResponseObject instanceof DataWrapper) {
            DataWrapper<T> dataWrapper = (DataWrapper<T>) request.mResponseObject;
            // A null code counts as a failure; the null check comes first so equals is never
            // called on null.
            if (dataWrapper.code == null || !dataWrapper.code.equals("0")) {

                // A blank server message falls back to the generic failure text.
                String msg = TextUtils.isEmpty(dataWrapper.msg) ? "数据请求失败" : dataWrapper.msg;

                ErrorDispatcher.dispatch(new NetError(msg), request);
                return true;
            } else {
                // LCSEmptyLayoutAccessory later checks this temp object, so null data here still
                // leads to the empty view.
                request.setTempObject(dataWrapper.data);
            }
        }
        return false;
    }

    @Override
    public void onRequestResponseHandledFinished(LCSNetRequest request) {

    }

    @Override
    public void onRequestFailed(LCSNetRequest request) {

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
}
