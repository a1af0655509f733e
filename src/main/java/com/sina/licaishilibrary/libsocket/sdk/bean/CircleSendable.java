package com.sina.licaishilibrary.libsocket.sdk.bean;

/**
 * The circle socket's heartbeat: a header alone with operation code 2; the server answers with
 * operation 3, which feeds the pulse.
 */
public class CircleSendable implements IPulseSendable {
    public static final int OPERATION_HEARTBEAT = 2;

    @Override
    public byte[] parse() {
        return CircleRoomSendable.pack(new byte[0], OPERATION_HEARTBEAT);
    }
}
