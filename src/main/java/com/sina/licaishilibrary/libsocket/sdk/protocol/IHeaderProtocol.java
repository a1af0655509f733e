package com.sina.licaishilibrary.libsocket.sdk.protocol;

import java.nio.ByteOrder;

/**
 * How a package read from the socket starts: a header of fixed length that tells how long the
 * body after it is.
 */
public interface IHeaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
