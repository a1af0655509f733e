/*
 * Builds the GET URLs for the tips module's four requests and runs them through the shared
 * RequestManager, turning each answer into a call on the caller's UIDataListener. Each URL starts
 * from the host's base URL plus an endpoint name, gets the host's common parameters, then the
 * request's own query parameters. The two list requests map the whole JSON body into LcsTipsModel.
 * The info and article requests unwrap a DataWrapper and pass on only its data field. The tag
 * passed in is handed to execute with the request.
 */
package com.sina.licaishi_tips_lib.api;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishi_tips_lib.model.LcsTipsModel;
import com.sina.licaishi_tips_lib.model.SilkInfoModle;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestManager;

import java.util.List;

/**
 * Requests of the tips (silk bag) module: a planner's tips list, one tip's info and its articles.
 * Each builds its URL on the common parameters and hands the answer to the listener's
 * onSuccess or onFailure.
 */
public class LcsTipsApi {

    /** Articles of a tip come 15 to a page. */
    private static final String ARTICLE_PAGE_SIZE = "15";

    /**
     * p_uid selects the planner; page and num are sent as strings exactly as given, so the caller
     * picks the page size.
     */
    public static void getSilkList(String tag, Activity activity, String p_uid, String page, String num,
                                   final UIDataListener<LcsTipsModel> listener) {
        // The parameters below are appended to the builder that getCommonParams returns, after the
        // common ones.
        Uri.Builder url = ModuleProtocolUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity)
                + "silkList").buildUpon(), activity);
        url.appendQueryParameter("p_uid", p_uid);
        url.appendQueryParameter("page", page);
        url.appendQueryParameter("num", num);
        // The body (data and sys_time) is mapped whole: the list needs the server time beside the rows.
        RequestManager.getInstance().newRequest().pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<LcsTipsModel>() {
                }).execute(tag, new RequestCallback<LcsTipsModel>() {
            @Override
            public void onRequestSuccess(LcsTipsModel data) {
                listener.onSuccess(data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                // The error code and message are forwarded untouched; nothing is retried here.
                listener.onFailure(errorCode, message);
            }
        });
    }

    public static void getSilkInfo(String tag, String silk_id, Activity activity, final UIDataListener<SilkInfoModle> listener) {
        Uri.Builder url = ModuleProtocolUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity)
                + "silkInfo").buildUpon(), activity);
        url.appendQueryParameter("silk_id", silk_id);
        RequestManager.getInstance().newRequest().pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<SilkInfoModle>>() {
                }).execute(tag, new RequestCallback<DataWrapper<SilkInfoModle>>() {
            @Override
            public void onRequestSuccess(DataWrapper<SilkInfoModle> response) {
                // Only response.data is passed on, so the wrapper's other fields never reach the
                // listener.
                listener.onSuccess(response.data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        });
    }

    /**
     * The page is an int here and becomes a string below. The page size is fixed at 15, so page 2
     * asks for the 16th to 30th articles.
     */
    public static void getSilkArticles(String tag, Activity activity, String silk_id, int page,
                                       final UIDataListener<List<SilkInfoModle>> listener) {
        Uri.Builder url = ModuleProtocolUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity)
                + "silkArticleList").buildUpon(), activity);
        url.appendQueryParameter("silk_id", silk_id);
        url.appendQueryParameter("page", String.valueOf(page));
        url.appendQueryParameter("num", ARTICLE_PAGE_SIZE);
        RequestManager.getInstance().newRequest().pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<SilkInfoModle>>>() {
                }).execute(tag, new RequestCallback<DataWrapper<List<SilkInfoModle>>>() {
            @Override
            public void onRequestSuccess(DataWrapper<List<SilkInfoModle>> response) {
                listener.onSuccess(response.data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        });
    }

    /**
     * The tips the user has bought (request mySilkList), paged like a planner's list: the body (data
     * and sys_time) is mapped whole.
     */
    public static void getMySilkList(String tag, Activity activity, String page, String num,
                                     final UIDataListener<LcsTipsModel> listener) {
        // No p_uid is sent, unlike getSilkList; only page and num are added to the common
        // parameters.
        Uri.Builder url = ModuleProtocolUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity)
                + "mySilkList").buildUpon(), activity);
        url.appendQueryParameter("page", page);
        url.appendQueryParameter("num", num);
        // Maps into LcsTipsModel directly, like getSilkList, so sys_time arrives together with the
        // rows.
        RequestManager.getInstance().newRequest().pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<LcsTipsModel>() {
                }).execute(tag, new RequestCallback<LcsTipsModel>() {
            @Override
            public void onRequestSuccess(LcsTipsModel data) {
                listener.onSuccess(data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        });
    }
}
