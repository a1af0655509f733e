package com.pelrezo.framework.network.volley;

import java.util.Map;

/**
 * Form fields of a POST request under the obfuscated name some callers use (new a_2.a_3()...build()).
 */
public class a_2 extends FormBody {

    private a_2(Map<String, String> fields) {
        super(fields);
    }

    public static class a_3 extends FormBody.Builder {
        @Override
        public a_3 add(String name, String value) {
            super.add(name, value);
            return this;
        }

        @Override
        public a_2 build() {
            return new a_2(fields);
        }
    }
}
