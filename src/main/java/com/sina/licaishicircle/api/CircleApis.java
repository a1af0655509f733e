/*
 * Builds and sends the circle module's HTTP requests and hands typed results back to callers. Two
 * styles sit side by side. The void methods join the module base URL and an endpoint name, add
 * query or form parameters, attach CircleUtils headers, run the request through NetManager and
 * unwrap the DataWrapper into a UIDataListener. The other methods return an LCSNetRequest built
 * from an endpoint name and a parameter map; some of these are already sent and some are left for
 * the caller to start. The class holds no fields, so each call carries its own tag, context and
 * listener, and getQHInfo alone parses a plain-text quote feed line by line into MStockHqModel
 * objects.
 */
package com.sina.licaishicircle.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.internal.LinkedHashTreeMap;
import com.google.gson.reflect.TypeToken;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.CircleListModel;
import com.sina.licaishicircle.model.CircleListTopModel;
import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.LiveModel;
import com.sina.licaishicircle.model.MBalanceModel;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.model.MCircleDataWrapper;
import com.sina.licaishicircle.model.MCircleHotModel;
import com.sina.licaishicircle.model.MCircleListModel;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.model.MCircleReplyModel;
import com.sina.licaishicircle.model.MCircleUnReadModel;
import com.sina.licaishicircle.model.MNoticeListModel;
import com.sina.licaishicircle.model.PeopleHotModel;
import com.sina.licaishicircle.model.RecommendCircleListModel;
import com.sina.licaishicircle.model.SPlannerListModel;
import com.sina.licaishicircle.model.VMCircleTalkModel;
import com.sina.licaishicircle.sections.circledetail.presenter.CircleDetailListPresenter;
import com.sina.licaishilibrary.net.LCSNetRequest;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.model.MGiftModel;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.net.mapper.DataMapper;
import com.pelrezo.framework.network.net.core.NetResponse;
import com.pelrezo.framework.network.volley.FormBody;
import com.pelrezo.framework.network.volley.RequestListener;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.NetManager;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子接口
 */
public class CircleApis {

    /**
     * Callback form of the home circle list. It adds page, appid and a fixed num of 1000 to the
     * common parameters, so each page asks for up to 1000 entries. Unlike getRecommendCircleList
     * and similar calls, a null data object reaches onSuccess unchanged rather than becoming a
     * failure, so the listener has to cope with null.
     */
    public static void getHomeCircleList(String tag, final Activity context, int page, final UIDataListener<MCircleListModel>
            listener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "indexCircle";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("appid", CircleUtils.getAppId(context));
        builder.appendQueryParameter("num", "1000");
        // The header is built from the FrameworkApp instance rather than from the passed Activity,
        // as the other calls do. The anonymous TypeToken subclass keeps the full generic type
        // DataWrapper<MCircleListModel> at runtime so the JSON can be mapped into it.
        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(FrameworkApp.getInstance())).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MCircleListModel>>() {
                }).execute(tag, new RequestListener<DataWrapper<MCircleListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MCircleListModel> response) {
                MCircleListModel model = response.getData();
                listener.onSuccess(model);
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                listener.onFailure(errorCode, description);
            }
        });
    }

    /**
     * Request-object form of the same indexCircle endpoint. It only builds the LCSNetRequest and
     * does not send it, so the caller must start it. Its parameters differ from the callback form:
     * it adds uid from ModuleProtocolUtils and does not pass through CircleUtils.getCommonParams.
     */
    public static LCSNetRequest<MCircleListModel> getHomeCircleList(final Activity context, int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("appid", CircleUtils.getAppId(context));
        params.put("num", "1000");
        params.put("uid", ModuleProtocolUtils.getUID(context));
        // The Type names the whole envelope, DataWrapper<MCircleListModel>, while the returned
        // request is typed by the inner model alone.
        Type responseType = new TypeToken<DataWrapper<MCircleListModel>>() {
        }.getType();
        return new LCSNetRequest<MCircleListModel>(context, "indexCircle", params, responseType);
    }

    /**
     * Fetches one page of recommended circles, with the caller's list count sent as num. The
     * context is cast to Activity for getCommonParams, so callers must pass an Activity even
     * though the parameter is declared as Context.
     */
    public static void getRecommendCircleList(String tag, final Context context, int page, int list, final UIDataListener<MCircleListModel> listener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "recommendCircle";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), (Activity) context);
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("appid", CircleUtils.getAppId(context));
        builder.appendQueryParameter("num", list + "");
        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MCircleListModel>>() {
                }).execute(tag, new RequestListener<DataWrapper<MCircleListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MCircleListModel> response) {
                // A response whose data is null is reported as a failure with the
                // NET_CONNECTION_EMPTY code and description, so onSuccess here only ever receives
                // a non-null model.
                MCircleListModel model = response.getData();
                if (model != null) {
                    listener.onSuccess(model);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                listener.onFailure(errorCode, description);
            }
        });
    }

    /**
     * Pages through listCircle 15 entries at a time and sends the caller's type value unchanged.
     * As in getRecommendCircleList, null data becomes a NET_CONNECTION_EMPTY failure instead of a
     * success.
     */
    public static void getCircleManagerList(String tag, final Activity context, int page, int type, final UIDataListener<MCircleListModel>
            listener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "listCircle";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("num", 15 + "");
        builder.appendQueryParameter("appid", CircleUtils.getAppId(context));
        builder.appendQueryParameter("type", type + "");
        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MCircleListModel>>() {
                }).execute(tag, new RequestListener<DataWrapper<MCircleListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MCircleListModel> response) {
                MCircleListModel model = response.getData();
                if (model != null) {
                    listener.onSuccess(model);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                listener.onFailure(errorCode, description);
            }
        });
    }

    // 加入圈子
    public static void joinCircle(String tag, final Activity context, String circleId, final UIDataListener<Boolean> listener) {
        // Joins one circle by id. Besides circle_id and appid, the query also carries debug=1.
        String url = ModuleProtocolUtils.getBaseUrl(context) + "joinCircle";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("circle_id", circleId);
        builder.appendQueryParameter("debug", "1");
        builder.appendQueryParameter("appid", CircleUtils.getAppId(context));
        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper>() {
                }).execute(tag, new RequestListener<DataWrapper>() {
            @Override
            public void onRequestSuccess(DataWrapper response) {
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                listener.onFailure(errorCode, description);
            }
        });
    }
    // 退出圈子
    public static void quitCircle(String tag, final Activity context, String circleId, final UIDataListener<Boolean> listener) {
        // Leaves one circle. It uses the same shape as joinCircle but sends no debug parameter,
        // and its result is likewise true on any success.
        String url = ModuleProtocolUtils.getBaseUrl(context) + "quitCircle";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("circle_id", circleId);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(context));

        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper>() {
                }).execute(tag, new RequestListener<DataWrapper>() {
            @Override
            public void onRequestSuccess(DataWrapper response) {
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                listener.onFailure(errorCode, description);
            }
        });
    }


    /**
     * Reports the user's presence in a circle. Unlike the query-style calls, circle_id, is_online
     * and appid go into a FormBody handed to request(), while the URL carries only the common
     * parameters. For example, isOnline 1 sends is_online "1". This is the only method here that
     * null-checks its listener, so a caller may pass null and ignore the outcome.
     */
    public static void pollingCircle(String tag, final Activity context, String circleId, int isOnline, final UIDataListener<Boolean> listener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "circleUserAlive";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        FormBody requestBody = new FormBody.Builder()
                .add("circle_id", circleId)
                .add("is_online", isOnline + "")
                .add("appid", CircleUtils.getAppId(context))
                .build();
        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context), requestBody).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper>() {
                }).execute(tag, new RequestListener<DataWrapper>() {

            @Override
            public void onRequestSuccess(DataWrapper dataWrapper) {
                // Each successful poll is logged under the CircleActivity tag before the listener,
                // if any, is told.
                Log.i("CircleActivity", "onRequestSuccess: pollingCircle");

                if (listener != null) {
                    listener.onSuccess(true);
                }
            }

            @Override
            public void onRequestError(int i, String s) {
                if (listener != null) {
                    listener.onFailure(i, s);
                }
            }
        });
    }


    /**
     * Builds a paged comment query for one circle and does not send it. toUp selects u_type: true
     * sends "2" and false sends "0". start and end go out as page_start_t and page_end_t, and the
     * page size is fixed at 20.
     */
    public static LCSNetRequest<List<MCircleMSGModel>> getCommentList(final Activity context, final String key,
                                                                      final boolean toUp, String start, String end) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("circle_id", key);
        params.put("u_type", (toUp ? 2 : 0) + "");
        params.put("page_start_t", start);
        params.put("page_end_t", end);
        params.put("page_size", "20");
        params.put("appid", CircleUtils.getAppId(context));
        Type responseType = new TypeToken<DataWrapper<VMCircleTalkModel>>() {
        }.getType();
        LCSNetRequest<List<MCircleMSGModel>> netRequest = new LCSNetRequest<>(context, "circleCommentList",
                params, responseType);
        // The mapper unwraps VMCircleTalkModel down to comment_page.data. It returns null when
        // either the data object or its comment_page is missing, so a partial response yields null
        // instead of a NullPointerException.
        netRequest.map(new DataMapper.Mapper<VMCircleTalkModel, List<MCircleMSGModel>>() {
            @Override
            public List<MCircleMSGModel> map(NetResponse<VMCircleTalkModel> responseApi) {
                return responseApi.getDataObject() == null ? null :
                        (responseApi.getDataObject().comment_page == null ? null
                                : responseApi.getDataObject().comment_page.data);
            }
        });
        return netRequest;
    }

    /**
     * Posts a comment or reply to a circle and sends it at once, returning the request that is
     * already running. The values come from the SendCommentModel. grp and cmn_type are fixed,
     * is_anonymous is always "0", and a null or empty reply_id is sent as "0".
     */
    public static LCSNetRequest<MCircleReplyModel> circleComment(Context context, CircleDetailListPresenter.SendCommentModel
            model, LCSNetRequest.OnNetCallback<MCircleReplyModel> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("grp", "circle");
        params.put("cmn_type", "71");
        params.put("relation_id", model.circle_id);
        params.put("content", model.content);
        params.put("up_down", "0");
        params.put("reply_id", TextUtils.isEmpty(model.reply_id) ? "0" : model.reply_id);
        params.put("discussion_type", model.discussion_type);
        // up_down is first put as "0", and this put replaces it with "1" when discussion_type is
        // "8". Because equals is called on model.discussion_type, that field must not be null.
        if (model.discussion_type.equals("8")) {
            params.put("up_down", "1");
        }
        params.put("discussion_id", model.discussion_id);
        params.put("appid", CircleUtils.getAppId(context));
        params.put("identify", model.identifier);
        // The media fields are optional. A media_type of 0 adds nothing, any other value is sent,
        // and only media_type 2 also sends duration. For example, media_type 2 with duration "15"
        // adds media_type=2 and duration=15, while media_type 1 adds only media_type=1.
        if (model.media_type != 0) {
            params.put("media_type", model.media_type + "");
            if (model.media_type == 2)
                params.put("duration", model.duration);
        }
        // The media value is sent under the literal key "media[]", and only when it is non-empty.
        if (!TextUtils.isEmpty(model.media)) {
            params.put("media[]", model.media);
        }
        params.put("is_anonymous", "0");

        // MCircleDataWrapper is used instead of DataWrapper because the mapper below reads the
        // envelope's identify field.
        Type responseType = new TypeToken<MCircleDataWrapper<MCircleReplyModel>>() {
        }.getType();
        LCSNetRequest<MCircleReplyModel> request = new LCSNetRequest<>(context, "balaComment", params, responseType);
        request.setRequestMethod(1);
        // Copies the identify value from the envelope onto the reply's cmn_info.identifier, so the
        // caller finds it on the reply model itself. When both objects are present, cmn_info must
        // be non-null; otherwise the mapper throws. If either object is missing, the reply is
        // returned untouched, possibly null.
        request.map(new DataMapper.Mapper<MCircleReplyModel, MCircleReplyModel>() {
            @Override
            public MCircleReplyModel map(NetResponse<MCircleReplyModel> responseApi) {
                MCircleReplyModel replyModel = responseApi.getDataObject();
                MCircleDataWrapper responseObject = (MCircleDataWrapper) responseApi.getResponseObject();
                if (replyModel != null && responseObject != null) {
                    replyModel.cmn_info.identifier = responseObject.identify;
                }
                return replyModel;
            }
        });
        // Sending happens here, before the request is returned, so the returned object is already
        // in flight.
        request.request(listener);
        return request;
    }

    /**
     * Sets the sticky state of a circle, passing the caller's type string unchanged. As with
     * joinCircle, the body is ignored and any success reports true.
     */
    public static void stickyCircle(String tag, final Activity context, String circleId, String type, final UIDataListener<Boolean> listener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "stickyCircle";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("circle_id", circleId);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(context));
        builder.appendQueryParameter("type", type);
        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper>() {
                }).execute(tag, new RequestListener<DataWrapper>() {
            @Override
            public void onRequestSuccess(DataWrapper response) {
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                listener.onFailure(errorCode, description);
            }
        });
    }

    /**
     * Convenience overload. It builds through the two-argument getCircleInfo, turns on the loading
     * indicator, sends with the given callback and returns the running request.
     */
    public static LCSNetRequest<CircleSettingWrapperModel> getCircleInfo(final Context context, String circleId,
                                                                         final NetResponse.RequestCallback<CircleSettingWrapperModel>
                                                                                 request) {
        LCSNetRequest<CircleSettingWrapperModel> getCircleInfoRequest = getCircleInfo(context, circleId);
        getCircleInfoRequest.showLoading(true);
        getCircleInfoRequest.request(request);
        return getCircleInfoRequest;
    }

    /**
     * Builds but does not send. A null circleId is sent as an empty string rather than being left
     * out of the map.
     */
    public static LCSNetRequest<CircleSettingWrapperModel> getCircleInfo(final Context context, String circleId) {
        Map<String, String> params = new HashMap<>();
        params.put("circle_id", circleId == null ? "" : circleId);
        params.put("appid", CircleUtils.getAppId(context));
        Type responseType = new TypeToken<DataWrapper<CircleSettingWrapperModel>>() {
        }.getType();
        return new LCSNetRequest<>(context, "infoCircle", params, responseType);
    }

    /**
     * Follows the getCircleInfo pattern: it builds through the three-argument overload, shows
     * loading, sends and returns the request.
     */
    public static LCSNetRequest<MNoticeListModel> getNoticeInfo(final Context context, String circleId, int page,
                                                                final NetResponse.RequestCallback<MNoticeListModel>
                                                                        request) {
        LCSNetRequest<MNoticeListModel> getCircleInfoRequest = getNoticeInfo(context, circleId, page);
        getCircleInfoRequest.showLoading(true);
        getCircleInfoRequest.request(request);
        return getCircleInfoRequest;
    }

    /**
     * Builds the notice-list query for one page of 15 without sending it. A null circleId becomes
     * "".
     */
    public static LCSNetRequest<MNoticeListModel> getNoticeInfo(final Context context, String circleId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("circle_id", circleId == null ? "" : circleId);
        params.put("appid", CircleUtils.getAppId(context));
        params.put("page", page + "");
        params.put("num", 15 + "");
        Type responseType = new TypeToken<DataWrapper<MNoticeListModel>>() {
        }.getType();
        return new LCSNetRequest<>(context, "listNoticeCircle", params, responseType);
    }

    /**
     * Callback form of the same listNoticeCircle endpoint, also 15 per page. Here circleId goes
     * straight into the query with no empty-string substitution, and null data is turned into a
     * NET_CONNECTION_EMPTY failure.
     */
    public static void getNoticeList(String tag, final Activity context, String circleId, int page, final UIDataListener<MNoticeListModel>
            uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "listNoticeCircle";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("num", 15 + "");
        builder.appendQueryParameter("circle_id", circleId);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(context));

        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MNoticeListModel>>() {
                }).execute(tag, new RequestListener<DataWrapper<MNoticeListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MNoticeListModel> response) {
                MNoticeListModel model = response.data;
                if (model != null) {
                    uiDataListener.onSuccess(model);
                } else {
                    uiDataListener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                uiDataListener.onFailure(errorCode, description);
            }
        });
    }

    /**
     * Saves a notice. Every field, including content, title and both times, travels as a URL query
     * parameter, and the id argument is sent under the key type. The response data is passed to
     * onSuccess even when it is null.
     */
    public static void sendNoticeData(String tag, final Activity context, String circleId, String id, String content,
                                      String startTime, String endTime, String title, final UIDataListener<MBaseNoticeModel>
                                              uiUpdater) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "saveNoticeCircle";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("circle_id", circleId);
        builder.appendQueryParameter("type", id);
        builder.appendQueryParameter("content", content);
        builder.appendQueryParameter("start_time", startTime);
        builder.appendQueryParameter("end_time", endTime);
        builder.appendQueryParameter("title", title);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(context));

        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MBaseNoticeModel>>() {
                }).execute(tag, new RequestListener<DataWrapper<MBaseNoticeModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MBaseNoticeModel> response) {

                uiUpdater.onSuccess(response.data);
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                uiUpdater.onFailure(errorCode, description);
            }
        });
    }

    /**
     * Updates a circle's summary through LCSNetRequest.getRequest, handing the callback over with
     * the request. A null circleId becomes "", and the response is typed only as
     * DataWrapper<Object>.
     */
    public static LCSNetRequest sendCircleIntroduce(final Context context, String circleId, String introduce,
                                                           NetResponse.RequestCallback<Object> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("circle_id", circleId == null ? "" : circleId);
        params.put("summary", introduce);
        params.put("appid", CircleUtils.getAppId(context));
        Type responseType = new TypeToken<DataWrapper<Object>>() {
        }.getType();
        return LCSNetRequest.getRequest(context, "updateCircle", params, responseType, callback);
    }

    // 加入圈子
    public static void batchJoinCircle(String tag, final Activity context, List<String> circleIds, final UIDataListener<Boolean> listener) {
        // Joins several circles in one call by joining their ids with commas. ["a","b","c"] gives
        // "a,b,c", and a single id is sent as it is. A null or empty list sends an empty
        // circle_id. Only the last element is written without a trailing comma.
        String url = ModuleProtocolUtils.getBaseUrl(context) + "batchJoinCircle";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        String circleId = "";
        if (circleIds != null) {
            for (int i = 0; i < circleIds.size(); i++) {
                if (i == circleIds.size() - 1) {
                    circleId += circleIds.get(i);
                } else {
                    circleId = circleId + circleIds.get(i) + ",";
                }
            }
        }
        builder.appendQueryParameter("circle_id", circleId);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(context));
        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper>() {
                }).execute(tag, new RequestListener<DataWrapper>() {
            @Override
            public void onRequestSuccess(DataWrapper response) {
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                listener.onFailure(errorCode, description);
            }
        });
    }

    /**
     * Fetches the gift list. The response data is forwarded as it is, so a missing list arrives at
     * onSuccess as null.
     */
    public static void getGiftList(String tag, final Activity context, final UIDataListener<List<MGiftModel>>
            uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "giftList";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(context));
        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<MGiftModel>>>() {
                }).execute(tag, new RequestListener<DataWrapper<List<MGiftModel>>>() {
            @Override
            public void onRequestSuccess(DataWrapper<List<MGiftModel>> response) {
                uiDataListener.onSuccess(response.data);
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                uiDataListener.onFailure(errorCode, description);
            }
        });
    }

    /**
     * Fetches the user's balance. Like getGiftList, it forwards the data field without a null
     * check.
     */
    public static void getBalance(String tag, final Activity context, final UIDataListener<MBalanceModel> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "userBalance";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(context));
        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MBalanceModel>>() {
                }).execute(tag, new RequestListener<DataWrapper<MBalanceModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MBalanceModel> response) {
                uiDataListener.onSuccess(response.data);
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                uiDataListener.onFailure(errorCode, description);
            }
        });
    }

    /**
     * Fetches the unread entries. The list is forwarded unchanged and may be null.
     */
    public static void getUnReader(String tag, final Activity context, final UIDataListener<List<MCircleUnReadModel>>
            uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "circleUnread";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(context));
        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<MCircleUnReadModel>>>() {
                }).execute(tag, new RequestListener<DataWrapper<List<MCircleUnReadModel>>>() {
            @Override
            public void onRequestSuccess(DataWrapper<List<MCircleUnReadModel>> response) {
                uiDataListener.onSuccess(response.data);
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                uiDataListener.onFailure(errorCode, description);
            }
        });
    }

    /**
     * Fetches quotes for a list of codes and delivers a Map from code to MStockHqModel in qhList
     * order. No context, headers or common parameters are used. The listener is a raw
     * UIDataListener, and on success it receives that map.
     */
    public static void getQHInfo(String tag, final List<String> qhList, final UIDataListener uiDataListener) {
        // Each code asks for three entries, and groups for different codes are separated by a
        // comma. For the list ["X","Y"] the builder yields "X_i,X,,s_X,Y_i,Y,,s_Y". A null or
        // empty list leaves the list parameter empty.
        StringBuilder listBuilder = new StringBuilder();
        if (qhList != null && !qhList.isEmpty()) {
            int len = qhList.size();
            for (int i = 0; i < len; i++) {
                String hq = qhList.get(i);
                listBuilder.append(hq).append("_i,").append(hq).append(",").append(",s_").append(hq);
                if (i < len - 1)
                    listBuilder.append(",");
            }
        }

        // The codes are placed into the URL string as written rather than through
        // appendQueryParameter.
        Uri.Builder builder = Uri.parse("http://hq.sinajs.cn?format=text&list=" + listBuilder.toString()).
                buildUpon();
        // fromStr returns the body as raw text, which is parsed by hand below.
        NetManager.getInstance().newRequest().request().pathUrl(builder.toString()).fromStr().execute(tag, new RequestListener<String>() {
            @Override
            public void onRequestSuccess(String response) {
                // The response must hold exactly three lines per code, in request order. Any other
                // line count fails the whole call with NET_CONNECTION_ERROR and no partial map.
                // With two codes, for example, the text must split into exactly six lines.
                String[] list = response.split("\\n");
                if (list == null || qhList == null || list.length != qhList.size() * 3) {
                    uiDataListener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    return;
                }
                // Gson's LinkedHashTreeMap iterates in insertion order, so the map follows qhList.
                // A code listed twice keeps a single entry, whose model comes from its last
                // occurrence.
                Map<String, MStockHqModel> map = new LinkedHashTreeMap<String, MStockHqModel>();
                for (int i = 0; i < qhList.size(); i++) {
                    MStockHqModel model = new MStockHqModel();
                    model.setCode(qhList.get(i));
                    String pr = list[i * 3];
                    String[] nameList = pr.split("=");
                    if (nameList.length == 2) {
                        String nameStr = nameList[1];
                        String[] sl = nameStr.split(",");
                        if (sl != null && sl.length == 19) {
                            int stateType = Integer.parseInt(sl[15]);
                            model.setState_type(stateType);
                        }
                    }
                    // The second line supplies the state code from field 32 only when it has
                    // exactly 33 fields. For the code rt_hkHSI, its fields also go to
                    // resoluteHSStock whatever their count. The third line is parsed afterwards,
                    // so if it has six fields it overwrites the name and prices set there.
                    String prw = list[i * 3 + 1];
                    String[] stateList = prw.split("=");
                    if (stateList.length == 2) {
                        String stateStr = stateList[1];
                        String[] sl = stateStr.split(",");
                        if (sl != null && sl.length == 33) {
                            model.setState_code(sl[32]);
                        }
                        //判断一下是否是恒生指数是否是新的股指期货
                        if (qhList.get(i).equals("rt_hkHSI")) resoluteHSStock(model, stateList[1].split(","));
                    }
                    //先判断名字
                    String s = list[i * 3 + 2];
                    // The third line must split into exactly six fields. Fields 0 to 3 fill the
                    // name, current price, change and rate, and fields 4 and 5 are unused.
                    String[] itemList = s.split("=");
                    // The "0.00" pattern always gives two decimals, so "12.3" becomes "12.30".
                    DecimalFormat df = new DecimalFormat("0.00");
                    if (itemList.length == 2) {
                        String itemStr = itemList[1];
                        String[] ts = itemStr.split(",");
                        if (ts != null && ts.length == 6) {
                            model.setName(ts[0]);
                            String cur_price = ts[1];
                            // An empty price is kept empty. A non-empty price that is not a number
                            // is not caught here and throws NumberFormatException.
                            if (!TextUtils.isEmpty(cur_price)) {
                                cur_price = df.format(Float.parseFloat(cur_price));
                            }
                            model.setCur_price(cur_price);
                            String drift_price = ts[2];

                            // The change is formatted with %.2f when it parses, so "-0.456"
                            // becomes "-0.46". An unparsable or empty value is stored exactly as
                            // received. String.format uses the default locale, so the decimal
                            // separator follows the device setting.
                            if (!TextUtils.isEmpty(drift_price)) {
                                try {
                                    drift_price = String.format("%.2f", Double.parseDouble(drift_price));
                                    model.setDrift_price(drift_price);
                                } catch (Exception e) {
                                    model.setDrift_price(drift_price);
                                }
                            } else {
                                model.setDrift_price(drift_price);
                            }
                            // The rate is stored exactly as received, with no rounding.
                            String drift_rate = ts[3];
                            model.setDrift_rate(drift_rate);
                        }
                    }
                    // A model is stored even when none of its three lines matched the expected
                    // field counts, in which case only its code is set.
                    map.put(qhList.get(i), model);
                }
                uiDataListener.onSuccess(map);
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                uiDataListener.onFailure(errorCode, description);
            }
        });
    }


    /**
     * Reads the name, price, change and rate from fields 1, 6, 7 and 8 of the split line. Each
     * read is guarded by the array length, so a missing field becomes "". The price and rate are
     * rounded with "0.00", while the change is kept raw. For example, a split of length 8 yields a
     * name, a price and a change but an empty rate. All four setters run in every case, replacing
     * any earlier values.
     */
    private static void resoluteHSStock(MStockHqModel model, String[] split) {
        String name = split.length > 1 ? split[1] : "";
        DecimalFormat df = new DecimalFormat("0.00");
        String cur_price = "";
        if (split.length > 6) {
            cur_price = split[6];
            if (!TextUtils.isEmpty(cur_price)) {
                cur_price = df.format(Float.parseFloat(cur_price));
            }
        }
        String drift_price = split.length > 7 ? split[7] : "";
        String drift_rate = "";
        if (split.length > 8) {
            drift_rate = split[8];
            if (!TextUtils.isEmpty(drift_rate))
                drift_rate = df.format(Float.parseFloat(drift_rate));
        }

        model.setName(name);
        model.setCur_price(cur_price);
        model.setDrift_price(drift_price);
        model.setDrift_rate(drift_rate);

    }

    /**
     * Pages through the recommendCirclePlanner endpoint, with rankCount sent as num. No appid is
     * added, and null data becomes a NET_CONNECTION_EMPTY failure.
     */
    public static void getPlannerList(String tag, final Activity context, int page, final int rankCount, final UIDataListener<SPlannerListModel> listener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "recommendCirclePlanner";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", String.valueOf(rankCount));

        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<SPlannerListModel>>() {
                }).execute(tag, new RequestListener<DataWrapper<SPlannerListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<SPlannerListModel> response) {
                SPlannerListModel model = response.getData();
                if (model != null) {
                    listener.onSuccess(model);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                listener.onFailure(errorCode, description);
            }
        });

    }


    /**
     * Requests circleLive with only the common parameters. A null data object is reported as
     * NET_CONNECTION_EMPTY.
     */
    public static void getLiveTopList(String tag, final Activity context, final UIDataListener<CircleListTopModel> listener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "circleLive";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);

        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<CircleListTopModel>>() {
                }).execute(tag, new RequestListener<DataWrapper<CircleListTopModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<CircleListTopModel> response) {
                CircleListTopModel model = response.getData();
                if (model != null) {
                    listener.onSuccess(model);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                listener.onFailure(errorCode, description);
            }
        });
    }


    /**
     * Requests peopleHot with only the common parameters and forwards the data unchecked, so
     * onSuccess may receive null.
     */
    public static void getPeopleHot(String tag, final Activity context, final UIDataListener<PeopleHotModel> listener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "peopleHot";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);

        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PeopleHotModel>>() {
                }).execute(tag, new RequestListener<DataWrapper<PeopleHotModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<PeopleHotModel> response) {
                PeopleHotModel model = response.getData();
                listener.onSuccess(model);
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                listener.onFailure(errorCode, description);
            }
        });
    }

    /**
     * Hits the same indexCircle endpoint as getHomeCircleList, but with a caller-chosen page size,
     * no appid and a CircleListModel result. Null data becomes a failure here, unlike in the
     * home-list callback.
     */
    public static void getCircleList(String tag, final Activity context, int page, final int pageSize, final UIDataListener<CircleListModel> listener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "indexCircle";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", String.valueOf(pageSize));

        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<CircleListModel>>() {
                }).execute(tag, new RequestListener<DataWrapper<CircleListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<CircleListModel> response) {
                CircleListModel model = response.getData();
                if (model != null) {
                        listener.onSuccess(model);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                listener.onFailure(errorCode, description);
            }
        });
    }

    /**
     * Uses the same recommendCircle endpoint as getRecommendCircleList, but maps into
     * RecommendCircleListModel and sends no appid. Null data is reported as NET_CONNECTION_EMPTY.
     */
    public static void getRecommendList(String tag, final Activity context, int page, final int pageSize, final UIDataListener<RecommendCircleListModel> listener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "recommendCircle";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", String.valueOf(pageSize));

        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<RecommendCircleListModel>>() {
                }).execute(tag, new RequestListener<DataWrapper<RecommendCircleListModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<RecommendCircleListModel> response) {
                RecommendCircleListModel model = response.getData();
                if (model != null) {
                    listener.onSuccess(model);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                listener.onFailure(errorCode, description);
            }
        });
    }

    /**
     * Fetches the search-hot list with appid added. The data is forwarded without a null check.
     */
    public static void getSearchHotCircle(String tag, final Activity context, final UIDataListener<MCircleHotModel> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "searchHotCircle";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(context));
        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MCircleHotModel>>() {
                }).execute(tag, new RequestListener<DataWrapper<MCircleHotModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MCircleHotModel> response) {
                uiDataListener.onSuccess(response.data);
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                uiDataListener.onFailure(errorCode, description);
            }
        });
    }

    /**
     * Searches circles with the text sent as s, plus debug=1, on the SearchCircle endpoint.
     * Results are forwarded as they are, including null.
     */
    public static void searchHotCircle(String search, String tag, final Activity context, final UIDataListener<MCircleHotModel> uiDataListener) {
        String url = ModuleProtocolUtils.getBaseUrl(context) + "SearchCircle";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("appid", CircleUtils.getAppId(context));
        builder.appendQueryParameter("s", search);
        builder.appendQueryParameter("debug", "1");
        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MCircleHotModel>>() {
                }).execute(tag, new RequestListener<DataWrapper<MCircleHotModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MCircleHotModel> response) {
                uiDataListener.onSuccess(response.data);
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                uiDataListener.onFailure(errorCode, description);
            }
        });
    }

    /**
     * Uses a fixed absolute URL instead of ModuleProtocolUtils.getBaseUrl and sends p_uid and opt
     * with no appid. The JSON is mapped into a plain Object with no DataWrapper envelope, and any
     * success reports true.
     */
    public static void userPlanner(String tag, String puid, String opt, final Activity context, final UIDataListener<Object> listener) {
        String url = "https://circle-api.example/apic1/userPlanner";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("p_uid", puid);
        builder.appendQueryParameter("opt", opt);


        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<Object>() {
                }).execute(tag, new RequestListener<Object>() {
            @Override
            public void onRequestSuccess(Object response) {
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                listener.onFailure(errorCode, description);
            }
        });
    }

    //直播
    public static void videoCircle(String tag, String circleId, String type, final Activity context, final UIDataListener<LiveModel>
            listener) {
        // Like userPlanner, this uses a fixed absolute URL rather than the module base. It sends
        // circle_id and type and forwards the unwrapped LiveModel, which may be null.
        String url = "https://circle-api.example/apic1/videoCircle";
        Uri.Builder builder = CircleUtils.getCommonParams(Uri.parse(url).buildUpon(), context);
        builder.appendQueryParameter("circle_id", circleId);
        builder.appendQueryParameter("type", type);

        NetManager.getInstance().newRequest().request(CircleUtils.getHeader(context)).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<LiveModel>>() {
                }).execute(tag, new RequestListener<DataWrapper<LiveModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<LiveModel> response) {
                listener.onSuccess(response.getData());
            }

            @Override
            public void onRequestError(int errorCode, final String description) {
                listener.onFailure(errorCode, description);
            }
        });
    }

}
