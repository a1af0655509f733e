/*
 * Base class for typed request callbacks. onCallBack reports through onError with ErrorCode.OTHER
 * when no decoded data is present, and through onSuccess otherwise; the final success and error
 * methods forward to the subclass hooks.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.util.Log;

public abstract class CallBack<T> {

    private static final String TAG = "CallBack";

    public final void onCallBack(AQuotePucket packet) {
        Log.d(TAG, "     |---" + "onCallBack:");
        T data = null;
        if (data == null) {
            Log.e(TAG, "~~~~~~~数据报解析错误，请检查解析命令配置");
            error(ErrorCode.OTHER, "请求失败");
        } else {
            success(data);
        }
    }

    final void success(final T data) {
        onSuccess(data);
    }

    final void error(final ErrorCode errorCode, final String message) {
        onError(errorCode, message);
    }

    public abstract void onSuccess(T data);

    public abstract void onError(ErrorCode errorCode, String message);

}
