/*
 * Generic one-method callback that hands back a response of type T.
 */
package com.sina.licaishi.lcs_share.listener;

/**
 * @description 分享回调
 */
public interface ShareCallback<T> {
    void call(T response);
}
