package com.pelrezo.framework.network.net.core;

/**
 * Why a request failed, in words that can be shown to the user.
 */
public class NetError {

    private final String errorMessage;

    public NetError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
