/*
 * Calls the identity verification and risk questionnaire endpoints. Each method starts from a
 * fixed endpoint and adds ApiUtil's common query parameters. It then sends a GET, or a form POST,
 * with LCSApp.commenHeader through RequestManager under the caller's tag, and reports back through
 * onSuccess or onFailure on the given listener. The verification methods read the reply as a raw
 * string and check its code with ApiUtil.isSucc. The bank list and questionnaire methods have the
 * reply mapped into a DataWrapper and check its data for emptiness. Identity details and the check
 * code are posted by two separate methods.
 */
package com.sina.licaishi.api;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.model.MyBankCardModel;
import com.sina.licaishi.model.RiskAssessWrapperModel;
import com.sina.fennenix.model.RiskAssessResultModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.FormBody;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestManager;
import com.pelrezo.framework.network.volley.ResultListener;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 用户认证和风险测评
 */

public class AuthenticationApi {

    //获取银行卡列表
    public static void getBankList(String tag, final UIDataListener<List<MyBankCardModel>> listener) {
        // Plain GET carrying only the common parameters; the cards arrive in DataWrapper.data.
        Uri.Builder builder = Uri.parse("https://app.example/apic1/bankList").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        RequestManager.getInstance().newRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<List<MyBankCardModel>>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<List<MyBankCardModel>>>() {

                    @Override
                    public void onRequestError(int code, String msg) {
                        // Transport or server errors reported by RequestManager are forwarded
                        // unchanged.
                        listener.onFailure(code, msg);
                    }

                    @Override
                    public void onRequestSuccess(DataWrapper<List<MyBankCardModel>> response) {
                        List<MyBankCardModel> myBankCards = response.data;
                        // A null or empty list is reported as NET_CONNECTION_EMPTY, so onSuccess
                        // is only reached with at least one card.
                        if (myBankCards != null && !myBankCards.isEmpty()) {
                            listener.onSuccess(myBankCards);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }
                });
    }


    /**
     * 提交用户信息
     *
     * @param tag         请求id
     * @param realName    用户姓名
     * @param idNumber    身份证编号
     * @param bankSerial  银行编号
     * @param bankMobile  银行预留手机号
     * @param bankAccount 银行卡号
     */
    public static void actionUserVerify(String tag, String realName, String idNumber, String bankSerial, String bankMobile, String bankAccount, final UIDataListener<String> listener) {
        // The trailing '?' is followed by the common parameters appended below. The personal and
        // card details travel in the form body, not in the URL.
        Uri.Builder builder = Uri.parse("https://app.example/apic1/userVerify?").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        // Each argument becomes one form field under the server key shown, e.g. realName under
        // real_name.
        FormBody requestBody = new FormBody.Builder()
                .add("real_name", realName)
                .add("id_number", idNumber)
                .add("bank_serial", bankSerial)
                .add("bank_mobile", bankMobile)
                .add("bank_account", bankAccount)
                .build();
        // The reply is taken as a raw string so its code field can be checked here instead of
        // being mapped into a model.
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
                            // Text that cannot be parsed throws here and ends in the catch below
                            // as NET_CONNECTION_ERROR.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            boolean isSucc = ApiUtil.isSucc(jsonObject);
                            if (isSucc) {
                                // On success the listener receives the whole response text, not
                                // only its data part.
                                listener.onSuccess(response);
                            } else {
                                // Here code is present and non-zero, and it is passed on with the
                                // server's msg. optString gives an empty string when msg is
                                // absent.
                                listener.onFailure(jsonObject.optInt("code"),
                                        jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            // Catches parse errors and also anything thrown by the listener calls
                            // above. If onSuccess throws, the listener is then told of a failure
                            // as well.
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                });
    }


    /**
     * 用户信息第二步提交，提交验证码
     *
     * @param tag       请求id
     * @param checkCode 验证码
     */
    public static void actionUserVerifyStepTwo(String tag, String checkCode, final UIDataListener<String> listener) {
        // Sends only the check code as a form field. The query parameters and the string-based
        // result handling are the same as in actionUserVerify.
        Uri.Builder builder = Uri.parse("https://app.example/apic1/userVerify2?").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        FormBody requestBody = new FormBody.Builder()
                .add("checkcode", checkCode)
                .build();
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
                                listener.onSuccess(response);
                            } else {
                                listener.onFailure(jsonObject.optInt("code"),
                                        jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                });
    }

    /**
     * 获取问卷调查问题
     */
    public static void getQuestionnaire(String tag, final UIDataListener<RiskAssessWrapperModel> listener) {
        // Same GET-and-map pattern as getBankList, but the single model is only checked for null.
        Uri.Builder builder = Uri.parse("https://app.example/apic1/questionnaire").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        RequestManager.getInstance().newRequest()
                .get(LCSApp.commenHeader)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<RiskAssessWrapperModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<RiskAssessWrapperModel>>() {

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }

                    @Override
                    public void onRequestSuccess(DataWrapper<RiskAssessWrapperModel> response) {
                        RiskAssessWrapperModel riskAssessWrapperModel = response.data;
                        // A reply with no data becomes NET_CONNECTION_EMPTY, so onSuccess never
                        // sees null.
                        if (riskAssessWrapperModel != null) {
                            listener.onSuccess(riskAssessWrapperModel);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }
                });
    }

    /**
     * 提交风险测试答案
     */
    public static void submitQuestionnaire(String tag, String answers, final UIDataListener<RiskAssessResultModel> listener) {
        // The answers go in one form field, in whatever format the caller built into the string.
        Uri.Builder builder = Uri.parse("https://app.example/apic1/submitQuestionnaire?").buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        FormBody requestBody = new FormBody.Builder()
                .add("answers", answers)
                .build();
        // Unlike the verification posts, this reply is mapped into
        // DataWrapper<RiskAssessResultModel> rather than read as a string.
        RequestManager.getInstance().newRequest()
                .post(LCSApp.commenHeader, requestBody)
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<RiskAssessResultModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<RiskAssessResultModel>>() {
                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }


                    @Override
                    public void onRequestSuccess(DataWrapper<RiskAssessResultModel> response) {
                        // The try around this handler means an exception thrown by onSuccess turns
                        // into an onFailure with NET_CONNECTION_ERROR.
                        try {
                            RiskAssessResultModel riskAssessResultModel = response.data;
                            if (riskAssessResultModel != null) {
                                listener.onSuccess(riskAssessResultModel);
                            } else {
                                listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                        NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                            }
                        } catch (Exception e) {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                        }
                    }

                });
    }
}
