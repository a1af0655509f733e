package com.pelrezo.framework.network.volley;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The request headers (obfuscated name of Headers, kept because protocol interfaces declare it):
 * name/value pairs in the order they were added, sent with every request they are given to.
 */
public class b {

    private final Map<String, String> headers;

    public b(a_2 builder) {
        this(builder.headers);
    }

    b(Map<String, String> headers) {
        this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(headers));
    }

    public Map<String, String> toMap() {
        return headers;
    }

    public static class a_2 {
        private final Map<String, String> headers = new LinkedHashMap<>();

        /**
         * A later value for the same name replaces the earlier one; a null value is left out.
         */
        public a_2 add(String name, String value) {
            if (name != null && value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public b build() {
            return new b(this);
        }
    }
}
