/*
 * A Headers subclass whose builder returns its own type from add and build, so chained calls keep
 * the RequestHeader type; null handling and replacement follow Headers.Builder.
 */
package com.pelrezo.framework.network.volley;

import java.util.Map;

/**
 * Headers under the name the course plugin's requests take them.
 */
public class RequestHeader extends Headers {

    private RequestHeader(Map<String, String> headers) {
        super(headers);
    }

    public static class Builder extends Headers.Builder {
        @Override
        public Builder add(String name, String value) {
            super.add(name, value);
            return this;
        }

        @Override
        public RequestHeader build() {
            return new RequestHeader(headers);
        }
    }
}
