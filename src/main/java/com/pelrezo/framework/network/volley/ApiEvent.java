package com.pelrezo.framework.network.volley;

/**
 * A MessageEvent under the name these senders post it with.
 */
public class ApiEvent extends MessageEvent {

    public ApiEvent(int code, Object data) {
        super(code, data);
    }
}
