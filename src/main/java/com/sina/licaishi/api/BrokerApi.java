package com.sina.licaishi.api;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.IsMyBrokerModel;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.FormBody;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestManager;
import com.pelrezo.framework.network.volley.RequestParams;
import com.pelrezo.framework.network.volley.ResultListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 券商信息请求类
 *
 * 用来请求和券商相关的数据
 */

public class BrokerApi {

    /**
     * 券商交易
     *
     * @param tag         请求id
     * @param listener    请求回调
     */
    public static void brokerTrade(String tag, int opt, String symbol, String pUm, final ResultListener listener) {
        //get基本参数列表
        HashMap<String, String> commenParams = ApiUtil.getCommenParams();
        //公共参数同时拼在地址后
        String sign = new RequestParams(commenParams).toString();
        // The text built from the common map is placed right after the '?'. The next line appends
        // the same common keys again through the builder, so these keys can appear twice in the
        // query.
        Uri.Builder builder = Uri.parse("https://app.example/apic1/brokerTrade?" + sign).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        //提交参数
        FormBody requestBody = new FormBody.Builder()
                .add("opt", opt + "")
                .add("symbol", symbol)
                .add("p_uid", pUm)
                .build();
        // The form fields go in the body. opt is sent as decimal text, for example 1 becomes "1".
        RequestManager.getInstance().newRequest()
                .post(LCSApp.commenHeader, requestBody)
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }

                    @Override
                    public void onRequestSuccess(String response) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            boolean isSucc = ApiUtil.isSucc(jsonObject);
                            if (isSucc) {
                                // "data" is read as text and parsed again, so it has to hold a
                                // JSON object. Only its trade_url string reaches onSuccess.
                                JSONObject data = NBSJSONObjectInstrumentation.init(jsonObject.getString("data"));
                                listener.onSuccess(data.getString("trade_url"));
                            } else {
                                // getInt throws when code is missing or not numeric, unlike the
                                // optInt in isSucc. That exception goes to the catch below.
                                listener.onFailure(jsonObject.getInt("code"),
                                        jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * @param tag         请求id
     * @param channel      缩写
     * @param brokerUid    唯一标识
     */
    public static void brokerLoginHis(String tag, String channel, String brokerUid, final ResultListener listener) {
        //get基本参数列表
        Uri.Builder builder = Uri.parse("https://app.example/apic1/brokerLoginHis").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // getCommenParams has already appended the market channel under "channel". This call adds
        // a second "channel" value instead of replacing the first.
        builder.appendQueryParameter("channel", channel);
        builder.appendQueryParameter("broker_uid", brokerUid);
        RequestManager.getInstance().newRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper>() {
                })
                .execute(tag, new RequestCallback<DataWrapper>() {
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }


                    @Override
                    public void onRequestSuccess(DataWrapper response) {
                        // onSuccess receives only the wrapper's code, for any reply that reaches
                        // this point. The caller has to check that value itself.
                        listener.onSuccess(response.code);
                    }

                });
    }

    /**
     * 更新已有券商的状态
     *
     * @param tag       请求id
     * @param brokerId  券商的ID
     * @param listener  请求回调
     */
    public static void updateMyBrokerStatus(String tag, int type, String brokerId, final ResultListener listener) {
        //get基本参数列表
        HashMap<String, String> commenParams = ApiUtil.getCommenParams();
        //公共参数同时拼在地址后
        String sign = new RequestParams(commenParams).toString();
        // The URL is laid out as in brokerTrade: the common map text after the '?', then the
        // common keys appended again.
        Uri.Builder builder = Uri.parse("https://app.example/apic1/brokerUserSave?" + sign).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        //提交参数
        FormBody requestBody = new FormBody.Builder()
                .add("type", type + "")
                .add("broker_id", brokerId)
                .build();
        RequestManager.getInstance().newRequest()
                .post(LCSApp.commenHeader, requestBody)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper>() {
                })
                .execute(tag, new RequestCallback<DataWrapper>() {
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }


                    @Override
                    public void onRequestSuccess(DataWrapper response) {
                        // As in brokerLoginHis, the code is passed on without being checked.
                        listener.onSuccess(response.code);
                    }

                });
    }

    /**
     * 保存点击交易或者开户
     *
     * @param tag         请求id
     * @param type        3-->交易；其他-->开户
     * @param brokerId    券商的ID
     * @param clickTime   点击的时间
     * @param listener    请求回调
     */
    public static void saveUserClickTrade(String tag, int type, String brokerId, String clickTime, final ResultListener listener) {
        // Only 3 maps to "transaction"; every other value, including 0 and negatives, becomes
        // "openAccount". The server receives the word, not the number.
        String clickType = (type == 3) ? "transaction"
                : "openAccount";
        //get基本参数列表
        HashMap<String, String> commenParams = ApiUtil.getCommenParams();
        //公共参数同时拼在地址后
        String sign = new RequestParams(commenParams).toString();

        // The URL is laid out as in brokerTrade: the common map text after the '?', then the
        // common keys appended again.
        Uri.Builder builder = Uri.parse("https://app.example/apic1/saveUserClickTrade?" + sign).buildUpon();
        builder = ApiUtil.getCommenParams(builder);

        //提交参数
        FormBody requestBody = new FormBody.Builder()
                .add("type", clickType)
                .add("broker_id", brokerId)
                .add("click_time", clickTime)
                .build();
        RequestManager.getInstance().newRequest()
                .post(LCSApp.commenHeader, requestBody)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper>() {
                })
                .execute(tag, new RequestCallback<DataWrapper>() {
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }


                    @Override
                    public void onRequestSuccess(DataWrapper response) {
                    }

                });
    }

    /**
     * 获取券商的详细信息
     *
     * @param tag         请求id
     * @param listener    请求回调
     */
    public static void getNewMyBrokerStatus(String tag, String brokerUId, final ResultListener<BrokerModel> listener) {
        //get基本参数列表
        Uri.Builder builder = Uri.parse("https://app.example/apic1/myBrokerInfo").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("broker_u_id", brokerUId);
        RequestManager.getInstance().newRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<BrokerModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<BrokerModel>>() {

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }

                    @Override
                    public void onRequestSuccess(DataWrapper<BrokerModel> response) {
                        BrokerModel brokerModel = response.data;
                        // Null data ends in onFailure with the NET_CONNECTION_EMPTY code.
                        if (brokerModel != null) {
                            listener.onSuccess(brokerModel);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }
                });
    }


    public static void toValidateCode(String tag, String smsCode, String phone, final ResultListener listener) {
        Uri.Builder builder = Uri.parse("https://app.example/apic1/savePhone").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // The SMS code and the phone number travel as query parameters of a GET, not in a body.
        builder.appendQueryParameter("sms_code", smsCode);
        builder.appendQueryParameter("phone", phone);
        RequestManager.getInstance().newRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper>() {
                })
                .execute(tag, new RequestCallback<DataWrapper>() {
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }


                    @Override
                    public void onRequestSuccess(DataWrapper response) {
                        // As in brokerLoginHis, the code is passed on without being checked.
                        listener.onSuccess(response.code);
                    }

                });
    }

    public static void getValidCode(String tag, String phone, final ResultListener listener){
        Uri.Builder builder = Uri.parse("https://app.example/apic1/sendcode").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("phone", phone);
        RequestManager.getInstance().newRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper>() {
                })
                .execute(tag, new RequestCallback<DataWrapper>() {
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }


                    @Override
                    public void onRequestSuccess(DataWrapper response) {
                        // As in brokerLoginHis, the code is passed on without being checked.
                        listener.onSuccess(response.code);
                    }

                });
    }
    /**
     * 获取我的券商列表
     */
    public static void getMyBrokerList(String tag, final ResultListener<VMMyBrokerModel> listener) {
        Uri.Builder builder = Uri.parse("https://app.example/apic1/myBrokerList").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        RequestManager.getInstance().newRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMMyBrokerModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMMyBrokerModel>>() {

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }

                    @Override
                    public void onRequestSuccess(DataWrapper<VMMyBrokerModel> response) {
                        VMMyBrokerModel myBrokerModel = response.getData();
                        // Null data becomes NET_CONNECTION_EMPTY. A model whose lists are empty
                        // still counts as success.
                        if (myBrokerModel != null) {
                            listener.onSuccess(myBrokerModel);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }
                });
    }

    //券商列表
    public static void getBrokerList(String tag, int page, int broker_type, String funcType, final ResultListener<DataWrapper<List<BrokerModel>>> listener) {
        Uri.Builder builder = Uri.parse("https://app.example/apic1/brokerNewList").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // Numbers are sent as decimal text, for example page 2 becomes "2".
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("broker_type", broker_type + "");
        builder.appendQueryParameter("func_type", funcType);


        RequestManager.getInstance().newRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<BrokerModel>>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<List<BrokerModel>>>() {

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }


                    @Override
                    public void onRequestSuccess(DataWrapper<List<BrokerModel>> response) {

                        // Only a null wrapper fails. The whole wrapper is passed on, so data can
                        // still be null or an empty list, and the caller must check it.
                        if (response != null) {

                            listener.onSuccess(response);

                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }


                    }
                });

    }
    //我的券商状态
    public static void isAddMyBroker(String tag, String code, final ResultListener listener) {
        Uri.Builder builder = Uri.parse("https://app.example/apic1/isMyBroker").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("code", code);
        RequestManager.getInstance().newRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<IsMyBrokerModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<IsMyBrokerModel>>() {
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }


                    @Override
                    public void onRequestSuccess(DataWrapper<IsMyBrokerModel> response) {
                        // data is passed on even when it is null, so the caller must handle a
                        // missing IsMyBrokerModel.
                        listener.onSuccess(response.data);
                    }

                });
    }
    /**
     * 解绑我的券商
     */
    public static void brokerBindingDel(String tag, String id, final ResultListener listener) {
        Uri.Builder builder = Uri.parse("https://app.example/apic1/brokerBindingDel").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("id", id);
        RequestManager.getInstance().newRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper>() {
                })
                .execute(tag, new RequestCallback<DataWrapper>() {

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }

                    @Override
                    public void onRequestSuccess(DataWrapper response) {
                        // data is passed on untyped and may be null.
                        listener.onSuccess(response.data);
                    }
                });
    }

}
