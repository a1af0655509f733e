package com.pelrezo.framework.network.volley;

import com.android.volley.DefaultRetryPolicy;

/**
 * How long a request waits for the server and how often it is retried.
 */
public class RequestConfig {

    private final int timeoutMs;

    private final int maxRetries;

    private RequestConfig(int timeoutMs, int maxRetries) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public static class Builder {
        public RequestConfig build() {
            return new RequestConfig(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES);
        }
    }
}
