package com.pelrezo.framework.network.volley;

/**
 * The RequestManager under the name these callers start their requests from.
 */
public class HttpClient extends RequestManager {

    private static final HttpClient INSTANCE = new HttpClient();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return INSTANCE;
    }
}
