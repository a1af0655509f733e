package com.sina.lcs.quotation.api;

import com.pelrezo.framework.FrameworkApp;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's common request headers (the host's, through the common module protocol: device,
 * version, user token ...) with each request of the advisor API client.
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Map<String, String> headers = ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance())
                .getCommenHeaderMap();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return chain.proceed(builder.build());
    }
}
