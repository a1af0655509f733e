// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.network.ResponseListener, written from its callers.
package com.android.thinkive.framework.network;

/**
 * The answer of one framework request, on the main thread.
 */
public interface ResponseListener<T> {
    void onResponse(T response);

    void onErrorResponse(Exception e);
}
