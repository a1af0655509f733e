package com.pelrezo.framework.network.volley;

/**
 * The RequestManager under the name these callers start their requests from.
 */
public class VolleyClient extends RequestManager {

    private static final VolleyClient INSTANCE = new VolleyClient();

    private VolleyClient() {
    }

    public static VolleyClient getInstance() {
        return INSTANCE;
    }
}
