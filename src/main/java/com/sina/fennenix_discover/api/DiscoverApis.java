/*
 * Static helpers that fetch the discover, home, recommend and video feeds and send follow actions
 * for the discover module. Most methods follow one path. They join an endpoint name to the base
 * URL from ModuleProtocolUtils, or start from a fixed absolute URL. DiscoverUtils.getCommonParams
 * adds the shared query parameters, each method appends its own, and RequestManager sends the
 * request with DiscoverUtils headers under the caller's tag, mapping the JSON into a TypeToken
 * type. Results go to the caller's UIDataListener, either unwrapped from a DataWrapper or passed
 * as parsed. The recommend and attention lists share the static lastIds paging cursor.
 */
package com.sina.fennenix_discover.api;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sina.fennenix_discover.common.DiscoverUtils;
import com.sina.fennenix_discover.event.DiscoverEvent;
import com.sina.fennenix_discover.model.DiscoverModel;
import com.sina.fennenix_discover.model.DiscoverNoticeModel;
import com.sina.fennenix_discover.model.DiscoverTopLinModel;
import com.sina.fennenix_discover.model.DiscoverZan;
import com.sina.fennenix_discover.model.UserAdvertisingModel;
import com.sina.fennenix_discover.model.UserStocksNewBean;
import com.sina.fennenix_discover.model.VideoModel;
import com.sina.fennenix_library.model.HotTopicModel;
import com.sina.fennenix_library.model.ReCommendModel;
import com.sina.fennenix_library.model.ViewDetailModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.PageDataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DiscoverApis {
    /**
     * Paging cursor shared by getHomeReCommendList and getHomeAttentionList. An empty string asks
     * for the first page. A refresh clears it and each successful response overwrites it. Because
     * both feeds use this one field, loading more in one feed after the other without a refresh
     * sends the other feed's cursor.
     */
    public static String lastIds = "";

    /**
     * Calls discoveryIndex and passes only the DataWrapper payload to onSuccess, so a body without
     * data reaches the listener as a null model. The request is issued once per call and nothing
     * is cached here.
     */
    public static void getHomeDiscoverGps(String tag, String type, Activity activity, final UIDataListener<DiscoverModel>
            listener) {//发现页的判断gps或者其他的接口
        String GPS_URL = "discoveryIndex";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + GPS_URL)
                .buildUpon(), activity);
        // Adds the fixed debug and version values. These, and the lack of paging parameters, are
        // what set this call apart from getHomeDiscoverList, which hits the same endpoint.
        url.appendQueryParameter("debug", "1")
                .appendQueryParameter("version", "1")
                .appendQueryParameter("type", type);
        // The anonymous TypeToken subclass keeps the full generic type DataWrapper<DiscoverModel>
        // at runtime, so the JSON maps into the wrapper and its typed payload rather than an
        // erased raw type.
        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<DiscoverModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<DiscoverModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<DiscoverModel> response) {
                DiscoverModel data = response.getData();
                listener.onSuccess(data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        });
    }

    /**
     * Paged variant of the discoveryIndex call. The type, pub_time, num and page strings are
     * passed through unchanged, and Uri.Builder encodes them. Success forwards the wrapper's data
     * field directly.
     */
    public static void getHomeDiscoverList(String tag, String type, Activity activity, String pubTime, String num,
                                           String page, final
                                           UIDataListener<DiscoverModel>
                                                   listener) {//发现页的列表接口
        String GPS_URL = "discoveryIndex";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + GPS_URL)
                .buildUpon(), activity);
        url.appendQueryParameter("type", type)
                .appendQueryParameter("pub_time", pubTime)
                .appendQueryParameter("num", num)
                .appendQueryParameter("page", page);

        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<DiscoverModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<DiscoverModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<DiscoverModel> response) {
                listener.onSuccess(response.data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        });
    }

    /**
     * Same query shape as getHomeDiscoverList, but sent to recommendIndex. Both return a
     * DiscoverModel unwrapped from DataWrapper, so the two can be swapped without touching the
     * listener type.
     */
    public static void getHomeDiscoverListNew(String tag, String type, Activity activity, String pubTime, String
            num,
                                              String page,
                                              final UIDataListener<DiscoverModel> listener) {//发现页的列表接口
        String GPS_URL = "recommendIndex";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + GPS_URL)
                .buildUpon(), activity);
        url.appendQueryParameter("type", type)
                .appendQueryParameter("pub_time", pubTime)
                .appendQueryParameter("num", num)
                .appendQueryParameter("page", page);

        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<DiscoverModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<DiscoverModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<DiscoverModel> response) {
                listener.onSuccess(response.data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        });
    }


    /**
     * Requests dynamicNews with id, order and page_size. The body is mapped straight into
     * DiscoverTopLinModel with no DataWrapper, so that model must itself hold the top-level JSON
     * fields.
     */
    public static void getHomeDiscoverTopLin(String tag, String id, Activity activity, String order, String page_size,
                                             final UIDataListener<DiscoverTopLinModel> listener) {
        String GPS_URL = "dynamicNews";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + GPS_URL)
                .buildUpon(), activity);
        url.appendQueryParameter("id", id)
                .appendQueryParameter("order", order)
                .appendQueryParameter("page_size", page_size);

        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DiscoverTopLinModel>() {
                }).execute(tag, new RequestCallback<DiscoverTopLinModel>() {
            @Override
            public void onRequestSuccess(DiscoverTopLinModel data) {
                listener.onSuccess(data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        });
    }

    /**
     * Sends a praise request to viewPraise and maps the whole body into DiscoverZan, which goes to
     * the listener as parsed.
     */
    public static void getHomeDiscoverZan(String tag, String type, String v_id, String pic_id, Activity activity, final
    UIDataListener<DiscoverZan> listener) {
        String GPS_URL = "viewPraise";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + GPS_URL)
                .buildUpon(), activity);
        // The pic_id argument is sent under the query name pkg_id, and version is fixed at v2.
        url.appendQueryParameter("type", type)
                .appendQueryParameter("v_id", v_id)
                .appendQueryParameter("pkg_id", pic_id)
                .appendQueryParameter("version", "v2");
        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DiscoverZan>() {
                }).execute(tag, new RequestCallback<DiscoverZan>() {
            @Override
            public void onRequestSuccess(DiscoverZan data) {
                listener.onSuccess(data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        });
    }

    /**
     * Fetches transactionIndex with pub_time and num. Unlike the discoveryIndex calls, the body
     * maps directly into DiscoverModel without a DataWrapper, so the same model class is filled
     * from a different JSON shape here.
     */
    public static void getHometransaction(String tag, String pub_time, String num, Activity activity, final
    UIDataListener<DiscoverModel> listener) {//交易页面的接口
        String GPS_URL = "transactionIndex";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + GPS_URL)
                .buildUpon(), activity);
        url.appendQueryParameter("pub_time", pub_time)
                .appendQueryParameter("num", num);
        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DiscoverModel>() {
                }).execute(tag, new RequestCallback<DiscoverModel>() {
            @Override
            public void onRequestSuccess(DiscoverModel data) {
                listener.onSuccess(data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        });
    }

    /**
     * Loads a page from userStockNew. The page size is fixed at 15 by the num parameter, so
     * callers control only the page number.
     */
    public static void getHomeNewsIndex(String tag, String page, Activity activity, final UIDataListener<UserStocksNewBean> listener) {
        String GPS_URL = "userStockNew";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + GPS_URL)
                .buildUpon(), activity);
        url.appendQueryParameter("page", page);
        url.appendQueryParameter("num", "15");
        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<UserStocksNewBean>() {
                }).execute(tag, new RequestCallback<UserStocksNewBean>() {
            @Override
            public void onRequestSuccess(UserStocksNewBean data) {
                listener.onSuccess(data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        });
    }

    /**
     * Loads a page from noticeIndex. The whole body is mapped into DiscoverNoticeModel and passed
     * on without unwrapping.
     */
    public static void getHomeNotice(String tag, String page, Activity activity, final UIDataListener<DiscoverNoticeModel>
            listener) {
        String GPS_URL = "noticeIndex";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + GPS_URL)
                .buildUpon(), activity);
        url.appendQueryParameter("page", page);
        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DiscoverNoticeModel>() {
                }).execute(tag, new RequestCallback<DiscoverNoticeModel>() {
            @Override
            public void onRequestSuccess(DiscoverNoticeModel data) {
                listener.onSuccess(data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        });
    }


    /**
     * Builds from a fixed absolute URL instead of ModuleProtocolUtils.getBaseUrl, so a change to
     * the module's base URL does not reach this request. The query always carries debug=1 and
     * type=banner, and the DataWrapper payload goes to onSuccess.
     */
    public static void userAdvertising(String tag, String cid, Activity activity, final UIDataListener<UserAdvertisingModel> listener) {
        String GPS_URL = "https://api.finance.example/apic1/discoveryIndex";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(GPS_URL)
                .buildUpon(), activity);
        url.appendQueryParameter("debug", "1");
        url.appendQueryParameter("type", "banner");
        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<UserAdvertisingModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<UserAdvertisingModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<UserAdvertisingModel> response) {
                listener.onSuccess(response.data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        });
    }

    /**
     * Cursor-paged recommend feed. With isRefresh true, lastIds is cleared and the server returns
     * the first page together with a new cursor X. The next call with isRefresh false sends
     * lastIds=X, and its response replaces X with the following cursor.
     */
    public static void getHomeReCommendList(String tag, boolean isRefresh, Activity activity, final UIDataListener<ArrayList<ReCommendModel>> listener) {//使用之前的lastIds来进行分页加载
        // The reset has to come before the URL is built, because the query reads lastIds at build
        // time.
        if (isRefresh) {
            lastIds = "";
        }
        String GPS_URL = "recommentIndexNew";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + GPS_URL)
                .buildUpon(), activity);
        // The cursor is read now but only replaced when a response arrives. Two calls made before
        // either returns therefore both send the same cursor.
        url.appendQueryParameter("lastIds", lastIds);
        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PageDataWrapper<ArrayList<ReCommendModel>>>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<PageDataWrapper<ArrayList<ReCommendModel>>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<PageDataWrapper<ArrayList<ReCommendModel>>> response) {
                        // A missing envelope or page wrapper is reported as a failure with code -1
                        // and a "parse failed" message rather than as an empty success.
                        if (response == null || response.getData() == null) {
                            listener.onFailure(-1, "解析失败");
                        } else {
                            // Copies the envelope's sys_time onto the first item only. Callers
                            // that need the server time read it from index 0, and an empty or null
                            // list skips the copy.
                            if (response.getData().data != null && !response.getData().data.isEmpty()) {
                                response.getData().data.get(0).system_time = response.getSys_time();
                            }
                            // onSuccess runs before lastIds is updated. A listener that asks for
                            // the next page from inside onSuccess would still send the old cursor.
                            listener.onSuccess(response.getData().getData());
                            lastIds = response.getData().lastIds;
                        }
                    }

                    @Override
                    public void onRequestError(int error, String message) {
                        listener.onFailure(error, message);
                    }
                });
    }

    /**
     * Cursor-paged attention feed that works like getHomeReCommendList against attentionIndexNew
     * and shares the same static lastIds.
     */
    public static void getHomeAttentionList(String tag, boolean isRefresh, Activity activity, String plannerId,
                                            final UIDataListener<ArrayList<ReCommendModel>> listener) {

        if (isRefresh) {
            lastIds = "";
        }
        String GPS_URL = "attentionIndexNew";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + GPS_URL)
                .buildUpon(), activity);
        url.appendQueryParameter("lastIds", lastIds);
        // TextUtils.isEmpty is true for both null and an empty string, so showPlannerId is sent
        // only when a real planner id is given.
        if (!TextUtils.isEmpty(plannerId)) {
            url.appendQueryParameter("showPlannerId", plannerId);
        }
        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PageDataWrapper<ArrayList<ReCommendModel>>>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<PageDataWrapper<ArrayList<ReCommendModel>>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<PageDataWrapper<ArrayList<ReCommendModel>>> response) {
                        if (response == null || response.getData() == null) {
                            listener.onFailure(-1, "解析失败");
                        } else {
                            // The list may be null or empty. Only a non-empty list gets the server
                            // time on its first element.
                            ArrayList<ReCommendModel> list = response.getData().data;
                            if (list != null && list.size() > 0) {
                                list.get(0).system_time = response.getSys_time();
                            }
                            // As in the recommend feed, the listener is called before the shared
                            // cursor advances.
                            listener.onSuccess(response.getData().getData());
                            lastIds = response.getData().lastIds;
                        }
                    }

                    @Override
                    public void onRequestError(int error, String message) {
                        listener.onFailure(error, message);
                    }
                });
    }

    /**
     * Loads a page of view details from one of two endpoints chosen by type.
     */
    public static void getHomeNewsList(String tag, String type, String page, Activity activity,
                                       final UIDataListener<ArrayList<ViewDetailModel>> listener) {
        // Calling equals on the literal means a null type simply selects plannerViewList. Only the
        // exact string eventReport selects the eventReport endpoint; any other value falls back to
        // plannerViewList.
        String url = "eventReport".equals(type) ? "eventReport" : "plannerViewList";
        Uri.Builder param = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + url)
                .buildUpon(), activity);
        param.appendQueryParameter("page", page);
        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(param.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PageDataWrapper<ArrayList<ViewDetailModel>>>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<PageDataWrapper<ArrayList<ViewDetailModel>>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<PageDataWrapper<ArrayList<ViewDetailModel>>> response) {
                        // A missing envelope, page wrapper or list is reported as success with a
                        // new empty list. From this method the listener sees failure only through
                        // onRequestError, never as a parse failure.
                        if (response != null && response.getData() != null &&
                                response.getData().getData() != null) {
                            listener.onSuccess(response.getData().getData());
                        } else {
                            listener.onSuccess(new ArrayList<ViewDetailModel>());
                        }
                    }

                    @Override
                    public void onRequestError(int error, String message) {
                        listener.onFailure(error, message);
                    }
                });
    }

    /**
     * Loads hotDynamicTopic with a fixed page size of 10.
     */
    public static void getHotTopicList(String tag, String page, Activity activity, final UIDataListener<ArrayList<HotTopicModel>>
            listener) {
        String GPS_URL = "hotDynamicTopic";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(activity) + GPS_URL)
                .buildUpon(), activity);
        url.appendQueryParameter("page", page);
        url.appendQueryParameter("num", "10");
        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PageDataWrapper<ArrayList<HotTopicModel>>>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<PageDataWrapper<ArrayList<HotTopicModel>>>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<PageDataWrapper<ArrayList<HotTopicModel>>> response) {
                        // Only a missing envelope or page wrapper counts as a failure with code
                        // -1. A present wrapper whose inner list is null still goes to onSuccess
                        // with null.
                        if (response != null && response.getData() != null) {
                            listener.onSuccess(response.getData().getData());
                        } else {
                            listener.onFailure(-1, "解析失败");
                        }
                    }

                    @Override
                    public void onRequestError(int error, String message) {
                        listener.onFailure(error, message);
                    }
                });
    }

    /**
     * Sends a follow change to userPlanner: type 1 sends opt=del, and any other value sends
     * opt=add. The base URL here comes from the FrameworkApp instance rather than the activity.
     */
    public static void userPlanner(String tag, String plannerUid, int type, Activity activity, final
    UIDataListener<Object> listener) {
        String GPS_URL = "userPlanner";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(ModuleProtocolUtils.getBaseUrl(FrameworkApp
                .getInstance()) + GPS_URL).buildUpon(), activity);
        url.appendQueryParameter("p_uid", plannerUid);
        url.appendQueryParameter("opt", type == 1 ? "del" : "add");
        // The outcome goes out by EventBus instead of the listener. Any non-null response posts an
        // attention event built with 1000 to the default bus, and request errors are dropped in
        // the empty onRequestError.
        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<Object>>() {
                }).execute(tag, new RequestCallback<DataWrapper<Object>>() {
            @Override
            public void onRequestSuccess(DataWrapper<Object> response) {
                if (response != null) {
                    EventBus.getDefault().post(DiscoverEvent.attentionEvent(1000));
                }
            }

            @Override
            public void onRequestError(int errorCode, String message) {
            }
        });
    }

    /**
     * Uses a fixed absolute clientUserIndex URL with the caller's cid and debug=1. The response
     * maps into the same DataWrapper<UserAdvertisingModel> shape as userAdvertising, and its
     * payload goes to the listener.
     */
    public static void recommendStocks(String tag, String cid, Activity activity, final UIDataListener<UserAdvertisingModel>
            listener) {
        String GPS_URL = "https://api.finance.example/apic1/clientUserIndex";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(GPS_URL)
                .buildUpon(), activity);
        url.appendQueryParameter("cid", cid);
        url.appendQueryParameter("debug", "1");
        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<UserAdvertisingModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<UserAdvertisingModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<UserAdvertisingModel> response) {
                listener.onSuccess(response.data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        });
    }

    /**
     * The lastIds parameter hides the static field, so this feed pages with a cursor supplied by
     * the caller and never reads or changes the shared cursor of the recommend and attention
     * lists.
     */
    public static void getVideoList(String tag, String lastIds, String plannerId, String isShowVip, Activity activity, final
    UIDataListener<VideoModel> listener) {
        String GPS_URL = "https://api.finance.example/apic1/getShortVideoList";
        Uri.Builder url = DiscoverUtils.getCommonParams(Uri.parse(GPS_URL).buildUpon(), activity);
        url.appendQueryParameter("debug", "1");
        // Null arguments become empty strings, so showPlannerId, lastIds and is_vip_service are
        // always present in the query, while is_tj is fixed at 1.
        url.appendQueryParameter("showPlannerId", plannerId == null ? "" : plannerId);
        url.appendQueryParameter("lastIds", lastIds == null ? "" : lastIds);
        url.appendQueryParameter("is_tj", "1");
        url.appendQueryParameter("is_vip_service", isShowVip == null ? "" : isShowVip);
        RequestManager.getInstance().newRequest().headers(DiscoverUtils.getHeader(FrameworkApp.getInstance())).pathUrl(url.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VideoModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<VideoModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VideoModel> response) {
                listener.onSuccess(response.data);
            }

            @Override
            public void onRequestError(int errorCode, String message) {
                listener.onFailure(errorCode, message);
            }
        });
    }
}
