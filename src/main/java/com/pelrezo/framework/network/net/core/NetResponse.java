package com.pelrezo.framework.network.net.core;

/**
 * What a finished request offers: the data taken out of the answer and the whole parsed answer.
 */
public interface NetResponse<T> {

    T getDataObject();

    Object getResponseObject();

    interface RequestCallback<T> extends NetRequest.Callback<T> {
    }
}
