package com.sina.licaishi.api;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.model.MLiveListWrapperModel;
import com.sina.licaishilibrary.model.ListDataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.DataListener;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class LiveApi {
    /**
     * Fetches one page of planner live entries. num is sent as given, with no default size.
     */
    public static void getPlannerLiveList(String tag, int page, String num, final DataListener<List<MLiveListWrapperModel>> listener) {
        Uri.Builder builder = ApiUtil.getCommenParams(Uri.parse("http://api.example/apic1/plannerLiveList").buildUpon());
        builder.appendQueryParameter("page", String.valueOf(page));
        builder.appendQueryParameter("num", num);
        RequestManager.getInstance().newRequest().headers(LCSApp.commenHeader).pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<ListDataWrapper<ArrayList<MLiveListWrapperModel>>>() {
                })
                .execute(tag, new RequestCallback<ListDataWrapper<ArrayList<MLiveListWrapperModel>>>() {
                    @Override
                    public void onRequestSuccess(ListDataWrapper<ArrayList<MLiveListWrapperModel>> body) {
                        // The list sits two levels down: the wrapper's data holds its own data
                        // list, so the outer data must be present.
                        List<MLiveListWrapperModel> data = body.data.data;
                        // A null or empty list is reported as NET_CONNECTION_EMPTY, so onSuccess
                        // always receives at least one entry.
                        if (data != null && !data.isEmpty()) {
                            listener.onSuccess(data);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    }

                    @Override
                    public void onRequestError(int code, String message) {
                        listener.onFailure(code, message);
                    }
                });
    }
}
