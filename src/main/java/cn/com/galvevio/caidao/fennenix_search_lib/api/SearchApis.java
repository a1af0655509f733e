/*
 * Wraps two HTTP calls to a finance API and reports each outcome through a UIDataListener. Each
 * call starts from the common parameters that ModuleProtocolUtils adds, appends its own query
 * fields, and sends the shared headers through RequestFactory under the caller's tag. searchNew
 * parses the reply itself, checks its status with isSucc and maps the data block into a model
 * chosen by type. userPlanner only reports success or passes on the request error.
 */
package cn.com.galvevio.caidao.fennenix_search_lib.api;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.fennenix_library.model.VMSearchModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMViewMode;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.DataListener;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestFactory;

import org.json.JSONObject;

public class SearchApis {

    /**
     * Searches for keyWord and delivers a model that depends on type: 2 gives VMAskMode from
     * data.ask, 1 gives VMViewMode from data.view, and any other value gives VMSearchModel from
     * the whole data block. page, number and trim_text are sent as page, num and trim_ext.
     */
    public static void searchNew(final String tag, String keyWord, Activity ctx, int
            page,String number, String ind_id, final int type, String trim_text, final UIDataListener<Object>
            listener) {
        Uri.Builder builder = ModuleProtocolUtils.getCommonParams(Uri.parse(
                "http://finance-api.example/apic1/searchNew").buildUpon(), ctx);
        builder.appendQueryParameter("s", keyWord);
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", number);
        builder.appendQueryParameter("t", String.valueOf(type));
        builder.appendQueryParameter("trim_ext", trim_text);
        // ind_id is optional; a null value leaves the parameter out of the URL.
        if (ind_id != null) {
            builder.appendQueryParameter("ind_id", ind_id);
        }
        RequestFactory.getInstance().newRequest()
                .headers(ModuleProtocolUtils.getHeader(ctx))
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String datas) {
                        try {
                            JSONObject jsonObject = new JSONObject(datas);
                            // A reply whose code is not 0 is passed to the listener with its code
                            // and msg.
                            if (isSucc(jsonObject)) {
                                if (type == 2) {
                                    // If data or data.ask is missing, a null is dereferenced here
                                    // or in the toString below. The catch turns that into
                                    // NET_CONNECTION_ERROR.
                                    JSONObject json = jsonObject.optJSONObject("data").optJSONObject("ask");
                                    // When json is non-null the instanceof test always holds, so
                                    // the text comes from NBSJSONObjectInstrumentation.toString.
                                    VMAskMode askMode = JsonUtil.fromJson(json instanceof  JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json
                                            .toString(), VMAskMode.class);
                                    // A null result from JsonUtil is reported as
                                    // NET_CONNECTION_EMPTY and is not passed on as a success.
                                    if (askMode != null) {
                                        listener.onSuccess(askMode);
                                    } else {
                                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY
                                                .getCode(), NetworkErrorCode
                                                .NET_CONNECTION_EMPTY.getDescription());
                                    }
                                } else if (type == 1) {
                                    JSONObject json = jsonObject.optJSONObject("data").optJSONObject("view");
                                    VMViewMode viewMode = JsonUtil.fromJson(json instanceof  JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json
                                            .toString(), VMViewMode.class);
                                    if (viewMode != null) {
                                        listener.onSuccess(viewMode);
                                    } else {
                                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY
                                                .getCode(), NetworkErrorCode
                                                .NET_CONNECTION_EMPTY.getDescription());
                                    }
                                } else {
                                    // For any other type the whole data object is mapped. A
                                    // missing data block fails the same way as above.
                                    JSONObject json = jsonObject.optJSONObject("data");
                                    VMSearchModel searchModel = JsonUtil.fromJson(json instanceof  JSONObject ? NBSJSONObjectInstrumentation.toString(json) : json
                                            .toString(), VMSearchModel.class);
                                    if (searchModel != null) {
                                        listener.onSuccess(searchModel);
                                    } else {
                                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY
                                                .getCode(), NetworkErrorCode
                                                .NET_CONNECTION_EMPTY.getDescription());
                                    }
                                }
                            } else {
                                listener.onFailure(jsonObject.getInt("code"), jsonObject
                                        .optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                    // Request errors from RequestFactory reach the listener unchanged.
                    @Override
                    public void onRequestError(int error, String msg) {
                        listener.onFailure(error, msg);
                    }
                });
    }

    /**
     * Sends p_uid and opt to the planner endpoint. The reply is mapped into a plain Object and
     * ignored, and on success the listener always receives Boolean true.
     */
    public static void userPlanner(String tag, String pUid, Activity activity, String option,final UIDataListener<Object> listener) {

        Uri.Builder urlBuilder = ModuleProtocolUtils.getCommonParams(Uri.parse(
                "http://finance-api.example/apic1/userPlanner").buildUpon(), activity);
        urlBuilder.appendQueryParameter("p_uid", pUid);
        urlBuilder.appendQueryParameter("opt", option);
        RequestFactory.getInstance().newRequest()
                .headers(ModuleProtocolUtils.getHeader(activity))
                .pathUrl(urlBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<Object>() { })
                .execute(tag, new RequestCallback<Object>() {

                    @Override
                    public void onRequestSuccess(Object result) {
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onRequestError(int error, String msg) {
                        listener.onFailure(error, msg);
                    }
                });
    }

    /**
     * Code 0 means success. Because optInt defaults to 0, a reply with no code field, or a
     * non-numeric one, also counts as success; a null object never does.
     */
    public static boolean isSucc(JSONObject jsonObject) {
        return jsonObject != null && jsonObject.optInt("code") == 0;
    }
}
