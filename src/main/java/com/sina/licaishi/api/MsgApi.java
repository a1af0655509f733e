/*
 * Wraps the backend's message, plan, package, view, order and notice endpoints as static calls on
 * the shared RequestManager. Each method builds a URL the same way: it passes a fixed endpoint to
 * ApiUtil.getCommenParams, appends its own query parameters, and sends the request with
 * LCSApp.commenHeader. JSON endpoints are mapped through a TypeToken into DataWrapper of the
 * target model, while status-update endpoints read the body as a plain string. Results reach the
 * caller only through the UIDataListener: a request error is forwarded unchanged as onFailure, and
 * a success is checked for usable data before onSuccess is called.
 */
package com.sina.licaishi.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.model.MFinanceGirlModel;
import com.sina.licaishi.model.MFinanceGirlMsgBaseModel;
import com.sina.licaishi.model.OrderModel;
import com.sina.licaishi.model.VMMsgModel;
import com.sina.licaishi.model.VMPkgModel;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.DataListener;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestListener;
import com.pelrezo.framework.network.volley.RequestManager;
import com.pelrezo.framework.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * Has no instance state; every call creates its own request and anonymous RequestListener, so
 * calls do not depend on each other or on call order.
 */
public class MsgApi {
    /**
     * Loads the message index list, passes it to the listener and also stores it through
     * DBManager.
     */
    public static void getMsgIndex(String tag, boolean isCache, Context context, final UIDataListener<List<VMMsgModel>> listener) {
        // The phone number read from UserUtil is sent as the "phone" parameter, not as a separate
        // user id.
        final String user_id = UserUtil.getUserPhone(context);

        // Common parameters are added by getCommenParams before the method-specific ones, so the
        // endpoint-specific values come later in the query string.
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://api.finance.example/apic1/messageIndexSort").buildUpon());
        // An empty or null phone leaves the "phone" parameter out entirely rather than sending it
        // blank.
        if (!TextUtils.isEmpty(user_id)) {
            builder.appendQueryParameter("phone", user_id);
        }

        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<VMMsgModel>>>() {
                })
                .execute(tag, new RequestListener<DataWrapper<List<VMMsgModel>>>() {
            @Override
            public void onRequestError(final int httpCode, final String errorMsg) {
                listener.onFailure(httpCode, errorMsg);
            }

            @Override
            public void onRequestSuccess(DataWrapper<List<VMMsgModel>> response) {
                List<VMMsgModel> data = response.data;
                // A null list and an empty list are both treated as failure, so callers never
                // receive an empty list through onSuccess.
                if (data != null && data.size() > 0) {
                    listener.onSuccess(data);
                    // The list is inserted into the database only after onSuccess has returned, so
                    // work done in the listener runs before the rows are stored.
                    DBManager.getInstance().insertMsgItems(data);
                } else {
                    // Empty data is reported with the NET_CONNECTION_EMPTY code and description,
                    // not with anything from the server response.
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    /**
     * Sends isRead as its decimal string, for example 1 becomes "is_read=1", and reads the reply
     * as a raw string.
     */
    public static void updateAllMsgStatus(String tag, int isRead, String type, boolean isCache, final UIDataListener listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://api.finance.example/apic1/updateAllMessageStatus").buildUpon());
        builder.appendQueryParameter("is_read", String.valueOf(isRead));
        builder.appendQueryParameter("type", type);

        RequestManager.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestListener<String>() {
            @Override
            public void onRequestError(final int httpCode, final String errorMsg) {
                listener.onFailure(httpCode, errorMsg);
            }

            @Override
            public void onRequestSuccess(String response) {
                // The response body is not inspected; any reply that reaches onRequestSuccess is
                // reported as onSuccess(true).
                listener.onSuccess(true);
            }

        });
    }

    /**
     * Sends type and oper unchanged as query parameters and, like the other status calls, reports
     * success as onSuccess(true) without reading the body.
     */
    public static void switchMsgNotification(String tag, String type, String oper, boolean isCache, final UIDataListener listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://api.finance.example/apic1/messageSwitch").buildUpon());
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("oper", oper);

        RequestManager.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestListener<String>() {
            @Override
            public void onRequestError(final int httpCode, final String errorMsg) {
                listener.onFailure(httpCode, errorMsg);
            }

            @Override
            public void onRequestSuccess(String response) {
                listener.onSuccess(true);
            }

        });
    }

    /**
     * Fetches the plan list; planId is sent under the "type" parameter.
     */
    public static void getMyPlan(String tag, String planId, boolean isCache, final UIDataListener<List<MPlanerModel>> listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://api.finance.example/apic1/myPlan").buildUpon());

        // Only null is checked, so an empty planId is still sent, giving "type=" in the query.
        if (planId != null) {
            builder.appendQueryParameter("type", planId);
        }
        RequestManager.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<MPlanerModel>>>() {
                })
                .execute(tag, new RequestListener<DataWrapper<List<MPlanerModel>>>() {
            @Override
            public void onRequestError(final int httpCode, final String errorMsg) {
                listener.onFailure(httpCode, errorMsg);
            }

            @Override
            public void onRequestSuccess(DataWrapper<List<MPlanerModel>> response) {
                List<MPlanerModel> data = response.data;
                // As in getMsgIndex, a null or empty list becomes a NET_CONNECTION_EMPTY failure.
                if (data != null && data.size() > 0) {
                    listener.onSuccess(data);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }

            }
        });
    }

    /**
     * Fetches one page of packages; page and pageNum are always sent as "page" and "num", while
     * max_time is added only when non-empty.
     */
    public static void getMyPkg(String tag, String planId, String max_time, int page, int pageNum, boolean isCache, final UIDataListener<VMPkgModel> listener) {
        // Taken before the URL is built, so the logged request start includes URL construction as
        // well as network time.
        final long request_time_for_log = System.currentTimeMillis();//HTTPMONITOR
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://api.finance.example/apic1/myPkg").buildUpon());

        builder.appendQueryParameter("type", planId);
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", String.valueOf(pageNum));
        if (!TextUtils.isEmpty(max_time)) {
            builder.appendQueryParameter("max_time", max_time);
        }

        RequestManager.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMPkgModel>>() {
                })
                .execute(tag, new RequestListener<DataWrapper<VMPkgModel>>() {
            @Override
            public void onRequestError(final int httpCode, final String errorMsg) {
                listener.onFailure(httpCode, errorMsg);
            }

            @Override
            public void onRequestSuccess(DataWrapper<VMPkgModel> response) {
                // Marks when the parsed response arrived, before any check of its contents.
                long server_res_for_log = System.currentTimeMillis();//HTTPMONITOR
                VMPkgModel data = response.data;
                // Only a null payload is rejected; the model's contents are not inspected here.
                if (data != null) {
                    listener.onSuccess(data);
                    // Taken after onSuccess returns, so the gap from server_res_for_log to
                    // done_for_log includes the time the listener spent handling the data.
                    long done_for_log = System.currentTimeMillis();//HTTPMONITOR
                    // The timing log is written only on the success path with data; error and
                    // empty responses produce no log entry.
                    LcsUtil.cacheHttpLog("myPkg", true, request_time_for_log, server_res_for_log, done_for_log);
                } else {
                    // A null payload is reported with NET_CONNECTION_EMPTY and no timing is
                    // logged.
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    /**
     * Fetches a page of views; unlike getMyPkg, page is an int but pageNum is a String that is
     * sent as-is under "num".
     */
    public static void getMyView(String tag, String planId, String pkgId, String max_time, int page, String pageNum, boolean isCache, final UIDataListener<VMViewMode> listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://api.finance.example/apic1/myView").buildUpon());


        builder.appendQueryParameter("type", planId);
        builder.appendQueryParameter("num", pageNum);
        // max_time and pkg_id are each added only when non-empty.
        if (!TextUtils.isEmpty(max_time)) {
            builder.appendQueryParameter("max_time", max_time);
        }
        if (!TextUtils.isEmpty(pkgId)) {
            builder.appendQueryParameter("pkg_id", pkgId);
        }
        builder.appendQueryParameter("type", planId);
        // A page of 0 leaves the "page" parameter out; for example page 2 adds "page=2", while
        // page 0 adds nothing.
        if (page != 0) builder.appendQueryParameter("page", String.valueOf(page));

        RequestManager.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMViewMode>>() {
                })
                .execute(tag, new RequestListener<DataWrapper<VMViewMode>>() {
            @Override
            public void onRequestError(final int httpCode, final String errorMsg) {
                listener.onFailure(httpCode, errorMsg);
            }

            @Override
            public void onRequestSuccess(DataWrapper<VMViewMode> response) {
                VMViewMode data = response.data;
                // A null view payload is turned into a NET_CONNECTION_EMPTY failure; a non-null
                // one is passed through without further checks.
                if (data != null) {
                    listener.onSuccess(data);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    /**
     * Fetches an order by number and always sends the fixed value "1" as "cid".
     */
    public static void getOrderInfo(String tag, String orderNo, boolean isCache, final UIDataListener<OrderModel> listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://api.finance.example/apic1/ordersInfo").buildUpon());


        builder.appendQueryParameter("order_no", orderNo);
        builder.appendQueryParameter("cid", "1");
        RequestManager.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<OrderModel>>() {
                })
                .execute(tag, new RequestListener<DataWrapper<OrderModel>>() {
            @Override
            public void onRequestError(final int httpCode, final String errorMsg) {
                listener.onFailure(httpCode, errorMsg);
            }

            @Override
            public void onRequestSuccess(DataWrapper<OrderModel> response) {
                OrderModel data = response.data;
                if (data != null) {
                    // The server time comes from the wrapper rather than the order model and is
                    // copied into the model so the caller gets it with the order.
                    String sys_time = response.getSys_time();
                    // When the wrapper has no server time, the device's current time is formatted
                    // with DateUtils.fullDateTimeFormat, so sys_time is always set before
                    // onSuccess is called.
                    if (sys_time != null) {
                        data.setSys_time(sys_time);
                    } else {
                        data.setSys_time(DateUtils.fullDateTimeFormat.format(new Date()));
                    }
                    listener.onSuccess(data);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    /**
     * Works like getOrderInfo against the payInfo endpoint, but without the "cid" parameter.
     */
    public static void getAliPayInfo(String tag, String orderNo, boolean isCache, final UIDataListener<OrderModel> listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://api.finance.example/apic1/payInfo").buildUpon());


        builder.appendQueryParameter("order_no", orderNo);
        RequestManager.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<OrderModel>>() {
                })
                .execute(tag, new RequestListener<DataWrapper<OrderModel>>() {
            @Override
            public void onRequestError(final int httpCode, final String errorMsg) {
                listener.onFailure(httpCode, errorMsg);
            }

            @Override
            public void onRequestSuccess(DataWrapper<OrderModel> response) {
                OrderModel data = response.data;
                // Uses the same sys_time rule as getOrderInfo: the server value when present,
                // otherwise the local current time.
                if (data != null) {
                    String sys_time = response.getSys_time();
                    if (sys_time != null) {
                        data.setSys_time(sys_time);

                    } else {
                        data.setSys_time(DateUtils.fullDateTimeFormat.format(new Date()));
                    }
                    listener.onSuccess(data);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }
        });
    }

    /**
     * The argument named type is sent as "id" and the argument named isRead is sent as "type";
     * callers must pass values in that order.
     */
    public static void updateMsgStatus(String tag, String type, String isRead, boolean isCache, final UIDataListener listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://api.finance.example/apic1/messageReadComment").buildUpon());
        builder.appendQueryParameter("id", type);
        builder.appendQueryParameter("type", isRead);

        RequestManager.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestListener<String>() {
            @Override
            public void onRequestError(final int httpCode, final String errorMsg) {
                listener.onFailure(httpCode, errorMsg);
            }

            @Override
            public void onRequestSuccess(String response) {
                // The body is ignored and success is reported as onSuccess(true).
                listener.onSuccess(true);
            }

        });
    }

    /**
     * Sends start as "page", pageNum as "page_num" and columnId as "type", all without an empty
     * check.
     */
    public static void getFinanceGirlPageData(String tag, String start, String pageNum,String columnId, final UIDataListener listener){
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://api.finance.example/apic1/noticeList").buildUpon());
        builder.appendQueryParameter("page",start);
        builder.appendQueryParameter("page_num",pageNum);
        builder.appendQueryParameter("type",columnId);

        RequestManager.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MFinanceGirlModel>>() {
                })
                .execute(tag, new RequestListener<DataWrapper<MFinanceGirlModel>>() {
            @Override
            public void onRequestError(int httpCode, String errorMsg) {
                listener.onFailure(httpCode, errorMsg);
            }

            @Override
            public void onRequestSuccess(DataWrapper<MFinanceGirlModel> response) {
                // Success needs both a non-null payload and a non-empty inner list from getData;
                // otherwise the server's own code and message are reported.
                if (response.data != null) {
                    if (response.data.getData() != null && response.data.getData().size() > 0) {
                        listener.onSuccess(response.data);
                    } else {
                        // getCode must be a decimal integer string; Integer.parseInt throws
                        // NumberFormatException otherwise, and that exception is raised inside
                        // this callback instead of reaching onFailure.
                        listener.onFailure(Integer.parseInt(response.getCode()), response.getMsg());
                    }
                } else {
                    listener.onFailure(Integer.parseInt(response.getCode()), response.getMsg());
                }
            }
        });
    }

    /**
     * Requests a fixed type of "12" and a fixed count of 15 items per call.
     */
    public static void getFinanceGirlMsgData(String tag, String pTime, final UIDataListener listener){
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://api.finance.example/apic1/getMessageList").buildUpon());
        builder.appendQueryParameter("type", "12");
        builder.appendQueryParameter("num", "15");
        // A null or empty pTime leaves "p_time" out, so the request is made without that
        // parameter.
        if (!TextUtils.isEmpty(pTime)) {
            builder.appendQueryParameter("p_time", pTime);
        }

        RequestManager.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<MFinanceGirlMsgBaseModel>>>() {
                })
                .execute(tag, new RequestListener<DataWrapper<List<MFinanceGirlMsgBaseModel>>>() {
            @Override
            public void onRequestError(int httpCode, String errorMsg) {
                listener.onFailure(httpCode, errorMsg);
            }

            @Override
            public void onRequestSuccess(DataWrapper<List<MFinanceGirlMsgBaseModel>> response) {
                // Only null is checked here, so an empty list is still delivered through
                // onSuccess, unlike getMsgIndex and getMyPlan.
                if (response.data != null) {
                    listener.onSuccess(response.data);
                } else{
                    // Integer.valueOf parses the server code as a decimal integer and throws
                    // NumberFormatException on any other string.
                    listener.onFailure(Integer.valueOf(response.getCode()),response.getMsg());
                }
            }
        });
    }

    /**
     * Calls the same updateAllMessageStatus endpoint as updateAllMsgStatus, but takes is_read as a
     * String and also sends "days"; all three parameters are appended without checks.
     */
    public static void updateAllMessageStatus(String tag,String is_read,String type,String days,final UIDataListener listener){
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("https://api.finance.example/apic1/updateAllMessageStatus").buildUpon());
        builder.appendQueryParameter("is_read", is_read);
        builder.appendQueryParameter("type", type);
        builder.appendQueryParameter("days", days);
        RequestManager.getInstance().newRequest()
                .headers(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestListener<String>() {
            @Override
            public void onRequestError(final int httpCode, final String errorMsg) {
                listener.onFailure(httpCode, errorMsg);
            }

            @Override
            public void onRequestSuccess(String response) {
                // As with the other status calls, any reply that arrives on the success path
                // becomes onSuccess(true).
                listener.onSuccess(true);
            }

        });
    }

}
