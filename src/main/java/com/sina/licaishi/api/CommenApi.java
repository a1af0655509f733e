/*
 * Static request helpers for the app's backend, stock-suggest and quote endpoints. Each method
 * builds a query URL, sends it, and reports the result to a UIDataListener through onSuccess or
 * onFailure. Almost every call goes through HttpClient's builder chain and is started with a
 * caller tag; SearchStockSuggest alone posts a Volley JsonObjectRequest through VolleyManager.
 * Backend methods pass their Uri.Builder through ApiUtil.getCommenParams and attach
 * LCSApp.commenHeader, while the suggest and quote methods join keys or codes straight into the
 * URL text. Responses arrive either mapped into DataWrapper or ListDataWrapper models, or as text
 * that the callback parses with org.json and Gson; missing data usually becomes
 * NET_CONNECTION_EMPTY and parse exceptions become NET_CONNECTION_ERROR. The class holds no fields
 * of its own and reads shared state from LCSApp and UserUtil, and a few methods write results back
 * through LcsUtil.
 */
package com.sina.licaishi.api;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.finalteam.toolsfinal.DeviceUtils;

import com.android.uilib.browser.CookieModel;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedHashTreeMap;
import com.google.gson.reflect.TypeToken;
import com.sina.deviceidjnisdk.DeviceId;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.licaishi.GoldOilType;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.model.ABTestModel;
import com.sina.licaishi.model.CircleSocketHostsModel;
import com.sina.licaishi.model.City;
import com.sina.licaishi.model.CourseBaseModel;
import com.sina.licaishi.model.DynamicModel;
import com.sina.licaishi.model.IsCheckedModel;
import com.sina.licaishi.model.LcsTypeListModel;
import com.sina.licaishi.model.MCoursePkgModule;
import com.sina.licaishi.model.MatchOpneModel;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.model.MsgMyCollectTradeModel;
import com.sina.licaishi.model.MsgMySubtradeModel;
import com.sina.licaishi.model.MvpOrderDetailModel;
import com.sina.licaishi.model.NewsModel;
import com.sina.licaishi.model.OrderModel;
import com.sina.licaishi.model.PayTypeModel;
import com.sina.licaishi.model.PluginUpdateModle;
import com.sina.licaishi.model.StockDeleteCallBackModel;
import com.sina.licaishi.model.StockFindFromNumberModel;
import com.sina.licaishi.model.SubOrderDetailModel;
import com.sina.licaishi.model.VMCouponModel;
import com.sina.licaishi.model.VMOrderListModel;
import com.sina.licaishi.model.VMRecordModel;
import com.sina.licaishi.model.VersionModel;
import com.sina.licaishi.ui.fragment.kotlin.ChannelModel;
import com.sina.licaishi.util.AppEnvironment;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.MD5Util;
import com.sina.licaishi.util.UserUtil;
import com.sina.fennenix_discover.model.DiscoverZan;
import com.sina.fennenix_library.model.VMSearchModel;
import com.sina.licaishilibrary.model.EvaluateDataModel;
import com.sina.licaishilibrary.model.ListDataWrapper;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMTalkModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.sina.licaishilibrary.user.UserLoginType;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.HttpClient;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestListener;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供公共的请求
 */

public class CommenApi {

    /**
     * f_cid is never added to the query; it is passed to execute only as the request tag. The
     * query carries the fixed fv value and the installed app version as fc_v. The body reaches the
     * listener as an unparsed string, so the caller must read it, and HttpClient's error code and
     * message are forwarded unchanged.
     */
    public static void getPopDialogData(String f_cid, final UIDataListener listener) {
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/clientGuide");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("fv", "lcs_client");
        builder.appendQueryParameter("fc_v", AppEnvironment.getAppVersion(LCSApp.getInstance()));
        HttpClient.getInstance()
                .newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(f_cid, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * The three click values are appended exactly as given, including null or empty ones. The tag
     * argument names the request in execute and is not sent to the server. On success the raw body
     * string is handed on for the caller to parse.
     */
    public static void clientGuideSetRead(String g_id, String click_position, String click_type, String tag, final UIDataListener listener) {
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/clientGuideSetRead");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("g_id",g_id);
        builder.appendQueryParameter("click_position",click_position);
        builder.appendQueryParameter("click_type",click_type);
        HttpClient.getInstance()
                .newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * This is the removal counterpart of noticeServicePushConnected: both send the same
     * channel_type and channel_id pair to different endpoints. The success path ignores the body
     * and always reports Boolean true, so a caller learns only that HttpClient accepted the
     * response, not what the server put in it.
     */
    public static void deleteMessageChannelUser(String tag, String channel_id, final UIDataListener<Boolean> listener) {
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/deleteMessageChannelUser");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("channel_type", "11");  //固定参数
        builder.appendQueryParameter("channel_id", channel_id);  //通道id
        HttpClient.getInstance()
                .newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * This fetches the same endpoint as getViewInfo but returns the body as a raw string instead
     * of building an MViewModel. The caller must extract the comment count from that text itself.
     */
    public static void getViewDetailCommentNumber(String v_id, String tag, final UIDataListener listener) {
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/viewInfo");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("v_id", v_id);  //观点id
        HttpClient.getInstance()
                .newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Unlike deleteMessageChannelUser, the response goes through fromJsonObject and is mapped into
     * a plain Object through TypeToken. That mapped object is then discarded, and the listener
     * receives true.
     */
    public static void noticeServicePushConnected(String tag, String channel_id, final UIDataListener listener) {
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/saveMessageChannelUser");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("channel_type", "11");  //固定参数
        builder.appendQueryParameter("channel_id", channel_id);  //通道id
        HttpClient.getInstance()
                .newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<Object>() {
                })
                .execute(tag, new RequestCallback<Object>() {
                    @Override
                    public void onRequestSuccess(Object result) {
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /***
     * 头条通知
     */
    public static void toutiaoNotifaction(String tag, final UIDataListener listener) {
        // Sends device identifiers taken from DeviceUtils together with the app id and a derived
        // vtoken. The mapped response is thrown away and the listener receives true on success.
        // The IMEI is read twice, once for its own parameter and once inside the token, so both
        // places see the same value only while DeviceUtils keeps returning it.
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/clientVRecord");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("imei", DeviceUtils.getIMEI(LCSApp.getInstance()));
        builder.appendQueryParameter("mac", DeviceUtils.getMac(LCSApp.getInstance()));
        builder.appendQueryParameter("appid", LCSApp.APPID);
        // vtoken is the MD5Util digest of APPID, then the IMEI, then a fixed suffix, joined in
        // that order with no separator. Changing the order or any part gives a different digest,
        // so the same app and device always yield the same token.
        builder.appendQueryParameter("vtoken", MD5Util.getMD5Str(LCSApp.APPID + DeviceUtils.getIMEI(LCSApp.getInstance()) + "VTOKEN_SALT_PLACEHOLDER"));
        HttpClient.getInstance()
                .newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<Object>() {
                })
                .execute(tag, new RequestCallback<Object>() {
                    @Override
                    public void onRequestSuccess(Object result) {
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 根据股票代码获取建议
     *
     * @param key
     * @param num
     * @param listener
     */
    public static void SearchStockSuggest(String key, int num,
                                          final UIDataListener<JSONObject> listener) {
        // This helper skips HttpClient entirely: no common parameters, no shared header and no
        // tag. The lookup travels as a JSON body to a separate host.
        String url = "http://stockhq.market-data.example/stockbase/searchInstCodeByKey";
        JSONObject jsonObject = new JSONObject();
        // org.json drops a key whose value is null, so a null key sends a body without a "key"
        // field. If a put does fail, the catch only logs and the request is still sent with
        // whatever fields were stored.
        try {
            jsonObject.put("key", key);
            jsonObject.put("num", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 1 为 POST 请求
        JsonObjectRequest request = new JsonObjectRequest(1,
                url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject object) {
                        listener.onSuccess(object);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure is reported as code -1. The message comes from
                // VolleyError.getMessage and may be null when Volley has no text for the error.
                listener.onFailure(-1, error.getMessage());
            }
        });
        // The request is queued on the shared VolleyManager rather than started through
        // HttpClient.execute. That is why this method has no tag parameter.
        VolleyManager.getInstance().addRequest(request);
    }

    /**
     * The whole response is mapped straight into StockFindFromNumberModel with no DataWrapper
     * around it. The numbers value is sent as one string, so the caller must join several codes
     * before calling.
     */
    public static void findStockFromNumber(String tag, String number, final UIDataListener<StockFindFromNumberModel> listener) {
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/findStockFromNumber");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("numbers", number);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<StockFindFromNumberModel>() {
        }).execute(tag, new RequestCallback<StockFindFromNumberModel>() {
            @Override
            public void onRequestSuccess(StockFindFromNumberModel result) {
                listener.onSuccess(result);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 用户反馈接口
     */

    public static void UserReport(String tag, String device, String version, String content, String imgurl, String phone, final UIDataListener<StockDeleteCallBackModel> listener) {
        // All five report fields are appended even when null or empty. The response is mapped
        // directly into StockDeleteCallBackModel, and that model is delivered as is.
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/Report");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("device", device);
        builder.appendQueryParameter("version", version);
        builder.appendQueryParameter("content", content);
        builder.appendQueryParameter("imgurl", imgurl);
        builder.appendQueryParameter("phone", phone);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<StockDeleteCallBackModel>() {
        }).execute(tag, new RequestCallback<StockDeleteCallBackModel>() {
            @Override
            public void onRequestSuccess(StockDeleteCallBackModel result) {
                listener.onSuccess(result);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });

    }

    /**
     * 获取自选股分组列表
     *
     * @param tag
     * @param listener
     */
    public static void getStockGroups(final String tag, final UIDataListener<List<MGroupModel>> listener) {
        // This hits the same endpoint as getMyGroup, but it maps the body into
        // DataWrapper<List<MGroupModel>>. The listener gets result.data with no null or empty
        // check.
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/getStockGroupList");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<MGroupModel>>>() {
                }).execute(tag, new RequestCallback<DataWrapper<List<MGroupModel>>>() {

            @Override
            public void onRequestSuccess(DataWrapper<List<MGroupModel>> result) {
                listener.onSuccess(result.data);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取理财师gkp权限
     *
     * @param tag
     * @param listener
     */
    public static void getGKPPermission(final String tag, final UIDataListener<List<MCoursePkgModule>> listener) {
        // If the mapped wrapper is null, neither listener callback runs, so a caller waiting on
        // this request must not assume exactly one callback. Otherwise result.data is forwarded,
        // and it may itself be null.
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/myCoursePkg");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<MCoursePkgModule>>>() {
                }).execute(tag, new RequestCallback<DataWrapper<List<MCoursePkgModule>>>() {

            @Override
            public void onRequestSuccess(DataWrapper<List<MCoursePkgModule>> result) {
                if (result != null) {
                    listener.onSuccess(result.data);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取版本信息，用于检查更新
     *
     * @param tag
     * @param listener
     */
    public static void getAppVersion(final String tag, String appcode, final UIDataListener<VersionModel> listener) {
        // Apart from the common parameters, the query carries the caller's app code, terminal
        // fixed to "1", and the market channel read from LCSApp.
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/appInfo");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("app_code", appcode);
        builder.appendQueryParameter("terminal", "1");
        builder.appendQueryParameter("channel", LCSApp.getInstance().getMarketChannel());

        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VersionModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<VersionModel>>() {

            @Override
            public void onRequestSuccess(DataWrapper<VersionModel> result) {
                // A null wrapper or a null payload becomes NET_CONNECTION_EMPTY. This way the
                // listener always receives exactly one callback and never a null VersionModel.
                if (result != null && result.getData() != null) {
                    listener.onSuccess(result.getData());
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
     * 新的搜索接口，目前支持获取搜索列表
     *
     * @param tag
     * @param key
     * @param page
     * @param num
     * @param indId
     * @param type     2问答，1观点，其他为综合搜索
     * @param listener
     */
    public static void searchNew(final String tag, String key, int page, int num, String indId, final int type, String trim_ext, final UIDataListener listener) {
        // The body is fetched as text and parsed here, because the shape of the payload depends on
        // type. The listener is raw, so the object it receives changes with the type argument.
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/searchNew");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("s", key);
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("t", String.valueOf(type));
        builder.appendQueryParameter("trim_ext", trim_ext);
        // A num of 0 means "use the default page size": searchNew(..., 0, ...) sends num=15, and
        // searchNew(..., 20, ...) sends num=20. Negative values are sent as given.
        if (num == 0) {
            builder.appendQueryParameter("num", "15");
        } else {
            builder.appendQueryParameter("num", String.valueOf(num));
        }
        // ind_id is sent only when it is non-null and non-empty. trim_ext, in contrast, is
        // appended whatever its value.
        if (!TextUtils.isEmpty(indId)) {
            builder.appendQueryParameter("ind_id", indId);
        }
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    boolean success = ApiUtil.isSucc(object);
                    // type 2 reads data.ask into VMAskMode, type 1 reads data.view into
                    // VMViewMode, and any other type converts the whole data object into
                    // VMSearchModel. For example, type 0 and type 3 both take the combined-search
                    // branch.
                    if (success) {
                        if (type == 2) {
                            // If data or the nested object is missing, optJSONObject returns null
                            // and toString throws. The catch below then reports
                            // NET_CONNECTION_ERROR, not EMPTY. EMPTY is reported only when
                            // JsonUtil.fromJson itself returns null.
                            JSONObject askobj = object.optJSONObject("data").optJSONObject("ask");
                            VMAskMode vmAskMode = JsonUtil.fromJson(askobj.toString(), VMAskMode.class);
                            if (vmAskMode != null) {
                                listener.onSuccess(vmAskMode);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else if (type == 1) {
                            JSONObject viewobj = object.optJSONObject("data").optJSONObject("view");
                            VMViewMode model = JsonUtil.fromJson(viewobj.toString(), VMViewMode.class);
                            if (model != null) {
                                listener.onSuccess(model);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } else {
                            JSONObject dataObj = object.optJSONObject("data");
                            VMSearchModel searchModel = JsonUtil.fromJson(dataObj.toString(), VMSearchModel.class);
                            if (searchModel != null) {
                                listener.onSuccess(searchModel);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        }
                    } else {
                        // getInt throws when code is absent or not numeric. In that case the catch
                        // reports NET_CONNECTION_ERROR and the server's msg is lost.
                        int code = object.getInt("code");
                        String msg = object.optString("msg");
                        listener.onFailure(code, msg);
                    }
                } catch (Exception e) {
                    // The try also wraps the listener calls, so an exception thrown from onSuccess
                    // ends up here too and is followed by an onFailure call.
                    e.printStackTrace();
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
     * 消息置为已读
     *
     * @param tag
     * @param msgIds
     * @param isRead
     * @param listener
     */
    public static void updateMessageStatus(String tag, String msgIds, int isRead, final UIDataListener listener) {
        // msgIds goes out as a single string, so several ids must be joined by the caller, and
        // isRead is sent as its decimal form. The body is ignored and the listener receives true.
        Uri smsUri = Uri.parse("http://api.wealth-app.example/api/updateMessageStatus");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("msg_ids", msgIds);
        builder.appendQueryParameter("is_read", String.valueOf(isRead));
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 我关注组合调仓消息
     *
     * @param tag
     * @param num
     * @param page
     * @param listener
     */
    public static void getMyCollectTradeDetail(String tag, int num, int page, final UIDataListener<MsgMyCollectTradeModel> listener) {
        // num and page are turned into text by concatenating them with an empty string. The
        // payload is forwarded with no null check, so the listener may receive null.
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/myCollectTradeDetail");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("num", "" + num);
        builder.appendQueryParameter("page", "" + page);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<MsgMyCollectTradeModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MsgMyCollectTradeModel>>() {

            @Override
            public void onRequestSuccess(DataWrapper<MsgMyCollectTradeModel> result) {
                listener.onSuccess(result.data);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 我订阅组合调仓消息
     *
     * @param tag
     * @param num
     * @param page
     * @param listener
     */
    public static void getmySubTrade(String tag, int num, int page, final UIDataListener<MsgMySubtradeModel> listener) {
        // This builds the same kind of request as getMyCollectTradeDetail against the subscription
        // endpoint. result.data is forwarded unchecked.
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/mySubTradeDetail");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("num", "" + num);
        builder.appendQueryParameter("page", "" + page);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<MsgMySubtradeModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MsgMySubtradeModel>>() {

            @Override
            public void onRequestSuccess(DataWrapper<MsgMySubtradeModel> result) {
                listener.onSuccess(result.data);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * This is the general message query. getTodayHotStockList calls the same endpoint with fixed
     * filters.
     */
    public static void getMessageList(String tag, int isRead, String pTime, String num, boolean is_gather, String type, String relationId, final UIDataListener<List<MsgModel>> listener) {
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/getMessageList");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        // Only null suppresses p_time; an empty string is still sent as an empty p_time value. The
        // type and relationId checks below use TextUtils.isEmpty and so skip empty strings as
        // well.
        if (pTime != null) {
            builder.appendQueryParameter("p_time", pTime);
        }
        builder.appendQueryParameter("is_read", String.valueOf(isRead));
        builder.appendQueryParameter("num", num);
        // The boolean becomes "1" for true and "0" for false.
        builder.appendQueryParameter("is_gather", is_gather ? "1" : "0");
        if (!TextUtils.isEmpty(type)) {
            builder.appendQueryParameter("type", type);
        }
        if (!TextUtils.isEmpty(relationId)) {
            builder.appendQueryParameter("relation_id", relationId);
        }

        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<MsgModel>>>() {
        }).execute(tag, new RequestCallback<DataWrapper<List<MsgModel>>>() {

            @Override
            public void onRequestSuccess(DataWrapper<List<MsgModel>> result) {
                List<MsgModel> lists = result.getData();
                // Both a null list and an empty list go to onFailure with NET_CONNECTION_EMPTY. A
                // page with no messages therefore never reaches onSuccess.
                if (lists != null && lists.size() != 0) {
                    listener.onSuccess(lists);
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
     * Reuses the message endpoint with num fixed at 20, is_gather at 0 and type at 77, and sends
     * no is_read. p_time is added only when it is non-empty. Unlike getMessageList, getData is
     * delivered directly, so null or an empty list arrive through onSuccess.
     */
    public static void getTodayHotStockList(String tag, String p_time, final UIDataListener<List<MsgModel>> listener) {
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/getMessageList");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("num", "20");
        builder.appendQueryParameter("is_gather", "0");
        builder.appendQueryParameter("type", "77");
        if(!TextUtils.isEmpty(p_time)) {
            builder.appendQueryParameter("p_time", p_time);
        }
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<MsgModel>>>() {
        }).execute(tag, new RequestCallback<DataWrapper<List<MsgModel>>>() {

            @Override
            public void onRequestSuccess(DataWrapper<List<MsgModel>> result) {
                listener.onSuccess(result.getData());
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    public static void getSuggestData(final String tag, String key, final UIDataListener<String[]> listener) {
        // The key is joined into the URL text as given, with no appendQueryParameter and no common
        // parameters, so any encoding is up to the caller. This variant asks for three suggest
        // types at once.
        String url = "http://suggest3.sinajs.cn/suggest/type=11,31,41&name=suggestData&key=" + key;
        Uri nd = Uri.parse(url);
        Uri.Builder builder = nd.buildUpon();
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromStr().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                // Bodies of 20 characters or fewer count as empty and never reach the parsing
                // step.
                if (result != null && result.length() > 20) {
                    // from and to only confirm that both markers are present. The slice below
                    // starts at the fixed index 17 and ends just before the first quote-semicolon
                    // pair.
                    int from = result.indexOf("suggestData=\"");
                    int to = result.indexOf("\";");
                    if (from != -1 && to != -1) {
                        String oData = result.substring(17, to);
                        // If the slice reads "x,y;z,w", data becomes ["x,y", "z,w"]. String.split
                        // drops trailing empty strings, so "x;" yields one entry, and an empty
                        // slice yields one empty string, which still passes the length check.
                        String[] data = oData.split(";");
                        if (data.length > 0) {
                            listener.onSuccess(data);
                            return;
                        }
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    } else {
                        // A body that lacks either marker counts as malformed and is reported as
                        // NET_CONNECTION_ERROR, whereas a too-short body is reported as EMPTY.
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    }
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
     * 获取 type=11 的 suggest
     *
     * @param tag
     * @param key
     * @param listener
     */
    public static void getSFLSuggestData(final String tag, String key, final UIDataListener listener) {
        // This uses the same marker checks, fixed-offset slice and semicolon split as
        // getSuggestData, but requests only type 11. The listener is raw and receives a String
        // array.
        String url = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=" + key;
        Uri nd = Uri.parse(url);
        Uri.Builder builder = nd.buildUpon();
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromStr().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                if (result != null && result.length() > 20) {
                    int from = result.indexOf("suggestData=\"");
                    int to = result.indexOf("\";");
                    if (from != -1 && to != -1) {
                        String oData = result.substring(17, to);
                        String[] data = oData.split(";");
                        if (data != null && data.length > 0) {
                            listener.onSuccess(data);
                            return;
                        }
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                                NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    }
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                            NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    public static void getSinaCookie(String tag, String url, final UIDataListener listener) {
        try {
            // The stored login type is read up to three times. For the three types listed here,
            // the cookie payload is built locally from stored tokens, and the method returns
            // without any network request.
            if (UserUtil.getUserLoginType(LCSApp.getInstance()) == UserLoginType.WECHAT || UserUtil.getUserLoginType(LCSApp.getInstance()) == UserLoginType.PHONE || UserUtil.getUserLoginType(LCSApp.getInstance()) == UserLoginType.WEIBO) {
                CookieModel cookieModel = new CookieModel();
                JSONObject object = new JSONObject();
                // The same stored access token fills lcs_token and client_token, and the
                // token-source value fills both lcs_token_fr and token_fr. fc_v carries the
                // installed app version.
                object.putOpt("lcs_token", UserUtil.getApiAccessToken(LCSApp.getInstance()));
                object.putOpt("lcs_token_fr", UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()));
                object.putOpt("client_token", UserUtil.getApiAccessToken(LCSApp.getInstance()));
                object.putOpt("token_fr", UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()));
                object.putOpt("fc_v", AppEnvironment.getAppVersion(LCSApp.getInstance()));
                // Only for this login type are wb_token and wb_actoken added, and both again carry
                // the same stored access token.
                if (UserUtil.getUserLoginType(LCSApp.getInstance()) == UserLoginType.WEIBO) {
                    object.putOpt("wb_token", UserUtil.getApiAccessToken(LCSApp.getInstance()));
                    object.putOpt("wb_actoken", UserUtil.getApiAccessToken(LCSApp.getInstance()));
                }
                // When no user info is stored, wx_unionid is still present, as an empty string, so
                // the payload always has that key.
                if (UserUtil.getUserInfo(LCSApp.getInstance()) != null) {
                    object.putOpt("wx_unionid", UserUtil.getUserInfo(LCSApp.getInstance()).getUser().getWx_unionid());
                } else {
                    object.putOpt("wx_unionid", "");
                }
                // The local branches set only the data string on CookieModel. The expiry time
                // stays unset here, unlike on the network path below.
                object.putOpt("fr", "lcs_client_caidao_tj_android");
                cookieModel.setData(object.toString());
                listener.onSuccess(cookieModel);
                return;
            }else if (!TextUtils.isEmpty(url) && url.contains("trade.brokerage.example")) {
                CookieModel cookieModel = new CookieModel();
                JSONObject object = new JSONObject();
                object.putOpt("wb_token", UserUtil.getApiAccessToken(LCSApp.getInstance()));
                object.putOpt("wx_unionid", UserUtil.getUserInfo(LCSApp.getInstance()).getUser().getWx_unionid());
                object.putOpt("wb_actoken", UserUtil.getApiAccessToken(LCSApp.getInstance()));
                object.putOpt("fr", "lcs_client");
                cookieModel.setData(object.toString());
                listener.onSuccess(cookieModel);
                return;
            }

        } catch (Exception e) {
            // An exception in either local branch is logged and control drops through to the
            // token-to-cookie request. The listener therefore still gets a callback even when
            // building the local cookie fails.
            e.printStackTrace();
        }

        // The network path exchanges the stored OAuth token for cookies on one domain, with type
        // fixed to "1". The common parameters are appended as well.
        String wapUrl = "https://login.galvevio.com.cn/sso/token2cookie";
        Uri cafUrl = Uri.parse(wapUrl);
        Uri.Builder builder = ApiUtil.getCommenParams(cafUrl.buildUpon());
        builder.appendQueryParameter("access_token", UserUtil.getOauthToken(LCSApp.applicationContext));
        builder.appendQueryParameter("type", "1");
        builder.appendQueryParameter("domain", ".galvevio.com.cn");
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromStr()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        try {
                            // The text is re-read through its own bytes: getBytes uses the
                            // platform default charset, and those bytes are then decoded as GBK.
                            // Pure ASCII text comes through unchanged.
                            byte[] bytes = result.getBytes();
                            result = new String(bytes, "GBK");
                            JSONObject object = new JSONObject(result);
                            // Only this exact retcode counts as success. Any other value,
                            // including a missing one, which optInt reads as 0, is reported as the
                            // generic NET_CONNECTION_ERROR, and the server's retcode is not passed
                            // on.
                            if (20000000 == object.optInt("retcode")) {
                                JSONObject data = object.optJSONObject("data");
                                // The whole data object is stored through LcsUtil before the
                                // domain entry is extracted. The stored copy is therefore kept
                                // even if the extraction below throws.
                                LcsUtil.storeCookieInfo(LCSApp.getInstance(), data.toString());
                                CookieModel cookieModel = new CookieModel();
                                long expiretime = data.optLong("expiretime");
                                cookieModel.setExpiretime(expiretime);
                                // The entry is looked up under the same domain string that was
                                // sent as the domain parameter. If it is missing, toString throws
                                // and the catch reports NET_CONNECTION_ERROR, after data has
                                // already been stored.
                                JSONObject sinaObject = data.optJSONObject(".galvevio.com.cn");
                                String mSinaObject = sinaObject.toString();
                                cookieModel.setData(mSinaObject);
                                listener.onSuccess(cookieModel);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    public static void getCookie(String tag, final UIDataListener listener) {
        // Only one login type takes the local shortcut here, and its payload holds just lcs_token
        // and lcs_token_fr. There is no URL-based branch as in getSinaCookie.
        if (UserUtil.getUserLoginType(LCSApp.getInstance()) == UserLoginType.WECHAT) {
            try {
                CookieModel cookieModel = new CookieModel();
                JSONObject object = new JSONObject();
                object.putOpt("lcs_token", UserUtil.getApiAccessToken(LCSApp.getInstance()));
                object.putOpt("lcs_token_fr", UserUtil.getApiAccessTokenFrom(LCSApp.getInstance()));
                cookieModel.setData(object.toString());
                listener.onSuccess(cookieModel);
                // Any exception while building the local payload is swallowed without logging, and
                // the token-to-cookie request below runs instead.
                return;
            } catch (Exception e) {

            }
        }
        // This follows the same exchange as getSinaCookie's network path. It asks for a different
        // cookie domain and reads the entry stored under that domain, and it also stores the full
        // data through LcsUtil before extracting it.
        String wapUrl = "https://login.galvevio.com.cn/sso/token2cookie";
        Uri cafUrl = Uri.parse(wapUrl);
        Uri.Builder builder = ApiUtil.getCommenParams(cafUrl.buildUpon());
        builder.appendQueryParameter("access_token", UserUtil.getOauthToken(LCSApp.applicationContext));
        builder.appendQueryParameter("type", "1");
        builder.appendQueryParameter("domain", ".weibo.com");
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromStr()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        try {
                            byte[] bytes = result.getBytes();
                            result = new String(bytes, "GBK");
                            JSONObject object = new JSONObject(result);
                            if (20000000 == object.optInt("retcode")) {
                                JSONObject data = object.optJSONObject("data");
                                LcsUtil.storeCookieInfo(LCSApp.getInstance(), data.toString());
                                CookieModel cookieModel = new CookieModel();
                                long expiretime = data.optLong("expiretime");
                                cookieModel.setExpiretime(expiretime);
                                JSONObject weiBoObject = data.optJSONObject(".weibo.com");
                                String weiBoObjectStr = weiBoObject.toString();
                                cookieModel.setData(weiBoObjectStr);
                                listener.onSuccess(cookieModel);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 启动日活上报
     */
    public static void noticeLaunch(String tag) {
        // This is a fire-and-forget launch report. There is no listener parameter, and both
        // callbacks below are empty, so neither success nor failure reaches any caller.
        String url = "http://api.sina.cn/util/client_dau.json";
        Uri smsUri = Uri.parse(url);
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        // The same DeviceId value is sent twice, as uid and later as new_uid.
        builder.appendQueryParameter("uid", DeviceId.getDeviceId(LCSApp.applicationContext));
        builder.appendQueryParameter("wm", "wm=WM_ID_PLACEHOLDER");
        builder.appendQueryParameter("from", "FROM_ID_PLACEHOLDER");
        builder.appendQueryParameter("chwm", "CHWM_ID_PLACEHOLDER");
        // When a stored id exists, it is sent as ssouid and the flag is "1". Otherwise only the
        // flag is sent, as "0".
        String wbID = UserUtil.getWbId(LCSApp.applicationContext);
        if (!TextUtils.isEmpty(wbID)) {
            builder.appendQueryParameter("ssouid", wbID);
            builder.appendQueryParameter("isweibo", "1");
        } else {
            builder.appendQueryParameter("isweibo", "0");
        }
        builder.appendQueryParameter("new_uid", DeviceId.getDeviceId(LCSApp.applicationContext));
        // The event name is fixed to launch, and the OS version comes from AppEnvironment.
        builder.appendQueryParameter("sysversion", AppEnvironment.getOsVersion());
        builder.appendQueryParameter("event", "launch");

        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {

                    @Override
                    public void onRequestSuccess(String result) {
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                    }
                });
    }

    /**
     * 自选股排序
     *
     * @param tag
     * @param name
     * @param listener
     */
    public static void sortUserStock(String tag, String name, final UIDataListener listener) {
        // name carries the whole sort request as one string chosen by the caller. The body is
        // ignored and the listener gets true.
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/userOptionalSort");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("name", name);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 自选股 组合列表
     *
     * @param tag
     * @param listener
     */
    public static void getMyGroup(String tag, final UIDataListener listener) {
        // This calls the same endpoint as getStockGroups but throws the body away and reports only
        // true. Use getStockGroups when the group list itself is needed.
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/getStockGroupList");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 添加自选股
     *
     * @param tag
     * @param oper
     * @param name
     * @param listener
     */
    public static void addMyStock(String tag, String oper, String name, final UIDataListener listener) {
        // oper and name are sent as given, so the caller decides the operation through oper. On
        // success the listener receives true.
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/userOptional");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("oper", oper);
        builder.appendQueryParameter("name", name);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取 type=11 的 suggest
     *
     * @param tag
     * @param key
     * @param listener
     */
    public static void getSuggestAData(final String tag, String key, final UIDataListener listener) {
        // The URL and parsing are the same as in getSFLSuggestData: the key is joined unencoded,
        // bodies of 20 characters or fewer are EMPTY, missing markers are ERROR, and
        // semicolon-separated entries are taken from index 17.
        String url = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=" + key;
        Uri nd = Uri.parse(url);
        Uri.Builder builder = nd.buildUpon();
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromStr().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                if (result != null && result.length() > 20) {
                    int from = result.indexOf("suggestData=\"");
                    int to = result.indexOf("\";");
                    if (from != -1 && to != -1) {
                        String oData = result.substring(17, to);
                        String[] data = oData.split(";");
                        if (data != null && data.length > 0) {
                            listener.onSuccess(data);
                            return;
                        }
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                                NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    }
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                            NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });

    }

    /**
     * 获取 type=21 的 suggest
     *
     * @param tag
     * @param key
     * @param listener
     */
    public static void getSuggestFData(final String tag, String key, final UIDataListener listener) {
        // This matches getSuggestAData except that it requests type 21. Parsing and the failure
        // mapping are unchanged.
        String url = "http://suggest3.sinajs.cn/suggest/type=21&name=suggestData&key=" + key;
        Uri nd = Uri.parse(url);
        Uri.Builder builder = nd.buildUpon();
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromStr().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                if (result != null && result.length() > 20) {
                    int from = result.indexOf("suggestData=\"");
                    int to = result.indexOf("\";");
                    if (from != -1 && to != -1) {
                        String oData = result.substring(17, to);
                        String[] data = oData.split(";");
                        if (data != null && data.length > 0) {
                            listener.onSuccess(data);
                            return;
                        }
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                                NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    }
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                            NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取 type=11 的 suggest
     *
     * @param tag
     * @param key
     * @param listener
     */
    public static void getSuggestSFData(final String tag, String key, final UIDataListener listener) {
        // The URL and parsing steps are identical to getSuggestAData, so both methods return the
        // same result for the same key.
        String url = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=" + key;
        Uri nd = Uri.parse(url);
        Uri.Builder builder = nd.buildUpon();
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromStr().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                if (result != null && result.length() > 20) {
                    int from = result.indexOf("suggestData=\"");
                    int to = result.indexOf("\";");
                    if (from != -1 && to != -1) {
                        String oData = result.substring(17, to);
                        String[] data = oData.split(";");
                        if (data != null && data.length > 0) {
                            listener.onSuccess(data);
                            return;
                        }
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                                NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    }
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                            NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /***
     * 获取热门股推荐
     */
    public static void getHotStocks(String tag, final UIDataListener listener) {
        // The key is fixed, and unlike the other suggest calls this URL is passed through
        // ApiUtil.getCommenParams. The response is then parsed as a JSON envelope with a success
        // flag instead of by the marker slicing.
        String url = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=hotStocks";
        Uri nd = Uri.parse(url);
        Uri.Builder builder = ApiUtil.getCommenParams(nd.buildUpon());
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    boolean success = ApiUtil.isSucc(object);
                    if (success) {
                        Gson gson = new Gson();
                        // getString throws when data is missing, which ends as
                        // NET_CONNECTION_ERROR. data must be a JSON array of strings for Gson to
                        // build the list.
                        String data = object.getString("data");
                        java.lang.reflect.Type type = new TypeToken<List<String>>() {
                        }.getType();
                        List<String> hotStocks = gson.fromJson(data, type);
                        // An empty list is delivered through onSuccess just like a non-empty one.
                        if (hotStocks.size() > 0) {
                            listener.onSuccess(hotStocks);
                        } else {
                            listener.onSuccess(hotStocks);
                        }
                    } else {
                        // optInt gives 0 and optString gives an empty string when the envelope
                        // lacks those fields.
                        listener.onFailure(object.optInt("code"), object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
     * 获取我的自选
     *
     * @param tag
     * @param listener
     */
    public static void getMyOptionalList(String tag, final UIDataListener<List<MOptionalModel>> listener) {
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/optionalList");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<MOptionalModel>>>() {
        }).execute(tag, new RequestCallback<DataWrapper<List<MOptionalModel>>>() {

            @Override
            public void onRequestSuccess(DataWrapper<List<MOptionalModel>> result) {
                List<MOptionalModel> stocks = result.getData();
                // A list size is never negative, so only a null list reaches the else branch, and
                // an empty list counts as success. The wrapper's code string is then converted
                // with Integer.parseInt.
                if (stocks != null && stocks.size() >= 0) {
                    listener.onSuccess(stocks);
                } else {
                    listener.onFailure(Integer.parseInt(result.getCode()), result.getMsg());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    public static void getMyStocksList(String tag, String group_id, final String version, final UIDataListener<MGroupStocksModel> listener) {
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/getStockList");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        // Both query values are appended in one builder chain. The payload is delivered below with
        // no null check.
        builder.appendQueryParameter("group_id", group_id).appendQueryParameter("version", version);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<MGroupStocksModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MGroupStocksModel>>() {

            @Override
            public void onRequestSuccess(DataWrapper<MGroupStocksModel> result) {
                MGroupStocksModel data = result.getData();
                listener.onSuccess(data);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * There is no tag parameter; execute always uses the fixed tag plannerListNew. order_by is
     * sent as the integer's decimal text.
     */
    public static void getLcsListByType(int orderBy,final UIDataListener<List<LcsTypeListModel>> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/plannerListNew");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("order_by",""+orderBy);
        HttpClient.getInstance()
                .newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<LcsTypeListModel>>>() {
                })
                .execute("plannerListNew", new RequestCallback<DataWrapper<List<LcsTypeListModel>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<List<LcsTypeListModel>> result) {
                        List<LcsTypeListModel> data = result.getData();
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 获取 GoldOilType 中各品种的行情
     *
     * @param tag
     * @param listener
     */
    public static void getGoldOilInfo(final String tag, final UIDataListener<Map<String, MStockHqModel>> listener) {
        // Codes are joined with commas in GoldOilType.values() declaration order, with no trailing
        // comma. For example, constants whose codes are A, B and C give "A,B,C".
        StringBuilder code_builder = new StringBuilder();
        GoldOilType[] arr = GoldOilType.values();
        int length = arr.length;
        for (int i = 0; i < length; i++) {
            if (i == length - 1) {
                code_builder.append(arr[i].getCode());
            } else {
                code_builder.append(arr[i].getCode()).append(",");
            }
        }
        String codes = code_builder.toString();

        // The code list goes into the URL unencoded. The request sends no headers and no common
        // parameters, and asks for the plain-text format that dealGoldIolData parses.
        String url = "http://hq.sinajs.cn?format=text&list=" + codes;
        Uri smsUri = Uri.parse(url);
        Uri.Builder builder = smsUri.buildUpon();
        HttpClient.getInstance().newRequest().noHeaders()
                .pathUrl(builder.toString()).fromStr().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                // A null or empty body is reported as EMPTY. Otherwise the parsed map is
                // delivered, and it is null only when the text consisted of nothing but line
                // breaks.
                if (!TextUtils.isEmpty(result)) {
                    listener.onSuccess(dealGoldIolData(result));
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                            NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    private static Map<String, MStockHqModel> dealGoldIolData(String result) {
        // Each line is expected to look like code=comma-separated-fields. A text made only of line
        // breaks splits into an empty array and takes the null branch.
        String[] results = result.split("\\n");
        if (results != null && results.length > 0) {
            // There are four formats: two decimals by default, four for the two currency codes,
            // three for the silver-type codes, and a second two-decimal format for the one gold
            // code.
            Map<String, MStockHqModel> modelMap = new HashMap<>();
            DecimalFormat df = new DecimalFormat("0.00");
            DecimalFormat usdcny_df = new DecimalFormat("0.0000");   //美元指数、美元人民币
            DecimalFormat df_si = new DecimalFormat("0.000");
            DecimalFormat df1 = new DecimalFormat("0.00");
            for (int i = 0; i < results.length; i++) {
                String[] temp = results[i].split("=");
                // A line without exactly one equals sign is skipped, so its code gets no map
                // entry.
                if (temp != null && temp.length == 2) {
                    String resultCode = temp[0];
                    MStockHqModel hqModel = new MStockHqModel();
                    hqModel.setCode(resultCode);
                    hqModel.setName(GoldOilType.getName(resultCode));
                    // These defaults remain when parsing fails or when the code falls into no
                    // branch below. Such an entry shows a price of 0 formatted and "--" for both
                    // drift fields.
                    float cur_price = 0;
                    String drift_price = "--", drift_rate = "--";
                    String exe = temp[1];
                    String[] s_temp = exe.split(",");
                    try {
                        // hf_ codes take the current price from field 0 and the previous price
                        // from field 7. For example, with current 1850.5 and previous 1840.0, the
                        // drift is 10.50 in two decimals.
                        if (resultCode.startsWith("hf_")) {
                            cur_price = Float.parseFloat(s_temp[0]);
                            float pre_price = Float.parseFloat(s_temp[7]);
                            if (resultCode.equals(GoldOilType.HF_XAG.getCode()) || resultCode.equals(GoldOilType.HF_SI.getCode())) {
                                drift_price = df_si.format(cur_price - pre_price);
                            } else if (resultCode.equals(GoldOilType.HF_GC.getCode())) {
                                drift_price = df1.format(cur_price - pre_price);
                            } else {
                                drift_price = df.format(cur_price - pre_price);
                            }
                            // Rate = drift × 100 / previous. With 10.5 and 1840.0 this gives about
                            // 0.5707, formatted as "0.57%".
                            drift_rate = df.format(((cur_price - pre_price) * 100) / pre_price) + "%";
                        } else if (resultCode.equals(GoldOilType.AU0.getCode()) || resultCode.equals(GoldOilType.AG0.getCode())) {
                            // For these two codes the current price is field 8 and the previous
                            // price is field 10.
                            cur_price = Float.parseFloat(s_temp[8]);
                            float pre_price = Float.parseFloat(s_temp[10]);
                            if (resultCode.equals(GoldOilType.AG0.getCode())) {
                                // The drift for AG0 is cut to an int, which truncates toward zero.
                                // For example, 4520.7 − 4500 gives "20", and a drift of −0.5 gives
                                // "0".
                                drift_price = (int) (cur_price - pre_price) + "";
                            } else {
                                drift_price = df.format(cur_price - pre_price);
                            }
                            drift_rate = df.format(((cur_price - pre_price) * 100) / pre_price) + "%";
                        } else if (resultCode.equals(GoldOilType.DINIW.getCode()) || resultCode.equals(GoldOilType.USDCNY
                                .getCode())) {
                            // The currency codes read current from field 8 and previous from field
                            // 3, and format both drift and rate with four decimals. For example,
                            // 6.4512 against 6.4400 gives a drift near 0.0112 and a rate near
                            // 0.1739%.
                            cur_price = Float.parseFloat(s_temp[8]);
                            float pre_price = Float.parseFloat(s_temp[3]);
                            drift_price = usdcny_df.format(cur_price - pre_price);
                            drift_rate = usdcny_df.format(((cur_price - pre_price) * 100) / pre_price) + "%";
                        }
                    } catch (Exception e) {
                        // A parse failure or a short field array leaves any value already set. If
                        // the current price parsed but field 7 is missing, cur_price keeps its
                        // value while the drift fields stay "--".
                        e.printStackTrace();
                    }
                    // The displayed price uses four decimals for the two currency codes and three
                    // only for HF_SI. HF_XAG, although its drift uses three decimals, shows its
                    // price with two.
                    if (resultCode.equals(GoldOilType.DINIW.getCode()) || resultCode.equals(GoldOilType.USDCNY.getCode
                            ())) {
                        hqModel.setCur_price(usdcny_df.format(cur_price));
                    } else if (resultCode.equals(GoldOilType.HF_SI.getCode())) {
                        hqModel.setCur_price(df_si.format(cur_price));
                    } else {
                        hqModel.setCur_price(df.format(cur_price));
                    }
                    hqModel.setDrift_price(drift_price);
                    hqModel.setDrift_rate(drift_rate);
                    // The key is the code exactly as it appears before the equals sign, so a
                    // repeated code overwrites the earlier entry.
                    modelMap.put(resultCode, hqModel);
                }
            }
            return modelMap;
        } else {
            return null;
        }
    }

    public static void getQHInfo(final String tag, final List<String> list, final UIDataListener listener) {
        StringBuilder builder = new StringBuilder();
        // Each symbol X contributes "X_i,X,,s_X", which includes an empty item. For ["ab","cd"]
        // the list becomes "ab_i,ab,,s_ab,cd_i,cd,,s_cd". A null or empty list sends an empty list
        // parameter.
        if (list != null && !list.isEmpty()) {
            int length = list.size();
            for (int i = 0; i < length; i++) {
                String s = list.get(i);
                builder.append(s)
                        .append("_i")
                        .append(",")
                        .append(s)
                        .append(",")
                        .append("")
                        .append(",")
                        .append("s_")
                        .append(s);
                if (i < length - 1) {
                    builder.append(",");
                }

            }
        }
        String codes = builder.toString();
        String url = "http://hq.sinajs.cn?format=text&list=" + codes;
        Uri smsUri = Uri.parse(url);
        Uri.Builder param_builder = smsUri.buildUpon();
        HttpClient.getInstance().newRequest().noHeaders()
                .pathUrl(param_builder.toString()).fromStr().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                String[] results = result.split("\\n");
                // The parser needs exactly three lines per symbol. Two symbols must yield six
                // lines, and any other count, or a null list, is reported as NET_CONNECTION_ERROR
                // without any partial result.
                if (results == null || list == null || results.length != list.size() * 3) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                            NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    return;
                }
                // This Gson map iterates in insertion order, so the entries follow the order of
                // the requested list.
                LinkedHashTreeMap<String, MStockHqModel> data = new LinkedHashTreeMap<>();
                for (int i = 0; i < list.size(); i++) {
                    MStockHqModel hqModel = new MStockHqModel();
                    hqModel.setCode(list.get(i));

                    // Line i*3 belongs to the X_i code. Only when it has exactly 19 fields is
                    // field 15 read, through Integer.valueOf, into state_type.
                    String[] temp0 = results[i * 3].split("=");
                    if (temp0.length == 2) {
                        String[] s_temp0 = temp0[1].split(",");
                        if (s_temp0 != null && s_temp0.length == 19) {
                            hqModel.setState_type(Integer.valueOf(s_temp0[15]));
                        }

                    }
                    // Line i*3+1 belongs to the bare code. Only when it has exactly 33 fields is
                    // its last field, index 32, stored as state_code.
                    String[] temp1 = results[i * 3 + 1].split("=");
                    if (temp1.length == 2) {
                        String[] s_temp1 = temp1[1].split(",");
                        if (s_temp1 != null && s_temp1.length == 33) {
                            hqModel.setState_code(s_temp1[32]);
                        }
                        // For this one symbol, the same line is also passed to resoluteHSStock,
                        // whatever its field count.
                        if (list.get(i).equals("rt_hkHSI")) {          //恒指单独处理
                            resoluteHSStock(hqModel, temp1[1].split(","));
                        }
                    }
                    // Line i*3+2 belongs to the s_ code. Only when it has exactly 6 fields does it
                    // set name, price, drift and rate, overwriting anything resoluteHSStock set
                    // earlier.
                    String[] temp2 = results[i * 3 + 2].split("=");
                    if (temp2.length == 2) {
                        String[] s_temp2 = temp2[1].split(",");
                        DecimalFormat df = new DecimalFormat("0.00");
                        if (s_temp2 != null && s_temp2.length == 6) {
                            hqModel.setName(s_temp2[0]);
                            String cur_price = s_temp2[1];
                            if (!TextUtils.isEmpty(cur_price)) {
                                // A non-empty price is rounded to two decimals; for example,
                                // "3012.456" becomes "3012.46". An empty price stays empty.
                                cur_price = df.format(Float.parseFloat(cur_price));
                            }
                            hqModel.setCur_price(cur_price);
                            String str_drift_price = s_temp2[2];
                            if (!TextUtils.isEmpty(str_drift_price)) {
                                try {
                                    // A numeric drift is reformatted to two places, so "12.3"
                                    // becomes "12.30". Text that does not parse as a number is
                                    // stored unchanged.
                                    double num_drift_price = Double.parseDouble(str_drift_price);
                                    str_drift_price = String.format("%.2f", num_drift_price);
                                    hqModel.setDrift_price(str_drift_price);
                                } catch (Exception ex) {
                                    hqModel.setDrift_price(str_drift_price);
                                }
                            } else {
                                hqModel.setDrift_price(str_drift_price);
                            }
                            // The rate is stored exactly as received, with no formatting.
                            hqModel.setDrift_rate(s_temp2[3]);
                        }
                    }
                    // An empty symbol gets no map entry but still uses up its three lines, so the
                    // line indexes of later symbols stay aligned.
                    if (!TextUtils.isEmpty(list.get(i)))
                        data.put(list.get(i), hqModel);
                }
                listener.onSuccess(data);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    private static void resoluteHSStock(MStockHqModel hqModel, String[] s_temp1) {
        // Each field is read only if the split array reaches its index. For a 7-field line, name
        // comes from index 1 and price from index 6, drift becomes an empty string, and the rate
        // is left untouched.
        hqModel.setName(s_temp1.length > 1 ? s_temp1[1] : "");
        DecimalFormat df = new DecimalFormat("0.00");
        if (s_temp1.length > 6) {
            String current_data = s_temp1[6];
            // The current price and the rate are rounded to two decimals, while the drift at index
            // 7 is stored as received.
            hqModel.setCur_price(!TextUtils.isEmpty(current_data) ? df.format(Float.parseFloat(current_data)) : "");
        }
        hqModel.setDrift_price(s_temp1.length > 7 ? s_temp1[7] : "");
        if (s_temp1.length > 8) {
            String drift_rate = s_temp1[8];
            hqModel.setDrift_rate(!TextUtils.isEmpty(drift_rate) ? df.format(Float.parseFloat(drift_rate)) : "");
        }

    }

    /**
     * 更新小红点
     *
     * @param tag
     * @param name
     * @param listener
     */
    public static void updateReadTime(String tag, String name, final UIDataListener listener) {
        // name tells the server which marker to update. The body is ignored and the listener
        // receives true.
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/updateReadTime");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("name", name);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJSONString().execute(tag, new RequestCallback<Object>() {
            @Override
            public void onRequestSuccess(Object result) {
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取发现版本的动态,热点,热门理财师,热门股票
     *
     * @param tag
     * @param area_code
     * @param listener
     */
    public static void getOptional(String tag, String area_code, final UIDataListener listener) {
        // The endpoint returns several home-screen sections at once, which are split here into one
        // map keyed by string.
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/clientIndex");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("area_code", area_code);

        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            boolean success = ApiUtil.isSucc(object);
                            if (success) {
                                Map<String, Object> map = new HashMap<>();
                                // If data is absent, the first array lookup throws and the catch
                                // reports NET_CONNECTION_ERROR.
                                JSONObject data = object.optJSONObject("data");
                                JSONArray area_info_1 = data.optJSONArray("area_code_1");
                                JSONArray area_info_2 = data.optJSONArray("area_code_2");
                                JSONArray discount_planners = data.optJSONArray("discount_planners");
                                JSONArray hot_stocks = data.optJSONArray("hot_stocks");
                                List<DynamicModel> dynamicModels1 = null;
                                List<DynamicModel> dynamicModels2 = null;
                                List<MUserModel> planners = new ArrayList<>();
                                List<String> myhotStocks = new ArrayList<>();

                                // The device's current time is a fallback that the server's
                                // sys_time replaces whenever the envelope has one.
                                String time = DateUtils.fullDateTimeFormat.format(new Date());
                                if (object.has("sys_time")) {
                                    time = object.getString("sys_time");
                                }

                                // Each section is optional. Missing dynamic sections stay null,
                                // while missing planners or hot stocks stay as empty lists, so the
                                // loop below always has a list to walk.
                                if (area_info_1 != null) {
                                    Gson gson = new Gson();
                                    java.lang.reflect.Type type = new TypeToken<List<DynamicModel>>() {
                                    }.getType();
                                    dynamicModels1 = gson.fromJson(area_info_1.toString(), type);
                                }
                                if (area_info_2 != null) {
                                    Gson gson = new Gson();
                                    java.lang.reflect.Type type = new TypeToken<List<DynamicModel>>() {
                                    }.getType();
                                    dynamicModels2 = gson.fromJson(area_info_2.toString(), type);
                                }

                                if (discount_planners != null) {
                                    Gson gson = new Gson();
                                    java.lang.reflect.Type type = new TypeToken<List<MUserModel>>() {
                                    }.getType();
                                    planners = gson.fromJson(discount_planners.toString(), type);
                                }
                                if (hot_stocks != null) {
                                    Gson gson = new Gson();
                                    java.lang.reflect.Type type = new TypeToken<List<String>>() {
                                    }.getType();
                                    myhotStocks = gson.fromJson(hot_stocks.toString(), type);
                                }

                                // Every planner gets the same timestamp, taken from the server
                                // when it is available.
                                for (MUserModel userModel : planners) {
                                    userModel.setSys_time(time);
                                }

                                // Consumers read the map through these four exact keys, so
                                // renaming any of them breaks the reader.
                                map.put("discount_planners", planners);
                                map.put("hot_stocks", myhotStocks);
                                map.put("dynamicModels1", dynamicModels1);
                                map.put("dynamicModels2", dynamicModels2);
                                listener.onSuccess(map);
                            } else {
                                listener.onFailure(object.optInt("code"), object.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 获取发现版本的动态
     *
     * @param tag
     * @param info_trim
     * @param ind_id
     * @param page
     * @param num
     * @param uid          未使用
     * @param planner_trim
     * @param listener
     */
    public static void getExpertAnswers(String tag, String info_trim, String ind_id, String page, String num, String uid, String planner_trim, final UIDataListener listener) {
        Uri smsUri = Uri.parse("http://api.wealth-app.example/apic1/getRecommends");
        Uri.Builder builder = ApiUtil.getCommenParams(smsUri.buildUpon());
        builder.appendQueryParameter("info_trim", info_trim);
        builder.appendQueryParameter("ind_id", ind_id);
        builder.appendQueryParameter("planner_trim", planner_trim);
        // page and num are skipped only when they equal the empty string exactly. A null value is
        // still appended.
        if (!"".equals(page))
            builder.appendQueryParameter("page", page);
        if (!"".equals(num))
            builder.appendQueryParameter("num", num);

        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            boolean success = ApiUtil.isSucc(object);
                            if (success) {
                                Map<Object, Object> map = new HashMap<>();
                                JSONObject data = object.optJSONObject("data");
                                // last_planners is optional and gives a null list when absent.
                                // asks must be present, otherwise optJSONArray on null throws and
                                // the catch reports NET_CONNECTION_ERROR.
                                JSONArray last_planners = data.optJSONArray("last_planners");
                                JSONObject asks = data.optJSONObject("asks");
                                JSONArray lasks = asks.optJSONArray("data");

                                List<MUserModel> lastplaners = null;
                                if (last_planners != null) {
                                    Gson gson = new Gson();
                                    java.lang.reflect.Type type = new TypeToken<List<MUserModel>>() {
                                    }.getType();
                                    lastplaners = gson.fromJson(last_planners.toString(), type);
                                }
                                Gson gson = new Gson();
                                java.lang.reflect.Type type = new TypeToken<List<MAskModel>>() {
                                }.getType();
                                List<MAskModel> lasksModel = gson.fromJson(lasks.toString(), type);
                                // The map uses Integer keys: 0 holds the planner list, which may
                                // be null, and 1 holds the parsed asks.
                                map.put(0, lastplaners);
                                map.put(1, lasksModel);
                                listener.onSuccess(map);
                            } else {
                                listener.onFailure(object.optInt("code"), object.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 获取观点列表
     *
     * @param tag
     * @param ind_id
     * @param fee
     * @param order_by
     * @param page
     * @param num
     * @param listener
     */
    public static void getActualPoint(String tag, String ind_id, String fee, String order_by, String page, String num, final UIDataListener<List<MViewModel>> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/viewListV2");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("fee", fee);
        builder.appendQueryParameter("ind_id", ind_id);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("order_by", order_by);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<ListDataWrapper<List<MViewModel>>>() {
        }).execute(tag, new RequestCallback<ListDataWrapper<List<MViewModel>>>() {

            @Override
            public void onRequestSuccess(ListDataWrapper<List<MViewModel>> result) {
                // The list sits two levels down inside ListDataWrapper. A null or empty list is
                // reported through onFailure with the wrapper's code string parsed as an int and
                // its msg.
                List<MViewModel> pkgModels = result.data.data;
                if (pkgModels == null || pkgModels.size() <= 0) {
                    listener.onFailure(Integer.parseInt(result.getCode()), result.getMsg());
                } else {
                    listener.onSuccess(pkgModels);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取热门观点包
     *
     * @param tag
     * @param page
     * @param num
     * @param listener
     */
    public static void getHotPointBag(String tag, String page, String num, final UIDataListener<List<MPkgModel>> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/packageHot");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        // The full request URL, with the common parameters, is logged at error level before
        // sending.
        Log.e("CommenApi", "+热门观点包+66+builder:" + builder);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<ListDataWrapper<List<MPkgModel>>>() {
        }).execute(tag, new RequestCallback<ListDataWrapper<List<MPkgModel>>>() {

            @Override
            public void onRequestSuccess(ListDataWrapper<List<MPkgModel>> result) {
                // This follows the same rule as getActualPoint: only a non-empty package list
                // reaches onSuccess, and otherwise the server's own code and message are
                // forwarded.
                List<MPkgModel> pkgModels = result.data.data;
                if (pkgModels == null || pkgModels.size() <= 0) {
                    listener.onFailure(Integer.parseInt(result.getCode()), result.getMsg());
                } else {
                    listener.onSuccess(pkgModels);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 创建充值或者提问订单
     *
     * @param tag
     * @param type
     * @param relation_id
     * @param amount         为 0 时按 1 提交
     * @param code
     * @param return_content
     * @param listener
     */
    public static void createOrders(String tag, String type, String relation_id, int amount, String code,
                                    String return_content, String shake_price, String coupon_id, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/createOrders");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("type", type);
        // Each optional field is sent only when it is non-empty, so a value of "" leaves the
        // parameter out of the query.
        if (!TextUtils.isEmpty(relation_id))
            builder.appendQueryParameter("relation_id", relation_id);
        if (!TextUtils.isEmpty(code))
            builder.appendQueryParameter("code", code);
        builder.appendQueryParameter("amount", "" + (amount == 0 ? 1 : amount));
        if (!TextUtils.isEmpty(return_content))
            builder.appendQueryParameter("return_content", return_content);
        if (!TextUtils.isEmpty(shake_price))
            builder.appendQueryParameter("shake_price", shake_price);
        if (!TextUtils.isEmpty(coupon_id))
            builder.appendQueryParameter("coupon_id", coupon_id);

        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            boolean success = ApiUtil.isSucc(object);
                            if (success) {
                                // The data field is delivered as a string. optString gives an
                                // empty string when it is missing, and gives the JSON text when
                                // data is an object.
                                listener.onSuccess(object.optString("data"));
                            } else {
                                // getInt throws if code is missing, and that case is reported as
                                // NET_CONNECTION_ERROR instead of the server message.
                                int code = object.getInt("code");
                                String msg = object.optString("msg");
                                listener.onFailure(code, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 理财师中心  获取账户明细
     *
     * @param tag
     * @param type     流水类型
     * @param month    月份
     * @param page
     * @param listener
     */
    public static void getAccountRecord(String tag, int type, int month, int page, final UIDataListener<VMRecordModel> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/accountRecord");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("type", "" + type);
        builder.appendQueryParameter("month", "" + month);
        builder.appendQueryParameter("page", "" + page);
        // The page size is fixed at 500 whatever page is asked for. A null record model becomes
        // EMPTY.
        builder.appendQueryParameter("num", "500");
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMRecordModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMRecordModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMRecordModel> result) {
                VMRecordModel model = result.data;
                if (model != null) {
                    listener.onSuccess(model);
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
     * 订阅/取消订阅观点包
     *
     * @param tag
     * @param pkg_id   观点包id
     * @param type
     * @param listener
     */
    public static void packageSub(String tag, String pkg_id, String type, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/packageSub");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // pkg_id and type are sent as given. The body is ignored and the listener receives true.
        builder.appendQueryParameter("pkg_id", pkg_id);
        builder.appendQueryParameter("type", type);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 获取订阅观点包详情
     *
     * @param tag
     * @param pkg_id
     * @param page
     * @param num
     * @param hasGradeComment 是否获取评级评论
     * @param listener
     */
    public static void getPointDesc(String tag, String pkg_id, String page, String num, String hasGradeComment, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/packageInfo");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("pkg_id", pkg_id);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("has_grade_comment", hasGradeComment);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            boolean success = ApiUtil.isSucc(object);
                            if (success) {
                                JSONObject jsonObject = object.optJSONObject("data");
                                Gson gson = new Gson();
                                // pkg and v_list must be present, otherwise toString or
                                // optJSONArray throws and the catch reports ERROR. grade_page may
                                // be absent and is then stored as null, and a missing v_list.data
                                // leaves an empty view list.
                                JSONObject pkg = jsonObject.optJSONObject("pkg");
                                MPkgModel pkgModel = gson.fromJson(pkg.toString(), MPkgModel.class);
                                JSONObject grade_page = jsonObject.optJSONObject("grade_page");
                                EvaluateDataModel data = null;
                                if (grade_page != null) {
                                    data = gson.fromJson(grade_page.toString(), EvaluateDataModel.class);
                                }
                                JSONObject v_list = jsonObject.optJSONObject("v_list");
                                JSONArray v_list_json = v_list.optJSONArray("data");
                                java.lang.reflect.Type type = new TypeToken<List<MViewModel>>() {
                                }.getType();
                                List<MViewModel> viewModels = new ArrayList<>();
                                if (v_list_json != null)
                                    viewModels = gson.fromJson(v_list_json.toString(), type);
                                // The result map has three keys: pkg_desc, view_models and
                                // grade_page.
                                Map<String, Object> map = new HashMap<>();
                                map.put("pkg_desc", pkgModel);
                                map.put("view_models", viewModels);
                                map.put("grade_page", data);
                                listener.onSuccess(map);
                            } else {
                                listener.onFailure(object.optInt("code"), object.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 获取热点新闻
     *
     * @param tag
     * @param page
     * @param num
     * @param listener
     */
    public static void getLookNews(String tag, String page, String num, final UIDataListener<List<NewsModel>> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/quoteHot");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<NewsModel>>>() {
        }).execute(tag, new RequestCallback<DataWrapper<List<NewsModel>>>() {

            @Override
            public void onRequestSuccess(DataWrapper<List<NewsModel>> result) {
                // Both a null list and an empty list are reported as NET_CONNECTION_EMPTY, so
                // onSuccess always gets at least one item.
                List<NewsModel> newsModels = result.data;
                if (newsModels == null || newsModels.size() <= 0) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                } else {
                    listener.onSuccess(newsModels);
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取热点新闻观点
     *
     * @param tag
     * @param page
     * @param num
     * @param url_final
     * @param listener
     */
    public static void getNewDesc(String tag, String page, String num, String url_final, final UIDataListener<List<MViewModel>> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/searchUrl");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        // f_url carries the target address for the search. Unlike getActualPoint, an empty result
        // here is reported as the generic EMPTY code instead of the server's code.
        builder.appendQueryParameter("f_url", url_final);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<ListDataWrapper<List<MViewModel>>>() {
        }).execute(tag, new RequestCallback<ListDataWrapper<List<MViewModel>>>() {

            @Override
            public void onRequestSuccess(ListDataWrapper<List<MViewModel>> result) {
                List<MViewModel> newsModels = result.data.data;
                if (newsModels == null || newsModels.size() <= 0) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                } else {
                    listener.onSuccess(newsModels);
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * 近期热门观点
     *
     * @param tag
     * @param info_trim 未使用
     * @param type      未使用
     * @param ind_id
     * @param listener
     */
    public static void getHoursHotPoint(String tag, String info_trim, String type, String ind_id, final UIDataListener<List<MViewModel>> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/viewHot");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // Only ind_id reaches the server. A null list is reported as EMPTY, but an empty list is
        // delivered through onSuccess.
        builder.appendQueryParameter("ind_id", ind_id);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<MViewModel>>>() {
        }).execute(tag, new RequestCallback<DataWrapper<List<MViewModel>>>() {

            @Override
            public void onRequestSuccess(DataWrapper<List<MViewModel>> result) {
                List<MViewModel> viewModels = result.data;
                if (viewModels != null) {
                    listener.onSuccess(viewModels);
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
     * 获取动态问答列表
     *
     * @param tag
     * @param page
     * @param num
     * @param type
     * @param ind_id
     * @param is_p
     * @param listener
     */
    public static void getExpertAnswersSummary(String tag, String page, String num, String type, String ind_id, String is_p, final UIDataListener<List<MAskModel>> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/askList");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // All five filters are appended even when empty. A null ask list becomes EMPTY, while an
        // empty list counts as success.
        builder.appendQueryParameter("ind_id", ind_id);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("is_p", is_p);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<ListDataWrapper<List<MAskModel>>>() {
        }).execute(tag, new RequestCallback<ListDataWrapper<List<MAskModel>>>() {

            @Override
            public void onRequestSuccess(ListDataWrapper<List<MAskModel>> result) {
                List<MAskModel> mAskModels = result.data.data;
                if (mAskModels != null) {
                    listener.onSuccess(mAskModels);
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
     * 获取单个理财师的所有回答
     *
     * @param tag
     * @param page
     * @param num
     * @param uid
     * @param listener
     */
    public static void getPlanerDetail(String tag, String page, String num, String uid, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/plannerDetail");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("p_uid", uid);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        // info_trim is fixed at 128 instead of coming from the caller.
        builder.appendQueryParameter("info_trim", "128");

        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            boolean success = ApiUtil.isSucc(object);
                            if (success) {
                                // The answers are read from data.ask_list.data. If any of these
                                // levels is missing, a null dereference follows, which the catch
                                // reports as ERROR. An empty array is delivered as an empty list.
                                JSONObject ask_list = object.optJSONObject("data").optJSONObject("ask_list");
                                JSONArray data = ask_list.optJSONArray("data");
                                Gson gson = new Gson();
                                java.lang.reflect.Type type = new TypeToken<List<MAskModel>>() {
                                }.getType();
                                List<MAskModel> askModels = gson.fromJson(data.toString(), type);
                                listener.onSuccess(askModels);
                            } else {
                                listener.onFailure(object.optInt("code"), object.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 特价理财详情
     *
     * @param tag
     * @param page
     * @param num
     * @param ind_id
     * @param order
     * @param listener
     */
    public static void getPlannersDiscount(String tag, String page, String num, String ind_id, String order, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/plannersDiscount");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("ind_id", ind_id);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("order", order);
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            boolean success = ApiUtil.isSucc(object);
                            if (success) {
                                // Each planner gets the server's sys_time when present, and the
                                // device's formatted current time otherwise.
                                String time = DateUtils.fullDateTimeFormat.format(new Date());
                                if (object.has("sys_time")) {
                                    time = object.getString("sys_time");
                                }
                                JSONObject data = object.optJSONObject("data");
                                // Here the planner array is nested under data.data, whereas
                                // getPlannersDiscounting reads a top-level data array.
                                JSONArray jsonArray = data.optJSONArray("data");
                                Gson gson = new Gson();
                                java.lang.reflect.Type type = new TypeToken<List<MUserModel>>() {
                                }.getType();
                                List<MUserModel> userModels = gson.fromJson(jsonArray.toString(), type);
                                for (MUserModel userModel : userModels) {
                                    userModel.setSys_time(time);
                                }
                                listener.onSuccess(userModels);
                            } else {
                                listener.onFailure(object.optInt("code"), object.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 获取特价理财列表
     *
     * @param tag
     * @param page
     * @param num
     * @param listener
     */
    public static void getPlannersDiscounting(String tag, String page, String num, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/plannersDiscounting");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        // is_lasted is fixed to "1". The response's data field must be the planner array itself.
        builder.appendQueryParameter("is_lasted", "1");
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                JSONObject object = null;
                try {
                    object = new JSONObject(result);
                    boolean success = ApiUtil.isSucc(object);
                    if (success) {
                        String time = DateUtils.fullDateTimeFormat.format(new Date());
                        if (object.has("sys_time")) {
                            time = object.getString("sys_time");
                        }
                        JSONArray data = object.optJSONArray("data");
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<List<MUserModel>>() {
                        }.getType();
                        List<MUserModel> userModels = gson.fromJson(data.toString(), type);
                        for (MUserModel userModel : userModels) {
                            userModel.setSys_time(time);
                        }
                        listener.onSuccess(userModels);
                    } else {
                        listener.onFailure(object.optInt("code"), object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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
     * 获取订单列表
     *
     * @param tag
     * @param type     订单类型
     * @param status   订单状态
     * @param page
     * @param listener
     */
    public static void getOrderList(String tag, String type, String status, int page, final UIDataListener<VMOrderListModel> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/ordersList");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // type and status are sent only when non-empty. The page size is fixed at 15.
        if (!TextUtils.isEmpty(type))
            builder.appendQueryParameter("type", type);
        if (!TextUtils.isEmpty(status))
            builder.appendQueryParameter("status", status);
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("num", "15");

        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMOrderListModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMOrderListModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMOrderListModel> result) {

                        VMOrderListModel data = result.data;
                        if (data != null) {

                            listener.onSuccess(data);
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
     * 获取用户可用优惠券
     *
     * @param tag
     * @param order_no
     * @param listener
     */
    public static void getAvailableCouponList(String tag, String order_no, final UIDataListener<VMCouponModel> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/availableCoupon");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("order_no", order_no);
        // cid is fixed at "1". A null coupon model becomes EMPTY.
        builder.appendQueryParameter("cid", "1");
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMCouponModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMCouponModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMCouponModel> result) {

                        VMCouponModel data = result.data;
                        if (data != null) {
                            listener.onSuccess(data);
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
     * 观点，观点包点赞
     *
     * @param tag
     * @param type
     * @param v_id     观点的id
     * @param pkg_id   观点包的id
     * @param listener
     */
    public static void viewPraise(String tag, final String type, String v_id, String pkg_id, final UIDataListener<DiscoverZan> listener) {

        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/viewPraise");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("type", type);
        // type is always sent. v_id and pkg_id are sent only when StringUtils.isBlank does not
        // flag them, so the caller chooses a view or a package by leaving the other blank.
        if (!StringUtils.isBlank(v_id)) {
            builder.appendQueryParameter("v_id", v_id);
        }
        if (!StringUtils.isBlank(pkg_id)) {
            builder.appendQueryParameter("pkg_id", pkg_id);
        }

        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DiscoverZan>() {
        }).execute(tag, new RequestCallback<DiscoverZan>() {
            @Override
            public void onRequestSuccess(DiscoverZan zan) {
                // The whole response is mapped into DiscoverZan with no wrapper and delivered as
                // is.
                listener.onSuccess(zan);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 理财师投票（vote）
     *
     * @param tag
     * @param type
     * @param pln_id
     * @param listener
     */
    public static void planVote(String tag, String type, String pln_id, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/planVote");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("pln_id", pln_id);

        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String result) {
                // The listener gets an empty string on success, so only the choice of callback
                // carries meaning.
                listener.onSuccess("");
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取观点评论列表,返回json String 数据
     *
     * @param tag
     * @param listener
     */
    public static void getViewCommentListForString(String tag, String type, String v_id, String pkg_id, String is_planner, String is_buy, String pkg_info, String num, String page, final UIDataListener<String> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/viewCommentList");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // The query is built exactly as in getViewCommentList, but the body is handed back
        // unparsed.
        builder.appendQueryParameter("type", type);
        if (!StringUtils.isBlank(v_id)) {
            builder.appendQueryParameter("v_id", v_id);
        }
        if (!StringUtils.isBlank(pkg_id)) {
            builder.appendQueryParameter("pkg_id", pkg_id);
        }
        builder.appendQueryParameter("is_planner", is_planner);
        builder.appendQueryParameter("is_buy", is_buy);
        builder.appendQueryParameter("pkg_info", pkg_info);
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("page", page);

        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 获取观点评论列表
     *
     * @param tag
     * @param type
     * @param v_id
     * @param pkg_id
     * @param is_planner
     * @param is_buy     //是否是订阅包的评论列表
     * @param pkg_info   订阅包是否返回订阅包信息
     * @param num
     * @param page
     * @param listener
     */
    public static void getViewCommentList(String tag, String type, String v_id, String pkg_id, final String is_planner, final String is_buy, final String pkg_info, String num, String page, final UIDataListener<Map<String, Object>> listener) {
        // The start time is taken before the URL is built, so the logged duration covers building
        // the request as well as the round trip.
        final long startTime = System.currentTimeMillis();
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/viewCommentList");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("type", type);
        if (!StringUtils.isBlank(v_id)) {
            builder.appendQueryParameter("v_id", v_id);
        }
        if (!StringUtils.isBlank(pkg_id)) {
            builder.appendQueryParameter("pkg_id", pkg_id);
        }
        builder.appendQueryParameter("is_planner", is_planner);
        builder.appendQueryParameter("is_buy", is_buy);
        builder.appendQueryParameter("pkg_info", pkg_info);
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("page", page);

        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromStr()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        try {
                            // This marks when the response arrived, before any parsing. The parse
                            // time shows in the gap to the final timestamp.
                            long request = System.currentTimeMillis();
                            JSONObject object = new JSONObject(result);
                            boolean success = ApiUtil.isSucc(object);
                            if (success) {
                                JSONObject data = object.optJSONObject("data");
                                // If JsonUtil returns null, model.getData throws and the catch
                                // reports ERROR.
                                VMTalkModel model = JsonUtil.fromJson(data.toString(), VMTalkModel.class);
                                Map<String, Object> map = new HashMap<>();
                                map.put("data", model.getData());
                                // is_sub_pkg reads as 0 when the field is missing.
                                map.put("is_sub_pkg", data.optInt("is_sub_pkg"));
                                // A null is_planner throws on equals and ends as ERROR. For "1",
                                // package_info is parsed and can_grade is copied onto it from the
                                // comment model.
                                if (is_planner.equals("1")) {
                                    MPkgModel pkgModel = JsonUtil.fromJson(data.optString("package_info").toString(), MPkgModel.class);
                                    pkgModel.setCan_grade(model.getCan_grade());
                                    map.put("pkg_info", pkgModel);
                                }
                                listener.onSuccess(map);
                                // The timing is logged only after a successful delivery, with the
                                // start, arrival and finish times. Failed or unsuccessful
                                // responses are never logged.
                                LcsUtil.cacheHttpLog("viewCommentList", true, startTime, request, System.currentTimeMillis());
                            } else {
                                listener.onFailure(object.optInt("code"), object.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 提问接口
     *
     * @param tag
     * @param p_uid        理财师id
     * @param ind_id       行业id
     * @param content      问题内容
     * @param tag1         问题tag
     * @param is_anonymous 是否匿名
     * @param ask_time
     * @param use_discount 不为空时提交
     * @param listener
     */
    public static void askPriceSave(final String tag, String p_uid, String ind_id, String content, final String tag1, String is_anonymous, String ask_time, String use_discount, final UIDataListener<OrderModel> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/askSavePrice");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // tag names the request in execute, while tag1 is the one sent to the server as the tag
        // parameter.
        builder.appendQueryParameter("p_uid", p_uid);
        builder.appendQueryParameter("ind_id", ind_id);
        builder.appendQueryParameter("content", content);
        builder.appendQueryParameter("tag", tag1);
        builder.appendQueryParameter("is_anonymous", is_anonymous);
        builder.appendQueryParameter("ask_time", ask_time);
        // use_discount is appended only when it is neither null nor empty. All other fields are
        // sent whatever their value.
        if (use_discount != null && !"".equals(use_discount)) {
            builder.appendQueryParameter("use_discount", use_discount);
        }

        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<OrderModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<OrderModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<OrderModel> result) {
                        OrderModel data = result.data;
                        if (data != null) {
                            listener.onSuccess(data);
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
     * 获取子订单详情
     *
     * @param tag
     * @param order_no
     * @param coupon_id
     * @param listener
     */
    public static void subOrders(final String tag, String order_no, String coupon_id, final UIDataListener<OrderModel> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/subOrders");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("order_no", order_no);
        // coupon_id is always appended, even when empty. A null order model becomes EMPTY.
        builder.appendQueryParameter("coupon_id", coupon_id);

        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<OrderModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<OrderModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<OrderModel> result) {
                        OrderModel data = result.data;
                        if (data != null) {
                            listener.onSuccess(data);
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
     * 根据订单id获取子订单列表
     *
     * @param tag
     * @param order_no
     * @param listener
     */
    public static void getManyOrdersList(final String tag, String order_no, final UIDataListener<List<MvpOrderDetailModel>> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/getManyOrdersList");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // The caller's order_no goes out under the name main_order_no. A null list is EMPTY, and
        // an empty list is delivered as success.
        builder.appendQueryParameter("main_order_no", order_no);

        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<MvpOrderDetailModel>>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<List<MvpOrderDetailModel>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<List<MvpOrderDetailModel>> result) {
                        List<MvpOrderDetailModel> data = result.data;
                        if (data != null) {
                            listener.onSuccess(data);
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
     * 创建子订单
     */
    public static void createSubOrders(final String tag, String main_order_no, final String is_deposit, final String coupon_id, final UIDataListener<SubOrderDetailModel> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/createSubOrders");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // The main order number, coupon and deposit flag are all sent unconditionally. A null
        // detail becomes EMPTY.
        builder.appendQueryParameter("main_order_no", main_order_no);
        builder.appendQueryParameter("coupon_id", coupon_id);
        builder.appendQueryParameter("is_deposit", is_deposit);

        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<SubOrderDetailModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<SubOrderDetailModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<SubOrderDetailModel> result) {
                        SubOrderDetailModel data = result.data;
                        if (data != null) {
                            listener.onSuccess(data);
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
     * 建立分订单支付链接
     *
     * @param tag
     * @param order_no
     * @param price
     * @param listener
     */
    public static void manySubOrders(String tag, String order_no, String price, final UIDataListener<String> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/manySubOrders");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("order_no", order_no);
        // The body comes back as a raw string for the caller to parse.
        builder.appendQueryParameter("price", price);
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 余额支付
     *
     * @param tag
     * @param order_no
     * @param listener
     */
    public static void payByAccount(String tag, String order_no, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/payByAccount");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // Only the order number is sent. The listener receives true and the body is ignored.
        builder.appendQueryParameter("order_no", order_no);
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    public static void getPayUrlByOrderNum(final String tag, String order_no, String type, String pay_type, final UIDataListener<PayTypeModel> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/ordersPayUrl");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // The payment model is forwarded with no null check, so the listener may receive null.
        builder.appendQueryParameter("order_no", order_no);
        builder.appendQueryParameter("pay_type", pay_type);
        builder.appendQueryParameter("type", type);

        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PayTypeModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<PayTypeModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<PayTypeModel> result) {
                        listener.onSuccess(result.data);
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    public static void getPlanindex(String tag, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/planindex");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());

        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            boolean success = ApiUtil.isSucc(object);
                            // The same sys_time-or-device-time value is stamped on every plan in
                            // both lists.
                            if (success) {
                                String time = DateUtils.fullDateTimeFormat.format(new Date());
                                if (object.has("sys_time")) {
                                    time = object.getString("sys_time");
                                }
                                //拿到 data
                                JSONObject jsonObject = object.optJSONObject("data");
                                // data is fetched twice, once here and again below, and both reads
                                // return the same object. If data is missing, optJSONArray on null
                                // throws and the catch reports ERROR.
                                JSONArray recommend_new_plan = jsonObject.optJSONArray("recommend_new_plan");
                                Gson gson = new Gson();
                                java.lang.reflect.Type type = new TypeToken<List<MPlanerModel>>() {
                                }.getType();
                                List<MPlanerModel> model1 = null;
                                // A missing array leaves that list null, and it is put into the
                                // map as null.
                                if (recommend_new_plan != null) {
                                    model1 = gson.fromJson(recommend_new_plan.toString(), type);
                                    for (MPlanerModel m : model1) {
                                        m.setSys_time(time);
                                    }
                                }

                                JSONObject data = object.optJSONObject("data");
                                JSONArray running_plan_top = data.optJSONArray("running_plan_top");
                                Gson gson1 = new Gson();
                                java.lang.reflect.Type type1 = new TypeToken<List<MPlanerModel>>() {
                                }.getType();
                                List<MPlanerModel> model2 = null;
                                if (running_plan_top != null) {
                                    model2 = gson1.fromJson(running_plan_top.toString(), type1);
                                    for (MPlanerModel m : model2) {
                                        m.setSys_time(time);
                                    }
                                }

                                // The map uses Integer keys: 0 for recommended new plans and 1 for
                                // running top plans.
                                Map<Integer, List<MPlanerModel>> map = new HashMap<>();
                                map.put(0, model1);
                                map.put(1, model2);
                                listener.onSuccess(map);

                            } else {
                                listener.onFailure(object.optInt("code"), object.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 获取理财师列表
     *
     * @param tag
     * @param page
     * @param num
     * @param order_by
     * @param ind_id
     * @param province
     * @param listener
     */
    public static void getPlannersList(String tag, String page, String num, String order_by, String ind_id, String province, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/plannerList");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("order_by", order_by);
        builder.appendQueryParameter("ind_id", ind_id);
        builder.appendQueryParameter("province", province);

        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            boolean success = ApiUtil.isSucc(object);
                            if (success) {
                                String push_str = object.optString("sys_time");
                                String time = DateUtils.fullDateTimeFormat.format(new Date());
                                if (object.has("sys_time")) {
                                    time = object.getString("sys_time");
                                }
                                // A missing data object is not treated as an error; an empty
                                // planner list is delivered through onSuccess. A present data
                                // object without an inner data array throws instead, and the catch
                                // reports ERROR.
                                if (object.optJSONObject("data") == null) {
                                    List<MUserModel> userModels = new ArrayList<>();
                                    listener.onSuccess(userModels);
                                } else {
                                    JSONArray data = object.optJSONObject("data").optJSONArray("data");
                                    Gson gson = new Gson();
                                    java.lang.reflect.Type type = new TypeToken<List<MUserModel>>() {
                                    }.getType();
                                    List<MUserModel> userModels = gson.fromJson(data.toString(), type);
                                    for (MUserModel userModel : userModels) {
                                        userModel.setSys_time(time);
                                    }
                                    listener.onSuccess(userModels);
                                }
                            } else {
                                listener.onFailure(object.optInt("code"), object.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 关注理财师 | 取消关注
     *
     * @param tag
     * @param opt
     * @param p_uid
     * @param listener
     */
    public static void addAttention(String tag, String opt, String p_uid, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/userPlanner");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // opt chooses between following and unfollowing; both are sent as given. Success delivers
        // an empty string.
        builder.appendQueryParameter("opt", opt);
        builder.appendQueryParameter("p_uid", p_uid);
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        listener.onSuccess("");
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 获取城市列表
     *
     * @param tag
     * @param p_id
     * @param listener
     */
    public static void getCityList(String tag, String p_id, final UIDataListener<List<City>> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/cityList");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("p_id", p_id);
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<City>>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<List<City>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<List<City>> result) {
                        List<City> cities = result.getData();
                        // A null city list is reported with the wrapper's own code, parsed as an
                        // int, and its msg. An empty list counts as success.
                        if (cities == null) {
                            listener.onFailure(Integer.parseInt(result.getCode()), result.getMsg());
                        } else {
                            listener.onSuccess(cities);
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 获取AB测试列表
     *
     * @param tag
     * @param listener
     */
    public static void getAbTestIndex(String tag, final UIDataListener<ABTestModel> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/abTestIndex");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<ABTestModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<ABTestModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<ABTestModel> result) {
                        // A null wrapper produces no callback at all. A wrapper whose data is null
                        // delivers null through onSuccess.
                        if (null != result) {
                            listener.onSuccess(result.getData());
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 获取订单号
     *
     * @param tag
     * @param ind_id
     * @param content
     * @param is_anonymous
     * @param price
     * @param listener
     */
    public static void getOrderNumber(String tag, String ind_id, String content, String is_anonymous, String price,
                                      final UIDataListener<OrderModel> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/askGrabSave");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("ind_id", ind_id);
        builder.appendQueryParameter("content", content);
        builder.appendQueryParameter("is_anonymous", is_anonymous);
        builder.appendQueryParameter("price", price);
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<OrderModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<OrderModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<OrderModel> result) {
                        OrderModel model = result.getData();
                        // A null order is reported with the server's code string converted through
                        // Integer.parseInt and its msg.
                        if (model != null) {
                            listener.onSuccess(model);
                        } else {
                            listener.onFailure(Integer.parseInt(result.getCode()), result.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 发现刷新
     *
     * @param tag
     * @param page
     * @param num
     * @param ind_id
     * @param info_trim
     * @param planner_trim
     * @param listener
     */
    public static void loadFindValue(String tag, String page, String num, String ind_id, String info_trim, String planner_trim,
                                     final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/getRecommends");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // The response carries three sections read from data: asks.data, hot_views and hot_plan.
        builder.appendQueryParameter("ind_id", ind_id);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("ind_id", ind_id);
        builder.appendQueryParameter("info_trim", info_trim);
        builder.appendQueryParameter("planner_trim", planner_trim);

        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            boolean success = ApiUtil.isSucc(object);
                            if (success) {
                                // All three arrays are required. If any one is absent, the
                                // following toString throws and the whole result becomes
                                // NET_CONNECTION_ERROR.
                                JSONArray asks = object.optJSONObject("data").optJSONObject("asks").optJSONArray("data");
                                JSONArray hot_views = object.optJSONObject("data").optJSONArray("hot_views");
                                JSONArray hot_planer = object.optJSONObject("data").optJSONArray("hot_plan");
                                Map<String, List> map = new HashMap<>();
                                Gson gson = new Gson();
                                java.lang.reflect.Type askType = new TypeToken<List<MAskModel>>() {
                                }.getType();
                                java.lang.reflect.Type hotViewType = new TypeToken<List<MViewModel>>() {
                                }.getType();
                                java.lang.reflect.Type hotPlanner = new TypeToken<List<MPlanerModel>>() {
                                }.getType();

                                List<MAskModel> askModels = gson.fromJson(asks.toString(), askType);
                                List<MViewModel> viewModels = gson.fromJson(hot_views.toString(), hotViewType);
                                List<MPlanerModel> planerModels = gson.fromJson(hot_planer.toString(), hotPlanner);

                                // Consumers read the lists through these string keys.
                                map.put("askModels", askModels);
                                map.put("viewModels", viewModels);
                                map.put("planerModels", planerModels);
                                listener.onSuccess(map);
                            } else {
                                listener.onFailure(object.optInt("code"), object.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 发送评论
     *
     * @param tag
     * @param v_id
     * @param pkg_id
     * @param content
     * @param replay_id
     * @param is_anonymous
     * @param is_planner   未使用，固定提交 0
     * @param listener
     */
    public static void sendComment(String tag, String v_id, String pkg_id, String content, String replay_id, String is_anonymous, String is_planner,
                                   final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/viewComment");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // v_id, pkg_id, content, replay_id and is_anonymous are all sent even when empty. Success
        // delivers an empty string.
        builder.appendQueryParameter("v_id", v_id);
        builder.appendQueryParameter("pkg_id", pkg_id);
        builder.appendQueryParameter("content", content);
        builder.appendQueryParameter("replay_id", replay_id);
        builder.appendQueryParameter("is_anonymous", is_anonymous);
        builder.appendQueryParameter("is_planner", "0");
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {

                        listener.onSuccess("");
                    }

                    @Override
                    public void onRequestError(int errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }


    /***
     * 获取观点信息
     */
    public static void getViewInfo(String tag, String v_id, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/viewInfo");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("v_id", v_id);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromStr()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            boolean success = ApiUtil.isSucc(object);
                            if (success) {
                                // view_info must be present, otherwise toString throws and the
                                // catch reports ERROR. planner and ask_info are optional.
                                JSONObject object2 = object.optJSONObject("data").optJSONObject("view_info");
                                Gson gson = new Gson();
                                MViewModel viewModel = gson.fromJson(object2.toString(), MViewModel.class);
                                JSONObject object1 = object.optJSONObject("data").optJSONObject("planner");
                                JSONObject ask_info = object.optJSONObject("data").optJSONObject("ask_info");

                                // 判断是否有问答
                                MUserModel askplanner = null;
                                // When ask_info exists, the user parsed from it replaces
                                // viewModel.planner. The planner object's name, image and company
                                // are then copied into the p_ fields separately.
                                if (ask_info != null) {
                                    askplanner = new Gson().fromJson(ask_info.toString(), MUserModel.class);
                                }
                                if (askplanner != null) {
                                    viewModel.planner = askplanner;
                                }

                                if (object1 != null) {
                                    viewModel.setP_name(object1.optString("name"));
                                    viewModel.setP_image(object1.optString("image"));
                                    viewModel.setP_company_name(object1.optString("company"));
                                }
                                listener.onSuccess(viewModel);
                            } else {
                                listener.onFailure(object.optInt("code"), object.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 获取问答详情
     *
     * @param tag
     * @param q_id
     * @param listener
     */
    public static void getAskInfo(String tag, String q_id, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/askInfo");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("q_id", q_id);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(result);
                            boolean success = ApiUtil.isSucc(object);
                            if (success) {
                                // data.question is converted straight into MAskModel. If it is
                                // missing, a null dereference follows, which the catch reports as
                                // ERROR.
                                JSONObject object1 = object.optJSONObject("data").optJSONObject("question");
                                Gson gson = new Gson();
                                MAskModel askModel = gson.fromJson(object1.toString(), MAskModel.class);
                                listener.onSuccess(askModel);
                            } else {
                                listener.onFailure(object.optInt("code"), object.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 获取客户端版本状态配置
     */
    public static void getVersionOptions(String tag, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/clientVersionStatus");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The success flag is not checked; any body that has a data object
                            // counts as valid.
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (data != null) {
                                // The options are stored through LcsUtil before the listener hears
                                // about them, so the stored copy is already updated when onSuccess
                                // runs.
                                LcsUtil.storeOptionInfo(LCSApp.getInstance(), data.toString());
                                listener.onSuccess(data.toString());
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * 获取客户端 token
     */
    public static void getToken(String tag, String id, final UIDataListener listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/clientLogin");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("id", id);

        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromStr()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            boolean success = ApiUtil.isSucc(jsonObject);
                            if (success) {
                                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                if (jsonObject1 != null) {
                                    Map<String, Object> resultMap = new HashMap<>();
                                    // expire reads as 0 when absent, and token reads as an empty
                                    // string. Every failure path here reports the generic
                                    // NET_CONNECTION_ERROR instead of the server's code.
                                    resultMap.put("token", jsonObject1.optString("token"));
                                    resultMap.put("expire", jsonObject1.optLong("expire"));
                                    listener.onSuccess(resultMap);
                                } else {
                                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                                }
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * 检查插件更新
     */
    public static void checkPluginUpdate(String tag, String version, final UIDataListener<List<PluginUpdateModle>> listener){
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/plugInfo");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // The caller's version string is sent so the server can compare it. A null plugin list
        // becomes EMPTY.
        builder.appendQueryParameter("version",version);
        HttpClient.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<PluginUpdateModle>>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<List<PluginUpdateModle>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<List<PluginUpdateModle>> result) {
                        List<PluginUpdateModle> model = result.data;
                        if (model != null) {
                            listener.onSuccess(model);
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
     * 获取圈子长连接服务地址
     *
     * @param tag
     * @param listener
     */
    public static void getCircleSocketAddress(String tag, final UIDataListener<List<CircleSocketHostsModel>> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/getCometServers");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<CircleSocketHostsModel>>>() {
                }).execute(tag, new RequestCallback<DataWrapper<List<CircleSocketHostsModel>>>() {

            @Override
            public void onRequestSuccess(DataWrapper<List<CircleSocketHostsModel>> result) {
                List<CircleSocketHostsModel> models = result.data;
                // Only null is treated as empty; an empty host list is delivered through
                // onSuccess.
                if (models == null) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                } else {
                    listener.onSuccess(models);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取课程基础信息
     *
     * @param tag
     * @param listener
     */
    public static void getcourseIndexNew(String tag, final UIDataListener<CourseBaseModel> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/courseIndexNew");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<CourseBaseModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<CourseBaseModel>>() {

            @Override
            public void onRequestSuccess(DataWrapper<CourseBaseModel> result) {
                // When the wrapper or its data is null, neither callback runs and the caller hears
                // nothing.
                if(result != null && null != result.data){
                    listener.onSuccess(result.data);
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取开关状态，match_id 为 1
     *
     * @param tag
     * @param listener
     */
    public static void isChecked(String tag, final UIDataListener<IsCheckedModel> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/switch");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        // match_id is fixed at "1". A null wrapper or null data produces no callback.
        builder.appendQueryParameter("match_id", "1");
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<IsCheckedModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<IsCheckedModel>>() {

            @Override
            public void onRequestSuccess(DataWrapper<IsCheckedModel> result) {
                if (result != null && null != result.data) {
                    listener.onSuccess(result.data);
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 取match_id对应的是否开启
     *
     * @param tag
     * @param listener
     */
    public static void isMatchOpen(String tag, final UIDataListener<MatchOpneModel> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/matchInfo");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        builder.appendQueryParameter("match_id", "1");
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MatchOpneModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<MatchOpneModel>>() {

            @Override
            public void onRequestSuccess(DataWrapper<MatchOpneModel> result) {
                // The wrapper's sys_time is copied onto the model before delivery, so the model
                // carries the server time. A null wrapper or null data produces no callback.
                if (result != null && null != result.data) {
                    result.data.sys_time = result.sys_time;
                    listener.onSuccess(result.data);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取频道
     * @param tag
     * @param listener
     */
    public static void Channel(String tag, final UIDataListener<ChannelModel> listener) {
        Uri uri = Uri.parse("http://api.wealth-app.example/apic1/channel");
        Uri.Builder builder = ApiUtil.getCommenParams(uri.buildUpon());
        HttpClient.getInstance().newRequest()
                .headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<ChannelModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<ChannelModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<ChannelModel> result) {
                // As in isMatchOpen, the server time moves from the wrapper onto ChannelModel, and
                // a null result stays silent.
                if (result != null && null != result.data) {
                    result.data.sys_time = result.sys_time;
                    listener.onSuccess(result.data);
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

}
