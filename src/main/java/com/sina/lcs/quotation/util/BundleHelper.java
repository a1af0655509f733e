package com.sina.lcs.quotation.util;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Arguments of the stock detail pages, and the name of the stock the detail screen shows now.
 */
public class BundleHelper {

    /** name of the stock on the detail screen; "" when it closes */
    public static String stockName = "";

    /**
     * Builds arguments from key, value pairs; a non-empty title goes in under "title".
     */
    public static Bundle obtainArg(String title, String... keyValues) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }
}
