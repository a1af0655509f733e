/*
 * Builds and caches one Retrofit client per service interface and signs every outgoing request. On
 * first call, each getter reads the base URL from ServerConfig using the current debug flag,
 * builds a client through createAdapter with the shared Gson converter, and stores the proxy in a
 * static field. Because instances are cached, setIsDebug and any change to quoteServiceConverter
 * only affect services first requested afterwards. Each client carries an interceptor that adds a
 * clienttype header and a sign header, which is an MD5 hex digest of the request's query and body
 * parameters.
 */
package com.sina.lcs.stock_chart.service;

import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.lcs_quote_service.retrofit.RetrofitBuilder;
import com.sina.lcs.stock_chart.service.typeAdapter.BooleanAsIntAdapter;
import com.sina.lcs.stock_chart.service.typeAdapter.DateTimeTypeAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Service适配器
 */
@NBSInstrumented
public class ServiceAdapter {
    /**
     * This shared Gson is built in the static block and is public and reassignable. createAdapter
     * falls back to a default Gson when it is null.
     */
    public static Gson quoteServiceConverter;

    private static HKUSKLineService hkkLineService;
    private static HSKLineService hskLineService;
    private static QuoteService quoteService;
    private static SinaService sinaService;
    private static XltgStockService xltgStockService;
    private static SinaProxyService sinaProxyService;
    private static SinaStockService sinaStockService;
    private static StockDetailService stockDetailService;

    /**
     * The flag is read both when a base URL is chosen and when RetrofitBuilder is configured. It
     * defaults to false, so production URLs are used until setIsDebug(true) runs.
     */
    private static boolean isDebug;

    public static void setIsDebug(boolean isDebug0) {
        isDebug = isDebug0;
    }

    /**
     * Every call builds a new Retrofit with its own interceptor instance, and the 30 timeouts are
     * in whatever units RetrofitBuilder uses.
     */
    private static Retrofit createAdapter(String baseUrl, Gson converter) {
        GsonConverterFactory converterFactory;
        if (converter != null) {
            converterFactory = GsonConverterFactory.create(converter);
        } else {
            converterFactory = GsonConverterFactory.create();
        }

        return new RetrofitBuilder()
                .withDomain(baseUrl)
                .withDebug(isDebug)
                .withConnectTimeout(30)
                .withReadTimeout(30)
                .addConvertFactory(converterFactory)
                .addInterceptor(addCommonInterceptor())
                .build();

    }


    /**
     * 创建个股详情Service
     */
    public static StockDetailService getStockDetailService() {

        // A cached instance is returned as is, so the base URL chosen on the first call stays for
        // the rest of the process; the other getters follow the same pattern.
        if (stockDetailService != null) return stockDetailService;

        String baseUrl = ServerConfig.getDomain(isDebug, StockDetailService.class.getSimpleName());
        Retrofit retrofit = createAdapter(baseUrl, quoteServiceConverter);
        stockDetailService = retrofit.create(StockDetailService.class);
        return stockDetailService;
    }

    /**
     * 创建新浪Service
     */
    public static SinaStockService getSinaStockService() {

        if (sinaStockService != null) return sinaStockService;

        String baseUrl = ServerConfig.getDomain(isDebug, SinaStockService.class.getSimpleName());
        Retrofit retrofit = createAdapter(baseUrl, quoteServiceConverter);
        sinaStockService = retrofit.create(SinaStockService.class);
        return sinaStockService;
    }

    /**
     * 创建新浪-代理Service
     */
    public static SinaProxyService getSinaProxyService() {

        if (sinaProxyService != null) return sinaProxyService;

        String baseUrl = ServerConfig.getDomain(isDebug, SinaProxyService.class.getSimpleName());
        Retrofit retrofit = createAdapter(baseUrl, quoteServiceConverter);
        sinaProxyService = retrofit.create(SinaProxyService.class);
        return sinaProxyService;
    }

    /**
     * 投顾-Service
     */
    public static XltgStockService getXltgStockService() {

        if (xltgStockService != null) return xltgStockService;

        String baseUrl = ServerConfig.getDomain(isDebug, XltgStockService.class.getSimpleName());
        Retrofit retrofit = createAdapter(baseUrl, quoteServiceConverter);
        xltgStockService = retrofit.create(XltgStockService.class);
        return xltgStockService;
    }

    /**
     * 行情服务
     */
    public static QuoteService getQuoteService() {

        if (quoteService != null) return quoteService;

        String baseUrl = ServerConfig.getDomain(isDebug, QuoteService.class.getSimpleName());
        Retrofit retrofit = createAdapter(baseUrl, quoteServiceConverter);
        quoteService = retrofit.create(QuoteService.class);
        return quoteService;

    }

    /**
     * 根据当前环境创建SinaService
     */
    public static SinaService getSinaService() {
        if (sinaService != null) return sinaService;

        String baseUrl = ServerConfig.getDomain(isDebug, SinaService.class.getSimpleName());
        Retrofit retrofit = createAdapter(baseUrl, quoteServiceConverter);
        sinaService = retrofit.create(SinaService.class);
        return sinaService;

    }

    /**
     * 沪深K线数据
     */
    public static HSKLineService getHSkLineService() {
        if (hskLineService != null) return hskLineService;

        String baseUrl = ServerConfig.getDomain(isDebug, HSKLineService.class.getSimpleName());
        Retrofit retrofit = createAdapter(baseUrl, quoteServiceConverter);
        hskLineService = retrofit.create(HSKLineService.class);
        return hskLineService;
    }

    /**
     * 港股美股指数K线数据
     */
    public static HKUSKLineService getHKkLineService() {
        // HKUSIndexServiceProxy calls this getter for every request, so all its calls share one
        // client.
        if (hkkLineService != null) return hkkLineService;

        String baseUrl = ServerConfig.getDomain(isDebug, HKUSKLineService.class.getSimpleName());
        Retrofit retrofit = createAdapter(baseUrl, quoteServiceConverter);
        hkkLineService = retrofit.create(HKUSKLineService.class);
        return hkkLineService;
    }

    static {

        // One adapter instance is registered for both the boxed Boolean class and the primitive
        // boolean type, so fields of either kind are read through it.
        BooleanAsIntAdapter booleanAdapter = new BooleanAsIntAdapter();
        GsonBuilder converter = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .registerTypeAdapter(Boolean.class, booleanAdapter)
                .registerTypeAdapter(Boolean.TYPE, booleanAdapter);

        quoteServiceConverter = converter.create();
    }


    /**
     * 给请求按照约定的addHeaders
     */
    private static Interceptor addCommonInterceptor() {
        return new Interceptor() {

            // Headers.Builder.add appends rather than replaces, so a request that already has a
            // clienttype or sign header ends up with two.
            private Headers buildHeaders(Request request) {
                Headers headers = request.headers();
                if (headers != null) {
                    Headers.Builder builder = headers.newBuilder();
                    builder.add("clienttype", "android");
                    String sign = getSign(request);
                    // When signing fails, getSign returns null or an empty string and the request
                    // is sent without a sign header instead of failing.
                    if (!TextUtils.isEmpty(sign)) {
                        builder.add("sign", sign);
                    }

                    headers = builder.build();
                }

                return headers;
            }

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The signature is computed from the original request, and only the header set is
                // replaced, so the URL and body go out unchanged.
                request = request.newBuilder().headers(buildHeaders(request)).build();
                return chain.proceed(request);
            }
        };
    }

    private static String getSign(Request request) {
        try {

            HttpUrl httpUrl = request.url();
            if (httpUrl == null) {
                return null;
            }


            String queryStr = httpUrl.query();
            // Insertion order is kept, so the JSON and key list below put query keys first, then
            // body keys. A body key already seen in the query overwrites the value but keeps the
            // query key's position.
            LinkedHashMap<String, Object> parameterMap = new LinkedHashMap<>();

            if (!TextUtils.isEmpty(queryStr)) {
                convertToMap(parameterMap, queryStr);
            }

            RequestBody requestBody = request.body();
            if (requestBody != null) {
                String bodyContent = getRequestBodyData(requestBody);

                if (!TextUtils.isEmpty(bodyContent)) {
                    convertToMap(parameterMap, bodyContent);

                }
            }

            // 参数转JSON、拼接键名与密钥后签名
            String jsonStr = "{}";
            // With no parameters, the string to hash is just {} followed by the fixed suffix.
            String keyStr = "";
            if (!parameterMap.isEmpty()) {
                // HTML escaping is off, so characters such as < or = appear literally in the
                // signed JSON rather than as unicode escapes.
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                jsonStr = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, parameterMap) : gson.toJson(parameterMap);
                // Example: query date=20200101&limit=10 gives {"date":"20200101","limit":"10"} and
                // the key list date,limit. Values are stored as strings, so numbers appear quoted.
                keyStr = Joiner.on(",").join(parameterMap.keySet());
            }


            String key = jsonStr + keyStr + "YOUR_SIGN_SECRET";

            return md5(key);
        } catch (Exception e) {
            // Any exception, such as an IOException while reading the body, is printed and yields
            // a null signature.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The body is written through an Okio buffer into memory and decoded as UTF-8. The same body
     * is written again when the request is sent.
     */
    private static String getRequestBodyData(RequestBody request) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        BufferedSink bufferedSink = Okio.buffer(Okio.sink(outputStream));
        request.writeTo(bufferedSink);
        bufferedSink.flush();
        String content = new String(outputStream.toByteArray(), Charset.forName("utf-8"));
        bufferedSink.close();
        return content;
    }

    private static void convertToMap(LinkedHashMap<String, Object> parameters, String querySet) {
        if (!TextUtils.isEmpty(querySet)) {
            // The dummy local host lets Android's Uri split the string as a query. For a repeated
            // key, getQueryParameter returns only the first value, and values come back decoded.
            Uri queryUri = Uri.parse("http://127.0.0.1?" + querySet);
            for (String eachKey : queryUri.getQueryParameterNames()) {
                String eachValue = queryUri.getQueryParameter(eachKey);

                // A key without a value, such as flag in a=1&flag, is stored as an empty string,
                // so it still appears in the JSON and the key list.
                eachValue = TextUtils.isEmpty(eachValue) ? "" : eachValue;
                parameters.put(eachKey, eachValue);
            }
        }
    }

    /**
     * Returns lowercase hex with two characters per byte, which gives 32 characters for MD5's 16
     * bytes. Null or empty input returns an empty string without hashing.
     */
    public static String md5(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            // getBytes without an argument uses the platform default charset.
            for (byte data : md5.digest(s.getBytes())) {
                // Masking maps the signed byte into 0 to 255. For example, byte -1 becomes 255,
                // printed as ff, and byte 10 becomes a, padded below to 0a.
                int data0 = (0x000000FF & data);
                String subStr = Integer.toHexString(data0);
                if (subStr.length() == 1) {
                    result = result + "0" + subStr;
                } else {
                    result = result + subStr;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the result stays empty, which the interceptor treats as no
            // signature.
            e.printStackTrace();
        }
        return result;
    }


}
