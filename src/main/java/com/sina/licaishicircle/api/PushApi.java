/*
 * Fetches plans, questions and service packages from the push API base URL and hands typed models
 * to a UIDataListener. Every method appends its endpoint name to getPushApiUrl, adds the
 * CircleUtils common parameters, then its own paging and filter parameters. It then sends the
 * request with CircleUtils headers through RequestManager under the caller's tag. Three methods
 * let RequestManager map the JSON into a DataWrapper and report NET_CONNECTION_EMPTY when its data
 * is null, while getQuestionList parses the raw string by hand. Every method forwards
 * request-layer errors to the listener unchanged.
 */
package com.sina.licaishicircle.api;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishicircle.model.VMPackageDetailModel;
import com.sina.licaishicircle.model.VMPlanModel;
import com.sina.licaishicircle.model.VMServiceViewModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestManager;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static methods only, with no fields shared between calls.
 */
public class PushApi {

    /**
     * 获取策略列表
     */
    public static void getPlanList(String tag, Activity activity, int page, String type, final UIDataListener<VMPlanModel> listener) {
        Uri.Builder builder = Uri.parse(ModuleProtocolUtils.getPushApiUrl(activity) + "planList").buildUpon();
                builder = CircleUtils.getCommonParams(builder, activity);
                // The page size is Integer.MAX_VALUE, sent as num=2147483647, so any limit on how
                // many plans one page holds is left to the server.
                builder.appendQueryParameter("num", String.valueOf(Integer.MAX_VALUE));
                builder.appendQueryParameter("page", String.valueOf(page));
                builder.appendQueryParameter("type", type);

        // mappingInto makes RequestManager deserialize the JSON body into
        // DataWrapper<VMPlanModel>, so the callback receives a typed wrapper instead of a string.
        RequestManager.getInstance()
                .newRequest()
                .headers(CircleUtils.getHeader(activity))
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMPlanModel>>() {})
                .execute(tag, new RequestCallback<DataWrapper<VMPlanModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMPlanModel> object) {
                        // A response that maps but has no data object is reported as
                        // NET_CONNECTION_EMPTY instead of calling onSuccess with null.
                        VMPlanModel data = object.data;
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Loads one page of questions as MAskModel objects; status, is_price and is_grab are sent as
     * integer filters, and the page size is fixed at 15 whatever the caller wants.
     */
    public static void getQuestionList(String tag, Activity context, int status, int is_price, int is_grab,
                                       int page, final UIDataListener<List<MAskModel>> listener) {
        Uri.Builder builder = Uri.parse(ModuleProtocolUtils.getPushApiUrl(context) + "questionList").buildUpon();
        builder = CircleUtils.getCommonParams(builder, context);
        builder.appendQueryParameter("status", status + "");
        builder.appendQueryParameter("is_price", is_price + "");
        builder.appendQueryParameter("is_grab", is_grab + "");
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("num", 15 + "");

        // Unlike the other methods here, the body is fetched as a raw string and walked by hand,
        // because the list sits two levels deep under data.questions.data.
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
                            if (jsonObject != null) {
                                // The expected shape is data, then questions, then a data array; a
                                // missing data or questions object falls to the empty-result
                                // branch below.
                                JSONObject data = jsonObject.optJSONObject("data");
                                if (data != null && data.optJSONObject("questions") != null) {
                                    JSONArray questionsjson = data.optJSONObject("questions").optJSONArray("data");
                                    // The array is turned back into a string and handed to
                                    // JsonUtil with a TypeToken so each element is built as
                                    // MAskModel; a missing array leaves the list null.
                                    List<MAskModel> infos = questionsjson == null ? null : (List<MAskModel>) JsonUtil.fromJson(NBSJSONArrayInstrumentation.toString(questionsjson), new TypeToken<List<MAskModel>>() {
                                    }.getType());
                                    // A null list and an empty list both count as no data, so an
                                    // empty page is reported through onFailure with
                                    // NET_CONNECTION_EMPTY rather than onSuccess with an empty
                                    // list.
                                    if (infos != null && !infos.isEmpty()) {
                                        listener.onSuccess(infos);
                                    } else {
                                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                                    }
                                } else {
                                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                                }
                            } else {
                                listener.onFailure(jsonObject.optInt("code"), jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            // Only JSONException is caught here, and it is reported with the
                            // JSON_PARASE_ERROR code and description.
                            listener.onFailure(NetworkErrorCode.JSON_PARASE_ERROR.getCode(), NetworkErrorCode.JSON_PARASE_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Fetches packages and views in one call with two separate pagings: pkg_page and pkg_num come
     * from the caller, while views use page with a fixed view_num of 15.
     */
    public static void getPkgList(String tag, Activity context, int has_draft, String field, int pkgpage,
                                  int pkgnum, int page, final UIDataListener<VMServiceViewModel> listener) {
        Uri.Builder builder = Uri.parse(ModuleProtocolUtils.getPushApiUrl(context) + "pkgList").buildUpon();
        builder = CircleUtils.getCommonParams(builder, context);
        builder.appendQueryParameter("has_draft", has_draft + "");
        // The single field argument is sent under the plural key fields.
        builder.appendQueryParameter("fields", field);
        builder.appendQueryParameter("pkg_page", pkgpage + "");
        builder.appendQueryParameter("pkg_num", pkgnum + "");
        builder.appendQueryParameter("view_page", page + "");
        builder.appendQueryParameter("view_num", 15 + "");
        RequestManager.getInstance()
                .newRequest()
                .headers(CircleUtils.getHeader(context))
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMServiceViewModel>>() {})
                .execute(tag, new RequestCallback<DataWrapper<VMServiceViewModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMServiceViewModel> object) {
                        // As in getPlanList, a null data object becomes NET_CONNECTION_EMPTY.
                        VMServiceViewModel data = object.data;
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Loads a single package by pkg_id; has_draft and page are passed through, and the page size
     * is fixed at 15.
     */
    public static void getPkgInfo(String tag, Activity context, String pkg_id, int has_draft, int page,
                                  final UIDataListener<VMPackageDetailModel> listener) {
        Uri.Builder builder = Uri.parse(ModuleProtocolUtils.getPushApiUrl(context) + "pkgInfo").buildUpon();
        builder = CircleUtils.getCommonParams(builder, context);
        builder.appendQueryParameter("pkg_id", pkg_id);
        builder.appendQueryParameter("has_draft", has_draft + "");
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("num", 15 + "");

        RequestManager.getInstance()
                .newRequest()
                .headers(CircleUtils.getHeader(context))
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMPackageDetailModel>>() {})
                .execute(tag, new RequestCallback<DataWrapper<VMPackageDetailModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMPackageDetailModel> s) {
                        // The wrapper's data is the whole result; without it the listener gets
                        // NET_CONNECTION_EMPTY.
                        VMPackageDetailModel data = s.data;
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        // Errors from the request layer are forwarded with their code and message
                        // unchanged.
                        listener.onFailure(code, msg);
                    }
                });

    }
}
