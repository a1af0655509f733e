package com.pelrezo.framework.network.volley;

/**
 * What an API call reports to the screen that asked for it: the data, or an error code and text
 * (the server's code and msg, or a NetworkErrorCode).
 */
public interface UIDataListener<T> {

    void onSuccess(T data);

    void onFailure(int code, String msg);
}
