package com.pelrezo.framework.network.volley;

/**
 * An event sent through EventBus (obfuscated name of MessageEvent, which extends it): a code
 * (a()) saying what happened, such as 9001 logged in or a server code like -2004, and its data
 * (b()). Subscribers of c also get every MessageEvent and the events built on it.
 */
public class c {

    private final int code;

    private final Object data;

    public c(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int a() {
        return code;
    }

    public Object b() {
        return data;
    }
}
