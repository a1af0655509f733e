// Stand-in for Tingyun APM (com.networkbench) NBSOkHttp3Instrumentation: the instrumentation put in place
// of `new OkHttpClient.Builder()`. It returns a plain builder.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public class NBSOkHttp3Instrumentation {
    public static OkHttpClient.Builder builderInit() {
        return new OkHttpClient.Builder();
    }
}
