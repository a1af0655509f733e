package com.pelrezo.framework.network.volley;

/**
 * An event sent through EventBus: a code saying what happened and the data that goes with it.
 */
public class MessageEvent extends BaseEvent {

    public MessageEvent(int code, Object data) {
        super(code, data);
    }
}
