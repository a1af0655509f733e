/*
 * Wraps a set of remote endpoints as static calls that each build a URL, send it through the
 * shared RequestManager and report the outcome to a UIDataListener. Each call starts from a fixed
 * or caller-given endpoint, passes the Uri.Builder through a common-parameter helper, then appends
 * its own query values. Responses are handled in one of two ways: mapped straight into a generic
 * wrapper through a Gson TypeToken, or taken as a raw JSON string and parsed by hand, with a
 * selector argument choosing which sub-object to read. Transport errors go to onFailure unchanged,
 * while missing data or parse failures become NetworkErrorCode failures.
 */
package com.sina.licaishi.api;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.model.AdvertModel;
import com.sina.licaishi.model.VMPkgModel;
import com.sina.fennenix_discover.common.DiscoverUtils;
import com.sina.fennenix_library.model.VMTopicModel;
import com.sina.licaishicircle.model.UserAdvertisingModel;
import com.sina.licaishilibrary.model.HotViewModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMViewMode;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.DataListener;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestManager;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LCSApi {
    /**
     * Requests one page of questions filtered by status = response_type, with a fixed page size of
     * 15, and hands back the whole VMAskMode from the response wrapper.
     */
    public static void getQuestionList(String tag, int response_type, int page, boolean isNeedSign, final UIDataListener<VMAskMode> listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://api.example/admin/apic1/questions").buildUpon());
        builder.appendQueryParameter("status", String.valueOf(response_type));
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", "15");
        // The anonymous TypeToken subclass keeps the full generic type DataWrapper<VMAskMode> at
        // runtime, which Gson needs because of erasure; mappingInto must come after fromJsonObject
        // in this chain.
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMAskMode>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMAskMode>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMAskMode> body) {
                        VMAskMode model = body.data;
                        // A response that parses but has no data member reaches the listener as
                        // NET_CONNECTION_EMPTY rather than as success with null.
                        if (model != null) {
                            listener.onSuccess(model);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        // Network or server errors reported by the request layer are passed
                        // through with their own code and message.
                        listener.onFailure(code, message);
                    }
                });
    }

    /**
     * Always sends debug=1, and its raw UIDataListener receives whatever UserAdvertisingModel the
     * wrapper holds.
     */
    public static void getHostSearch(String tag, final UIDataListener listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://api.example/apic1/recommandSearch").buildUpon());
        builder.appendQueryParameter("debug", "1");
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<UserAdvertisingModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<UserAdvertisingModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<UserAdvertisingModel> body) {
                        // Unlike getQuestionList there is no null check here, so onSuccess can
                        // receive null.
                        listener.onSuccess(body.data);
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

    /**
     * info_trim decides both which query values are sent and how the body is parsed, so it must
     * not be null (equals is called on it directly).
     */
    public static void getRecommends(String tag, final String info_trim, String ind_id, int page, int num, boolean isNeedSign, final UIDataListener listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://api.example/apic1/getRecommends").buildUpon());
        builder.appendQueryParameter("info_trim", info_trim);
        if (ind_id != null) {
            builder.appendQueryParameter("ind_id", ind_id);
        }
        // Paging values are only sent for "8"; for example info_trim "8", page 2, num 10 adds
        // page=2&num=10, while for "2" or "128" the page and num arguments are dropped.
        if (info_trim.equals("8")) {
            builder.appendQueryParameter("page", String.valueOf(page));
            builder.appendQueryParameter("num", String.valueOf(num));
        }
        // The body comes back as a raw string because the payload shape depends on info_trim, so
        // no single TypeToken fits.
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String body) {
                try {
                    JSONObject jobject = NBSJSONObjectInstrumentation.init(body);
                    // If ApiUtil.isSucc rejects the object, the server's own code and msg are
                    // reported instead of any data.
                    if (ApiUtil.isSucc(jobject)) {
                        if ("2".equals(info_trim)) {
                            // If "data" or "recommend_view" is missing, jData is null and the
                            // toString call below throws, which the catch turns into
                            // NET_CONNECTION_EMPTY.
                            JSONArray jData = jobject.optJSONObject("data").optJSONArray("recommend_view");
                            // Both sides of the ternary turn the array back into a JSON string for
                            // JsonUtil; the instanceof test is only false when jData is null.
                            List<HotViewModel> models = (List<HotViewModel>) JsonUtil.fromJson(jData instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(jData) : jData.toString(), new TypeToken<List<HotViewModel>>() {
                            }.getType());
                            // An empty list is reported the same way as a missing one, so callers
                            // never get an empty success.
                            if (models != null && !models.isEmpty()) {
                                listener.onSuccess(models);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else if ("128".equals(info_trim)) {
                            // For "128" the list under data.last_planners is mapped into
                            // MUserModel items.
                            JSONArray jData = jobject.optJSONObject("data").optJSONArray("last_planners");
                            List<MUserModel> models = (List<MUserModel>) JsonUtil.fromJson(jData instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(jData) : jData.toString(), new TypeToken<List<MUserModel>>() {
                            }.getType());
                            if (models != null && !models.isEmpty()) {
                                listener.onSuccess(models);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else if ("8".equals(info_trim)) {
                            // For "8" a single object under data.hot_topics is mapped into
                            // VMTopicModel instead of a list.
                            JSONObject jData = jobject.optJSONObject("data").optJSONObject("hot_topics");
                            VMTopicModel topicModel = JsonUtil.fromJson(jData instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jData) : jData.toString(), VMTopicModel.class);
                            if (topicModel != null) {
                                listener.onSuccess(topicModel);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else {
                            // Any other info_trim value is parsed as a success response but still
                            // reported as empty.
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    } else {
                        // getInt throws if "code" is absent, which lands in the catch and is
                        // reported as NET_CONNECTION_EMPTY rather than as the server message.
                        listener.onFailure(jobject.getInt("code"), jobject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every parsing failure, including a null body or a missing member, collapses
                    // into the same empty-result failure.
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    /**
     * Fetches an arbitrary caller-given URL, with common parameters added, and returns the body as
     * text.
     */
    public static void downloadUrl(String tag, String url, final UIDataListener listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse(url).buildUpon());
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromStr().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String body) {
                if (body != null) {
                    try {
                        // The body is encoded with the platform default charset and decoded again
                        // as UTF-8 before being delivered.
                        listener.onSuccess(new String(body.getBytes(), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A null body is reported as NET_CONNECTION_EMPTY.
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    /**
     * Requests one page (15 items) of a planner's content, where info_type picks which list is
     * returned and which model type the listener receives.
     */
    public static void getLcsVPAList(String tag, String p_uid, int page, final String info_type, final UIDataListener listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://api.example/api/plannerInfo").buildUpon());
        builder.appendQueryParameter("p_uid", p_uid);
        builder.appendQueryParameter("info_type", info_type);
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", "15");
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String body) {
                try {
                    JSONObject jObject = NBSJSONObjectInstrumentation.init(body);
                    if (ApiUtil.isSucc(jObject)) {
                        // The data object is read once and shared by all branches; if it is
                        // missing, the first optJSONObject call throws and the catch reports an
                        // error.
                        JSONObject data = jObject.optJSONObject("data");
                        // info_type must not be null; "1" maps data.view_list into VMViewMode.
                        if (info_type.equals("1")) {
                            JSONObject view_list = data.optJSONObject("view_list");
                            VMViewMode modeVMView = JsonUtil.fromJson(view_list instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(view_list) : view_list.toString(), VMViewMode.class);
                            if (modeVMView != null) {
                                listener.onSuccess(modeVMView);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else if (info_type.equals("2")) {
                            // "2" maps data.pkg_list into VMPkgModel.
                            JSONObject pkg_list = data.optJSONObject("pkg_list");
                            VMPkgModel modeVMPkg = JsonUtil.fromJson(pkg_list instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(pkg_list) : pkg_list.toString(), VMPkgModel.class);
                            if (modeVMPkg != null) {
                                listener.onSuccess(modeVMPkg);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else if (info_type.equals("3")) {
                            // "3" maps data.ask_list into VMAskMode, the same model
                            // getQuestionList returns.
                            JSONObject ask_list = data.optJSONObject("ask_list");
                            VMAskMode modeVMAsk = JsonUtil.fromJson(ask_list instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(ask_list) : ask_list.toString(), VMAskMode.class);
                            if (modeVMAsk != null) {
                                listener.onSuccess(modeVMAsk);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        }
                    } else {
                        // optInt yields 0 when "code" is absent, unlike getRecommends, which
                        // throws in that case.
                        listener.onFailure(jObject.optInt("code"), jObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Here parse failures are reported as NET_CONNECTION_ERROR, not
                    // NET_CONNECTION_EMPTY as in getRecommends.
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }
        });
    }

    /**
     * 获取开屏广告
     */
    public static void getAdvertising(String tag, Activity activity, final UIDataListener<AdvertModel> listener) {
        // The base URL and common parameters come from the module protocol and discover helpers,
        // resolved with the given Activity, rather than from a fixed host and ApiUtil.
        Uri.Builder builder = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + "startUpAds").buildUpon(), activity);


        // Headers are built by DiscoverUtils from the FrameworkApp instance instead of the shared
        // LCSApp.commenHeader the other calls use.
        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<AdvertModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<AdvertModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<AdvertModel> body) {
                        // The AdvertModel from getData is forwarded without a null check.
                        listener.onSuccess(body.getData());
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }
}
