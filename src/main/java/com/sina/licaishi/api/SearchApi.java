/*
 * Provides two paged user searches that send the search text as "s", a page number and a fixed
 * page size of 15, and map the reply into DataWrapper<VMUserModel>. Both forward framework errors
 * unchanged, but they differ when data is null: searchLastedAnswerPlanner passes on the server's
 * own code and message, while searchExpertPlanner reports NET_CONNECTION_EMPTY.
 */
package com.sina.licaishi.api;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishi.LCSApp;
import com.sina.licaishilibrary.model.VMUserModel;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestManager;

public class SearchApi {

    /**
     * 搜索最近问答过的理财师
     */
    public static void searchLastedAnswerPlanner(final String tag, String search, final int page,
                                                 final UIDataListener<VMUserModel> listener) {
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/searchLastedAnswerPlanner").buildUpon());
        // The int page is turned into its decimal string, so page 2 becomes "2".
        uriBuilder.appendQueryParameter("page", "" + page);
        uriBuilder.appendQueryParameter("s", search);
        // The page size is fixed at 15 and callers cannot change it.
        uriBuilder.appendQueryParameter("num", "15");

        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMUserModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMUserModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMUserModel> result) {
                        VMUserModel data = result.data;
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            // The server's code string is parsed with Integer.parseInt, which
                            // throws NumberFormatException in this callback if the code is not
                            // numeric.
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
     * 搜索理财师
     */
    public static void searchExpertPlanner(final String tag, String key, int page, final UIDataListener<VMUserModel> listener) {
        Uri.Builder uriBuilder = ApiUtil.getCommenParams(Uri.parse("http://api.advisor.example/apic1/searchExpertPlanner").buildUpon());
        uriBuilder.appendQueryParameter("s", key);
        // String.valueOf gives the same text as the concatenation in searchLastedAnswerPlanner, so
        // both searches send page in the same form.
        uriBuilder.appendQueryParameter("page", String.valueOf(page));
        uriBuilder.appendQueryParameter("num", "15");

        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader)
                .pathUrl(uriBuilder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<VMUserModel>>() {
                })
                .execute(tag, new RequestCallback<DataWrapper<VMUserModel>>() {
                    @Override
                    public void onRequestSuccess(DataWrapper<VMUserModel> result) {
                        VMUserModel data = result.data;
                        if (data != null) {
                            listener.onSuccess(data);
                        } else {
                            // A null data field is reported as NET_CONNECTION_EMPTY whatever code
                            // the server returned, unlike searchLastedAnswerPlanner.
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
}
