package com.pelrezo.framework.network.volley;

import java.util.Map;

/**
 * Form fields of a POST request, under the name the user requests build them with.
 */
public class RequestBody extends FormBody {

    private RequestBody(Map<String, String> fields) {
        super(fields);
    }

    public static class Builder extends FormBody.Builder {
        @Override
        public Builder add(String name, String value) {
            super.add(name, value);
            return this;
        }

        @Override
        public RequestBody build() {
            return new RequestBody(fields);
        }
    }
}
