package com.pelrezo.framework.network.net.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A Request2 sent with the given parameters: in the query of a GET, or as the form of a POST.
 */
public class NetRequest<T> extends Request2<T> {

    private final Map<String, String> mParams;

    public NetRequest(Context context, String url, Map<String, String> params) {
        super(context, url);
        mParams = params == null ? new HashMap<String, String>() : params;
    }

    @Deprecated
    public void request(Callback<T> callback) {
        super.request((Request2.RequestCallback) callback);
    }

    @Override
    public Map<String, String> requestParams() {
        return mParams;
    }

    @Deprecated
    public interface Callback<T> extends Request2.RequestCallback<NetRequest<T>> {
    }
}
