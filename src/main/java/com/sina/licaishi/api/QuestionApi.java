/*
 * Wraps each question-and-answer server call as a static method that builds a request URL, sends
 * it through the shared RequestManager with LCSApp.commenHeader, and reports the outcome to a
 * UIDataListener. Most methods put their arguments in query parameters on the builder returned by
 * ApiUtil.getCommenParams, and let the framework map the JSON reply into a DataWrapper or a plain
 * Object. askClose and askPayRefund instead post a form body and check the raw JSON text
 * themselves with ApiUtil.isSucc. Every method passes the caller's tag to execute and forwards
 * framework errors unchanged. A reply with no data becomes a failure, using either a
 * NetworkErrorCode or the server's own code and message.
 */
package com.sina.licaishi.api;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MQuestionModel;
import com.sina.licaishilibrary.model.VMAskDetailWrapperModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestParams;
import com.pelrezo.framework.network.volley.FormBody;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestManager;

import org.json.JSONObject;

/**
 * 专门处理问答
 */

public class QuestionApi {

    /**
     * Requests a payment URL for the item relationId, with type fixed at "11" and pay_type at
     * "10", and reads the URL from the string in DataWrapper.data.
     */
    public static void getAskPayUrl(final String tag, String relationId, final UIDataListener<String> listener) {
        // Method-specific parameters are appended to the builder after ApiUtil.getCommenParams has
        // prepared it, so they sit alongside whatever that call adds.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/ordersPayUrl").buildUpon());
        uriBuilder.appendQueryParameter("type", "11");
        uriBuilder.appendQueryParameter("pay_type", "10");
        uriBuilder.appendQueryParameter("relation_id", relationId);

        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<String>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<String>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<String> result) {
                        String data = result.data;
                        // A null data field is reported as NET_CONNECTION_EMPTY instead of calling
                        // onSuccess(null), so a listener's onSuccess always receives a non-null
                        // URL.
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        // Transport and framework errors reach the listener with their original
                        // code and message.
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * Sends a score and reason for the answer ansId. The reply is mapped into a plain Object and
     * never inspected, so success only means the framework reported no error.
     */
    public static void askScore(final String tag, final String ansId, final String score, final String reason, final UIDataListener<Object> listener) {
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/askScore").buildUpon());
        uriBuilder.appendQueryParameter("ans_id", ansId);
        uriBuilder.appendQueryParameter("score", score);
        uriBuilder.appendQueryParameter("reason", reason);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<Object>() {
                })
                .execute(tag, new RequestCallback<Object>() {
                    @Override
                    public void onRequestSuccess(Object result) {
                        // The listener is typed for Object, and Boolean true serves as a marker of
                        // success, not as data from the reply.
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * 回答解锁
     */
    public static void answerUnlock(final String tag, final String qId, final UIDataListener<Object> listener) {
        // Sends only q_id. As in askScore, the reply body is ignored and only onRequestError
        // signals failure.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/answerUnlock").buildUpon());
        uriBuilder.appendQueryParameter("q_id", qId);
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
     * Adds follow-up content to question qId. The content travels in the query string,
     * percent-encoded by Uri.Builder, not in a body.
     */
    public static void askSaveAdd(final String tag, final String qId, final String content, final UIDataListener<Object> listener) {
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/askSaveAdd").buildUpon());
        uriBuilder.appendQueryParameter("q_id", qId);
        uriBuilder.appendQueryParameter("content", content);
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

    // 直接提问
    public static void askSave(final String tag, final String uid, final String indId, final String content,
                               final String tags, final boolean anonymous, final UIDataListener<MQuestionModel> listener) {
        // Submits a direct question to the user uid under the ind_id value indId, and returns the
        // created MQuestionModel from the reply's data.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/askSavePrice").buildUpon());
        uriBuilder.appendQueryParameter("p_uid", uid);
        uriBuilder.appendQueryParameter("content", content);
        uriBuilder.appendQueryParameter("ind_id", indId);
        // tags is sent only when it is neither null nor empty; otherwise the parameter is left off
        // entirely.
        if (!TextUtils.isEmpty(tags)) {
            uriBuilder.appendQueryParameter("tags", tags);
        }
        // is_anonymous is sent only when uid is non-empty, encoded as "1" or "0". For example, uid
        // "123" with anonymous true adds is_anonymous=1, while an empty uid drops the flag even
        // when anonymous is true.
        if (!TextUtils.isEmpty(uid)) {
            uriBuilder.appendQueryParameter("is_anonymous", (anonymous ? 1 : 0) + "");
        }
        uriBuilder.appendQueryParameter("content", content);

        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MQuestionModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<MQuestionModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<MQuestionModel> result) {
                        MQuestionModel data = result.data;
                        // With null data, the server's own code string is parsed to an int and
                        // passed along with its message. Integer.parseInt throws
                        // NumberFormatException inside this callback if the code is not a decimal
                        // integer.
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(Integer.parseInt(result.getCode()), result.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * 抢答提问，money 为 "-1" 时不传价格
     */
    public static void askGrabSave(final String tag, final String indIds, final String content, final String tags,
                                   final String isAnonymous, final String money, final UIDataListener<MQuestionModel> listener) {
        // Submits a question to the grab flow with the ind_id value indIds, and returns the
        // created MQuestionModel.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/askGrabSave").buildUpon());
        uriBuilder.appendQueryParameter("ind_id", indIds);
        uriBuilder.appendQueryParameter("content", content);
        // Unlike askSave, tags and is_anonymous are always appended here, even when empty.
        uriBuilder.appendQueryParameter("tags", tags);
        uriBuilder.appendQueryParameter("is_anonymous", isAnonymous);
        // money "-1" is a sentinel that omits the price parameter. For example, "-1" sends no
        // price, while "50" sends price=50.
        if (!"-1".equals(money)) {
            uriBuilder.appendQueryParameter("price", money);
        }

        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<MQuestionModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<MQuestionModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<MQuestionModel> result) {
                        MQuestionModel data = result.data;
                        // Failure with null data follows askSave: the server code is parsed with
                        // Integer.parseInt and its message is forwarded.
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(Integer.parseInt(result.getCode()), result.getMsg());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * 重新抢答
     */
    public static void askChangeGrab(final String tag, final String qId, final UIDataListener<Object> listener) {
        // Sends only q_id and reports true whenever the framework raises no error; the reply
        // content is not examined.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/askChangeGrab").buildUpon());
        uriBuilder.appendQueryParameter("q_id", qId);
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
     * 问题关闭
     */
    public static void askClose(final String tag, final String qId, final UIDataListener<Boolean> listener) {
        // The shared parameters are put into the query string through RequestParams, while q_id
        // goes in the POST form body built below.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/askClose?" + new RequestParams(ApiUtil.getCommenParams()).toString()).buildUpon());
        FormBody body = new FormBody.Builder()
                .add("q_id", qId)
                .build();

        // fromJSONString delivers the raw reply text instead of a mapped model, which is why the
        // callback parses and checks it by hand.
        RequestManager.getInstance().newRequest().post(LCSApp.commenHeader, body)
                .pathUrl(uriBuilder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String s) {
                        try {
                            // ApiUtil.isSucc decides success from the parsed object. Otherwise the
                            // "code" and "msg" fields are forwarded, and optInt/optString yield 0
                            // and "" when those fields are missing.
                            JSONObject js = NBSJSONObjectInstrumentation.init(s);
                            if (ApiUtil.isSucc(js)) {
                                listener.onSuccess(true);
                            } else {
                                listener.onFailure(js.optInt("code"), js.optString("msg"));
                            }
                        } catch (Exception e) {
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
     * Requests a refund for order orderNo, using the same form-post and manual JSON check as
     * askClose, with order_no in the body.
     */
    public static void askPayRefund(final String tag, final String orderNo, final UIDataListener<Boolean> listener) {
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/askPayRefund?" + new RequestParams(ApiUtil.getCommenParams()).toString()).buildUpon());
        FormBody body = new FormBody.Builder()
                .add("order_no", orderNo)
                .build();

        RequestManager.getInstance().newRequest().post(LCSApp.commenHeader, body)
                .pathUrl(uriBuilder.toString())
                .fromJSONString()
                .execute(tag, new RequestCallback<String>() {
                    @Override
                    public void onRequestSuccess(String s) {
                        try {
                            JSONObject js = NBSJSONObjectInstrumentation.init(s);
                            if (ApiUtil.isSucc(js)) {
                                listener.onSuccess(true);
                            } else {
                                listener.onFailure(js.optInt("code"), js.optString("msg"));
                            }
                        } catch (Exception e) {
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
     * 获得问答详情
     */
    public static void getAskDetail(final String tag, final String qId, final UIDataListener<MAskModel> listener) {
        // Fetches the detail of question qId. The reply wraps a VMAskDetailWrapperModel, and only
        // its question field is handed to the listener.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/askInfo").buildUpon());
        uriBuilder.appendQueryParameter("q_id", qId);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMAskDetailWrapperModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMAskDetailWrapperModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMAskDetailWrapperModel> wrapper) {
                        VMAskDetailWrapperModel dataWrapper = wrapper.data;
                        // Only a null wrapper counts as empty. A wrapper whose question field is
                        // null is still passed to onSuccess as null.
                        if (dataWrapper != null) {
                            listener.onSuccess(dataWrapper.question);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });
    }

    /**
     * 确认抢答回答
     */
    public static void askConfirmGrabAnswer(final String tag, final String ansId, final UIDataListener<Object> listener) {

        // Confirms the grab answer ansId. A null or empty ansId leaves ans_id off, but the request
        // is still sent.
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/askConfirmGrabAnswer").buildUpon());
        if (!TextUtils.isEmpty(ansId)) {
            uriBuilder.appendQueryParameter("ans_id", ansId);
        }

        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<Object>() {
                })
                .execute(tag, new RequestCallback<Object>() {
                    @Override
                    public void onRequestSuccess(Object result) {
                        // Success is reported as true without reading the reply, as in the other
                        // Object-typed calls.
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onRequestError(int code, String msg) {
                        listener.onFailure(code, msg);
                    }
                });

    }
}
