/*
 * Collects settings through chained with and add calls, and build turns them into an OkHttp client
 * and a Retrofit on the given domain. Each build makes a new client from the lists as they stand
 * then, so one builder can be built again after more is added. Retrofit asks the converter and
 * call adapter factories in the order they were added and uses the first one that handles a type.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds a Retrofit for one domain: its converters and call adapters in the order added, its
 * interceptors, timeouts in seconds (15 unless set), and the whole exchange logged in debug.
 */
public class RetrofitBuilder {
    private static final int DEFAULT_TIMEOUT = 15;

    private String domain;
    private boolean debug;
    private int connectTimeout = DEFAULT_TIMEOUT;
    private int readTimeout = DEFAULT_TIMEOUT;
    private final List<Converter.Factory> convertFactories = new ArrayList<>();
    private final List<CallAdapter.Factory> callFactories = new ArrayList<>();
    private final List<Interceptor> interceptors = new ArrayList<>();

    public RetrofitBuilder withDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public RetrofitBuilder withDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RetrofitBuilder withConnectTimeout(int seconds) {
        this.connectTimeout = seconds;
        return this;
    }

    public RetrofitBuilder withReadTimeout(int seconds) {
        this.readTimeout = seconds;
        return this;
    }

    public RetrofitBuilder addConvertFactory(Converter.Factory factory) {
        convertFactories.add(factory);
        return this;
    }

    public RetrofitBuilder addCallFactory(CallAdapter.Factory factory) {
        callFactories.add(factory);
        return this;
    }

    public RetrofitBuilder addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * A null list adds nothing; the given interceptors go after any already added.
     */
    public RetrofitBuilder withInterceptors(List<Interceptor> interceptors) {
        if (interceptors != null) {
            this.interceptors.addAll(interceptors);
        }
        return this;
    }

    public Retrofit build() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS);
        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }
        // Logging goes in after the caller's interceptors, so it logs each request as those
        // interceptors have changed it.
        if (debug) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            client.addInterceptor(logging);
        }
        // Retrofit rejects a null domain at this call, and also a domain whose path does not end
        // in a slash.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(domain)
                .client(client.build());
        for (Converter.Factory factory : convertFactories) {
            builder.addConverterFactory(factory);
        }
        // The caller's call adapters come before the RxJava one below, so for a type that both
        // handle, the caller's adapter wins.
        for (CallAdapter.Factory factory : callFactories) {
            builder.addCallAdapterFactory(factory);
        }
        // The quote APIs answer rx.Observable whether or not a call adapter was added.
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        return builder.build();
    }
}
