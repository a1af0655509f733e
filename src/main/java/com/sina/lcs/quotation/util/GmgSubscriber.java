/*
 * Rx subscriber base that turns every failure into a Result. HTTP error bodies are parsed as JSON
 * into a Result, a GmgException supplies its own, and otherwise a default with code 1 remains. The
 * final onError then runs the login, kick or token hook chosen by code before passing a
 * GmgException to the overridable onError overload. Subclasses therefore override the hooks and
 * that overload, not the Rx callback.
 */
package com.sina.lcs.quotation.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.sina.lcs.lcs_quote_service.retrofit.RetrofitException;
import com.sina.lcs.stock_chart.model.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class GmgSubscriber<T> extends Subscriber<T> {

    @Override
    public final void onError(Throwable e) {
        ResponseBody response = null;
        Result result = new Result();
        // Code 1 matches none of the codes in onDealWithResult, so plain failures trigger no
        // session hook.
        result.code = 1;
        String error = null;
        try {
            e.printStackTrace();
            if (e instanceof HttpException || e instanceof RetrofitException) {
                try {

                    if (e instanceof HttpException) {
                        response = ((HttpException) e).response().errorBody();
                    } else if (e instanceof RetrofitException) {
                        if (((RetrofitException) e).getResponse() != null) {
                            response = ((RetrofitException) e).getResponse().errorBody();
                        }
                    }
                    // Reading the body can throw IOException; in that case error stays null and
                    // the default Result is kept.
                    error = response != null ? response.string() : null;
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } else if (e instanceof GmgException) {
                result = ((GmgException) e).errorResult;
            }

            try {
                if (!TextUtils.isEmpty(error)) {
                    // A body that is not valid JSON is caught below, leaving the earlier Result in
                    // place.
                    result = new Gson().fromJson(error, Result.class);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                onDealWithResult(result);
                // Overload resolution picks onError(GmgException) here rather than this method, so
                // there is no recursion.
                onError(new GmgException(e, result));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    // 服务端约定的错误码：需要登录、被踢出、令牌过期
    protected final void onDealWithResult(Result result) {
        if (result.code == 34007) {
            onNeedLogin();
        } else if (result.code == 34022) {
            onKick();
        } else if (result.code == 34023) {
            onTokenExpired();
        }
    }

    protected void onTokenExpired() {

    }

    protected void onKick() {

    }

    protected void onNeedLogin() {

    }

    @Override
    public void onCompleted() {

    }

    public void onError(GmgException e) {
        Log.d("NBSubscriber", "--onError");
    }
}
