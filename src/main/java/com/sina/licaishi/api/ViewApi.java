/*
 * Groups the server calls for paid content and views: creating orders, reading a package's charge
 * info, praising a view, and listing views. unLockView and getpkgPayUrl send the same order
 * request with identical parameters and differ only in what they give the listener. Each method
 * builds its URL on ApiUtil.getCommenParams, sends it with LCSApp.commenHeader under the caller's
 * tag, and forwards framework errors unchanged.
 */
package com.sina.licaishi.api;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.model.VMPkgChargeModel;
import com.sina.licaishilibrary.model.ListDataWrapper;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestManager;

import java.util.List;

public class ViewApi {
    /**
     * 解锁观点
     */
    public static void unLockView(final String tag, final String type, final String vId, final String money, final String field, final UIDataListener<Object> listener) {

        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/createOrders").buildUpon());
        uriBuilder.appendQueryParameter("type", type);
        uriBuilder.appendQueryParameter("relation_id", vId);
        uriBuilder.appendQueryParameter("amount", money);
        uriBuilder.appendQueryParameter("return_content", field);

        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<Object>() {
                })
                .execute(tag, new RequestCallback<Object>() {
                    @Override
                    public void onRequestSuccess(Object result) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * 创建订单，返回支付地址
     */
    public static void getpkgPayUrl(final String tag, final String type, final String vId, final String money, final String field, final UIDataListener<String> listener) {
        // Sends the same order request as unLockView but passes the reply's data on as a String.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/createOrders").buildUpon());
        uriBuilder.appendQueryParameter("type", type);
        uriBuilder.appendQueryParameter("relation_id", vId);
        uriBuilder.appendQueryParameter("amount", money);
        uriBuilder.appendQueryParameter("return_content", field);

        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<Object>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<Object>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<Object> result) {
                        // The cast succeeds only when data was mapped as a string or is null; null
                        // is passed to onSuccess as is, and any other type throws
                        // ClassCastException inside this callback.
                        String data = (String) result.data;
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Fetches the charge information for package packageId, sent as pkg_id.
     */
    public static void getPackageChargeInfo(final String tag, final String packageId, final UIDataListener<VMPkgChargeModel> listener) {
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/packageChargeInfo").buildUpon());
        uriBuilder.appendQueryParameter("pkg_id", packageId);

        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMPkgChargeModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMPkgChargeModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMPkgChargeModel> result) {
                        VMPkgChargeModel data = result.data;
                        // A null data field is reported as NET_CONNECTION_ERROR, not
                        // NET_CONNECTION_EMPTY as in most other calls, so a listener cannot tell
                        // it apart from a parse failure by code alone.
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Sends a praise for view vId. The int type is sent as its decimal string, and the listener
     * gets true when no error is reported.
     */
    public static void viewPraise(final String tag, final int type, final String vId, final UIDataListener<Object> listener) {

        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/api/viewPraise").buildUpon());
        uriBuilder.appendQueryParameter("type", "" + type);
        uriBuilder.appendQueryParameter("v_id", vId);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<Object>() {
                })
                .execute(tag, new RequestCallback<Object>() {
                    @Override
                    public void onRequestSuccess(Object result) {
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }
    /**
     * Fetches one page of views. page and num are sent exactly as given, with no defaults or range
     * checks.
     */
    public static void getBestView(final String tag, final String page, final String num, final UIDataListener<List<MViewModel>> listener){

        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/niuView").buildUpon());
        uriBuilder.appendQueryParameter("page", page)
                .appendQueryParameter("num", num);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<ListDataWrapper<List<MViewModel>>>() {
                })
                .execute(tag, new RequestCallback<ListDataWrapper<List<MViewModel>>>() {
                    @Override
                    public void onRequestSuccess(ListDataWrapper<List<MViewModel>> result) {
                        // The list sits two levels deep: ListDataWrapper.data holds an object
                        // whose own data field is the List<MViewModel>.
                        List<MViewModel> data = result.data.data;
                        // A null or empty list is reported through onFailure with the server's
                        // code, parsed by Integer.valueOf, and its message. A page that returns
                        // zero items therefore reaches the listener as a failure rather than as an
                        // empty success.
                        if (data != null && data.size() > 0) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(Integer.valueOf(result.getCode()), result.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });

    }
}
