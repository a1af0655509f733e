package com.sina.lcs.lcs_quote_service.inter;

/**
 * Told of each message that was read, and of each message that could not be sent or read.
 */
public interface IOMessageCallback<T> {

    void handleSuccessIOPackage(T message);

    void handleFailedIOPackage(T message, Throwable e);
}
