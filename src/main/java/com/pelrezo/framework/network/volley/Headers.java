package com.pelrezo.framework.network.volley;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers built with Headers.Builder; being HttpHeaders, they go wherever requests take headers.
 */
public class Headers extends HttpHeaders {

    protected Headers(Map<String, String> headers) {
        super(headers);
    }

    public static class Builder {
        protected final Map<String, String> headers = new LinkedHashMap<>();

        /**
         * A later value for the same name replaces the earlier one; a null value is left out.
         */
        public Builder add(String name, String value) {
            if (name != null && value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public Headers build() {
            return new Headers(headers);
        }
    }
}
