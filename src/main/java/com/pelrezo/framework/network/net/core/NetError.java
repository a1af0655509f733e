package com.pelrezo.framework.network.net.core;

/**
 * Why a request failed, in words that can be shown to the user, and the server's error code when
 * one came with it (0 otherwise).
 */
public class NetError {

    private final int errorCode;

    private final String errorMessage;

    public NetError(String errorMessage) {
        this(0, errorMessage);
    }

    public NetError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
