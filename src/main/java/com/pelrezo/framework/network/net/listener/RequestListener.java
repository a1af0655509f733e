/*
 * Callbacks a request fires over its lifecycle. getPriority sets the listener's place in
 * ListenerList, higher first. The start and response callbacks return true to mark the event
 * handled.
 */
package com.pelrezo.framework.network.net.listener;

/**
 * 请求的监听事件
 */
public interface RequestListener<T> {

    int getPriority();

    /**
     * 开始请求
     */
    boolean onRequestStart(T request);

    /**
     * 请求结束
     */
    void onRequestFinish(T request);

    /**
     * 请求返回
     */
    boolean onRequestResponse(T request);

    /**
     * 处理请求返回结束
     */
    void onRequestResponseHandledFinished(T request);

    /**
     * 请求被取消
     */
    void onRequestCancelled(T request);

    /**
     * 请求失败
     */
    void onRequestFailed(T request);
}
