package com.sina.lcs.lcs_quote_service.listener;

/**
 * Receives the messages a socket connection reads, and those that failed.
 */
public interface MessageListener<T> {

    /**
     * Whether this listener takes the message at all.
     */
    boolean shouldProcess(T message);

    void onReceiveMessage(T message);

    void onErrorMessage(T message);
}
