package com.pelrezo.framework.network.volley;

/**
 * A MessageEvent whose code its subscribers read as a type (4353: the course detail must reload).
 */
public class BaseHttpEvent extends MessageEvent {

    public BaseHttpEvent(int type, Object data) {
        super(type, data);
    }

    public int getType() {
        return getCode();
    }
}
