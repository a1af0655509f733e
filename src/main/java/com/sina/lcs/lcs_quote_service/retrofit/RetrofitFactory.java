/*
 * Builds a new Retrofit for a domain on each call and caches nothing. The protobuf converter is
 * added ahead of Gson so it can claim protobuf message types. Gson handles the remaining types and
 * writes PeriodType as its number.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.proto.quote.Service;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.protobuf.ProtoConverterFactory;

public class RetrofitFactory {
    public static Retrofit createRetrofit(String domain) {
        Gson gson = new GsonBuilder().registerTypeAdapter(Service.PeriodType.class, new PeriodTypeAdapter()).create();
        return new RetrofitBuilder()
                .addConvertFactory(ProtoConverterFactory.create())
                .addConvertFactory(GsonConverterFactory.create(gson))
                .withDomain(domain)
                .withDebug(Logger.DEBUG)//设置是否打印日志
                .build();
    }
}
