package com.pelrezo.framework.network.volley;

import android.content.Context;

/**
 * The volley configuration under the name the obfuscated callers use (h.a(new i.a_2()...build())).
 */
public class i extends VolleyConfig {

    private i(Context context) {
        super(context);
    }

    public static class a_2 {
        private Context context;

        public a_2 setContext(Context context) {
            this.context = context;
            return this;
        }

        public i build() {
            return new i(context);
        }
    }
}
