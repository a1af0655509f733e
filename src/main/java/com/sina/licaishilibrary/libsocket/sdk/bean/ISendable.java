package com.sina.licaishilibrary.libsocket.sdk.bean;

import java.io.Serializable;

/**
 * Something the socket can write: parse() gives the bytes that go on the wire.
 */
public interface ISendable extends Serializable {
    byte[] parse();
}
