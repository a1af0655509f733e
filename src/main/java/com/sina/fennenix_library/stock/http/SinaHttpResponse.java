/*
 * Holds a status code and an optional JSON body from a request, along with named code constants
 * that callers compare against getStatusCode. The code is Default (0) until a constructor or
 * setStatusCode sets it. getJSONObject parses the stored text on each call and returns null for
 * null, empty or malformed text instead of throwing.
 */
package com.sina.fennenix_library.stock.http;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SinaHttpResponse {

    public static int Default = 0;

    public static int NetError = 1002;
    public static int NoNetWork = 1003;

    /**
     * Success and AuthoFailed use the HTTP numbers 200 and 403, while the codes from 1001 up are
     * above the HTTP status range, so they cannot be mistaken for a server's HTTP status.
     */
    public static int Success = 200;
    public static int AuthoFailed = 403;
    public static int Failed = 1001;

    public static int ParamsError = 1004;
    public static int NoLoginSina = 1005;
    public static int NoDefaultGroup = 1006;

    public static int ServiceError = 1009;

    /**
     * token 已经用过，不能再用
     */
    public static int Token_used = 21314;
    /**
     * 过期的token
     */
    public static int Token_expired = 20315;
    /**
     * 撤销的token
     */
    public static int Token_revoked = 20316;

    /**
     * token 被拒绝
     */
    public static int Token_rejected = 20317;

    public static int Token_invalid_grant = 21325;
    public static int NoURLNews = 12;
    public static int HadDelete = 11;
    public static int ReGet = 9;

    public static int SynSuccess = 1008;
    public static int Error_3 = 3;
    private int code = Default;
    private String json;

    public SinaHttpResponse() {

    }

    public SinaHttpResponse(int httpCode) {
        init(httpCode, null);
    }

    public SinaHttpResponse(int httpCode, String json) {
        init(httpCode, json);
    }

    private void init(int httpCode, String json) {
        this.code = httpCode;
        this.json = json;
    }

    public void setStatusCode(int code) {
        this.code = code;
    }

    public int getStatusCode() {
        return this.code;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getJson() {
        return this.json;
    }

    /**
     * Parses again on every call, so a change made through setJson shows up at once; a parse error
     * is printed and gives null, as an empty string does.
     */
    public JSONObject getJSONObject() {
        JSONObject obj = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                obj = NBSJSONObjectInstrumentation.init(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return obj;
    }
}
