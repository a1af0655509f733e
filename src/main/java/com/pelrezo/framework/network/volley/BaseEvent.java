package com.pelrezo.framework.network.volley;

/**
 * An event sent through EventBus (MessageEvent extends it): a code (getCode()) saying what
 * happened, such as 9001 logged in or a server code like -2004, and its data (getData()).
 * Subscribers of BaseEvent also get every MessageEvent and the events built on it.
 */
public class BaseEvent {

    private final int code;

    private final Object data;

    public BaseEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
