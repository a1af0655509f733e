/*
 * Turns a set of advisor discovery endpoints into static calls, each of which adds query
 * parameters on top of ApiUtil's shared ones, sends the request through RequestManager with
 * LCSApp's common header, and reports to the caller's UIDataListener. Most calls map the JSON into
 * a DataWrapper and turn a null or empty payload into NET_CONNECTION_EMPTY. The service-index and
 * client-index calls also store each good response in DBManager's common data, in slots 3 and 1,
 * and read that copy back when the request fails. For the client index, parserFindData flattens
 * the payload into one map keyed by section, both for fresh responses and for cached ones.
 * lotteryDraw is the only POST and passes the raw response string through.
 */
package com.sina.licaishi.api;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.model.DynamicModel;
import com.sina.licaishi.model.HotStocksModel;
import com.sina.licaishi.model.MFindModel;
import com.sina.licaishi.model.PlanRankBriefModel;
import com.sina.licaishi.model.VMLotteryInfoModel;
import com.sina.licaishi.model.VMPlanRankListModel;
import com.sina.fennenix_library.stock.model.TopicModel;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.util.LCSUiListener;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestManager;
import com.pelrezo.framework.network.volley.RequestParams;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.DateUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the class without an instance, and each listener is
 * passed in per call rather than kept.
 */
@NBSInstrumented
public class FindApi {
    private static Context context;
    private static LCSUiListener listener;
    private static String page;
    private static String type;

    /**
     * Loads a short planner ranking. rankType and num go out as query parameters, and the tag is
     * handed to execute along with the request.
     */
    public static void getPlanRankBriefType(String tag, String rankType, String num, final UIDataListener<List<PlanRankBriefModel>> listener) {
        Uri.Builder commenParams = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/plannerRankBrief").buildUpon());
        commenParams.appendQueryParameter("type", rankType);
        commenParams.appendQueryParameter("num", num);
        // GET with the shared header. The body is read as a JSON object and mapped through the
        // TypeToken, so the list element type survives generic erasure.
        RequestManager.getInstance().builder().get(LCSApp.commenHeader).pathUrl(commenParams.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<PlanRankBriefModel>>>(){}).execute(tag, new RequestCallback<DataWrapper<List<PlanRankBriefModel>>>() {
            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }

            // A non-null list reaches onSuccess even when it has no elements; only a null payload
            // counts as empty.
            @Override
            public void onRequestSuccess(DataWrapper<List<PlanRankBriefModel>> dataWrapper) {
                List list = (List) dataWrapper.data;
                if (list != null) {
                    listener.onSuccess(list);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    /**
     * Loads one page of the full planner ranking. For example, rankType 1 and pageNum 2 add
     * type=1&page=2&pageSize=10.
     */
    public static void getPlanRankListData(String tag, int rankType, int pageNum, final UIDataListener<VMPlanRankListModel> listener) {
        Uri.Builder commenParams = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/plannerRankList").buildUpon());
        commenParams.appendQueryParameter("type", rankType + "");
        commenParams.appendQueryParameter("page", String.valueOf(pageNum));
        // Page size is fixed at 10, so callers step through results by pageNum alone.
        commenParams.appendQueryParameter("pageSize", "10");
        RequestManager.getInstance().builder().get(LCSApp.commenHeader).pathUrl(commenParams.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMPlanRankListModel>>(){}).execute(tag, new RequestCallback<DataWrapper<VMPlanRankListModel>>() {
            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }

            // Unlike the list calls further down, a non-null model goes to onSuccess without any
            // check on its contents.
            @Override
            public void onRequestSuccess(DataWrapper<VMPlanRankListModel> dataWrapper) {
                VMPlanRankListModel rankListModel = dataWrapper.data;
                if (rankListModel != null) {
                    listener.onSuccess(rankListModel);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    /**
     * Loads the service index, with the local cache in slot 3 as a fallback.
     */
    public static void getServiceIndex(String tag, final UIDataListener<List<MFindModel>> listener) {
        Uri.Builder commenParams = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/serviceIndex").buildUpon());
        RequestManager.getInstance().builder().get(LCSApp.commenHeader).pathUrl(commenParams.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<MFindModel>>>(){}).execute(tag, new RequestCallback<DataWrapper<List<MFindModel>>>() {
            // On error the callback tries the cached JSON first. If reading or parsing it throws,
            // the caller gets the original error code and message instead.
            @Override
            public void onRequestError(int code, String message) {
                // fall back to the cached copy
                try {
                    // The cached string is read back with the same List<MFindModel> type that is
                    // used to write it below, so a cached read gives the caller the same shape as
                    // a fresh one.
                    listener.onSuccess((List) JsonUtil.fromJson(DBManager.getInstance().getCommonData(3), new TypeToken<List<MFindModel>>(){}.getType()));
                } catch (Exception e) {
                    listener.onFailure(code, message);
                }
            }

            // The listener is told first and the cache is written after it. The payload is passed
            // on as received, with no null or empty check.
            @Override
            public void onRequestSuccess(DataWrapper<List<MFindModel>> dataWrapper) {
                listener.onSuccess(dataWrapper.getData());
                // The current time in milliseconds, as a string, is stored with the serialized
                // list. Slot 3 is the key that the error path reads.
                DBManager.getInstance().insertCommonData(System.currentTimeMillis() + "", JsonUtil.toJson2(dataWrapper.getData()), 3);
            }
        });
    }

    /**
     * Loads the client index as a raw string and builds the result map with parserFindData. The
     * listener is untyped because it receives that Map.
     */
    public static void getClientIndex(String tag, String params, final UIDataListener listener) {
        Uri.Builder commenParams = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/clientIndex2").buildUpon());
        commenParams.appendQueryParameter("params", params);
        // fromJSONString skips DataWrapper mapping, so sys_time and data are read by hand below.
        RequestManager.getInstance().builder().get(LCSApp.commenHeader).pathUrl(commenParams.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestError(int code, String message) {
                // fall back to the cached copy
                try {
                    // Slot 1 holds the raw data object saved on success, so re-parsing it gives a
                    // map of the same shape as a fresh response.
                    String commonData = DBManager.getInstance().getCommonData(1);
                    // The cached copy is parsed with the current time rather than the time it was
                    // saved, so discount users from the cache carry now as their sys_time.
                    listener.onSuccess(FindApi.parserFindData(NBSJSONObjectInstrumentation.init(commonData), DateUtils.fullDateTimeFormat.format(new Date())));
                } catch (Exception e) {
                    listener.onFailure(code, message);
                }
            }

            @Override
            public void onRequestSuccess(String response) {
                // Any exception in parsing or building the map, and any exception thrown inside
                // the listener's onSuccess, is caught below and reported as NET_CONNECTION_ERROR.
                try {
                    Object findData;
                    JSONObject root = NBSJSONObjectInstrumentation.init(response);
                    // Uses the server's sys_time when the root has one, and otherwise the local
                    // time in DateUtils.fullDateTimeFormat.
                    String sysTime = root.has("sys_time") ? root.getString("sys_time") : DateUtils.fullDateTimeFormat.format(new Date());
                    // optJSONObject gives null when data is missing or is not an object, and that
                    // case is reported as NET_CONNECTION_ERROR.
                    JSONObject data = root.optJSONObject("data");
                    if (data != null) {
                        findData = FindApi.parserFindData(data, sysTime);
                        listener.onSuccess(findData);
                        // The unparsed data object is cached, not the map, with sysTime as the
                        // stored time, so the fallback above can rebuild the map with the same
                        // parser.
                        DBManager.getInstance().insertCommonData(sysTime, !(data instanceof JSONObject) ? data.toString() : NBSJSONObjectInstrumentation.toString(data), 1);
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }
        });
    }

    /**
     * Walks a service array and switches on each element's type field. The map it returns is built
     * empty, and a null array also yields an empty map.
     */
    public static ArrayMap<String, Object> parserServiceData(JSONArray serviceArray, String sysTime) {
        ArrayMap<String, Object> arrayMap = new ArrayMap();
        if (serviceArray != null) {
            try {
                if (serviceArray.length() > 0) {
                    for (int i = 0; i < serviceArray.length(); i++) {
                        // optJSONObject gives null for an element that is not an object. The
                        // optString call then throws, and the catch below ends the loop, returning
                        // the map as it stands.
                        JSONObject item = serviceArray.optJSONObject(i);
                        switch (item.optString("type")) {
                            case "banner": {
                                // parsed banners are not put into the map
                                JSONArray bannerArray = item.optJSONArray("data");
                                // The banner array is serialized back to text so that JsonUtil can
                                // map it into TalkTopModel objects.
                                List<TalkTopModel> list = (List) JsonUtil.fromJson(!(bannerArray instanceof JSONArray) ? bannerArray.toString() : NBSJSONArrayInstrumentation.toString(bannerArray), new TypeToken<List<TalkTopModel>>() {
                                }.getType());
                                break;
                            }
                            // Types other than banner are skipped without error.
                            default:
                                break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return arrayMap;
    }

    /**
     * Reads each optional section of the client-index data and returns a map with all 13 keys
     * always present. A value stays null when its section or inner array is missing. Exceptions
     * from JsonUtil are not caught here; they reach the caller, which reports them as failures.
     */
    public static Map<String, Object> parserFindData(JSONObject jsonObject, String sysTime) {
        JSONObject topTools = jsonObject.optJSONObject("topTools");
        JSONObject hotAsks = jsonObject.optJSONObject("hotAsks");
        JSONObject hotViews = jsonObject.optJSONObject("hotViews");
        JSONObject recommendPlans = jsonObject.optJSONObject("recommendPlans");
        JSONObject plannersOfBestPlan = jsonObject.optJSONObject("plannersOfBestPlan");
        JSONObject hotStocks = jsonObject.optJSONObject("hotStocks");
        JSONObject discountPlanners = jsonObject.optJSONObject("discountPlanners");
        JSONObject plannersOfMostAsk = jsonObject.optJSONObject("plannersOfMostAsk");
        // Some sections are top-level arrays, such as plannerPlanRank, hotFunds and hotTopics,
        // while the rest are objects that hold a named array. Both kinds are parsed by converting
        // the array back to a string for JsonUtil.
        JSONArray plannerPlanRank = jsonObject.optJSONArray("plannerPlanRank");
        JSONArray hotFunds = jsonObject.optJSONArray("hotFunds");
        List talkTopModelList = hotFunds != null ? (List) JsonUtil.fromJson(!(hotFunds instanceof JSONArray) ? hotFunds.toString() : NBSJSONArrayInstrumentation.toString(hotFunds), new TypeToken<List<TalkTopModel>>(){}.getType()) : null;
        List plannerPlanRankList = plannerPlanRank != null ? (List) JsonUtil.fromJson(!(plannerPlanRank instanceof JSONArray) ? plannerPlanRank.toString() : NBSJSONArrayInstrumentation.toString(plannerPlanRank), new TypeToken<List<MUserModel>>(){}.getType()) : null;
        JSONArray hotTopics = jsonObject.optJSONArray("hotTopics");
        List topicModels = hotTopics != null ? (List) JsonUtil.fromJson(!(hotTopics instanceof JSONArray) ? hotTopics.toString() : NBSJSONArrayInstrumentation.toString(hotTopics), new TypeToken<List<TopicModel>>(){}.getType()) : null;
        List askList = null;
        // The asks list is parsed only when hotAsks exists and holds an asks array; otherwise it
        // stays null.
        if (!(hotAsks == null || hotAsks.optJSONArray("asks") == null)) {
            JSONArray asks = hotAsks.optJSONArray("asks");
            askList = (List) JsonUtil.fromJson(!(asks instanceof JSONArray) ? asks.toString() : NBSJSONArrayInstrumentation.toString(asks), new TypeToken<List<MAskModel>>() {
            }.getType());
        }
        List viewList = null;
        if (!(hotViews == null || hotViews.optJSONArray("views") == null)) {
            JSONArray views = hotViews.optJSONArray("views");
            viewList = (List) JsonUtil.fromJson(!(views instanceof JSONArray) ? views.toString() : NBSJSONArrayInstrumentation.toString(views), new TypeToken<List<MViewModel>>() {
            }.getType());
        }
        MPlanerModel planRec = null;
        MPlanerModel planRun = null;
        // Both plans are parsed only when plan_rec and plan_run are both present. If either one is
        // missing, both map entries are null.
        if (!(recommendPlans == null || recommendPlans.optJSONObject("plan_rec") == null || recommendPlans.optJSONObject("plan_run") == null)) {
            JSONObject planObject = recommendPlans.optJSONObject("plan_rec");
            planRec = JsonUtil.fromJson(!(planObject instanceof JSONObject) ? planObject.toString() : NBSJSONObjectInstrumentation.toString(planObject), MPlanerModel.class);
            planObject = recommendPlans.optJSONObject("plan_run");
            planRun = JsonUtil.fromJson(!(planObject instanceof JSONObject) ? planObject.toString() : NBSJSONObjectInstrumentation.toString(planObject), MPlanerModel.class);
        }
        List mostAskPlanners = null;
        if (!(plannersOfMostAsk == null || plannersOfMostAsk.optJSONArray("planners") == null)) {
            JSONArray planners = plannersOfMostAsk.optJSONArray("planners");
            mostAskPlanners = (List) JsonUtil.fromJson(!(planners instanceof JSONArray) ? planners.toString() : NBSJSONArrayInstrumentation.toString(planners), new TypeToken<List<MUserModel>>() {
            }.getType());
        }
        List bestPlanPlanners = null;
        if (!(plannersOfBestPlan == null || plannersOfBestPlan.optJSONArray("planners") == null)) {
            JSONArray planners = plannersOfBestPlan.optJSONArray("planners");
            bestPlanPlanners = (List) JsonUtil.fromJson(!(planners instanceof JSONArray) ? planners.toString() : NBSJSONArrayInstrumentation.toString(planners), new TypeToken<List<MUserModel>>() {
            }.getType());
        }
        List hotStockList = null;
        if (!(hotStocks == null || hotStocks.optJSONArray("stocks_new") == null)) {
            JSONArray stocks = hotStocks.optJSONArray("stocks_new");
            hotStockList = (List) JsonUtil.fromJson(!(stocks instanceof JSONArray) ? stocks.toString() : NBSJSONArrayInstrumentation.toString(stocks), new TypeToken<List<HotStocksModel>>() {
            }.getType());
        }
        DynamicModel dynamicModel = null;
        List discountUsers = null;
        // The discount section gives two results. Only the first element of area_code_2 is kept,
        // as a single DynamicModel, and discount_planners becomes a user list. An empty area array
        // leaves dynamicModel null.
        if (discountPlanners != null) {
            JSONArray areaArray = discountPlanners.optJSONArray("area_code_2");
            if (areaArray != null) {
                List areaModels = (List) JsonUtil.fromJson(!(areaArray instanceof JSONArray) ? areaArray.toString() : NBSJSONArrayInstrumentation.toString(areaArray), new TypeToken<List<DynamicModel>>(){}.getType());
                if (areaModels != null && areaModels.size() > 0) {
                    dynamicModel = (DynamicModel) areaModels.get(0);
                }
            }
            JSONArray discountArray = discountPlanners.optJSONArray("discount_planners");
            if (discountArray != null) {
                discountUsers = (List) JsonUtil.fromJson(!(discountArray instanceof JSONArray) ? discountArray.toString() : NBSJSONArrayInstrumentation.toString(discountArray), new TypeToken<List<MUserModel>>() {
                }.getType());
            }
        }
        List dynamicModels = null;
        // The area_code_9 array inside topTools is stored under the dynamicModels key.
        if (!(topTools == null || topTools.optJSONArray("area_code_9") == null)) {
            JSONArray toolsArray = topTools.optJSONArray("area_code_9");
            dynamicModels = (List) JsonUtil.fromJson(!(toolsArray instanceof JSONArray) ? toolsArray.toString() : NBSJSONArrayInstrumentation.toString(toolsArray), new TypeToken<List<DynamicModel>>(){}.getType());
        }
        // Output keys do not always match the JSON names. For example, hotFunds becomes
        // talkTopModelList, plannerPlanRank becomes plannerPlanRankModel and topTools.area_code_9
        // becomes dynamicModels, so consumers must use the keys written below.
        Map<String, Object> hashMap = new HashMap<>();
        if (discountUsers != null) {
            // Each discount user is stamped with the response's sys_time, or with the local time
            // when the map comes from the cache or the server sent no sys_time.
            for (MUserModel user : (List<MUserModel>) discountUsers) {
                user.setSys_time(sysTime);
            }
        }
        hashMap.put("asks", askList);
        hashMap.put("views", viewList);
        hashMap.put("plan_rec", planRec);
        hashMap.put("plan_run", planRun);
        hashMap.put("plannersOfBestPlan", bestPlanPlanners);
        hashMap.put("stocks_new", hotStockList);
        hashMap.put("discountUsers", discountUsers);
        hashMap.put("dynamicModels", dynamicModels);
        hashMap.put("topicModels", topicModels);
        hashMap.put("plannersOfMostAsk", mostAskPlanners);
        hashMap.put("discount_dynamicModel", dynamicModel);
        hashMap.put("plannerPlanRankModel", plannerPlanRankList);
        hashMap.put("talkTopModelList", talkTopModelList);
        return hashMap;
    }

    /**
     * Loads hot questions for an industry id. ind_id and num go out as query parameters.
     */
    public static void getHotQuestions(String tag, String indId, String num, boolean refresh, final UIDataListener<List<MAskModel>> listener) {
        Uri.Builder commenParams = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/hotQuestions").buildUpon());
        commenParams.appendQueryParameter("ind_id", indId);
        commenParams.appendQueryParameter("num", num);
        RequestManager.getInstance().builder().get(LCSApp.commenHeader).pathUrl(commenParams.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<MAskModel>>>(){}).execute(tag, new RequestCallback<DataWrapper<List<MAskModel>>>() {
            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }

            @Override
            public void onRequestSuccess(DataWrapper<List<MAskModel>> dataWrapper) {
                List list = (List) dataWrapper.getData();
                // Here an empty list counts as a failure, just like null. That differs from
                // getPlanRankBriefType, which passes an empty list to onSuccess.
                if (list == null || list.size() <= 0) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                } else {
                    listener.onSuccess(list);
                }
            }
        });
    }

    /**
     * Loads the planners ranked by questions answered, filtered by ind_id. An empty or null list
     * is reported as NET_CONNECTION_EMPTY.
     */
    public static void getActivePlanner(String tag, String indId, boolean refresh, final UIDataListener<List<MUserModel>> listener) {
        Uri.Builder commenParams = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/askPlannerRank").buildUpon());
        commenParams.appendQueryParameter("ind_id", indId);
        RequestManager.getInstance().builder().get(LCSApp.commenHeader).pathUrl(commenParams.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<MUserModel>>>(){}).execute(tag, new RequestCallback<DataWrapper<List<MUserModel>>>() {
            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }

            @Override
            public void onRequestSuccess(DataWrapper<List<MUserModel>> dataWrapper) {
                List list = (List) dataWrapper.data;
                if (list == null || list.size() <= 0) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                } else {
                    listener.onSuccess(list);
                }
            }
        });
    }

    /**
     * Loads the best-return planners. The field argument is the one query parameter added on top
     * of the shared ones.
     */
    public static void getBestPlanner(String tag, String field, String indId, String num, boolean refresh, final UIDataListener<List<MUserModel>> listener) {
        Uri.Builder commenParams = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/bestRorPlanner").buildUpon());
        commenParams.appendQueryParameter("field", field);
        RequestManager.getInstance().builder().get(LCSApp.commenHeader).pathUrl(commenParams.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<MUserModel>>>(){}).execute(tag, new RequestCallback<DataWrapper<List<MUserModel>>>() {
            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }

            @Override
            public void onRequestSuccess(DataWrapper<List<MUserModel>> dataWrapper) {
                // Same handling as the two calls above: no rows and null rows both go to onFailure
                // with NET_CONNECTION_EMPTY.
                List list = (List) dataWrapper.data;
                if (list == null || list.size() <= 0) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                } else {
                    listener.onSuccess(list);
                }
            }
        });
    }

    /**
     * Loads lottery detail with optional paging by time window. lotteryId -1 leaves out
     * lottery_id. TextUtils.isEmpty is true for both null and "", so either one leaves out that
     * time bound.
     */
    public static void getLotteryDetail(String tag, int lotteryId, int infoTrim, int isUserPrize, String pageStartTime, String pageEndTime, String pageSize, final UIDataListener<VMLotteryInfoModel> listener) {
        Uri.Builder commenParams = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/lotteryDetail").buildUpon());
        if (lotteryId != -1) {
            commenParams.appendQueryParameter("lottery_id", lotteryId + "");
        }
        // info_trim, is_user_prize and page_size are always sent. For example, lotteryId -1,
        // infoTrim 1, isUserPrize 0, null times and pageSize "15" give
        // info_trim=1&is_user_prize=0&page_size=15 after the shared parameters.
        commenParams.appendQueryParameter("info_trim", infoTrim + "");
        commenParams.appendQueryParameter("is_user_prize", isUserPrize + "");
        if (!TextUtils.isEmpty(pageStartTime)) {
            commenParams.appendQueryParameter("page_start_t", pageStartTime);
        }
        if (!TextUtils.isEmpty(pageEndTime)) {
            commenParams.appendQueryParameter("page_end_t", pageEndTime);
        }
        commenParams.appendQueryParameter("page_size", pageSize);
        RequestManager.getInstance().builder().get(LCSApp.commenHeader).pathUrl(commenParams.toString()).fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMLotteryInfoModel>>(){}).execute(tag, new RequestCallback<DataWrapper<VMLotteryInfoModel>>() {
            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }

            @Override
            public void onRequestSuccess(DataWrapper<VMLotteryInfoModel> dataWrapper) {
                // A null model becomes NET_CONNECTION_EMPTY. Any non-null model is passed on as it
                // is.
                VMLotteryInfoModel lotteryInfoModel = dataWrapper.data;
                if (lotteryInfoModel != null) {
                    listener.onSuccess(lotteryInfoModel);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    /**
     * Posts a lottery draw. Shared parameters go in the URL query and the draw fields go in the
     * form body.
     */
    public static void lotteryDraw(String tag, int lotteryId, int drawType, int totalCard, int position, final UIDataListener<String> listener) {
        Uri.Builder commenParams = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/lotteryDraw?").buildUpon());
        RequestParams params = null;
        // As with getLotteryDetail, lotteryId -1 leaves out lottery_id; draw_type, total_card and
        // position are always sent.
        if (lotteryId != -1) {
            params = new RequestParams.Builder().add("lottery_id", lotteryId + "").add("draw_type", drawType + "").add("total_card", totalCard + "").add("position", position + "").build();
        } else {
            params = new RequestParams.Builder().add("draw_type", drawType + "").add("total_card", totalCard + "").add("position", position + "").build();
        }
        // The response is not parsed, so the caller receives the raw body string and must read any
        // status from it.
        RequestManager.getInstance().builder().post(LCSApp.commenHeader, params).pathUrl(commenParams.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestError(int code, String message) {
                listener.onFailure(code, message);
            }

            @Override
            public void onRequestSuccess(String response) {
                listener.onSuccess(response);
            }
        });
    }
}
