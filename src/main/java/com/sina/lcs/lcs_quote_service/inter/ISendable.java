package com.sina.lcs.lcs_quote_service.inter;

/**
 * Anything a socket connection can send: it gives the bytes that go on the wire.
 */
public interface ISendable {

    byte[] parse();
}
