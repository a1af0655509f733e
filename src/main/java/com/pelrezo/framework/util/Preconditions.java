package com.pelrezo.framework.util;

/**
 * Argument checks that fail early with the caller's message.
 */
public class Preconditions {

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
