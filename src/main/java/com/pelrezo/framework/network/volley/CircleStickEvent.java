package com.pelrezo.framework.network.volley;

/**
 * A MessageEvent under the name these senders post it with.
 */
public class CircleStickEvent extends MessageEvent {

    public CircleStickEvent(int code, Object data) {
        super(code, data);
    }
}
