/*
 * Lazily creates one Retrofit service proxy per API interface, keeps it in a static field and
 * returns the same proxy on later calls. Each proxy's base URL comes from ServerHostConfig by
 * ServerType. Three getters go through RetrofitFactory.createRetrofit (protobuf plus Gson with the
 * PeriodType adapter). The other three build their own RetrofitBuilder with an RxJava call adapter
 * and a Gson converter whose DateTime deserializer tries three formats in turn. Because the host
 * is chosen by Logger.DEBUG when a proxy is first built, the flag's value at that first call fixes
 * the host for the process.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.api.AChartDataApi;
import com.sina.lcs.lcs_quote_service.api.CaiXun99Api;
import com.sina.lcs.lcs_quote_service.api.FdzqApi;
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi;
import com.sina.lcs.lcs_quote_service.api.GGTApi;
import com.sina.lcs.lcs_quote_service.api.GKPDataApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpApiFactory {

    /**
     * Each field stays null until its getter first runs and is never reset, so changing the host
     * afterwards does not affect a proxy already built.
     */
    private static AChartDataApi aChartDataApi;
    private static GKPDataApi gkpDataApi;
    private static FdzqApi fdzqApi;
    private static CaiXun99Api  caiXun99Api;
    private static FdzqQuoteApi fdzqQuoteApi;
    private static GGTApi ggtApi;

    public static FdzqApi getFdzqApi() {
        if (fdzqApi == null) {
            // Uses the shared factory, so this proxy gets protobuf and PeriodType-aware Gson
            // converters rather than the DateTime deserializer built below.
            fdzqApi = RetrofitFactory.createRetrofit(ServerHostConfig.getDomain(ServerType.HQ_FDZQ)).create(FdzqApi.class);
        }
        return fdzqApi;
    }

    public static CaiXun99Api getCaiXun99Api() {
        if (caiXun99Api == null) {
            // Points at the A_HQ_QUOTE host, the same one getAChartDataApi uses, not at
            // HQ_CAIXUN99.
            caiXun99Api = new RetrofitBuilder()
                    .withDomain(ServerHostConfig.getDomain(ServerType.A_HQ_QUOTE))
                    .addConvertFactory(gsonBuilder())
                    .addCallFactory(RxJavaCallAdapterFactory.create())
                    .withDebug(Logger.DEBUG)
                    .build()
                    .create(CaiXun99Api.class);
        }
        return caiXun99Api;
    }

    public static FdzqQuoteApi getFdzqQuoteApi() {
        if (fdzqQuoteApi == null) {
            fdzqQuoteApi = RetrofitFactory.createRetrofit(ServerHostConfig.getDomain(ServerType.FDZQ_QUOTE)).create(FdzqQuoteApi.class);
        }
        return fdzqQuoteApi;
    }

    public static GGTApi getGGTApi() {
        if (ggtApi == null) {
            ggtApi = RetrofitFactory.createRetrofit(ServerHostConfig.getDomain(ServerType.GGT)).create(GGTApi.class);
        }
        return ggtApi;
    }

    public static AChartDataApi getAChartDataApi() {
        if (aChartDataApi == null) {
            aChartDataApi = new RetrofitBuilder()
                    .withDomain(ServerHostConfig.getDomain(ServerType.A_HQ_QUOTE))
                    .addConvertFactory(gsonBuilder())
                    .addCallFactory(RxJavaCallAdapterFactory.create())
                    .withDebug(Logger.DEBUG)
                    .build()
                    .create(AChartDataApi.class);
        }
        return aChartDataApi;
    }

    public static GKPDataApi getGKPChartDataApi() {
        if (gkpDataApi == null) {
            gkpDataApi = new RetrofitBuilder()
                    .withDomain(ServerHostConfig.getDomain(ServerType.GKP_QUOTE))
                    .addConvertFactory(gsonBuilder())
                    .addCallFactory(RxJavaCallAdapterFactory.create())
                    .withDebug(Logger.DEBUG)
                    .build()
                    .create(GKPDataApi.class);
        }
        return gkpDataApi;
    }


    /**
     * 构建gson解析器添加到retrofit中
     */
    private static GsonConverterFactory gsonBuilder() {
        // A new GsonBuilder is made on each call, so every proxy built here gets its own converter
        // instance.
        GsonBuilder gsonBuilder = new GsonBuilder();

        // Any failure ends in null rather than an exception, so a bad date shows up as a null
        // field instead of a failed response.
        JsonDeserializer<DateTime> dateDeserializer = new JsonDeserializer<DateTime>() {
            @Override
            public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                DateTime dateTime = null;
                try {
                    // A JSON number is also read as a string first, so it reaches the seconds
                    // branch only after both text patterns have rejected it.
                    dateTime = parse_yyyyddMM_hhmmss(json.getAsString());
                } catch (Exception e) {
                    try {
                        dateTime = parse_yyyyddMM(json.getAsString());
                    } catch (Exception e1) {
                        try {
                            // Treats the value as seconds since the epoch, for example 1500
                            // becomes 1,500,000 ms; this value is not converted to the Shanghai
                            // zone the text patterns use.
                            dateTime = new DateTime(json.getAsJsonPrimitive().getAsLong() * 1000);
                        } catch (Exception e2) {
                            // unparseable value, result stays null
                        }
                    }
                }
                return dateTime;
            }
        };
        //注册一个指定类型适配器
        gsonBuilder.registerTypeAdapter(DateTime.class, dateDeserializer);
        return GsonConverterFactory.create(gsonBuilder.create());
    }

    public static DateTime parse_yyyyddMM_hhmmss(String dateString_yyyyddMM_hhmmss) {
        // DateTime.parse must consume the whole input, so text with anything after the seconds
        // field fails here.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMdd HH:mm:ss");
        // The text carries no zone, so it is read as Shanghai wall-clock time.
        DateTimeZone timeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        formatter = formatter.withZone(timeZone);
        return DateTime.parse(dateString_yyyyddMM_hhmmss, formatter);
    }

    public static DateTime parse_yyyyddMM(String dateString_yyyyddMM) {
        // Accepts only the eight-digit year-month-day form; a string that also has a time part
        // fails here.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMdd");
        DateTimeZone timeZone = DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        formatter = formatter.withZone(timeZone);
        return DateTime.parse(dateString_yyyyddMM, formatter);
    }

    //服务器类型
    public enum ServerType {
        HQ_CAIXUN99,
        HQ_FDZQ,
        //新浪行情
        HQ_SINA,
        //新浪港股
        XLGG_QUOTE,
        XLGG_TRADE,
        FDZQ_QUOTE,
        //港股通
        GGT,
        /**
         * This constant has no entry in either host map, so getDomain returns null for it.
         */
        XLLG_JINGXUAN,
        //A股行情
        A_HQ_QUOTE,
        GKP_QUOTE,
    }

    //服务器地址设置
    private static class ServerHostConfig {
        /**
         * Filled by anonymous HashMap subclasses whose initializer blocks run once when the class
         * loads.
         */
        private static Map<ServerType, String> PRODUCT = new HashMap<ServerType, String>() {
            {
                put(ServerType.HQ_CAIXUN99, "http://market-a.example/");
                put(ServerType.HQ_FDZQ, "http://history-hk.example/");
                put(ServerType.HQ_SINA, "https://quotes-js.example/");
                put(ServerType.XLGG_QUOTE, "https://hk-quote.example/");
                put(ServerType.XLGG_TRADE, "http://hk-trade.example/");
                put(ServerType.FDZQ_QUOTE, "https://trade-api.example/");
                put(ServerType.A_HQ_QUOTE, "http://market-a-cloud.example/");
                put(ServerType.GKP_QUOTE, "http://kline.example");
                put(ServerType.GGT, "http://hk-connect.example/");
            }
        };
        /**
         * Differs from PRODUCT only in the XLGG_QUOTE and XLGG_TRADE hosts.
         */
        private static Map<ServerType, String> TEST = new HashMap<ServerType, String>() {
            {
                put(ServerType.HQ_CAIXUN99, "http://market-a.example/");
                put(ServerType.HQ_FDZQ, "http://history-hk.example/");
                put(ServerType.HQ_SINA, "https://quotes-js.example/");
                put(ServerType.XLGG_QUOTE, "https://test-hk-quote.example/");
                put(ServerType.XLGG_TRADE, "http://test-hk-trade.example");
                put(ServerType.FDZQ_QUOTE, "https://trade-api.example/");
                put(ServerType.A_HQ_QUOTE, "http://market-a-cloud.example/");
                put(ServerType.GKP_QUOTE, "http://kline.example");
                put(ServerType.GGT, "http://hk-connect.example/");
            }
        };

        public static String getDomain(ServerType type) {
            // Checked on every call, so the map used follows the current value of the debug flag.
            if (Logger.DEBUG) {
                return TEST.get(type);
            } else {
                return PRODUCT.get(type);
            }
        }
    }

}
