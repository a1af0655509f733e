package com.pelrezo.framework.network.volley;

/**
 * A UIDataListener under the name these callers use: onSuccess with the data, onFailure with a code and text.
 */
public interface DataListener<T> extends UIDataListener<T> {
}
