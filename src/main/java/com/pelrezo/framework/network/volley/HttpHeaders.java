package com.pelrezo.framework.network.volley;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request headers, the type the protocol interfaces and RequestBuilder take (Headers builds
 * on it): name/value pairs in the order they were added, sent with every request they are given to.
 */
public class HttpHeaders {

    private final Map<String, String> headers;

    public HttpHeaders(Builder builder) {
        this(builder.headers);
    }

    HttpHeaders(Map<String, String> headers) {
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(headers));
    }

    public Map<String, String> toMap() {
        return headers;
    }

    public static class Builder {
        private final Map<String, String> headers = new LinkedHashMap<>();

        /**
         * A later value for the same name replaces the earlier one; a null value is left out.
         */
        public Builder add(String name, String value) {
            if (name != null && value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public HttpHeaders build() {
            return new HttpHeaders(this);
        }
    }
}
