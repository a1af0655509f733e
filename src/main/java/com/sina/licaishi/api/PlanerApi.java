/*
 * Wraps the advisor-plan HTTP endpoints as static methods that each build a request URL, send it
 * through the shared RequestManager and report back through a UIDataListener. Every method starts
 * from ApiUtil.getCommenParams on the endpoint URI, appends its own query parameters, attaches
 * LCSApp.commenHeader and executes under the caller's tag. Responses take one of two paths:
 * fromJsonObject with a TypeToken maps the body into a DataWrapper or Object, while fromJSONString
 * returns the raw text, which is parsed into a JSONObject, checked with ApiUtil.isSucc and mapped
 * by hand. Transport failures from onRequestError reach the listener unchanged, and empty or
 * unusable payloads are reported with NET_CONNECTION_EMPTY or NET_CONNECTION_ERROR.
 */
package com.sina.licaishi.api;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.model.BuyPeepShakeModel;
import com.sina.licaishi.model.PlanMainModel;
import com.sina.licaishi.model.VMPlanLcsMarkModel;
import com.sina.licaishi.model.VMPlanModel;
import com.sina.licaishi.model.VMPlanStockDetailModel;
import com.sina.licaishi.model.VMPlanTalksModel;
import com.sina.licaishi.model.VMPlanerDynamicMode;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.MPlanTalkModel;
import com.sina.licaishilibrary.model.MPlanerDynamicModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.VMTalkModel;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Declares no fields, so calls share no state here beyond the RequestManager singleton and
 * LCSApp.commenHeader.
 */
public class PlanerApi {
    /**
     * 拉取理财师的计划卡片信息
     *
     */
    public static void getLcsHisData(String tag, String uid, final UIDataListener<VMPlanLcsMarkModel> listener) {
        Uri plan_config_uri = Uri.parse("https://advisor.example/apic1/plannerPlanCard");
        // The builder returned by getCommenParams is the one the endpoint parameters go onto and
        // whose toString becomes the request URL.
        final Uri.Builder builder = ApiUtil.getCommenParams(plan_config_uri.buildUpon());
        // The card is selected by the advisor's uid alone; no paging or filter parameters are
        // sent.
        builder.appendQueryParameter("p_uid", uid);
        // The anonymous TypeToken subclass keeps the generic DataWrapper<VMPlanLcsMarkModel> type
        // at runtime so the JSON body can be mapped into it.
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().
                mappingInto(new TypeToken<DataWrapper<VMPlanLcsMarkModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<VMPlanLcsMarkModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMPlanLcsMarkModel> dataWrapper) {
                VMPlanLcsMarkModel planLcsMarkModel = dataWrapper.getData();
                // A null data field becomes a failure carrying the server's own code and msg
                // instead of a local error code.
                if (planLcsMarkModel != null) {
                    listener.onSuccess(planLcsMarkModel);
                } else {
                    // getCode is a string, so Integer.parseInt turns, for example, "1001" into
                    // 1001 and throws NumberFormatException if the text is not a number.
                    listener.onFailure(Integer.parseInt(dataWrapper.getCode()), dataWrapper.getMsg());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 根据 筛选条件拉取计划列表
     *
     * @param tag
     * @param maps
     * @param listener
     */
    public static void getPlanMainData(String tag, HashMap<String, String> maps, final UIDataListener<VMPlanModel> listener) {
        // Taken before the URL is built so the log written on success covers the whole round trip.
        final long requestStartTime = System.currentTimeMillis();
        Uri plan_config_uri = Uri.parse("https://advisor.example/apic1/planListNew");
        final Uri.Builder builder = ApiUtil.getCommenParams(plan_config_uri.buildUpon());

        // page and num are appended whatever the map holds, while every other filter below is
        // added only when it has text.
        builder.appendQueryParameter("page", maps.get("page"));
        builder.appendQueryParameter("num", maps.get("num"));
        // Each filter is read under the same key it is sent with; map entries with any other key
        // are ignored.
        String s = maps.get("s");
        String o = maps.get("o");
        String t = maps.get("t");
        String bs = maps.get("bs");
        String rs = maps.get("rs");
        String es = maps.get("es");
        String ret = maps.get("ret");
        String d = maps.get("d");
        String k = maps.get("k");
        String ow = maps.get("ow");
        String op_s = maps.get("op_s");
        // TextUtils.isEmpty treats null and "" alike, so a filter missing from the map and one
        // mapped to an empty string are both left out of the query.
        if (!TextUtils.isEmpty(s)) {
            builder.appendQueryParameter("s", s);
        }
        if (!TextUtils.isEmpty(o)) {
            builder.appendQueryParameter("o", o);
        }
        if (!TextUtils.isEmpty(t)) {
            builder.appendQueryParameter("t", t);
        }
        if (!TextUtils.isEmpty(bs)) {
            builder.appendQueryParameter("bs", bs);
        }
        if (!TextUtils.isEmpty(rs)) {
            builder.appendQueryParameter("rs", rs);
        }
        if (!TextUtils.isEmpty(es)) {
            builder.appendQueryParameter("es", es);
        }
        if (!TextUtils.isEmpty(op_s)) {
            builder.appendQueryParameter("op_s", op_s);
        }
        // ret is the only filter with a default: when missing or empty it is sent as "0", so the
        // query always carries a ret value.
        if (!TextUtils.isEmpty(ret)) {
            builder.appendQueryParameter("ret", ret);
        } else {
            builder.appendQueryParameter("ret", "0");
        }
        if (!TextUtils.isEmpty(d)) {
            builder.appendQueryParameter("d", d);
        }
        if (!TextUtils.isEmpty(k)) {
            builder.appendQueryParameter("k", k);
        }
        if (!TextUtils.isEmpty(ow)) {
            builder.appendQueryParameter("ow", ow);
        }
        // Logs the full request URL, filters included, under the VolleyNet tag.
        Log.i("VolleyNet", builder.toString());
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().
                mappingInto(new TypeToken<DataWrapper<VMPlanModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<VMPlanModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMPlanModel> dataWrapper) {
                // Marks when the response arrived; the currentTimeMillis call after onSuccess
                // marks when the listener returned, so cacheHttpLog receives start, arrival and
                // completion times.
                long durationTime = System.currentTimeMillis();
                VMPlanModel planModel = dataWrapper.getData();
                // An empty plan list counts as failure: a null payload, a null list or a list of
                // size 0 all go to onFailure with NET_CONNECTION_EMPTY.
                if (planModel != null && planModel.getData() != null && planModel.getData().size() > 0) {
                    listener.onSuccess(planModel);
                    // Only non-empty successes are logged; empty results and errors write no cache
                    // log entry.
                    LcsUtil.cacheHttpLog("planListNew", true, requestStartTime, durationTime, System.currentTimeMillis());
                } else {
                    // The server's code and msg are not forwarded here; each empty case gets the
                    // same local code and description.
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 拉取计划配置
     *
     * @param tag
     * @param listener
     */
    public static void getPlanConfig(String tag, final UIDataListener<PlanMainModel> listener) {
        Uri plan_config_uri = Uri.parse("https://advisor.example/apic1/config");
        final Uri.Builder builder = ApiUtil.getCommenParams(plan_config_uri.buildUpon());
        // type is fixed to "android" for every config request.
        builder.appendQueryParameter("type", "android");
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().
                mappingInto(new TypeToken<DataWrapper<PlanMainModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<PlanMainModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<PlanMainModel> dataWrapper) {
                PlanMainModel ppWrapper = dataWrapper.getData();
                // A null payload here is reported as NET_CONNECTION_ERROR rather than the server's
                // code or NET_CONNECTION_EMPTY.
                if (ppWrapper != null) {
                    listener.onSuccess(ppWrapper);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * @param tag
     * @param planID   //计划id
     * @param listener
     */
    public static void getPlanDetailById(String tag, String planID, final int type, final UIDataListener<Object> listener) {
        // The planDetail reply is shaped differently per type, so the body is fetched as a raw
        // string and read by hand instead of being mapped through a TypeToken.
        Uri plan_config_uri = Uri.parse("https://advisor.example/apic1/planDetail");
        final Uri.Builder builder = ApiUtil.getCommenParams(plan_config_uri.buildUpon());
        builder.appendQueryParameter("pln_id", planID);
        // type is sent as its decimal text, e.g. 5 becomes type=5, and the same final value is
        // read inside the callback to choose how data is unpacked.
        builder.appendQueryParameter("type", "" + type);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String s) {
                try {
                    // A body that is not valid JSON throws here and is reported by the catch below
                    // as NET_CONNECTION_ERROR.
                    JSONObject object = NBSJSONObjectInstrumentation.init(s);
                    // ApiUtil.isSucc decides from the parsed object whether the server reported
                    // success; otherwise the server's code and msg are forwarded.
                    if (ApiUtil.isSucc(object)) {
                        JSONObject dataJSON = object.optJSONObject("data");
                        // Types 1 and 5 both convert data.plan_info into an MPlanerModel; the two
                        // branches do the same work under different variable names.
                        if (type == 1) {
                            JSONObject plan_info = dataJSON.optJSONObject("plan_info");
                            // If data or plan_info is absent, optJSONObject returns null and the
                            // following call throws a NullPointerException, which the catch turns
                            // into NET_CONNECTION_ERROR; the instanceof test only picks the
                            // instrumented toString for a present object.
                            MPlanerModel plan = JsonUtil.fromJson((plan_info instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(plan_info)
                                    : plan_info.toString(), MPlanerModel.class);
                            if (plan != null) {
                                listener.onSuccess(plan);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else if (type == 5) {
                            JSONObject planer = dataJSON.optJSONObject("plan_info");
                            MPlanerModel mPlanerModel = JsonUtil.fromJson((planer instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(planer) : planer.toString(), MPlanerModel.class);
                            if (mPlanerModel != null) {
                                listener.onSuccess(mPlanerModel);

                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else {
                            // Any other type hands the data object's JSON text to onSuccess as a
                            // String, which is why the listener is typed Object: it may receive
                            // either an MPlanerModel or a String.
                            listener.onSuccess((dataJSON instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(dataJSON) : dataJSON.toString());
                        }
                    } else {
                        // getInt throws when code is missing or not numeric, and the catch then
                        // reports NET_CONNECTION_ERROR instead of the server's message.
                        listener.onFailure(object.getInt("code"), object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int i, String errorMsg) {
                listener.onFailure(i, errorMsg);
            }
        });
    }

    /**
     * 获取历史某只操作详情
     *
     * @param tag
     * @param planID
     * @param listener
     */
    public static void getStockHisDetail(String tag, String planID, String symbol, String time, final UIDataListener<VMPlanStockDetailModel> listener) {
        // The planDynamic endpoint is queried by plan, stock symbol and time to list the
        // operations on one stock.
        Uri plan_config_uri = Uri.parse("https://advisor.example/apic1/planDynamic");
        final Uri.Builder builder = ApiUtil.getCommenParams(plan_config_uri.buildUpon());
        // Concatenating with "" turns a null planID into the text "null" rather than passing null
        // to the builder.
        builder.appendQueryParameter("pln_id", "" + planID);
        builder.appendQueryParameter("symbol", symbol);
        builder.appendQueryParameter("time", time);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().
                mappingInto(new TypeToken<DataWrapper<VMPlanStockDetailModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<VMPlanStockDetailModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMPlanStockDetailModel> dataWrapper) {
                VMPlanStockDetailModel detailModels = dataWrapper.getData();
                // The inner list is read only when the payload exists, so a missing payload does
                // not throw here.
                List<MPlanerDynamicModel> models = detailModels != null ? detailModels.getData() : null;
                // The two failure codes separate the cases: no payload gives NET_CONNECTION_ERROR,
                // while a payload whose list is null or empty gives NET_CONNECTION_EMPTY.
                if (detailModels != null) {
                    if (models != null && models.size() > 0) {
                        listener.onSuccess(detailModels);
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 提交评论
     *
     * @param tag
     * @param planId
     * @param listener
     */
    public static void submitComm(String tag, String planId, String msg, String reply_id, int anonymity, int type, final UIDataListener<Object> listener) {
        // The comment and its options travel entirely in the query string of the planComment
        // endpoint.
        Uri plan_config_uri = Uri.parse("https://advisor.example/api/planComment");
        final Uri.Builder builder = ApiUtil.getCommenParams(plan_config_uri.buildUpon());
        builder.appendQueryParameter("pln_id", "" + planId);
        // appendQueryParameter percent-encodes the value, so spaces, non-ASCII text and characters
        // such as & in the comment survive in the query.
        builder.appendQueryParameter("content", msg);
        builder.appendQueryParameter("replay_id", reply_id);
        // anonymity is sent as its integer text, e.g. 1 becomes is_anonymous=1; is_planner is
        // fixed at "0" for comments sent through this method.
        builder.appendQueryParameter("is_anonymous", "" + anonymity);
        builder.appendQueryParameter("is_planner", "0");
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().
                mappingInto(new TypeToken<DataWrapper<MTalkModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<MTalkModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MTalkModel> mTalkModelDataWrapper) {
                // The created comment comes back as an MTalkModel and is handed to the listener; a
                // null payload becomes NET_CONNECTION_ERROR.
                MTalkModel talkModel = mTalkModelDataWrapper.getData();
                if (talkModel != null) {
                    if (talkModel != null) {
                        listener.onSuccess(talkModel);
                    }
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取点击 累计评论 的一级评论列表
     *
     * @param tag
     * @param cmn_id
     * @param num
     * @param page
     * @param pln_id
     * @param type
     * @param has_parent
     * @param listener
     */
    public static void getPlanSubComms(String tag, String pln_id, String cmn_id, int type, int page,
                                       int num, int is_buy, final int has_parent, final UIDataListener<Object> listener) {
        // Fetches replies to one comment; with has_parent 1 the result is the parent comment
        // itself, otherwise a page of replies.
        Uri plan_config_uri = Uri.parse("https://advisor.example/api/planCommentReplayList");
        final Uri.Builder builder = ApiUtil.getCommenParams(plan_config_uri.buildUpon());
        // String.valueOf on a String argument gives the same text, or "null" when cmn_id is null.
        builder.appendQueryParameter("cmn_id", String.valueOf(cmn_id));
        builder.appendQueryParameter("pln_id", pln_id);
        builder.appendQueryParameter("type", String.valueOf(type));
        builder.appendQueryParameter("has_parent", "" + has_parent);
        builder.appendQueryParameter("page", "" + page);
        builder.appendQueryParameter("is_planner", "0");
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String s) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(s);
                    if (ApiUtil.isSucc(object)) {
                        // has_parent is final so the callback can read it; 1 maps data.parent_cmn
                        // to an MPlanTalkModel, and any other value maps the whole data object to
                        // a VMPlanTalksModel.
                        if (has_parent == 1) {
                            // A missing data or parent_cmn gives null from optJSONObject and a
                            // NullPointerException on the chained call or toString, which the
                            // catch reports as NET_CONNECTION_ERROR.
                            JSONObject parent_cmn = object.optJSONObject("data").optJSONObject("parent_cmn");
                            MPlanTalkModel talksModel = JsonUtil.fromJson((parent_cmn instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(parent_cmn) : parent_cmn.toString(), MPlanTalkModel.class);
                            if (talksModel != null) {
                                listener.onSuccess(talksModel);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else {
                            JSONObject data = object.optJSONObject("data");
                            VMPlanTalksModel talksModel = JsonUtil.fromJson((data instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(data) : data.toString(), VMPlanTalksModel.class);
                            // A reply page whose list is null or empty is reported as
                            // NET_CONNECTION_EMPTY, not as a successful empty page.
                            if (talksModel != null && talksModel.getData() != null && talksModel.getData().size() > 0) {
                                listener.onSuccess(talksModel);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        }
                    } else {
                        listener.onFailure(object.getInt("code"), object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int i, String errorMsg) {
                listener.onFailure(i, errorMsg);
            }
        });
    }

    /**
     * 拉取计划评论列表
     *
     * @param tag
     * @param planid
     * @param type
     * @param page
     * @param listener
     */
    public static void getPlanComms(String tag, String planid, int type, final int is_ashow,
                                    int isBuy, final int plan_info, int page, final String num, final UIDataListener<Map<String, Object>> listener) {
        // is_ashow goes out under the name is_planner, and plan_info is both sent as a parameter
        // and read later to decide whether the reply's plan_info is decoded.
        Uri plan_config_uri = Uri.parse("https://advisor.example/apic1/planCommentList");
        final Uri.Builder builder = ApiUtil.getCommenParams(plan_config_uri.buildUpon());
        builder.appendQueryParameter("pln_id", planid);
        builder.appendQueryParameter("type", String.valueOf(type));
        builder.appendQueryParameter("page", "" + page);
        builder.appendQueryParameter("is_planner", "" + is_ashow);
        builder.appendQueryParameter("plan_info", "" + plan_info);
        builder.appendQueryParameter("is_buy", "" + isBuy);
        // num falls back to "15" when null or empty, so a caller passing "" gets 15 comments per
        // page.
        if (TextUtils.isEmpty(num)) {
            builder.appendQueryParameter("num", "15");
        } else {
            builder.appendQueryParameter("num", num);
        }
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String s) {
                try {
                    long duration = System.currentTimeMillis();
                    JSONObject object = NBSJSONObjectInstrumentation.init(s);
                    if (ApiUtil.isSucc(object)) {
                        // A map is returned instead of one model because the listener needs fields
                        // from both the envelope and data: data holds the VMTalkModel, sys_time
                        // comes from the top-level object and is_sub_plan from data.
                        JSONObject data = object.optJSONObject("data");
                        // When data is absent the toString call throws before any map is built, so
                        // the listener gets NET_CONNECTION_ERROR from the catch and never a
                        // partial map.
                        VMTalkModel talksModel = JsonUtil.fromJson((data instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(data) : data.toString(), VMTalkModel.class);
                        Map<String, Object> map = new HashMap<>();
                        map.put("data", talksModel);
                        // optString yields "" when sys_time is absent, so the entry is always
                        // present as a String.
                        map.put("sys_time", object.optString("sys_time"));
                        // is_sub_plan is stored as an Integer and defaults to 0 when the key is
                        // missing or not a number.
                        map.put("is_sub_plan", data.optInt("is_sub_plan", 0));
                        // Only with plan_info equal to 1 does the map get a plan_info entry, an
                        // MPlanerModel parsed from data's plan_info text; otherwise that key is
                        // absent from the map.
                        if (plan_info == 1) {
                            map.put("plan_info", JsonUtil.fromJson(data.optString("plan_info").toString(), MPlanerModel.class));
                        }
                        // Unlike the other list calls, an empty comment list is not treated as
                        // failure; the map is delivered whatever the list holds.
                        listener.onSuccess(map);
                    } else {
                        listener.onFailure(object.getInt("code"), object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int i, String errorMsg) {
                listener.onFailure(i, errorMsg);
            }
        });
    }

    /**
     * 获取计划任意区间的统计数据
     *
     * @param tag
     * @param plan_id
     * @param time
     * @param listener
     */
    public static void getPlannerProfitByTime(String tag, String plan_id, int time, final UIDataListener<Object> listener) {
        Uri plan_config_uri = Uri.parse("https://advisor.example/api/planstats");
        final Uri.Builder builder = ApiUtil.getCommenParams(plan_config_uri.buildUpon());
        builder.appendQueryParameter("pln_id", plan_id);
        // time is sent as its integer text, e.g. 30 becomes time=30.
        builder.appendQueryParameter("time", "" + time);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String s) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(s);
                    if (ApiUtil.isSucc(object)) {
                        // The statistics are not mapped into a model; the data JSONObject itself
                        // goes to onSuccess and is null when the reply has no data object.
                        listener.onSuccess(object.optJSONObject("data"));
                    } else {
                        listener.onFailure(object.getInt("code"), object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int i, String errorMsg) {
                listener.onFailure(i, errorMsg);
            }
        });
    }

    /**
     * 计划列表：跟投、关注列表;蜜桃跟踪；
     */
    public static void getUserPlanerList(String tag, int type, boolean tag_page, final UIDataListener<List<MPlanerModel>> listener) {
        Uri plan_config_uri = Uri.parse("https://advisor.example/apic1/myPlan");
        final Uri.Builder builder = ApiUtil.getCommenParams(plan_config_uri.buildUpon());
        // type picks which list the myPlan endpoint returns and is the only endpoint-specific
        // parameter sent.
        builder.appendQueryParameter("type", String.valueOf(type));
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().
                mappingInto(new TypeToken<DataWrapper<List<MPlanerModel>>>() {
                }).execute(tag, new RequestCallback<DataWrapper<List<MPlanerModel>>>() {
            @Override
            public void onRequestSuccess(DataWrapper<List<MPlanerModel>> listDataWrapper) {
                List<MPlanerModel> plans_inopen = listDataWrapper.getData();
                // A non-null but empty list still counts as success, so callers must handle zero
                // plans; only a null data field becomes NET_CONNECTION_EMPTY.
                if (plans_inopen != null) {
                    listener.onSuccess(plans_inopen);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 拉取计划动态
     *
     * @param tag
     * @param planid
     * @param page
     * @param type
     * @param listener
     */
    public static void getPlanerInfo(String tag, String planid, final int page, final String type, final UIDataListener<Object> listener) {
        // Shares the planDetail endpoint with getPlanDetailById but always asks for pages of 15
        // entries and is built to read the plan_dynamic section.
        Uri plan_config_uri = Uri.parse("https://advisor.example/apic1/planDetail");
        final Uri.Builder builder = ApiUtil.getCommenParams(plan_config_uri.buildUpon());
        builder.appendQueryParameter("pln_id", planid);
        // type is sent as given, so a request goes out for any value even though only the "8"
        // reply is read below.
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("page", "" + page);
        builder.appendQueryParameter("num", "15");
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String s) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(s);
                    if (ApiUtil.isSucc(object)) {
                        // Only type "8" yields a result; for any other type even a successful
                        // reply ends in NET_CONNECTION_ERROR, and calling equals on the literal
                        // means a null type simply takes that branch.
                        if ("8".equals(type)) {
                            // A missing data or plan_dynamic object throws on the chained call and
                            // ends in the catch's NET_CONNECTION_ERROR.
                            JSONObject data1 = object.optJSONObject("data").optJSONObject("plan_dynamic");
                            VMPlanerDynamicMode dynamics = JsonUtil.fromJson((data1 instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(data1) : data1.toString(), VMPlanerDynamicMode.class);
                            if (dynamics != null) {
                                listener.onSuccess(dynamics);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    } else {
                        // optInt is used here, so a missing or non-numeric code yields 0 instead
                        // of throwing as getInt does in the other methods.
                        listener.onFailure(object.optInt("code"), object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int i, String errorMsg) {
                listener.onFailure(i, errorMsg);
            }
        });
    }

    /**
     * 计划的关注与取消
     *
     * @param tag
     * @param planId
     * @param code
     * @param listener
     */
    public static void planCollection(String tag, String planId, int code, final UIDataListener<Boolean> listener) {
        Uri plan_config_uri = Uri.parse("https://advisor.example/apic1/planCollect");
        final Uri.Builder builder = ApiUtil.getCommenParams(plan_config_uri.buildUpon());
        builder.appendQueryParameter("plan_id", planId);
        // code 0 unfollows with do=out; any other value, not just 1, follows with do=add.
        builder.appendQueryParameter("do", code == 0 ? "out" : "add");
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().
                mappingInto(new TypeToken<Object>() {
                }).execute(tag, new RequestCallback<Object>() {
            @Override
            public void onRequestSuccess(Object o) {
                // The body is mapped only to Object and not inspected; reaching this callback is
                // the whole result, so onSuccess always receives true.
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 理财师邀请码校验
     *
     * @param tag
     * @param num
     * @param listener
     */
    public static void checkInviteCode(String tag, String num, final UIDataListener<Boolean> listener) {
        Uri plan_config_uri = Uri.parse("https://advisor.example/apic1/checkInviteCode");
        final Uri.Builder builder = ApiUtil.getCommenParams(plan_config_uri.buildUpon());
        // The code is sent under the name code; the outcome is signalled by which callback fires,
        // since success always yields true and any failure RequestManager reports arrives through
        // onRequestError.
        builder.appendQueryParameter("code", num);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().
                mappingInto(new TypeToken<Object>() {
                }).execute(tag, new RequestCallback<Object>() {
            @Override
            public void onRequestSuccess(Object o) {
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * 计划退款与取消
     *
     * @param tag
     * @param planId
     * @param type
     * @param listener
     */
    public static void planRefund(String tag, String planId, int type, final UIDataListener<Boolean> listener) {
        Uri plan_config_uri = Uri.parse("https://advisor.example/apic1/planRefund");
        final Uri.Builder builder = ApiUtil.getCommenParams(plan_config_uri.buildUpon());
        builder.appendQueryParameter("pln_id", planId);
        // type 0 sends notrefund and 1 sends refund; any other value sends no type parameter at
        // all.
        if (type == 0) {
            builder.appendQueryParameter("type", "notrefund");
        } else if (type == 1) {
            builder.appendQueryParameter("type", "refund");
        }
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().
                mappingInto(new TypeToken<Object>() {
                }).execute(tag, new RequestCallback<Object>() {
            @Override
            public void onRequestSuccess(Object o) {
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取购买蜜桃、偷窥、薅羊毛的价格
     *
     * @param tag        标签
     * @param type       商品类型  peeping spread
     * @param planId     计划id
     * @param tranId     交易id
     * @param listenter
     */
    public static void getBuyPeepShakePrice(String tag, String type, String planId,
                                            String tranId, final UIDataListener<BuyPeepShakeModel> listenter) {
        // Asks the planTranUnlockPrice endpoint for the price of one trade in a plan; type, pln_id
        // and trans_id are passed through as given.
        Uri planStatisticsUri = Uri.parse("https://advisor.example/apic1/planTranUnlockPrice");
        final Uri.Builder builder = ApiUtil.getCommenParams(planStatisticsUri.buildUpon());
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("pln_id", planId);
        builder.appendQueryParameter("trans_id", tranId);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().
                mappingInto(new TypeToken<DataWrapper<BuyPeepShakeModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<BuyPeepShakeModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<BuyPeepShakeModel> responseBody) {

                // Both listener callbacks are skipped when the wrapper itself is null.
                if (responseBody != null) {
                    if (responseBody.getData() != null) {
                        listenter.onSuccess(responseBody.getData());
                    } else {
                        // With data missing, the server's code string is converted with
                        // Integer.valueOf and unboxed, e.g. "1001" becomes 1001, and forwarded
                        // with its msg.
                        listenter.onFailure(Integer.valueOf(responseBody.getCode()), responseBody.getMsg());
                    }
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listenter.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 拉取已购买的蜜桃或者偷窥的交易列表   peeping  spread
     *
     * @param tag
     * @param page
     * @param num
     * @param listenter
     */
    public static void getUserUnlockPlanTradeList(String tag, String page, String num, final UIDataListener<VMPlanerDynamicMode> listenter) {
        // page and num arrive as strings and are appended without defaults, unlike getPlanComms,
        // which fills num in when empty.
        Uri planStatisticsUri = Uri.parse("https://advisor.example/api/planTranUnlockList");
        final Uri.Builder builder = ApiUtil.getCommenParams(planStatisticsUri.buildUpon());
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().
                mappingInto(new TypeToken<DataWrapper<VMPlanerDynamicMode>>() {
                }).execute(tag, new RequestCallback<DataWrapper<VMPlanerDynamicMode>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMPlanerDynamicMode> responseBody) {
                if (responseBody != null) {
                    // Any payload, even one holding no trades, is passed on as success; a null
                    // payload forwards the server's code, parsed with Integer.parseInt, together
                    // with its msg.
                    if (responseBody.getData() != null) {
                        listenter.onSuccess(responseBody.getData());
                    } else {
                        listenter.onFailure(Integer.parseInt(responseBody.getCode()), responseBody.getMsg());
                    }
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listenter.onFailure(errorCode, errorMsg);
            }
        });
    }


}
