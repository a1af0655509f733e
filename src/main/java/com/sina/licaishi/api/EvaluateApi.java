/*
 * Builds request URLs for listing, fetching and submitting graded comments, sends them through the
 * shared RequestManager and relays each outcome to a UIDataListener. Each method starts from a
 * fixed endpoint, passes the builder to ApiUtil.getCommenParams, appends its own query parameters,
 * and executes the request with LCSApp.commenHeader under the given TAG. Three calls map the JSON
 * response into a model through a Gson TypeToken, while submitEvaluate receives the raw string and
 * parses it itself. No state is kept between calls, and results arrive only through the listener
 * callbacks.
 */
package com.sina.licaishi.api;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishi.LCSApp;
import com.sina.licaishilibrary.model.EvaluateItemDetialModel;
import com.sina.licaishilibrary.model.EvaluateModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateApi {

    /**
     * Fetches one page of comments for a single related item, where page and pageNum become the
     * page and page_num parameters. The response is mapped into EvaluateModel before it reaches
     * listener.onSuccess, and errors pass through with the request's own code and message.
     */
    public static void getEvaluateDetailList(String TAG, int type, String relation_id, int u_type, String grade_type,
                                             int page, int pageNum, final UIDataListener<EvaluateModel> listener) {
        String url_commen = "https://finance-api.example/apic1/gradeCommentList";
        Uri.Builder builder = Uri.parse(url_commen).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", type + "");
        builder.appendQueryParameter("relation_id", relation_id);
        builder.appendQueryParameter("u_type", u_type + "");
        // grade_type is already a String, so concatenating it with "" turns a null into the
        // literal text "null", whereas relation_id above is appended unchanged.
        builder.appendQueryParameter("grade_type", grade_type + "");
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("page_num", pageNum + "");
        // The anonymous TypeToken subclass keeps the generic type available at runtime, so the
        // JSON object can be mapped into EvaluateModel.
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().mappingInto(new
                TypeToken<EvaluateModel>() {
                }).execute(TAG, new RequestCallback<EvaluateModel>() {
            @Override
            public void onRequestError(int errorCode, String msg) {
                listener.onFailure(errorCode, msg);
            }

            @Override
            public void onRequestSuccess(EvaluateModel model) {
                listener.onSuccess(model);
            }
        });
    }


    /**
     * Submits a graded comment with every value sent as a query parameter on the URL. The listener
     * is raw-typed, and on success it receives the parsed JSONObject rather than a model.
     */
    public static void submitEvaluate(String TAG, float[] scores, String content, int type, String relation_id, int is_anonymous, final UIDataListener listener) {
        String url_commen = "https://finance-api.example/apic1/saveGradeComment";
        Uri.Builder builder = Uri.parse(url_commen).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("type", type + "");
        builder.appendQueryParameter("relation_id", relation_id);
        // Scores are numbered from 1, so {4.5f, 3.0f} appends score_1=4.5 and score_2=3.0, and an
        // empty array adds no score parameters.
        for (int i = 0; i < scores.length; i++) {
            builder.appendQueryParameter("score_" + (i + 1), scores[i] + "");
        }
        builder.appendQueryParameter("content", content);
        builder.appendQueryParameter("is_anonymous", is_anonymous + "");
        // fromJSONString delivers the body as a String, so it can be checked for the code field
        // below instead of being mapped into a model.
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJSONString().execute(TAG, new RequestCallback<String>() {
            @Override
            public void onRequestError(int errorCode, String msg) {
                listener.onFailure(errorCode, msg);
            }

            @Override
            public void onRequestSuccess(String result) {
                try {
                    // onSuccess is called only when the body is non-null, parses as a JSON
                    // object and has a non-null "code". Otherwise, including on JSONException,
                    // onFailure runs.
                    if (result != null) {
                        JSONObject submitEvaluateObject = new JSONObject(result);
                        if (submitEvaluateObject.has("code") && !submitEvaluateObject.isNull("code")) {
                            if (submitEvaluateObject.getInt("code") == 0) {
                                listener.onSuccess(submitEvaluateObject);
                            } else {
                                listener.onSuccess(submitEvaluateObject);
                            }
                        } else {
                            // A missing or null code is reported as a JSON parse error even though
                            // the text itself parsed.
                            listener.onFailure(NetworkErrorCode.JSON_PARASE_ERROR.getCode(), NetworkErrorCode.JSON_PARASE_ERROR.getDescription());
                        }

                    } else {
                        // A null body is reported with the empty-connection error code.
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON, or a code that getInt cannot read as a number, ends up here.
                    listener.onFailure(NetworkErrorCode.JSON_PARASE_ERROR.getCode(), NetworkErrorCode.JSON_PARASE_ERROR.getDescription());
                }
            }
        });
    }


    /**
     * Fetches a single comment by gradeCmn_id, with u_type sent alongside it, and passes the
     * mapped EvaluateItemDetialModel straight to the listener.
     */
    public static void getEvaluateItemDetail(String TAG, String gradeCmn_id, int u_type, final UIDataListener<EvaluateItemDetialModel> listener) {
        String url_commen = "https://finance-api.example/apic1/gradeCommentDetail";
        Uri.Builder builder = Uri.parse(url_commen).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("u_type", u_type + "");
        builder.appendQueryParameter("gradeCmn_id", gradeCmn_id);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject().
                mappingInto(new TypeToken<EvaluateItemDetialModel>() {
                }).execute(TAG, new RequestCallback<EvaluateItemDetialModel>() {
            @Override
            public void onRequestError(int errorCode, String msg) {
                listener.onFailure(errorCode, msg);
            }

            @Override
            public void onRequestSuccess(EvaluateItemDetialModel model) {
                listener.onSuccess(model);
            }
        });
    }


    /**
     * Lists comments across all of one planner's items, keyed by p_uid and relation_type instead
     * of type and relation_id. Paging works as in getEvaluateDetailList.
     */
    public static void getPlannerEvaluateDetailList(String TAG, String p_uid, String relation_type, String grade_type,
                                                    int page, int pageNum, final UIDataListener<EvaluateModel> listener) {
        String url_commen = "https://finance-api.example/apic1/gradeCommentAllList";
        Uri.Builder builder = Uri.parse(url_commen).buildUpon();
        builder = ApiUtil.getCommenParams(builder);
        builder.appendQueryParameter("p_uid", p_uid);
        builder.appendQueryParameter("relation_type", relation_type);
        builder.appendQueryParameter("grade_type", grade_type + "");
        builder.appendQueryParameter("page", page + "");
        builder.appendQueryParameter("page_num", pageNum + "");
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString()).fromJsonObject()
                .mappingInto(new TypeToken<EvaluateModel>() {
                }).execute(TAG, new RequestCallback<EvaluateModel>() {
            @Override
            public void onRequestSuccess(EvaluateModel result) {
                listener.onSuccess(result);
            }

            @Override
            public void onRequestError(int errorCode, String msg) {
                listener.onFailure(errorCode, msg);
            }
        });
    }
}
