/*
 * Wraps the app's user-related HTTP calls as static methods. Each one builds a request URL, sends
 * it through the shared RequestManager and passes the parsed result to a UIDataListener. Every
 * method starts from an endpoint path and lets ApiUtil.getCommenParams add the common query
 * parameters. It then appends its own parameters, attaches LCSApp.commenHeader and maps the JSON
 * reply through a Gson TypeToken into a DataWrapper or a model. In most methods the
 * RequestCallback unwraps the payload and chooses onSuccess or onFailure, often turning a null
 * payload into NET_CONNECTION_EMPTY or NET_CONNECTION_ERROR. Some calls also write the returned
 * user into VMLUserModel and local storage before or after notifying the listener, so later reads
 * see that user.
 */
package com.sina.licaishi.api;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.business.aidiagnosisstock.AILandingPageModel;
import com.sina.licaishi.business.dynamicdetail.DynamicDetailLauchModel;
import com.sina.licaishi.model.CouponUseModel;
import com.sina.licaishi.model.MRandomUserNameModel;
import com.sina.licaishi.model.MSaveUserInfoModel;
import com.sina.licaishi.model.PhoneToken;
import com.sina.licaishi.model.PlannerRelationMsgModel;
import com.sina.licaishi.model.SevenTwentyfourModel;
import com.sina.licaishi.model.TrendForceastModel;
import com.sina.licaishi.model.VMCouponDetailModel;
import com.sina.licaishi.model.VMPkgDetailMode;
import com.sina.licaishi.model.VMPkgModel;
import com.sina.licaishi.model.VMPlanModel;
import com.sina.licaishi.model.VMViewAndPkgListMode;
import com.sina.licaishi.model.kotlin.buyDynamicModel;
import com.sina.licaishi.model.licaishi.LcsNewPageModel;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.RSAUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.fennenix_library.model.AudioDetailModel;
import com.sina.fennenix_library.model.DynamicDetailModel;
import com.sina.licaishi_library.wechat.MWXToken;
import com.sina.licaishi_library.wechat.MWXVerify;
import com.sina.licaishi_library.wechat.MWXVerifyCode;
import com.sina.licaishicircle.model.UserAdvertisingModel;
import com.sina.licaishilibrary.model.EvaluateDataModel;
import com.sina.licaishilibrary.model.ListDataWrapper;
import com.sina.licaishilibrary.model.MBulletinModel;
import com.sina.licaishilibrary.model.MCouPonModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishi.mock_trade.model.MViewStateModel;
import com.sina.licaishilibrary.model.RichFortuneNumModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.VMUserModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.sina.licaishilibrary.model.WbUserModel;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.PageDataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.DataListener;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestBody;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestManager;
import com.pelrezo.framework.network.volley.RequestParams;
import com.pelrezo.framework.util.DateUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户相关行为
 */
public class UserApi {

    /**
     * 验证手机号
     *
     * @param tag
     * @param phone
     * @param listener
     */
    public static void verifyPhone(String tag, String phone, String code, final int type, final UIDataListener<String> listener) {
        // The type code chooses the endpoint name appended to the apic1 path: 1 maps to checkTel,
        // 2 to sendcode and 3 to savePhone. Any other value leaves req null. The same listener
        // type (String) is used for all three, but what string it receives depends on type, as the
        // success callback shows.
        String req;
        switch (type) {
            case 1:
                req = "checkTel";
                break;
            case 2:
                req = "sendcode";
                break;
            case 3:
                req = "savePhone";
                break;
            default:
                req = null;
                break;
        }
        // Uri.parse followed by buildUpon yields a builder that keeps the endpoint path, so every
        // appendQueryParameter call below adds to the query string after it.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/" + req);
        // getCommenParams runs first on the fresh builder, so the common parameters come before
        // phone and sms_code in the final query string.
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("phone", phone);
        // sms_code is added only when a code is passed. A caller sending type 1 or 2 can pass null
        // and the request then carries just the phone.
        if (code != null) {
            builder.appendQueryParameter("sms_code", code);
        }
        // The reply is mapped into a raw DataWrapper with no payload type, because the callback
        // only reads its msg or turns its data into a string.
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper>() {
        }).execute(tag, new RequestCallback<DataWrapper>() {
            @Override
            public void onRequestSuccess(DataWrapper data) {
                // For savePhone (type 3) the listener receives data.toString() of the payload, or
                // an empty string when the wrapper or its payload is null. For example, a reply
                // whose data is the number 1 is delivered as "1".
                if (type == 3) {
                    if (data != null && data.getData() != null)
                        listener.onSuccess(data.getData().toString());
                    else {
                        listener.onSuccess("");
                    }
                } else {
                    // For types other than 3 the listener receives the server's msg text, or an
                    // empty string when the wrapper itself is null. A null msg inside a non-null
                    // wrapper is passed on as null.
                    if (data == null)
                        listener.onSuccess("");
                    else
                        listener.onSuccess(data.getMsg());
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                // Transport and mapping errors reach the listener with the error code and message
                // unchanged.
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取服务券详情
     *
     * @param tag
     * @param couponId
     * @param listener
     */
    public static void getCouponDetail(String tag, String couponId, final UIDataListener<VMCouponDetailModel> listener) {
        // Requests the detail of one coupon, identified by the coupon_id query parameter.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/couponDetail");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("coupon_id", couponId);
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMCouponDetailModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMCouponDetailModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMCouponDetailModel> data) {
                // The payload is read directly from the wrapper's data field, so the wrapper
                // handed to this callback must be non-null.
                VMCouponDetailModel model = data.data;
                // A missing payload is reported as NET_CONNECTION_EMPTY with its description, so
                // the listener never receives a null VMCouponDetailModel through onSuccess.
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
     * 使用服务券
     *
     * @param tag
     * @param couponId
     * @param listener
     */
    public static void getCouponUse(String tag, String couponId, final UIDataListener<CouponUseModel> listener) {
        // Calls useServiceCoupon with the coupon_id, and the outcome is judged from the reply's
        // own code field rather than from the transport result.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/useServiceCoupon");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("coupon_id", couponId);
        // This reply is mapped straight into CouponUseModel instead of a DataWrapper, so code and
        // msg are fields of the model itself.
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<CouponUseModel>() {
        }).execute(tag, new RequestCallback<CouponUseModel>() {
            @Override
            public void onRequestSuccess(CouponUseModel couponUseModel) {
                // Code 0 counts as success and delivers the whole model. Any other code is
                // reported with NET_CONNECTION_EMPTY's numeric code but with the server's msg as
                // the text. For example, code 2 with msg "used" gives onFailure(EMPTY code,
                // "used").
                if (couponUseModel.code == 0) {
                    listener.onSuccess(couponUseModel);
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), couponUseModel.msg);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 理财师详情/简要信息
     *
     * @param tag
     * @param info_trim 请求的信息类型
     *                  128. 问答列表
     *                  14, 15, 527. 理财师信息
     *                  32.  观点列表
     *                  64.  服务包列表
     *                  96.  观点 + 服务包
     *                  256. 方案列表
     */
    public static void plannerDetail(String tag, int page, String uid, String info_trim, final boolean isLoadMore, final UIDataListener<Object> listener) {
        // Delegates with an empty source string, so the request still carries a cid parameter
        // whose value is empty.
        plannerDetail(tag, page, uid, info_trim, isLoadMore, "", listener);
    }

    /**
     * The callback selects which part of the reply to deliver based on info_trim, so the runtime
     * type of the Object handed to onSuccess depends on that string. isLoadMore is not sent to the
     * server.
     */
    public static void plannerDetail(String tag, int page, String uid, final String info_trim, final boolean isLoadMore, String source, final UIDataListener<Object> listener) {
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/plannerDetail");

        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        // page is sent as its decimal text; for example, page 2 becomes "2".
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("info_trim", info_trim);
        builder.appendQueryParameter("p_uid", uid);
        // cid is appended even when source is empty, unlike plannerDetailFor2_1, which skips it in
        // that case.
        builder.appendQueryParameter("cid", source);
        // tag doubles as a caller marker: only the LcsPersonalHomePageActivity tag adds num=2. tag
        // must be non-null because equals is called on it.
        if (tag.equals("LcsPersonalHomePageActivity")) {
            builder.appendQueryParameter("num", "2");
        }
        // Logs the complete URL at error level with "&debug=1" appended to the log text only. The
        // request itself uses builder.toString() without that suffix.
        Log.e("UserApi", "682" + "builder:" + builder + "&debug=1");
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<PlannerRelationMsgModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<PlannerRelationMsgModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<PlannerRelationMsgModel> data) {
                // A null payload ends the call with NET_CONNECTION_EMPTY before any info_trim
                // branch runs, so every branch below can use model without a null check.
                PlannerRelationMsgModel model = data.data;
                if (model == null) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    return;
                }
                // "128".equals tolerates a null info_trim, but the later branches call
                // info_trim.equals. info_trim must therefore be non-null for any value other than
                // 128 to be handled.
                if ("128".equals(info_trim)) {
                    //问答列表
                    VMAskMode askModel = model.getAsk_list();
                    // For 128 the listener receives the VMAskMode question list, or
                    // NET_CONNECTION_EMPTY when the reply has none.
                    if (askModel != null) {
                        listener.onSuccess(askModel);
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }

                } else if (info_trim.equals("14") || info_trim.equals("15") || info_trim.equals("527")) {
                    //理财师信息
                    MUserModel userModel = model.getPlanner();
                    // For 14, 15 or 527 the planner's MUserModel is delivered after its grade
                    // page, bulletin and view statistics from the same reply are attached. Each is
                    // set only when present, so a missing part leaves the planner's own value
                    // untouched rather than clearing it.
                    if (userModel != null) {
                        EvaluateDataModel evaluateDataModel = model.getGrade_page();
                        if (evaluateDataModel != null)
                            userModel.setGrade_page(evaluateDataModel);
                        MBulletinModel bulletinModel = model.getBulletin();
                        if (bulletinModel != null)
                            userModel.setBulletin(bulletinModel);
                        MViewStateModel stateModel = model.getView_stat();
                        if (stateModel != null)
                            userModel.setView_stat(stateModel);
                        // The server time from the wrapper is stamped on the planner. When the
                        // reply has none, the device's current time formatted with
                        // DateUtils.fullDateTimeFormat is used, so the delivered planner always
                        // has a non-null sys_time.
                        String time = data.getSys_time();
                        if (time == null) {
                            time = DateUtils.fullDateTimeFormat.format(new Date());
                        }
                        userModel.setSys_time(time);
                        listener.onSuccess(userModel);
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }

                } else if (info_trim.equals("96")) {
                    //观点列表或者服务包列表
                    VMViewMode vmViewMode = model.getView_list();
                    // For 96 the view list and the package list are wrapped together in one
                    // VMViewAndPkgListMode.
                    VMPkgModel pkgModel = model.getPkg_list();
                    VMViewAndPkgListMode vModel = new VMViewAndPkgListMode(pkgModel, vmViewMode);

                    // Success needs only one of the two lists. The listener must therefore expect
                    // either list inside the combined model to be null, while both missing gives
                    // NET_CONNECTION_EMPTY.
                    if (vmViewMode != null || pkgModel != null) {
                        listener.onSuccess(vModel);
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }

                } else if (info_trim.equals("64")) {
                    //服务包列表
                    VMPkgModel vmPkgModel = model.getPkg_list();
                    // For 64 only the package list is delivered, with NET_CONNECTION_EMPTY when it
                    // is absent.
                    if (vmPkgModel != null) {
                        listener.onSuccess(vmPkgModel);
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }

                } else if (info_trim.equals("32")) {
                    //观点列表
                    VMViewMode vmViewMode = model.getView_list();
                    // For 32 only the view list is delivered, with NET_CONNECTION_EMPTY when it is
                    // absent.
                    if (vmViewMode != null) {
                        listener.onSuccess(vmViewMode);
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }

                } else if (info_trim.equals("256")) {
                    //理财师方案列表
                    VMPlanModel planModel = model.getPlan_list();
                    // For 256 each plan in the list is stamped with the wrapper's sys_time before
                    // delivery. Unlike the planner branch there is no fallback to the device
                    // clock, so a reply without sys_time sets null on each plan.
                    if (planModel != null) {
                        String time = data.getSys_time();
                        //重新设置sys_time
                        List<MPlanerModel> planModelList = planModel.getData();
                        // A null or empty data list skips the stamping loop, and the plan model is
                        // still delivered through onSuccess.
                        if (!(planModelList == null || planModelList.isEmpty())) {
                            for (MPlanerModel m : planModelList) {
                                m.setSys_time(time);
                            }
                        }
                        listener.onSuccess(planModel);
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }

                } else {
                    // Any other info_trim value, for example a combined mask not listed above,
                    // receives the whole PlannerRelationMsgModel. The caller then has to cast to
                    // that type and pick parts itself.
                    listener.onSuccess(model);
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 理财师详情/简要信息 V2_1
     *
     * @param tag
     * @param page
     * @param uid
     * @param info_trim
     * @param srouce
     * @param listener
     */
    public static void plannerDetailFor2_1(String tag, int page, String uid, String info_trim, String srouce, final UIDataListener<PlannerRelationMsgModel> listener) {
        // Uses the same plannerDetail endpoint, but delivers the whole PlannerRelationMsgModel,
        // typed, instead of choosing a part by info_trim.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/plannerDetail");

        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("info_trim", info_trim);
        builder.appendQueryParameter("p_uid", uid);
        // cid is sent only when srouce is non-empty, so an empty source adds no cid parameter at
        // all.
        if (!TextUtils.isEmpty(srouce)) {
            builder.appendQueryParameter("cid", srouce);
        }
        // As in plannerDetail, only the personal home page tag adds num=2, and tag must be
        // non-null.
        if (tag.equals("LcsPersonalHomePageActivity")) {
            builder.appendQueryParameter("num", "2");
        }
        // The log line carries the debug suffix; the request URL does not.
        Log.e("UserApi", "682" + "builder:" + builder + "&debug=1");
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<PlannerRelationMsgModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<PlannerRelationMsgModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<PlannerRelationMsgModel> data) {
                // A null wrapper is reported with code -9999 and a parse-failure text.
                if (data == null) {
                    listener.onFailure(-9999, "解析失败");
                } else {
                    // A wrapper whose data is null still goes to onSuccess, so the listener may
                    // receive null and must check it.
                    PlannerRelationMsgModel model = data.data;
                    listener.onSuccess(model);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * 服务包订阅
     *
     * @param tag
     * @param status
     * @param pkgId
     * @param listener
     */
    public static void pkgSub(String tag, String status, String pkgId, final UIDataListener<Object> listener) {
        // The base URI already carries a query string built from the common parameters through
        // RequestParams. getCommenParams is then applied to the builder made from that URI, and
        // type and pkg_id are appended after both.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/packageSub" + "?" + new RequestParams(ApiUtil.getCommenParams()).toString());
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        // The status argument is sent unchanged under the key type; this method places no limit on
        // its values.
        builder.appendQueryParameter("type", status);
        builder.appendQueryParameter("pkg_id", pkgId);

        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<Object>() {
        }).execute(tag, new RequestCallback<Object>() {
            @Override
            public void onRequestSuccess(Object data) {
                // Any successful response becomes onSuccess(true) whatever the body says, so the
                // server's own code is not checked here.
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });


    }

    /**
     * 获取关注的理财师
     *
     * @param tag
     * @param page
     * @param isLoadMore
     * @param listener
     */
    public static void plannerAttention(String tag, int page, final boolean isLoadMore, final UIDataListener<VMUserModel> listener) {
        // Requests the planners the user follows, one page at a time, with a fixed page size.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/plannerAttention");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("page", page + "");
        // The page size is fixed at 15. isLoadMore is not sent, so paging depends only on the page
        // number the caller passes.
        builder.appendQueryParameter("num", "15");

        // Logs the URL at error level with a debug suffix added to the log text only.
        Log.e("UserApi", "68" + "builder:" + builder + "&debug=1");
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMUserModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMUserModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMUserModel> data) {
                // A null payload is reported as NET_CONNECTION_EMPTY, so onSuccess always receives
                // a non-null VMUserModel.
                VMUserModel model = data.data;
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
     * 关注/取消关注理财师
     *
     * @param tag
     * @param pUid
     * @param opt
     * @param listener
     */
    public static void userPlanner(String tag, String pUid, String opt, final UIDataListener<Object> listener) {
        // Sends the planner id as p_uid and opt unchanged. Which opt value follows or unfollows is
        // decided by the server, not checked here.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/userPlanner");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("p_uid", pUid);
        builder.appendQueryParameter("opt", opt);
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<Object>() {
        }).execute(tag, new RequestCallback<Object>() {
            @Override
            public void onRequestSuccess(Object data) {
                // Any successful transport result is reported as onSuccess(true), without reading
                // the reply.
                listener.onSuccess(true);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * 问股接口
     *
     * @param tag
     * @param type       1 用户提出问股请求,2 用户已经解锁过整个问答对话,3 用户未解锁过完整对话,是该问题相同提问的简要内容
     * @param page
     * @param isLoadMore
     * @param listener
     */
    public static void userAskList(String tag, int type, int page, final boolean isLoadMore, final UIDataListener<VMAskMode> listener) {
        // type chooses one of three list endpoints: 1 for userAskCreateListPrice, 2 for
        // userAskUnlockList and 3 for userAskSameList. Any other value leaves the name empty, so
        // the request goes to the bare apic1 path.
        String req;
        switch (type) {
            case 1:
                req = "userAskCreateListPrice";
                break;
            case 2:
                req = "userAskUnlockList";
                break;
            case 3:
                req = "userAskSameList";
                break;
            default:
                req = "";
                break;
        }
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/" + req);
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        // page is converted with String.valueOf, and the page size is fixed at 15. isLoadMore is
        // not sent.
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", "15");
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMAskMode>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMAskMode>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMAskMode> data) {
                // A missing payload here is reported as NET_CONNECTION_ERROR rather than
                // NET_CONNECTION_EMPTY.
                VMAskMode model = data.data;
                if (model != null) {
                    listener.onSuccess(model);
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
     * 用户优惠券相关信息
     *
     * @param tag
     * @param listener
     */
    public static void getCouponUserInfo(String tag, final UIDataListener<VMLUserModel> listener) {
        // Uses the same userInfo request as getUserInfo, with coupon_flag=1, and the same local
        // side effects in a different order.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/userInfo");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("coupon_flag", "1");
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMLUserModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMLUserModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMLUserModel> data) {
                VMLUserModel model = data.data;
                // With a payload, the is_passwd flag is saved to preferences first. getUser() must
                // be non-null here, since is_passwd is read from it before anything else.
                if (model != null) {

                    //显示手机密码与否
                    LcsSharedPreferenceUtil.writedUserSettingAccountPassword(data.data.getUser().getIs_passwd(), LCSApp.getInstance());
                    // The whole model is serialized with JsonUtil.toJsonPlain and stored through
                    // UserUtil. saveUserInfo reads it back through UserUtil.getUserInfo.
                    UserUtil.storeUserInfo(LCSApp.getInstance(), JsonUtil.toJsonPlain(model));
                    // The in-memory user is updated after storage. The listener is called last, so
                    // it can read the new user from either place.
                    VMLUserModel.updateUserModel(data.getData());
                    listener.onSuccess(model);
                } else {
                    // A missing payload is reported as NET_CONNECTION_ERROR, and no local state
                    // changes.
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
     * 用户基本信息数据
     *
     * @param tag
     * @param listener
     */
    public static void getUserInfo(String tag, final UIDataListener<VMLUserModel> listener) {
        // The request is identical to getCouponUserInfo, including coupon_flag=1.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/userInfo");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("coupon_flag", "1");
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMLUserModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMLUserModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMLUserModel> data) {
                VMLUserModel model = data.data;
                // Here the in-memory VMLUserModel is updated first, then the is_passwd preference,
                // then stored JSON. In both methods all three writes finish before the listener
                // runs.
                if (model != null) {
                    //更新用户信息
                    VMLUserModel.updateUserModel(data.data);
                    //显示手机密码与否
                    LcsSharedPreferenceUtil.writedUserSettingAccountPassword(data.data.getUser().getIs_passwd(), LCSApp.getInstance());
                    UserUtil.storeUserInfo(LCSApp.getInstance(), JsonUtil.toJsonPlain(model));
                    listener.onSuccess(model);
                } else {
                    // Without a payload nothing local is written and NET_CONNECTION_ERROR is
                    // reported.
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
     * 服务包详情
     *
     * @param tag
     * @param pkgId
     * @param page
     * @param listener
     */
    public static void getPkgInfo(String tag, String pkgId, int page, final UIDataListener<VMPkgDetailMode> listener) {
        // Requests one package's detail page by pkg_id and page number.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/packageInfo");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("pkg_id", pkgId);
        builder.appendQueryParameter("page", page + "");
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMPkgDetailMode>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMPkgDetailMode>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMPkgDetailMode> data) {
                // A null payload is reported as NET_CONNECTION_ERROR, so onSuccess receives only a
                // non-null VMPkgDetailMode.
                VMPkgDetailMode model = data.data;
                if (model != null) {
                    listener.onSuccess(model);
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
     * 最新解锁的观点列表
     *
     * @param tag
     * @param listener
     */
    public static void getUserViewUnlocked(String tag, String lastTime, int page, final boolean isLoadMore, final UIDataListener<VMViewMode> listener) {
        // Requests unlocked views, paged 15 at a time, relative to a time marker.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/myViewUnlocked");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());

        // max_time is added only when lastTime is non-empty.
        if (!TextUtils.isEmpty(lastTime)) {
            builder.appendQueryParameter("max_time", lastTime);
        }

        // reference_time is appended on every call with the same lastTime value, whether or not
        // max_time was added. isLoadMore is not sent.
        builder.appendQueryParameter("reference_time", lastTime);
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("num", "15");
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMViewMode>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMViewMode>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMViewMode> data) {
                // A null payload is reported as NET_CONNECTION_ERROR.
                VMViewMode model = data.data;
                if (model != null) {
                    listener.onSuccess(model);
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
     * 我的观点列表
     *
     * @param tag
     * @param type
     * @param maxTime  时间坐标
     * @param listener
     */
    public static void getUserView(String tag, int type, String maxTime, int page, final boolean isLoadMore, final UIDataListener<VMViewMode> listener) {
        // Requests the user's views for the given type and page. max_time is included only when
        // maxTime is non-empty, and the page size is fixed at 15.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/myView");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("type", type + "");
        builder.appendQueryParameter("page", page + "");
        // An empty or null maxTime leaves max_time out, so the server uses its own starting point
        // for the list.
        if (!TextUtils.isEmpty(maxTime)) {
            builder.appendQueryParameter("max_time", maxTime);
        }
        builder.appendQueryParameter("num", "15");
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMViewMode>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMViewMode>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMViewMode> data) {
                // A null payload is reported as NET_CONNECTION_ERROR; isLoadMore plays no part in
                // the request or the result.
                VMViewMode model = data.data;
                if (model != null) {
                    listener.onSuccess(model);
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
     * 我的服务包列表接口
     *
     * @param tag
     * @param type
     * @param maxTime  时间坐标
     * @param listener
     */
    public static void getUserPkg(String tag, int type, String maxTime, int page, final boolean isLoadMore, final UIDataListener<VMPkgModel> listener) {
        // Follows the same pattern as getUserView but against the package list endpoint, and
        // delivers a VMPkgModel.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/myPkg");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("type", type + "");
        builder.appendQueryParameter("page", page + "");
        // max_time is added only for a non-empty maxTime, so the first page can be requested
        // without a time marker.
        if (!TextUtils.isEmpty(maxTime)) {
            builder.appendQueryParameter("max_time", maxTime);
        }
        builder.appendQueryParameter("num", "15");
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<VMPkgModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<VMPkgModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<VMPkgModel> data) {
                // A null payload is reported as NET_CONNECTION_ERROR.
                VMPkgModel model = data.data;
                if (model != null) {
                    listener.onSuccess(model);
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
     * 我收藏的理财师列表接口
     *
     * @param tag
     * @param listener
     */
    public static void getUserCollectionPlanList(String tag, int pageIndex, final boolean isLoadMore, final UIDataListener<List<MPlanerModel>> listener) {
        // Requests the user's collected plans.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/myPlanCollect");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        // pageIndex is sent under the key type, not page, so whatever the caller passes as the
        // page index reaches the server as the type value.
        builder.appendQueryParameter("type", pageIndex + "");
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<List<MPlanerModel>>>() {
        }).execute(tag, new RequestCallback<DataWrapper<List<MPlanerModel>>>() {
            @Override
            public void onRequestSuccess(DataWrapper<List<MPlanerModel>> data) {
                // The reply's data is a bare list of MPlanerModel. A null list gives
                // NET_CONNECTION_ERROR, while an empty list is delivered as a success.
                List<MPlanerModel> model = data.data;
                if (model != null) {
                    listener.onSuccess(model);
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
     * 用户获取优惠券消息
     *
     * @param couponType 优惠券类型
     * @param page       当前页数
     * @param type
     */
    public static void GetUserCouPon(String tag, String couponType, String page, String num, String type, final UIDataListener<ListDataWrapper<ArrayList<MCouPonModel>>> listener) {
        // All four string arguments are appended as given. coupon_type, page, num and type are
        // passed through without defaults, so callers supply the page size themselves.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/myCoupon");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("coupon_type", couponType);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("num", num);
        builder.appendQueryParameter("type", type);
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<ListDataWrapper<ArrayList<MCouPonModel>>>() {
        }).execute(tag, new RequestCallback<ListDataWrapper<ArrayList<MCouPonModel>>>() {
            @Override
            public void onRequestSuccess(ListDataWrapper<ArrayList<MCouPonModel>> data) {
                // The ListDataWrapper is delivered whole, without unwrapping or null checks, so
                // the listener receives the list together with its wrapper fields.
                listener.onSuccess(data);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * 验证券信息
     *
     * @param tag        使用的tag
     * @param coupon_id  优惠券码
     * @param coupon_uid
     */
    public static void validityCode(String tag, String coupon_id, String coupon_uid, final UIDataListener<DataWrapper<MCouPonModel>> listener) {
        // Checks a coupon code: coupon_id is sent as coupon_code and coupon_uid as s_uid.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/VerifyCouponCode");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("coupon_code", coupon_id);
        builder.appendQueryParameter("s_uid", coupon_uid);
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<MCouPonModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MCouPonModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MCouPonModel> data) {
                // The server code is compared with the string "0", so getCode() must be non-null.
                // Success delivers the whole wrapper, while any other code gives onFailure(-1,
                // server msg).
                if (data.getCode().equals("0")) {
                    listener.onSuccess(data);
                } else {
                    listener.onFailure(-1, data.getMsg());
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 保存用户基本信息
     *
     * @param tag
     * @param grp
     * @param name     更新的用户名称
     * @param gender   更新的用户性别
     * @param listener
     */
    public static void saveUserInfo(String tag, String grp, final String name, final String gender, final UIDataListener<MSaveUserInfoModel> listener) {
        // Saves the grp, name and gender on the server, then patches the locally stored user with
        // the values the server returns.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/saveUserInfo");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("grp", grp);
        builder.appendQueryParameter("name", name);
        builder.appendQueryParameter("gender", gender);
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<MSaveUserInfoModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MSaveUserInfoModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MSaveUserInfoModel> data) {
                MSaveUserInfoModel model = data.data;
                // Success requires both a payload and its user_info. Otherwise
                // NET_CONNECTION_ERROR is reported and nothing local changes.
                if (model == null || model.getUser_info() == null) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                } else {
                    //更新本地存储用户信息
                    WbUserModel wbModel = model.getUser_info();
                    // The stored user is read back from local storage, so a user must already have
                    // been stored, for example by getUserInfo or a login. vmModel is used without
                    // a null check.
                    VMLUserModel vmModel = UserUtil.getUserInfo(LCSApp.getInstance());

                    // Only name and gender are copied from the server's user_info, and only when
                    // the stored model has a user. All other stored fields stay as they were.
                    if (vmModel.getUser() != null) {
                        vmModel.getUser().setName(wbModel.getName());
                        vmModel.getUser().setGender(wbModel.getGender());
                    }

                    //更新本地数据
                    VMLUserModel.updateUserModel(vmModel);
                    //存储本地数据
                    UserUtil.storeUserInfo(LCSApp.getInstance(), JsonUtil.toJsonPlain(vmModel));
                    // The listener receives the server's MSaveUserInfoModel after the in-memory
                    // and stored copies have been updated, so screens it refreshes can read the
                    // new name.
                    listener.onSuccess(model);
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取随机用户名称
     *
     * @param tag
     * @param listener
     */
    public static void getRandomUserName(String tag, final UIDataListener<MRandomUserNameModel> listener) {
        // Asks the server for a random user name; no extra parameters beyond the common ones are
        // sent.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/randomUserName");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<MRandomUserNameModel>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MRandomUserNameModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MRandomUserNameModel> data) {
                MRandomUserNameModel model = data.data;
                // A missing payload, a missing user_info or an empty name all count as failure.
                // onSuccess therefore always receives a model whose user name is non-empty.
                if (model == null || model.getUser_info() == null || TextUtils.isEmpty(model.getUser_info().getName())) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                } else {
                    listener.onSuccess(model);
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /*------------------------------------ 微信登录 --------------------------------------------*/

    /**
     * 用微信授权码获取token
     *
     * @param tag
     * @param code
     * @param listener
     */
    public static void getWeChatToken(String tag, String code, final UIDataListener<MWXToken> listener) {
        // Calls a weixin path instead of apic1, sending the authorization code. The reply is
        // fetched as raw text and parsed here.
        Uri baseUri = Uri.parse("http://api.finance.example/weixin/ClientPlatform/GetToken");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("code", code);
        // fromStr with an untyped RequestCallback means data arrives as a plain Object, which is
        // why the callback checks for String before parsing.
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromStr().execute(tag, new RequestCallback() {
            @Override
            public void onRequestSuccess(Object data) {
                MWXToken model = null;
                // Only a non-null, non-empty String is parsed; anything else leaves model null.
                if (data != null && data instanceof String) {
                    String json = (String) data;
                    if (!TextUtils.isEmpty(json))
                        try {
                            // Parses the text into a DataWrapper of MWXToken through Gson's
                            // TypeToken; the cast is unchecked.
                            DataWrapper<MWXToken> model1 = (DataWrapper<MWXToken>) JsonUtil.fromJson(json, new TypeToken<DataWrapper<MWXToken>>() {
                            }.getType());
                            if (model1 != null) {
                                model = model1.data;
                                // When the wrapper parses but carries no data, an empty MWXToken
                                // is created so the wrapper's code and msg still reach the
                                // listener. A server-side error code therefore arrives through
                                // onSuccess, and callers must check model.code.
                                if (model == null) {
                                    model = new MWXToken();
                                }
                                model.code = model1.code;
                                model.msg = model1.msg;
                            }
                        } catch (Throwable e) {
                        }
                }

                // Any parse failure is swallowed by the empty catch and leaves model null, which
                // is reported as NET_CONNECTION_EMPTY.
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
     * 获取微信验证码
     *
     * @param tag
     * @param phone
     * @param wx_actoken
     * @param listener
     */
    public static void getWXVerifyCode(String tag, String phone, String wx_actoken, final UIDataListener<MWXVerifyCode> listener) {
        // Requests an SMS code without login, sending the phone together with the wx_actoken from
        // getWeChatToken.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/sendcodeNoLogin");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("phone", phone);
        builder.appendQueryParameter("wx_actoken", wx_actoken);
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject().mappingInto(new TypeToken<DataWrapper<MWXVerifyCode>>() {
        }).execute(tag, new RequestCallback<DataWrapper<MWXVerifyCode>>() {
            @Override
            public void onRequestSuccess(DataWrapper<MWXVerifyCode> data) {
                // Like getWeChatToken, a wrapper without data still yields a model carrying the
                // wrapper's code and msg. Here the wrapper comes from the framework's typed
                // mapping rather than manual parsing.
                if (data != null) {
                    MWXVerifyCode model = data.data;
                    if (model == null) {
                        model = new MWXVerifyCode();
                    }
                    // The wrapper's code and msg are copied onto the model, so the listener must
                    // inspect model.code to tell server errors from success.
                    model.code = data.code;
                    model.msg = data.msg;
                    listener.onSuccess(model);
                } else
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * 执行微信登录,或微信绑定
     *
     * @param tag
     * @param phone
     * @param sms_code
     * @param wx_actoken
     * @param listener
     */
    public static void verifyWX(String tag, String phone, String sms_code, String wx_actoken, final UIDataListener<MWXVerify> listener) {
        // Binds the phone, checked with sms_code, to the wx_actoken. The reply is parsed by hand
        // as in getWeChatToken.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/weixinPhoneBind");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("phone", phone);
        builder.appendQueryParameter("sms_code", sms_code);
        builder.appendQueryParameter("wx_actoken", wx_actoken);
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromStr().execute(tag, new RequestCallback() {
            @Override
            public void onRequestSuccess(Object data) {
                // model stays null unless the reply text parses. Unreadable or empty text ends in
                // NET_CONNECTION_EMPTY.
                MWXVerify model = null;
                if (data != null && data instanceof String) {
                    String json = (String) data;
                    if (!TextUtils.isEmpty(json))
                        try {
                            DataWrapper<MWXVerify> model1 = (DataWrapper<MWXVerify>) JsonUtil.fromJson(json, new TypeToken<DataWrapper<MWXVerify>>() {
                            }.getType());
                            if (model1 != null) {
                                model = model1.data;
                                // An empty MWXVerify is created when the wrapper has no data, so
                                // code and msg still reach onSuccess.
                                if (model == null) {
                                    model = new MWXVerify();
                                }
                                model.code = model1.code;
                                model.msg = model1.msg;
                            }
                        } catch (Throwable e) {
                        }
                }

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




    /*=========================================== 登录逻辑 ================================================*/

    /**
     * 手机号登录
     *
     * @param tag
     * @param phone
     * @param pwd
     * @param listener
     */
    public static void phoneLogin(String tag, String phone, String pwd, final UIDataListener<String> listener) {
        // Logs in with phone and password. The URL carries only the common parameters, and the
        // credentials travel in the request body.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/phoneLogin");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());

        // The password is RSA-encrypted first. Any spaces in the result become '+' before
        // URL-encoding, so each '+' is sent as %2B. encryptWithRSAPwd must return non-null, or
        // replaceAll throws.
        pwd = RSAUtils.encryptWithRSAPwd(pwd).replaceAll(" ", "+");

        // body starts null and stays null only if URL encoding throws. UTF-8 is a charset every
        // Java runtime supports, so the catch does not run in practice.
        RequestBody body = null;
        try {
            // phone is added as given, and pwd only after URL-encoding.
            body = new RequestBody.Builder().add("phone", phone).add("pwd", URLEncoder.encode(pwd, "utf-8")).build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // withHeadersAndBody attaches the common header together with the form body built above.
        RequestManager.getInstance().newRequest()
                .withHeadersAndBody(LCSApp.commenHeader, body)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PhoneToken>>() {
                }).execute(tag, new RequestCallback<DataWrapper<PhoneToken>>() {
            @Override
            public void onRequestSuccess(DataWrapper<PhoneToken> data) {
                // A missing wrapper or token payload is reported as NET_CONNECTION_EMPTY, and no
                // user is stored.
                if (data == null || data.getData() == null) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                } else {
                    // The token goes to the listener before the user is written locally. Listener
                    // code that reads the stored user synchronously still sees the previous one.
                    listener.onSuccess(data.getData().token);
                    // The model written to memory and storage is built fresh around the returned
                    // user only, without the coupon data that getUserInfo would fill in.
                    VMLUserModel userModel = new VMLUserModel();
                    // If the reply has no user, the token is still delivered but nothing is
                    // stored.
                    if (data.data.user != null) {
                        userModel.setUser(data.data.user);
                        //更新用户信息
                        VMLUserModel.updateUserModel(userModel);
                        UserUtil.storeUserInfo(LCSApp.getInstance(), JsonUtil.toJsonPlain(userModel));
                    }
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 注册或重置/找回密码
     *
     * @param tag
     * @param phone
     * @param pwd
     * @param listener
     */
    public static void register(String tag, String code, String phone, String pwd, int reset, final UIDataListener<String> listener) {
        // The password is RSA-encrypted and its spaces become '+' before the URL is built, exactly
        // as in phoneLogin.
        pwd = RSAUtils.encryptWithRSAPwd(pwd).replaceAll(" ", "+");
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/phoneRegistry");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());

        RequestBody body = null;
        try {
            // The body carries the SMS code, phone, URL-encoded passwd, encrypt=rsa and reset as
            // decimal text; for example, reset 1 is sent as "1". The same endpoint serves
            // registration and password reset depending on that flag.
            body = new RequestBody.Builder().add("code", code).add("phone", phone).add("passwd", URLEncoder.encode(pwd, "utf-8"))
                    .add("encrypt", "rsa").add("reset", reset + "").build();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        RequestManager.getInstance().newRequest()
                .withHeadersAndBody(LCSApp.commenHeader, body)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PhoneToken>>() {
                }).execute(tag, new RequestCallback<DataWrapper<PhoneToken>>() {
            @Override
            public void onRequestSuccess(DataWrapper<PhoneToken> data) {
                // Only the token is delivered. Unlike phoneLogin, no user is written to memory or
                // storage here.
                if (data == null || data.getData() == null) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                } else {
                    listener.onSuccess(data.getData().token);
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取广告位配置
     *
     * @param tag
     * @param listener
     */
    public static void userAdvertising(String tag, String circle, final UIDataListener<UserAdvertisingModel> listener) {
        // Requests advertising configuration for the circle id sent as cid, with debug=1 always
        // appended to the query.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/clientUserIndex");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("cid", circle);

        builder.appendQueryParameter("debug", "1");
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<UserAdvertisingModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<UserAdvertisingModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<UserAdvertisingModel> data) {
                // The payload is delivered unchecked and may be null, while the wrapper itself
                // must be non-null.
                listener.onSuccess(data.data);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * Desc: 精选股文列表
     *
     * @param tag
     * @param p_uid
     * @param page
     * @param listener
     */
    public static void lcsDynamicPlanner(String tag, String p_uid, int page, final UIDataListener<ArrayList<DynamicDetailModel>> listener) {
        // Requests one page of a planner's dynamics. The reply nests a PageDataWrapper inside the
        // DataWrapper, and the listener receives only the innermost list.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/dynamicPlanner");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("p_uid", p_uid);
        builder.appendQueryParameter("page", page + "");
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PageDataWrapper<ArrayList<DynamicDetailModel>>>>() {
                }).execute(tag, new RequestCallback<DataWrapper<PageDataWrapper<ArrayList<DynamicDetailModel>>>>() {
            @Override
            public void onRequestSuccess(DataWrapper<PageDataWrapper<ArrayList<DynamicDetailModel>>> arrayListDataWrapper) {
                // Only the outer two levels are checked. A page wrapper whose list is null is
                // still delivered as onSuccess(null), while a missing wrapper gives -1 with a
                // parse-failure text.
                if (arrayListDataWrapper != null && arrayListDataWrapper.getData() != null)
                    listener.onSuccess(arrayListDataWrapper.getData().getData());
                else
                    listener.onFailure(-1, "解析失败");
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * Desc:  推荐股票文章请求
     *
     * @param tag
     * @param page
     * @param listener
     */
    public static void lcsDynamicStockNewsPlanner(String tag, int page, final UIDataListener<ArrayList<DynamicDetailModel>> listener) {
        // Requests one page of stock-related dynamics, with no planner id. The reply shape and
        // unwrapping are the same as lcsDynamicPlanner.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/getSymbolDynamic");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("page", page + "");
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PageDataWrapper<ArrayList<DynamicDetailModel>>>>() {
                }).execute(tag, new RequestCallback<DataWrapper<PageDataWrapper<ArrayList<DynamicDetailModel>>>>() {
            @Override
            public void onRequestSuccess(DataWrapper<PageDataWrapper<ArrayList<DynamicDetailModel>>> arrayListDataWrapper) {
                // A missing outer or page wrapper gives -1 with a parse-failure text. Otherwise
                // the inner list, possibly null, is delivered.
                if (arrayListDataWrapper != null && arrayListDataWrapper.getData() != null)
                    listener.onSuccess(arrayListDataWrapper.getData().getData());
                else
                    listener.onFailure(-1, "解析失败");
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * Desc: ai诊股
     *
     * @param tag
     * @param stockId
     * @param listener
     */
    public static void aiLandingPage(String tag, String stockId, final UIDataListener<AILandingPageModel> listener) {
        // Requests the diagnosis page for one stock.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/stockDiagnosis");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        // symbol is sent only when stockId is non-empty; otherwise the request carries just the
        // common parameters.
        if (!TextUtils.isEmpty(stockId))
            builder.appendQueryParameter("symbol", stockId);
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<AILandingPageModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<AILandingPageModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<AILandingPageModel> aiLandingPageModelDataWrapper) {
                // A missing wrapper or payload is reported as -1 with a parse-failure text, so
                // onSuccess receives only a non-null AILandingPageModel.
                if (aiLandingPageModelDataWrapper != null && aiLandingPageModelDataWrapper.getData() != null)
                    listener.onSuccess(aiLandingPageModelDataWrapper.getData());
                else
                    listener.onFailure(-1, "解析失败");
            }


            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * 股票趋势预测列表
     * @param tag
     * @param listener
     */
    public static void stockPerspective(String tag, final UIDataListener<List<TrendForceastModel>> listener) {
        // Requests the trend forecast list with only the common parameters.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/stockPerspective");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<TrendForceastModel>>>() {
                }).execute(tag, new RequestCallback<DataWrapper<List<TrendForceastModel>>>() {
            @Override
            public void onRequestSuccess(DataWrapper<List<TrendForceastModel>> aiLandingPageModelDataWrapper) {
                // An empty list is delivered as success; only a missing wrapper or null list gives
                // -1.
                if (aiLandingPageModelDataWrapper != null && aiLandingPageModelDataWrapper.getData() != null)
                    listener.onSuccess(aiLandingPageModelDataWrapper.getData());
                else
                    listener.onFailure(-1, "解析失败");
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Requests a list of strings from the stockImg endpoint with only the common parameters. A
     * missing wrapper or null list gives -1 with a parse-failure text.
     */
    public static void stockImg(String tag, final UIDataListener<List<String>> listener) {
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/stockImg");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<String>>>() {
                }).execute(tag, new RequestCallback<DataWrapper<List<String>>>() {
            @Override
            public void onRequestSuccess(DataWrapper<List<String>> aiLandingPageModelDataWrapper) {
                if (aiLandingPageModelDataWrapper != null && aiLandingPageModelDataWrapper.getData() != null)
                    listener.onSuccess(aiLandingPageModelDataWrapper.getData());
                else
                    listener.onFailure(-1, "解析失败");
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取动态文章详情
     *
     * @param tag
     * @param did
     * @param listener
     */
    public static void dynamicDetail(String tag, String did, final UIDataListener<DynamicDetailLauchModel> listener) {
        // Requests one dynamic's detail, always with info_trim=1.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/dynamicInfo");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("info_trim", "1");
        // did is added only when non-empty, so an empty id sends a request without it.
        if (!TextUtils.isEmpty(did))
            builder.appendQueryParameter("did", did);
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<DynamicDetailLauchModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<DynamicDetailLauchModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<DynamicDetailLauchModel> dataWrapper) {
                // A missing wrapper or payload gives -1 with a parse-failure text.
                if (dataWrapper != null && dataWrapper.getData() != null)
                    listener.onSuccess(dataWrapper.getData());
                else
                    listener.onFailure(-1, "解析失败");
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取用户验证码
     *
     * @param tag
     * @param phone
     * @param listener
     */
    public static void sendIdentifyCode(String tag, String phone, final UIDataListener<String> listener) {
        // Requests an SMS code. phone is added only when non-empty.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/sendcode");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        if (!TextUtils.isEmpty(phone))
            builder.appendQueryParameter("phone", phone);
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<String>>() {
                }).execute(tag, new RequestCallback<DataWrapper<String>>() {
            @Override
            public void onRequestSuccess(DataWrapper<String> dataWrapper) {
                // A null wrapper is still treated as success, with an empty string. Otherwise the
                // payload string is delivered and may be null, so callers cannot tell failure from
                // the result alone.
                if (dataWrapper == null) {
                    listener.onSuccess("");
                } else {
                    listener.onSuccess(dataWrapper.getData());
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * 手机验证登陆
     *
     * @param tag
     * @param phone
     * @param code
     * @param listener
     */
    public static void identifyCodeLogin(String tag, String phone, String code, final UIDataListener<String> listener) {
        // Logs in with phone and SMS code.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/phoneCodeLogin");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        // phone, code and reg=1 are added together and only when both phone and code are
        // non-empty. Otherwise the request carries only the common parameters.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            builder.appendQueryParameter("phone", phone);
            builder.appendQueryParameter("code", code);
            builder.appendQueryParameter("reg", "1");

        }
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<PhoneToken>>() {
                }).execute(tag, new RequestCallback<DataWrapper<PhoneToken>>() {
            @Override
            public void onRequestSuccess(DataWrapper<PhoneToken> data) {
                // On success the token is delivered first, then a fresh model holding only the
                // returned user is written to memory and storage, as in phoneLogin.
                if (data != null && data.getData() != null) {
                    listener.onSuccess(data.getData().token);
                    VMLUserModel userModel = new VMLUserModel();
                    if (data.data.user != null) {
                        userModel.setUser(data.data.user);
                        //更新用户信息
                        VMLUserModel.updateUserModel(userModel);
                        UserUtil.storeUserInfo(LCSApp.getInstance(), JsonUtil.toJsonPlain(userModel));
                    }
                } else {
                    // A missing wrapper or payload gives -1 with a parse-failure text instead of
                    // NET_CONNECTION_EMPTY.
                    listener.onFailure(-1, "解析失败");
                }

            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * 关注取消内容号
     *
     * @param tag
     * @param p_uid
     * @param type
     */
    public static void neiRongHao(String tag, String p_uid, String type, final UIDataListener<String> listener) {
        // Follows or unfollows a content account, with type sent as given.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/neiRongHao");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        // p_uid and type are sent together only when both are non-empty; if either is empty,
        // neither is sent.
        if (!TextUtils.isEmpty(p_uid) && !TextUtils.isEmpty(type)) {
            builder.appendQueryParameter("p_uid", p_uid);
            builder.appendQueryParameter("type", type);
        }
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<Object>>() {
                }).execute(tag, new RequestCallback<DataWrapper<Object>>() {
            @Override
            public void onRequestSuccess(DataWrapper<Object> data) {
                // Any successful transport result gives onSuccess with an empty string; the
                // reply's code is not read.
                listener.onSuccess("");
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /*
    * 买入动态列表
    * */
    public static void buyDynamic(String tag, final UIDataListener<buyDynamicModel> listener) {
        // Requests the buy-trade list with only the common parameters.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/mySubTrade");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<buyDynamicModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<buyDynamicModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<buyDynamicModel> data) {
                // The payload is delivered unchecked and may be null; the wrapper must be
                // non-null.
                listener.onSuccess(data.data);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Sends a collect request with the fixed trade_id and do values written here. The tag and
     * listener arguments do not change them.
     */
    public static void tradeCollect(String tag, final UIDataListener<String> listener) {
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/tradeCollect");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("trade_id", "115");
        builder.appendQueryParameter("do", "add");
        // fromJSONString with an untyped callback leaves the reply unparsed as a model.
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJSONString().execute(tag, new RequestCallback() {
            @Override
            public void onRequestSuccess(Object o) {

            }

            @Override
            public void onRequestError(int i, String s) {

            }
        });
    }


    /**
     * Requests the user's collected trades, mapped into the same buyDynamicModel used by
     * buyDynamic.
     */
    public static void myTradeCollect(String tag, final UIDataListener<buyDynamicModel> listener) {
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/myTradeCollect");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<buyDynamicModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<buyDynamicModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<buyDynamicModel> data) {
                // The payload is delivered without a null check.
                listener.onSuccess(data.data);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /*
    * 获取7x24小时快讯详情
    * */
    public static void get_7_24_detail(String tag, String id, final UIDataListener<SevenTwentyfourModel> listener) {
        // Requests one flash-news detail by id, sent unchanged.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/dynamicNewsInfo");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        builder.appendQueryParameter("id", id);
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<SevenTwentyfourModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<SevenTwentyfourModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<SevenTwentyfourModel> data) {
                // The payload is delivered without a null check, so the listener may receive null.
                listener.onSuccess(data.data);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }


    /**
     * 圈子信息获取
     *
     * @param tag
     * @param circle_id
     * @param listener
     */
    public static void lcsNewPage(String tag, String circle_id, String planner_id, final UIDataListener<LcsNewPageModel> listener) {
        // Requests circle information by planner id or circle id, never both.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/newInfoCircle");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        // planner_id wins when both are given. When both are empty the method returns before any
        // request, and the listener is never called.
        if (!TextUtils.isEmpty(circle_id) || !TextUtils.isEmpty(planner_id)) {
            if (!TextUtils.isEmpty(planner_id))
                builder.appendQueryParameter("planner_id", planner_id);
            else
                builder.appendQueryParameter("circle_id", circle_id);
        } else {
            return;
        }
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<LcsNewPageModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<LcsNewPageModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<LcsNewPageModel> lcsNewPageModelDataWrapper) {
                // A missing wrapper or payload gives -1 with a parse-failure text.
                if (lcsNewPageModelDataWrapper != null && lcsNewPageModelDataWrapper.getData() != null)
                    listener.onSuccess(lcsNewPageModelDataWrapper.getData());
                else
                    listener.onFailure(-1, "解析失败");
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 分享观点奖励领取
     *
     * @param tag
     * @param listener
     */
    public static void shareMallView(String tag, String viewId, String sys_id, final UIDataListener<RichFortuneNumModel> listener) {
        // Claims a reward for sharing a view.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/shareMallView");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        // view_id and sys_id are sent only for a non-empty viewId, and sys_id is appended as
        // given. An empty viewId returns without a request or any listener call.
        if (!TextUtils.isEmpty(viewId) || !TextUtils.isEmpty(viewId)) {
            builder.appendQueryParameter("view_id", viewId);
            builder.appendQueryParameter("sys_id", sys_id);
        } else {
            return;
        }
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<RichFortuneNumModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<RichFortuneNumModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<RichFortuneNumModel> richFortuneNumModelDataWrapper) {
                // The reward payload is delivered unchecked; the wrapper must be non-null.
                listener.onSuccess(richFortuneNumModelDataWrapper.data);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取音频详情列表
     *
     * @param tag
     * @param id
     * @param page
     * @param num
     * @param listener
     */
    public static void getAudioDetailList(String tag, String id, int page, int num, final UIDataListener<AudioDetailModel> listener) {
        // Requests one page of an audio list.
        Uri baseUri = Uri.parse("http://api.finance.example/apic1/getAudioList");
        Uri.Builder builder = ApiUtil.getCommenParams(baseUri.buildUpon());
        // id is required: with it, debug=1, page and num are added. Without it, the method returns
        // before any request and the listener is never called.
        if (!TextUtils.isEmpty(id)) {
            builder.appendQueryParameter("id", id);
            builder.appendQueryParameter("debug", "1");
            builder.appendQueryParameter("page", page + "");
            builder.appendQueryParameter("num", num + "");
        } else {
            return;
        }
        RequestManager.getInstance().newRequest()
                .withHeaders(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<AudioDetailModel>>() {
                }).execute(tag, new RequestCallback<DataWrapper<AudioDetailModel>>() {
            @Override
            public void onRequestSuccess(DataWrapper<AudioDetailModel> lcsNewPageModelDataWrapper) {
                // The payload is delivered without a null check, so the listener must handle null.
                listener.onSuccess(lcsNewPageModelDataWrapper.data);
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg) {
                listener.onFailure(errorCode, errorMsg);
            }
        });
    }



}
