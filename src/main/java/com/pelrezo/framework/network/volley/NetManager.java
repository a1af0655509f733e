package com.pelrezo.framework.network.volley;

/**
 * The RequestManager under the name these callers start their requests from.
 */
public class NetManager extends RequestManager {

    private static final NetManager INSTANCE = new NetManager();

    private NetManager() {
    }

    public static NetManager getInstance() {
        return INSTANCE;
    }
}
