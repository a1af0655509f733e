package com.pelrezo.framework.network.volley;

/**
 * The RequestManager under the name these callers start their requests from.
 */
public class RequestFactory extends RequestManager {

    private static final RequestFactory INSTANCE = new RequestFactory();

    private RequestFactory() {
    }

    public static RequestFactory getInstance() {
        return INSTANCE;
    }
}
