package com.pelrezo.framework.network.volley;

/**
 * Starts requests: each newRequest() is a fresh RequestBuilder whose execute queues it on
 * VolleyManager's queue.
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    protected RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public RequestBuilder newRequest() {
        return new RequestBuilder();
    }

    public RequestBuilder builder() {
        return newRequest();
    }

    public RequestBuilder newRequestBuilder() {
        return newRequest();
    }
}
