package com.pelrezo.framework.network.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue every request of the app goes through. init must run first
 * (FrameworkApp.onCreate does it); a second init replaces the queue.
 */
public class VolleyManager {

    private static VolleyManager instance;

    private final RequestQueue requestQueue;

    private VolleyManager(VolleyConfig config) {
        requestQueue = Volley.newRequestQueue(config.getContext().getApplicationContext());
    }

    public static synchronized void init(VolleyConfig config) {
        if (instance != null) {
            instance.requestQueue.stop();
        }
        instance = new VolleyManager(config);
    }

    public static synchronized VolleyManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("VolleyManager.init has not been called");
        }
        return instance;
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return requestQueue.add(request);
    }
}
