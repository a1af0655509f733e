package com.pelrezo.framework.network.net.core;

/**
 * Turns an answer that an accessory found wrong into a failure of its request: the request's
 * callback gets onFail and its accessories onRequestFailed, and no success follows.
 */
public class ErrorDispatcher {

    public static void dispatch(NetError error, Request2 request) {
        request.fail(error);
    }
}
