package com.sina.licaishi.lcs_router;

import android.content.Context;

import java.util.HashMap;

/**
 * The router between the host and its plugins: providers register under a name, and a request
 * names the provider and the action that answers it. A request for a provider or action that
 * nobody registered gets no result (null).
 */
public class RouterManager {

    private static final RouterManager instance = new RouterManager();

    private final HashMap<String, RouterProvider> providers = new HashMap<>();

    public static RouterManager getInstance() {
        return instance;
    }

    public synchronized void registerProvider(String name, RouterProvider provider) {
        providers.put(name, provider);
    }

    public RouterResult router(Context context, RouterRequest request) {
        RouterProvider provider;
        synchronized (this) {
            provider = providers.get(request.getProvider());
        }
        if (provider == null) {
            return null;
        }
        RouterAction action = provider.findAction(request.getAction());
        if (action == null) {
            return null;
        }
        if (request.getValue2() != null) {
            return action.invoke(context, request.getValue1(), request.getValue2(), request.getData());
        }
        if (request.getValue1() != null) {
            return action.invoke(context, request.getValue1(), request.getData());
        }
        return action.invoke(context, request.getData());
    }
}
