package com.sina.licaishilibrary.libsocket.sdk.bean;

import java.nio.charset.Charset;

/**
 * A circle socket package: the 16-byte header (package length, header length 16, protocol
 * version 1, operation code) followed by the json body. Operation 15 enters a room, 17 leaves it.
 */
public class CircleRoomSendable implements ISendable {
    public static final int HEADER_LENGTH = 16;
    public static final int PROTOCOL_VERSION = 1;

    private String body;
    private int operation;

    public CircleRoomSendable(String body, int operation) {
        this.body = body == null ? "" : body;
        this.operation = operation;
    }

    @Override
    public byte[] parse() {
        return pack(body.getBytes(Charset.forName("UTF-8")), operation);
    }

    static byte[] pack(byte[] body, int operation) {
        byte[] header = new byte[HEADER_LENGTH];
        BruteForceCoding.encodeIntBigEndian(header, HEADER_LENGTH + body.length, 0, 4);
        BruteForceCoding.encodeIntBigEndian(header, HEADER_LENGTH, 4, 2);
        BruteForceCoding.encodeIntBigEndian(header, PROTOCOL_VERSION, 6, 2);
        BruteForceCoding.encodeIntBigEndian(header, operation, 8, 4);
        return BruteForceCoding.add(header, body);
    }
}
