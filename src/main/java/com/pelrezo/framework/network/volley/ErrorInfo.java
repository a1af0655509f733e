package com.pelrezo.framework.network.volley;

/**
 * A server error (code and msg) handed to the login-state handling.
 */
public class ErrorInfo extends MessageEvent {

    public ErrorInfo(int code, String msg) {
        super(code, msg);
    }
}
