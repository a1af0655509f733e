package com.sina.licaishilibrary.util;

/**
 * The answer of a request for a screen: the data, or the error code and its message.
 */
public interface LCSUiListener<T> {
    void onSuccess(T data);

    void onFailure(int code, String message);
}
