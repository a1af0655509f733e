/*
 * Builds and sends the rich store's HTTP requests and hands each result to a UIDataListener. Each
 * endpoint method joins BASE_URL_APIC1 with an endpoint name and runs the Uri.Builder through
 * getCommenParams for shared query parameters. It then appends its own parameters, attaches
 * getCommenHeader, and executes through RequestManager under the caller's cancelTag so the request
 * can be cancelled by that tag. Most responses are parsed from a JSON object into a DataWrapper
 * whose inner data is forwarded, while exchangeGift forwards the raw response string and
 * useServiceCoupon maps the body straight into its model. Both helpers read the service from the
 * LcsRichStoreInitHelper singleton on every call.
 */
package com.sina.lcs.richstore.api;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.sina.lcs.richstore.LcsRichStoreInitHelper;
import com.sina.lcs.richstore.model.ExperienceVoucherModel;
import com.sina.lcs.richstore.model.MallModel;
import com.sina.lcs.richstore.model.RichGodeEggsModel;
import com.sina.lcs.richstore.model.RichListDetailModel;
import com.sina.lcs.richstore.model.RichListExchangeModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.HttpHeaders;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestManager;

import java.util.Random;

public class RichStoreApi {
    /**
     * Fetched from the LcsRichStoreInitHelper service on each call rather than cached, so each
     * request carries whatever headers the service returns at that moment.
     */
    public static HttpHeaders getCommenHeader() {
        return LcsRichStoreInitHelper.getInstance().getLcsRichStoreService().getCommenHeader();
    }

    /**
     * Callers reassign the returned builder, so the service may return either the builder it was
     * given or a different one.
     */
    public static Uri.Builder getCommenParams(Uri.Builder uri) {
        return LcsRichStoreInitHelper.getInstance().getLcsRichStoreService().getCommenParams(uri);
    }

    /**
     * 获取财富明细
     *
     * @param uf_id
     * @param page
     * @param cancelTag
     * @param listener
     */
    public static void getUserFortuneDetails(String uf_id, int page, String cancelTag, final UIDataListener<RichListDetailModel> listener) {
        String pathUrl = RichStoreComstants.BASE_URL_APIC1 + "getUserFortuneDetails";
        Uri.Builder builder = Uri.parse(pathUrl).buildUpon();
        // Common parameters are added before the endpoint's own, so they come first in the query
        // string.
        builder = getCommenParams(builder);
        builder.appendQueryParameter("uf_id", uf_id);
        // The page number is sent as its decimal text, e.g. 2 becomes "2".
        builder.appendQueryParameter("page", page + "");
        // The JSON object body is mapped into DataWrapper<RichListDetailModel>; the anonymous
        // TypeToken subclass keeps the generic type available to Gson at runtime.
        RequestManager.getInstance().newRequest().headers(getCommenHeader()).pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<RichListDetailModel>>() {
                })
                .execute(cancelTag, new RequestCallback<DataWrapper<RichListDetailModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<RichListDetailModel> data) {
                        // Only the wrapper's data payload reaches the listener; on error the code
                        // and message pass through unchanged.
                        listener.onSuccess(data.getData());
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

    /**
     * 获取礼物兑换数据
     *
     * @param uf_id
     * @param page
     * @param cancelTag
     * @param listener
     */
    public static void getUserFortuneExchange(String uf_id, int page, String cancelTag, final UIDataListener<RichListExchangeModel> listener) {
        // Same request shape as getUserFortuneDetails, but against the getUserFortuneExchange
        // endpoint and mapped into RichListExchangeModel.
        String pathUrl = RichStoreComstants.BASE_URL_APIC1 + "getUserFortuneExchange";
        Uri.Builder builder = Uri.parse(pathUrl).buildUpon();
        builder = getCommenParams(builder);
        builder.appendQueryParameter("uf_id", uf_id);
        builder.appendQueryParameter("page", page + "");
        RequestManager.getInstance().newRequest().headers(getCommenHeader()).pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<RichListExchangeModel>>() {
                })
                .execute(cancelTag, new RequestCallback<DataWrapper<RichListExchangeModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<RichListExchangeModel> data) {
                        listener.onSuccess(data.getData());
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

    /**
     * Gold Eggs
     *
     * @param cancelTag
     * @param listener
     */
    public static void gethitGoldEggs(String cancelTag, final UIDataListener<RichGodeEggsModel> listener) {
        String pathUrl = RichStoreComstants.BASE_URL_APIC1 + "hitGoldEggs";
        Uri.Builder builder = Uri.parse(pathUrl).buildUpon();
        builder = getCommenParams(builder);
        // Appends a parameter whose name and value are each a random integer from 0 to 99, drawn
        // from two separate Random instances, e.g. "37=82". Successive calls therefore usually
        // produce different URLs.
        builder.appendQueryParameter(new Random().nextInt(100) + "", new Random().nextInt(100) + "");
        RequestManager.getInstance().newRequest().headers(getCommenHeader()).pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<RichGodeEggsModel>>() {
                })
                .execute(cancelTag, new RequestCallback<DataWrapper<RichGodeEggsModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<RichGodeEggsModel> data) {
                        listener.onSuccess(data.getData());
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }


    /**
     * 礼物商城数据接口
     *
     * @param cancelTag
     * @param listener
     */
    public static void getMallData(String cancelTag, String page, String showDataType, String sys_id, final UIDataListener<MallModel> listener) {
        // Adds the same random parameter as gethitGoldEggs; page, showDataType and sys_id are
        // passed through as the caller's strings.
        String pathUrl = RichStoreComstants.BASE_URL_APIC1 + "getMallData";
        Uri.Builder builder = Uri.parse(pathUrl).buildUpon();
        builder = getCommenParams(builder);
        builder.appendQueryParameter("page", page);
        builder.appendQueryParameter("showDataType", showDataType);
        builder.appendQueryParameter("sys_id", sys_id);
        builder.appendQueryParameter(new Random().nextInt(100) + "", new Random().nextInt(100) + "");
        RequestManager.getInstance().newRequest().headers(getCommenHeader()).pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MallModel>>() {
                })
                .execute(cancelTag, new RequestCallback<DataWrapper<MallModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<MallModel> data) {
                        listener.onSuccess(data.getData());
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

    /**
     * 兑换礼物
     *
     * @param cancelTag
     * @param gift_id
     * @param listener
     */
    public static void getExchangeGift(String cancelTag, String gift_id, final UIDataListener<String> listener) {
        String pathUrl = RichStoreComstants.BASE_URL_APIC1 + "exchangeGift";
        Uri.Builder builder = Uri.parse(pathUrl).buildUpon();
        builder = getCommenParams(builder);
        builder.appendQueryParameter("gift_id", gift_id);
        // fromJSONString skips model mapping, so the listener receives the whole response body as
        // text, with no check of any code inside it.
        RequestManager.getInstance().newRequest().headers(getCommenHeader()).pathUrl(builder.toString()).fromJSONString()
                .execute(cancelTag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String data) {
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

    /**
     * 兑换体验券
     *
     * @param cancelTag
     * @param listener
     */
    public static void getExperienceVoucher(String cancelTag, String couponId, final UIDataListener<ExperienceVoucherModel> listener) {
        String pathUrl = RichStoreComstants.BASE_URL_APIC1 + "useServiceCoupon";
        Uri.Builder builder = Uri.parse(pathUrl).buildUpon();
        builder = getCommenParams(builder);
        builder.appendQueryParameter("coupon_id", couponId);
        // The body maps into ExperienceVoucherModel itself, not a DataWrapper, so the code and
        // message checked below come from the top level of the response.
        RequestManager.getInstance().newRequest().headers(getCommenHeader()).pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<ExperienceVoucherModel>() {
                })
                .execute(cancelTag, new RequestCallback<ExperienceVoucherModel>() {
                    @Override
                    public void onRequestSuccess(ExperienceVoucherModel data) {
                        // Only a response whose code is 0 is passed on as success; any other code
                        // is reported as a failure.
                        if (data.getCode() == 0) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(data.getCode(), data.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }

}
