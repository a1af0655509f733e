package com.pelrezo.framework.network.volley;

/**
 * The request callback under the name the circle and message requests use; also passed where a
 * UIDataListener is expected.
 */
public abstract class RequestListener<T> extends RequestCallback<T> {
}
