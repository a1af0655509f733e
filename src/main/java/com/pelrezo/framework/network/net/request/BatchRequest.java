/*
 * Runs a group of Request2 sub-requests together and reports them as one request. It registers
 * itself as each child's callback, counts successes, and signals success once that count reaches
 * the number of children. A single child failure cancels every child and reports failure at once.
 * Listeners added by priority hear of start, response, response handled, failure and finish. On
 * success, the BatchCallback given to start is called between the response and handled
 * notifications.
 */
package com.pelrezo.framework.network.net.request;

import android.content.Context;
import android.util.Log;

import com.pelrezo.framework.network.net.core.Request2;
import com.pelrezo.framework.network.net.listener.ListenerList;
import com.pelrezo.framework.network.net.listener.RequestListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Batch请求，如果其中一个请求失败，则本次Batch请求失败
 */
public class BatchRequest implements Request2.RequestCallback {
    private Context context;

    private ArrayList<Request2> requests;

    private Request2 failedRequest;

    private BatchCallback callback;

    private int finishedCount = 0;

    private ArrayList<RequestListener<BatchRequest>> listeners = new ArrayList<>();

    private ListenerList<BatchRequest> listenerList = new ListenerList<>();

    public BatchRequest(Context context) {
        requests = new ArrayList<Request2>();
        this.context = context;
    }

    public BatchRequest(Context context, Request2[] requests) {
        this(context);
        Collections.addAll(this.requests, requests);
    }

    @Override
    public void onFail(Object request) {
        handleFail((Request2) request);
    }

    @Override
    public void onSuccess(Object request) {
        handleSuccess((Request2) request);
    }

    public void start(BatchCallback callback) {
        this.callback = callback;
        startRequests();
    }

    ///说明：多个请求同时发起
    public void startRequests() {
        // Only successes raise finishedCount and nothing resets it, so once any child has
        // succeeded the batch cannot be started again.
        if (finishedCount > 0) {
            Log.e(getClass().getSimpleName(), "Batch Request has already stated");
            return;
        }

        failedRequest = null;
        getListenerList().notifyRequestStart(this);

        for (Request2 request : requests) {
            // Each child reports back to this batch, which routes onSuccess and onFail to
            // handleSuccess and handleFail.
            request.setCallback(this);
            request.start();
        }
    }

    /**
     * 所有子请求都成功后才通知成功
     */
    public void handleSuccess(Request2 request) {
        finishedCount++;
        // With three children, the third success gives 3 % 3 == 0 and fires the success events
        // once.
        if (finishedCount % requests.size() == 0) {
            getListenerList().notifyRequestResponse(this);
            if (callback != null) {
                callback.onSuccess(this);
            }
            getListenerList().notifyResponseHandledFinished(this);
            getListenerList().notifyRequestFinish(this);
        }
    }

    public void handleFail(Request2 request) {
        // Kept so callers can use getFailedRequest to see which child broke the batch.
        failedRequest = request;
        for (Request2 childRequest : requests) {
            childRequest.cancel();
        }
        if (callback != null) {
            callback.onFail(this);
        }
        getListenerList().notifyRequestFailed(this);
        getListenerList().notifyRequestFinish(this);
    }

    public Request2 getFailedRequest() {
        return failedRequest;
    }

    public interface BatchCallback {
        void onSuccess(BatchRequest request);

        void onFail(BatchRequest request);
    }

    public <L> void addListener(RequestListener<L> listener) {
        getListenerList().addByPriority(listener);
    }

    public ListenerList<BatchRequest> getListenerList() {
        return listenerList;
    }
}
