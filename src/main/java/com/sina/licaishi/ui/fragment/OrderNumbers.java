package com.sina.licaishi.ui.fragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order number in the answer of CommenApi.createOrders: its data is the order, as JSON text
 * with order_no, or the number itself.
 */
public final class OrderNumbers {

    private OrderNumbers() {
    }

    public static String of(Object order) {
        String text = String.valueOf(order);
        try {
            return new JSONObject(text).optString("order_no", text);
        } catch (JSONException e) {
            return text;
        }
    }
}
