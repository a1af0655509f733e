package com.sina.lcs.lcs_quote_service.util;

import com.google.gson.Gson;

/**
 * The one Gson instance of the quote service.
 */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
