package com.pelrezo.framework.network.net.accessory;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.net.core.ErrorDispatcher;
import com.pelrezo.framework.network.net.core.NetError;
import com.pelrezo.framework.network.net.core.Request2;
import com.pelrezo.framework.network.net.listener.RequestListener;

import java.lang.reflect.Type;

/**
 * Reads the answer's text with Gson into the given type and sets it as the request's response
 * object, before the other accessories look at it; text that does not fit fails the request.
 */
public class ParseAccessory implements RequestListener<Request2> {

    /**
     * Above the other accessories, so the answer is parsed before anyone reads it.
     */
    private static final int PRIORITY = 100;

    private static final Gson GSON = new Gson();

    private final Type responseType;

    public ParseAccessory(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public int getPriority() {
        return PRIORITY;
    }

    @Override
    public boolean onRequestStart(Request2 request) {
        return false;
    }

    @Override
    public void onRequestFinish(Request2 request) {
    }

    @Override
    public boolean onRequestResponse(Request2 request) {
        try {
            request.setResponseObject(GSON.fromJson(request.getResponseString(), responseType));
            return false;
        } catch (JsonParseException e) {
            ErrorDispatcher.dispatch(new NetError(NetworkErrorCode.JSON_PARASE_ERROR.getDescription()), request);
            return true;
        }
    }

    @Override
    public void onRequestResponseHandledFinished(Request2 request) {
    }

    @Override
    public void onRequestCancelled(Request2 request) {
    }

    @Override
    public void onRequestFailed(Request2 request) {
    }
}
