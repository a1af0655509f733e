package com.pelrezo.framework.network.volley;

/**
 * The request callback under the obfuscated name the request builder's a(tag, f) takes.
 */
public abstract class f<T> extends RequestCallback<T> {
}
