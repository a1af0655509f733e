package com.pelrezo.framework.network.volley;

import android.net.Uri;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a POST request, in the order they were added. toString gives them
 * url-encoded as name=value pairs joined by '&'.
 */
public class FormBody {

    private final Map<String, String> fields;

    protected FormBody(Map<String, String> fields) {
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(fields));
    }

    public Map<String, String> toMap() {
        return fields;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(Uri.encode(field.getKey())).append('=').append(field.getValue() == null ? "" : Uri.encode(field.getValue()));
        }
        return text.toString();
    }

    public static class Builder {
        protected final Map<String, String> fields = new LinkedHashMap<>();

        /**
         * A later value for the same name replaces the earlier one; a null value is sent empty.
         */
        public Builder add(String name, String value) {
            fields.put(name, value == null ? "" : value);
            return this;
        }

        public FormBody build() {
            return new FormBody(fields);
        }
    }
}
