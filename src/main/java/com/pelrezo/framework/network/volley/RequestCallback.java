package com.pelrezo.framework.network.volley;

/**
 * What the request layer reports for one request: onRequestSuccess with the parsed answer, or
 * onRequestError with the server's code and msg or a NetworkErrorCode. Both run on the main thread.
 * <p>
 * Callers that pass one where a UIDataListener is expected override onSuccess/onFailure instead;
 * the request callbacks then hand over to those.
 */
public abstract class RequestCallback<T> implements UIDataListener<T> {

    public void onRequestSuccess(T result) {
        onSuccess(result);
    }

    public void onRequestError(int code, String msg) {
        onFailure(code, msg);
    }

    @Override
    public void onSuccess(T data) {
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
