/*
 * Shared constants for the rich store: the API base URL and VISITOR_CODE.
 */
package com.sina.lcs.richstore.api;

public class RichStoreComstants {
    public static final int VISITOR_CODE = -1001;
    public static final String BASE_URL_APIC1 = "https://api.richstore.example/apic1/";
}
