package com.pelrezo.framework.network;

/**
 * One page of a list answer: the items and the cursor (lastIds) that asks for the next page.
 */
public class PageDataWrapper<T> {

    public T data;

    public String lastIds;

    public T getData() {
        return data;
    }
}
