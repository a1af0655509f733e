package com.pelrezo.framework.network.volley;

/**
 * A MessageEvent under the name these senders post it with.
 */
public class StatusEvent extends MessageEvent {

    public StatusEvent(int code, Object data) {
        super(code, data);
    }
}
