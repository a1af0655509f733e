/*
 * Process-wide singleton that builds Retrofit proxies and caches them by base domain and interface
 * simple name. Call the setters before create, because a cached proxy is returned as it is and
 * later settings only reach proxies built afterwards. clearCache empties the cache so the next
 * create rebuilds with the current settings.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiFactory {
    private volatile static RetrofitApiFactory instance;
    private Converter.Factory converterFactory = GsonConverterFactory.create();
    private Interceptor[] interceptors;
    private Map<String, Interceptor[]> interceptorMap;
    private boolean enableLog = false;
    private Map<String, Object> apis;
    /**
     * Produces keys such as "d/_FooApi" for domain "d/" and FooApi.class, so interfaces with the
     * same simple name under one domain share one entry.
     */
    private final static String KEY_TEMPLATE = "%s" + "_" + "%s";

    public static RetrofitApiFactory getInstance() {
        if (instance == null) {
            synchronized (RetrofitApiFactory.class) {
                if (instance == null) {
                    instance = new RetrofitApiFactory();
                }
            }
        }
        return instance;
    }

    private RetrofitApiFactory() {
        this.apis = new HashMap<>();
    }

    public void clearCache() {
        this.apis.clear();
    }

    public void addConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
    }

    public void setInterceptors(Interceptor[] interceptors) {
        this.interceptors = interceptors;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    /**
     * Null or empty arrays are ignored, so this replaces a domain's interceptors but cannot remove
     * them.
     */
    public void setinterceptors(String domain, Interceptor[] interceptors) {
        if (interceptors != null && interceptors.length != 0) {
            if (interceptorMap == null) {
                interceptorMap = new HashMap<>();
            }
            interceptorMap.put(domain, interceptors);
        }
    }

    /**
     * The converter is not part of the cache key, so a later call with a different converter
     * returns the proxy built first.
     */
    public <T> T create(String domain, Class<T> clz, Converter.Factory converterFactory) {
        String key = getKey(domain, clz);
        Object api = this.apis.get(key);
        if (null == api) {
            api = new RetrofitBuilder().withDomain(domain)
                    .withDebug(enableLog)
                    .withInterceptors(getInterceptors(domain))
                    .addConvertFactory(converterFactory)
                    .build()
                    .create(clz);
            this.apis.put(key, api);
        }

        return (T) api;
    }

    public <T> T create(String domain, Class<T> clz) {
        return this.create(domain, clz, converterFactory);
    }

    private <T> String getKey(String domain, Class<T> clz) {
        return String.format(KEY_TEMPLATE, domain, clz.getSimpleName());
    }

    private List<Interceptor> getInterceptors(String domain) {
        // Global interceptors come first, then the domain's own; the list is empty when neither is
        // set.
        List<Interceptor> list = new ArrayList<>();
        if (interceptors != null && interceptors.length != 0) {
            list.addAll(Arrays.asList(interceptors));
        }

        if (interceptorMap != null) {
            Interceptor[] array = interceptorMap.get(domain);
            if (array != null && array.length != 0) {
                list.addAll(Arrays.asList(array));
            }
        }

        return list;
    }

}
