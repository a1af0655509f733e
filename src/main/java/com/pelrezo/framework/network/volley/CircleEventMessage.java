package com.pelrezo.framework.network.volley;

/**
 * A MessageEvent under the name these senders post it with.
 */
public class CircleEventMessage extends MessageEvent {

    public CircleEventMessage(int code, Object data) {
        super(code, data);
    }
}
