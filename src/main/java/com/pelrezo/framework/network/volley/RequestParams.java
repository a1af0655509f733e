package com.pelrezo.framework.network.volley;

import java.util.Map;

/**
 * Request parameters: sent as form fields, or written into a query string through toString.
 */
public class RequestParams extends FormBody {

    public RequestParams(Map<String, String> params) {
        super(params);
    }

    public static class Builder extends FormBody.Builder {
        @Override
        public Builder add(String name, String value) {
            super.add(name, value);
            return this;
        }

        @Override
        public RequestParams build() {
            return new RequestParams(fields);
        }
    }
}
