package com.pelrezo.framework.network.volley;

/**
 * The request entry under the obfuscated name its callers use: a(config) starts the queue
 * (VolleyManager.init), a() is the instance, b() a new request.
 */
public class h extends RequestManager {

    private static final h INSTANCE = new h();

    private h() {
    }

    public static void a(VolleyConfig config) {
        VolleyManager.init(config);
    }

    public static h a() {
        return INSTANCE;
    }

    public RequestBuilder b() {
        return newRequest();
    }
}
