/*
 * Builds and sends the requests for three payment actions (creating an order, paying an order from
 * the account, and a reward to a circle) and reports each result to a UIDataListener. Each method
 * appends its endpoint name to the module base URL, adds the shared parameters from
 * CircleUtils.getCommonParams and then its own query parameters. It then sends the URL with
 * CircleUtils headers through RequestManager under the caller's tag. The response arrives as a raw
 * string, is parsed as JSON, and isSucc decides between onSuccess and onFailure.
 */
package com.sina.licaishicircle.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestManager;
import com.pelrezo.framework.network.volley.UIDataListener;

import org.json.JSONObject;

/**
 * Holds only static methods and no fields; each call builds its own URL and callback.
 */
public class PayApis {
    /**
     * 创建订单
     */
    public static void createOrders(String tag, String type, final Context context, String circle_id,
                                    String device_id, int amount, String code,
                                    String return_content, String shake_price,
                                    final UIDataListener listener) {
        // The endpoint name is concatenated straight onto the base URL string, so the base must
        // already end where a path segment can begin.
        Uri.Builder builder = Uri.parse(ModuleProtocolUtils.getBaseUrl(context) + "createOrders").buildUpon();
        // Common parameters go in first, so they precede the order fields in the query string; the
        // cast throws ClassCastException unless context is an Activity.
        builder = CircleUtils.getCommonParams(builder, (Activity) context);
        builder.appendQueryParameter("type", type);
        // Optional fields are sent only when non-empty, so a null or empty circle_id, code,
        // device_id, return_content or shake_price leaves its parameter out instead of sending a
        // blank value.
        if (!TextUtils.isEmpty(circle_id)) {
            builder.appendQueryParameter("relation_id", circle_id);
        }
        if (!TextUtils.isEmpty(code))
            builder.appendQueryParameter("code", code);
        // A zero amount is raised to 1, so amount 0 goes out as amount=1 while 5 stays amount=5;
        // negative values pass through unchanged.
        if (amount == 0)
            amount = 1;

        if (!TextUtils.isEmpty(device_id))
            builder.appendQueryParameter("gift_id", device_id);

        builder.appendQueryParameter("amount", amount + "");
        if (!TextUtils.isEmpty(return_content))
            builder.appendQueryParameter("return_content", return_content);
        if (!TextUtils.isEmpty(shake_price))
            builder.appendQueryParameter("shake_price", shake_price);

        RequestManager.getInstance()
                .newRequest()
                .headers(CircleUtils.getHeader(context))
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String s) {
                        try {
                            // Any parse failure lands in the catch below and is reported with the
                            // NET_CONNECTION_ERROR code and description, not as a parse error.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(s);
                            if (isSucc(jsonObject)) {
                                // On success the listener gets the data field as a plain string
                                // rather than a parsed object.
                                String orderno = jsonObject.optString("data");
                                listener.onSuccess(orderno);
                            } else {
                                // The server's own code and msg are forwarded, so the listener
                                // sees the same nonzero code that made isSucc return false.
                                listener.onFailure(jsonObject.getInt("code"), jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }
                    @Override
                    public void onRequestError(int code, String msg) {
                        // Errors raised by the request layer are forwarded with their code and
                        // message unchanged.
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * 使用账户支付订单
     */
    public static void payByAccount(String tag, final Context context, String order_no, final UIDataListener listener) {
        Uri.Builder builder = Uri.parse(ModuleProtocolUtils.getBaseUrl(context) + "payByAccount").buildUpon();
        builder = CircleUtils.getCommonParams(builder, (Activity) context);
        // Only the order number is added beyond the common parameters, with no empty check, unlike
        // the optional fields in createOrders.
        builder.appendQueryParameter("order_no", order_no);

        RequestManager.getInstance()
                .newRequest()
                .headers(CircleUtils.getHeader(context))
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String s) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(s);
                            if (isSucc(jsonObject)) {
                                // Success carries no payload; the listener only receives true.
                                listener.onSuccess(true);
                            } else {
                                listener.onFailure(jsonObject.getInt("code"), jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * 打赏
     */
    public static void rewardByFortune(String tag, final Context context, String circle_id, String number, String deviceId, final UIDataListener listener) {
        Uri.Builder builder = Uri.parse(ModuleProtocolUtils.getBaseUrl(context) + "rewardByFortune").buildUpon();
        builder = CircleUtils.getCommonParams(builder, (Activity) context);
        // All three values are appended without empty checks, with number sent under amount and
        // deviceId under gift_id, the same keys createOrders uses.
        builder.appendQueryParameter("circle_id", circle_id);
        builder.appendQueryParameter("amount", number);
        builder.appendQueryParameter("gift_id", deviceId);

        RequestManager.getInstance()
                .newRequest()
                .headers(CircleUtils.getHeader(context))
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String s) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(s);
                            if (isSucc(jsonObject)) {
                                listener.onSuccess(true);
                            } else {
                                listener.onFailure(jsonObject.getInt("code"), jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);

                    }
                });
    }

    /**
     * A response counts as successful when its code is 0, and a null object gives false. Because
     * optInt falls back to 0, a response with no code field also counts as success.
     */
    public static boolean isSucc(JSONObject jsonObject) {
        if (jsonObject != null) {
            int resultCode = jsonObject.optInt("code");
            if (resultCode == 0) {
                return true;
            }
        }
        return false;
    }
}
