package com.sina.lcs.lcs_quote_service.inter;

/**
 * Queues messages and writes them to the socket until it is stopped.
 */
public interface IWriter<T> {

    void write();

    void close();

    /**
     * Queues a message; false when it could not be queued.
     */
    boolean send(T message);
}
