package com.pelrezo.framework.network.volley;

/**
 * A UIDataListener under the name the obfuscated callers use: onSuccess with the data, onFailure with a code and text.
 */
public interface g<T> extends UIDataListener<T> {
}
