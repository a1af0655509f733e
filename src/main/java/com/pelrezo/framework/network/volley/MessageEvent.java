package com.pelrezo.framework.network.volley;

/**
 * An event sent through EventBus: a code saying what happened and the data that goes with it.
 */
public class MessageEvent extends c {

    public MessageEvent(int code, Object data) {
        super(code, data);
    }

    public int getCode() {
        return a();
    }

    public Object getData() {
        return b();
    }
}
