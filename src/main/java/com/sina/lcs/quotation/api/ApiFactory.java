/*
 * Builds and caches Retrofit proxies of CommonApi and NewsApi, each bound to a fixed or given base
 * URL with its own call adapter and converter. Most getters create their proxy on the first call
 * and return the same static instance afterwards, so a base-URL field must be set before that
 * first call to take effect. getRetrofitWithToken supplies an OkHttp client with ten-second
 * timeouts and a TLS socket factory. gsonBuilder supplies a Gson converter that reads DateTime
 * values in several formats. clear() resets only the NewsApi proxy.
 */
package com.sina.lcs.quotation.api;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.retrofit.RetrofitBuilder;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class ApiFactory {
    /**
     * Created lazily by getNewsApi and reset by clear(); the next getNewsApi call after clear()
     * builds a fresh proxy.
     */
    private static NewsApi newsApi;

    /**
     * Built from getRetrofitWithToken, so its calls use the RxJava2 adapter on the io scheduler
     * and that method's client.
     */
    private static CommonApi commonApi;
    /**
     * Built through RetrofitBuilder with the RxJava1 adapter, so it serves the CommonApi methods
     * that return rx.Observable.
     */
    private static CommonApi commonApiLcs;
    /**
     * Bound to QuoteBaseInfoUrl as it stood when getCommonApiCustomApi() first ran.
     */
    private static CommonApi commonCustomApi;
    public static String SimilarStockKLineBaseUrl = "http://kline.market-data.example";
    /**
     * Read only when getCommonApiCustomApi() builds its proxy the first time; assigning a new
     * value afterwards does not move the cached instance.
     */
    public static String QuoteBaseInfoUrl = "http://quote.example";

    /**
     * getCommonApiLcs passes its own string literal rather than this field, so assigning a new
     * value here does not change where that proxy sends requests.
     */
    public static String SINABASEURL = "http://advisor.example/apic1/";

    /**
     * The CommonApi proxies stay cached and keep their original base URLs and clients.
     */
    public static void clear() {
        newsApi = null;
    }

    public static CommonApi getCommonApi() {
        // getRetrofitWithToken builds a new Retrofit and OkHttp client on every call, so caching
        // the proxy here lets all getCommonApi callers share one client.
        if (commonApi == null) {
            commonApi = getRetrofitWithToken().create(CommonApi.class);
        }
        return commonApi;
    }

    public static CommonApi getCommonApiLcs() {
        if (commonApiLcs == null) {
            commonApiLcs = new RetrofitBuilder().withDomain("http://advisor.example/apic1/").addCallFactory(RxJavaCallAdapterFactory.create())
                    .addConvertFactory(GsonConverterFactory.create()).addInterceptor(new CommonInterceptor()).withDebug(Logger.DEBUG)
                    .build().create(CommonApi.class);
        }
        return commonApiLcs;
    }

    public static CommonApi getCommonApiCustomApi() {
        if (commonCustomApi == null) {
            // Uses Retrofit's default OkHttp client, without the timeouts or interceptors of
            // getRetrofitWithToken, and only the RxJava1 adapter, so only CommonApi methods
            // returning rx.Observable can be called through it.
            commonCustomApi = new Retrofit.Builder().baseUrl(QuoteBaseInfoUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build().create(CommonApi.class);
        }
        return commonCustomApi;
    }

    private static HashMap<String, CommonApi> customApis;

    public static CommonApi getCommonApiCustomApi(String baseUrl) {
        // TextUtils.isEmpty treats both null and "" as empty, so both are rejected here before
        // Retrofit checks the URL.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalArgumentException("BaseUrl can not null");
        }
        if (customApis == null) {
            customApis = new HashMap<>();
        }
        CommonApi commonApi = customApis.get(baseUrl);
        if (commonApi == null) {
            commonApi = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(CommonApi.class);
        }
        return commonApi;
    }

    /**
     * Synchronized on the ApiFactory class, so concurrent first calls build a single NewsApi
     * proxy.
     */
    public static synchronized NewsApi getNewsApi() {
        if (newsApi == null) {
            // Uses the DateTime-aware converter from gsonBuilder, so DateTime fields in NewsApi
            // responses can arrive in any of the formats it accepts.
            newsApi = new RetrofitBuilder().withDomain("http://hq.market-data.example/").addConvertFactory(gsonBuilder()).addCallFactory
                    (RxJavaCallAdapterFactory.create()).withDebug(Logger.DEBUG).build().create(NewsApi.class);
        }
        return newsApi;
    }

    /**
     * Registers a deserializer only for DateTime; every other type keeps Gson's default handling.
     */
    private static GsonConverterFactory gsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(DateTime.class, new JsonDeserializer<DateTime>() {

            @Override
            public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
                // Stays null when all three attempts fail, so Gson sets the field to null instead
                // of failing the whole response.
                DateTime times = null;
                try {
                    // First attempt is the full "yyyyMMdd HH:mm:ss" form in Shanghai time; any
                    // parse exception falls through to the date-only pattern.
                    times = parse_yyyyddMM_hhmmss(json.getAsString());
                } catch (Exception e) {
                    try {
                        times = parse_yyyyddMM(json.getAsString());
                    } catch (Exception e1) {
                        // For example, a JSON number 60 becomes 60 * 1000 = 60000 ms, one minute
                        // after the epoch; a non-primitive element throws here and the result
                        // stays null.
                        try {
                            // fall back to a timestamp in seconds
                            times = new DateTime(json.getAsJsonPrimitive().getAsLong() * 1000);
                        } catch (Exception e2) {
                        }
                    }
                }
                return times;
            }
        });
        return GsonConverterFactory.create(builder.create());

    }

    public static DateTime parse_yyyyddMM_hhmmss(String time) {
        // The text must be eight digits, a space and a colon-separated 24-hour time;
        // DateTime.parse throws IllegalArgumentException on anything else, and the deserializer
        // relies on that throw to try the next format.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMdd HH:mm:ss");
        // The zone fixes how the wall-clock text maps to an instant, whatever the device's default
        // zone is.
        formatter = formatter.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        return DateTime.parse(time, formatter);
    }

    public static DateTime parse_yyyyddMM(String time) {
        // Date-only text parses to the start of that day in the Shanghai zone.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMdd");
        formatter = formatter.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        return DateTime.parse(time, formatter);
    }

    public static Retrofit getRetrofitWithToken() {
        // Each call produces an independent Retrofit instance and client; getCommonApi caches the
        // one it uses.
        Retrofit.Builder retrofit = new Retrofit.Builder().baseUrl("http://hq.market-data.example/");
        //创建默认的日志拦截器
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At level NONE this interceptor passes traffic through without logging anything.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder httpClient = NBSOkHttp3Instrumentation.builderInit();
        httpClient.addInterceptor(interceptor);
        // 设置超时时间
        httpClient.connectTimeout(10, TimeUnit.SECONDS);
        httpClient.readTimeout(10, TimeUnit.SECONDS);

        try {
            // If the TLS context cannot be created, the exception is printed and the client keeps
            // OkHttp's default socket factory.
            httpClient.sslSocketFactory(getSSLSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                HttpUrl.Builder originUrlBuilder = original.url().newBuilder();
                String token = "";
                if (!TextUtils.isEmpty(token))
                    originUrlBuilder.addQueryParameter("token", token);
                // Copies the original method and body onto the rebuilt URL, so POST bodies survive
                // the rewrite.
                Request request = original.newBuilder()
                        .url(originUrlBuilder.build())
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });


        retrofit.client(httpClient.build());
        // Calls from this instance subscribe on the scheduler returned by Schedulers.io().
        retrofit.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        // Plain Gson without the DateTime adapter, so responses read through this instance use
        // Gson's default mapping for every type.
        retrofit.addConverterFactory(GsonConverterFactory.create());
        return retrofit.build();
    }

    public static javax.net.ssl.SSLSocketFactory getSSLSocketFactory() throws Exception {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // null trust managers select the platform's default certificate validation
        sslContext.init(null, null, new SecureRandom());
        return sslContext.getSocketFactory();
    }

}
