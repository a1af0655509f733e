package com.sina.lcs.lcs_quote_service.inter;

import com.sina.lcs.lcs_quote_service.listener.MessageListener;

/**
 * The socket side of a connection: queues a message for sending (optionally with the listener of
 * its answers), writes one message, or blocks until one message has been read and handed on.
 */
public interface IOTransport<T> {

    boolean send(T message);

    boolean send(T message, MessageListener listener) throws Exception;

    void sendMessage(T message) throws Exception;

    void readMessage() throws Exception;
}
