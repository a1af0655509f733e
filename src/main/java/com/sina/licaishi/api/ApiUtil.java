/*
 * Supplies the request pieces that the API classes share. The common parameters are the fixed fr
 * tag, the app version, the access token and where it came from, the market channel and the client
 * token. They are read from the LCSApp instance on every call and returned either as a new map or
 * appended onto a Uri.Builder. getHeaderParams builds a header map holding the referer and a
 * device id. isSucc decides from the JSON "code" field whether a call succeeded.
 */
package com.sina.licaishi.api;

import android.net.Uri;

import com.sina.deviceidjnisdk.DeviceId;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.util.AppEnvironment;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.FrameworkApp;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 网络请求工具类
 */

public class ApiUtil {
    /**
     * Sent as the fr value by both forms of the common parameters.
     */
    public final static String Fr = "lcs_client_caidao_tj_android";
    public static final String HTTP_SCHEMA = "https://";

    /**
     * Read only by getHeaderParams, which sends it as the Referer header.
     */
    public static final String referer = "http://app.example/admin/iframe/tree.IO.CDproxy.html?proxy_http://app.example/admin/iframe/tree.IO.CDproxy.html";

    /**
     * 返回公共参数
     */
    public static HashMap<String, String> getCommenParams() {
        // A new map is built on each call, so the tokens and channel reflect the app state at that
        // moment, and callers can add entries without affecting later calls.
        HashMap<String, String> commenParams = new HashMap<>();
        commenParams.put("fr", Fr);
        commenParams.put("fc_v", AppEnvironment.getAppVersion(LCSApp.getInstance()));
        commenParams.put("wb_actoken", UserUtil.getApiAccessToken(LCSApp.getInstance()));
        commenParams.put("token_fr", UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()));
        commenParams.put("channel", LCSApp.getInstance().getMarketChannel());
        commenParams.put("client_token", UserUtil.getToken(LCSApp.getInstance()));
        return commenParams;
    }

    /**
     * 返回公共参数
     */
    public static Uri.Builder getCommenParams(Uri.Builder builder) {
        // Appends to the builder the caller passed in and returns that same object, so callers'
        // reassignment keeps one builder.
        builder.appendQueryParameter("fr", Fr);
        builder.appendQueryParameter("fc_v", AppEnvironment.getAppVersion(LCSApp.getInstance()));
        builder.appendQueryParameter("wb_actoken", UserUtil.getApiAccessToken(LCSApp.getInstance()));
        builder.appendQueryParameter("token_fr", UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()));
        builder.appendQueryParameter("channel", LCSApp.getInstance().getMarketChannel());
        builder.appendQueryParameter("client_token", UserUtil.getToken(LCSApp.getInstance()));
        return builder;
    }

    public static HashMap<String, String> getHeaderParams() {
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("Referer", referer);
        // The device id is looked up from the FrameworkApp instance on every call rather than
        // cached here.
        headerParams.put("deviceId", DeviceId.getDeviceId(FrameworkApp.getInstance()));
        return headerParams;
    }

    /**
     * 判断接口是否調用成功
     *
     * @return true-->接口调用成功
     * false-->接口调用失败
     */
    public static boolean isSucc(JSONObject response) {
        // optInt yields 0 when code is absent or not numeric. So {"code":0} and {} both count as
        // success, while {"code":-1} or a null response do not.
        return null != response && 0 == response.optInt("code");
    }

}
