package com.sina.lcs.lcs_quote_service.inter;

/**
 * Reads messages from the socket until it is stopped.
 */
public interface IReader {

    void read();

    void close();
}
