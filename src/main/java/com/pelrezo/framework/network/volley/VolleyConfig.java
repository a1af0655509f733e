/*
 * Builder collects the context and build wraps it in a VolleyConfig that cannot change; build
 * checks nothing, so without setContext getContext returns null.
 */
package com.pelrezo.framework.network.volley;

import android.content.Context;

/**
 * What VolleyManager needs to start its request queue: the application context.
 */
public class VolleyConfig {

    private final Context context;

    protected VolleyConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private Context context;

        /**
         * Returns the builder so setContext and build can be chained.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public VolleyConfig build() {
            return new VolleyConfig(context);
        }
    }
}
