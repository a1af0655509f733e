/*
 * A Headers subclass whose builder returns its own type from add and build, so chained calls keep
 * the RequestHeaders type; null handling and replacement follow Headers.Builder.
 */
package com.pelrezo.framework.network.volley;

import java.util.Map;

/**
 * Headers under the name the module services build them with.
 */
public class RequestHeaders extends Headers {

    private RequestHeaders(Map<String, String> headers) {
        super(headers);
    }

    public static class Builder extends Headers.Builder {
        @Override
        public Builder add(String name, String value) {
            super.add(name, value);
            return this;
        }

        @Override
        public RequestHeaders build() {
            return new RequestHeaders(headers);
        }
    }
}
