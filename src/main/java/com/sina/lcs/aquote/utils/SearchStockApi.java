/*
 * Static helpers fetch stock search suggestions, a hot-stock list and text quotes through the
 * shared RequestManager, parse each reply and pass the result, or an error code and message, to
 * the caller's UIDataListener. Every request carries the caller's tag. The suggestion and
 * hot-stock calls send headers from headerBuild, and the hot-stock call also adds getCommenParams
 * and judges its reply with isSucc. getQHInfo asks for several quote entries per code and turns
 * the reply lines into MStockHqModel values keyed by code, using resoluteHSStock for rt_hkHSI.
 * Transport errors reach the listener unchanged.
 */
package com.sina.lcs.aquote.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedHashTreeMap;
import com.google.gson.reflect.TypeToken;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.HttpHeaders;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.network.volley.RequestManager;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers that fetch stock suggestions and quotes and report the parsed result or an error
 * code through a UIDataListener.
 */
public class SearchStockApi {

    /**
     * The key is appended as is, and getSuggestData expects the reply to hold suggestData="
     * followed by entries and a closing ";.
     */
    private static final String SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=11,31,41&name=suggestData&key=";
    /**
     * getQHInfo appends a comma-separated list of entries and reads back one text line per entry,
     * each of the form name=comma-separated fields.
     */
    public static final String HQ_URL = "http://hq.sinajs.cn?format=text&list=";
    /**
     * Within this class only getHotStocks uses this URL; it switches the scheme to https and adds
     * the common parameters.
     */
    public static final String A_SUGGEST_URL = "http://suggest3.sinajs.cn/suggest/type=11&name=suggestData&key=";

    /**
     * Replies that are null or 20 characters or shorter give NET_CONNECTION_EMPTY, and replies
     * missing either marker give NET_CONNECTION_ERROR.
     */
    public static void getSuggestData(String tag, String key, final UIDataListener<String[]> listener) {
        Uri.Builder path = Uri.parse(SUGGEST_URL + key).buildUpon();
        RequestManager.getInstance().newRequest().headers(headerBuild()).pathUrl(path.toString()).fromStr().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String json) {
                if (json != null && json.length() > 20) {
                    int startIndex = json.indexOf("suggestData=\"");
                    int endIndex = json.indexOf("\";");
                    if (startIndex != -1 && endIndex != -1) {
                        // The slice always starts at the fixed offset 17 and ends before the first
                        // quote-semicolon pair, then splits on semicolons, so if the entries begin
                        // at offset 17, a;b becomes the array [a, b].
                        String[] result = json.substring(17, endIndex).split(";");
                        if (result.length > 0) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                                    NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                        }
                    } else {
                        listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                                NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    }
                } else {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(),
                            NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * The data field is parsed with Gson as a JSON array of strings, and an empty list is still
     * delivered through onSuccess.
     */
    public static void getHotStocks(String tag, final UIDataListener listener) {
        // The scheme is forced to https before the common parameters are appended, although the
        // constant starts with http.
        Uri.Builder path = Uri.parse(A_SUGGEST_URL + "hotStocks").buildUpon().scheme("https");
        path = getCommenParams(path);
        RequestManager.getInstance().newRequest().headers(headerBuild()).pathUrl(path.toString()).fromJSONString().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String json) {
                try {
                    JSONObject result = new JSONObject(json);
                    if (isSucc(result)) {
                        List<String> data = new Gson().fromJson(result.getString("data"), new TypeToken<List<String>>() {
                        }.getType());
                        if (data.size() > 0) {
                            listener.onSuccess(data);
                        } else {
                            listener.onSuccess(data);
                        }
                    } else {
                        // A non-zero code is reported with the server's own code and msg; optInt
                        // and optString give 0 and an empty string when those keys are absent.
                        listener.onFailure(result.optInt("code"), result.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing, such as malformed JSON or a missing data field,
                    // is reported as NET_CONNECTION_ERROR.
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * A null qhList fails after the request returns. An empty list sends a request with no codes,
     * and the reply then fails the line-count check, because splitting any string yields at least
     * one element.
     */
    public static void getQHInfo(String tag, final List<String> qhList, final UIDataListener listener) {
        StringBuilder stringBuilder = new StringBuilder();
        if (qhList != null && !qhList.isEmpty()) {
            int len = qhList.size();
            for (int i = 0; i < len; i++) {
                String qh = qhList.get(i);
                // Each code asks for code_i, code and s_code, so for a and b the list reads
                // a_i,a,,s_a,b_i,b,,s_b and the reply must keep this order.
                stringBuilder.append(qh).append("_i,").append(qh).append(",").append(",s_").append(qh);
                if (i < len - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        Uri.Builder path = Uri.parse(HQ_URL + stringBuilder.toString()).buildUpon();
        // Unlike the other two calls, this request sends no headers.
        RequestManager.getInstance().newRequest().noHeaders().pathUrl(path.toString()).fromStr().execute(tag, new RequestCallback<String>() {
            @Override
            public void onRequestSuccess(String response) {
                String[] results = response.split("\\n");
                // Lines are matched to codes only by position, so with two codes any reply that
                // does not have exactly six lines fails the whole request.
                if (results == null || qhList == null || results.length != qhList.size() * 3) {
                    listener.onFailure(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(), NetworkErrorCode.NET_CONNECTION_ERROR.getDescription());
                    return;
                }
                Map<String, MStockHqModel> map = new LinkedHashTreeMap<>();
                for (int i = 0; i < qhList.size(); i++) {
                    MStockHqModel fq = new MStockHqModel();
                    fq.setCode(qhList.get(i));
                    // Line i*3 is the code_i entry; only a single name=value split whose value has
                    // 19 fields sets field 15 as the state type.
                    String[] r1 = results[i * 3].split("=");
                    if (r1.length == 2) {
                        String[] results1 = r1[1].split(",");
                        if (results1 != null && results1.length == 19) {
                            fq.setState_type(Integer.valueOf(results1[15]));
                        }
                    }
                    // Line i*3+1 is the plain-code entry, and field 32 of a 33-field value becomes
                    // the state code.
                    String[] r2 = results[i * 3 + 1].split("=");
                    if (r2.length == 2) {
                        String[] results2 = r2[1].split(",");
                        if (results2 != null && results2.length == 33) {
                            fq.setState_code(results2[32]);
                        }
                        // For rt_hkHSI the same value is parsed again with resoluteHSStock's
                        // layout, whatever its field count.
                        if (qhList.get(i).equals("rt_hkHSI")) {
                            resoluteHSStock(fq, r2[1].split(","));
                        }
                    }
                    // Line i*3+2 is the s_ entry; with exactly six fields it sets name, prices and
                    // rate, overwriting anything resoluteHSStock set.
                    String[] r3 = results[i * 3 + 2].split("=");
                    if (r3.length == 2) {
                        String[] results3 = r3[1].split(",");
                        DecimalFormat df = new DecimalFormat("0.00");
                        if (results3 != null && results3.length == 6) {
                            fq.setName(results3[0]);
                            String curPrice = results3[1];
                            if (!TextUtils.isEmpty(curPrice)) {
                                // The pattern 0.00 gives two decimals, so 12.3 becomes 12.30 and
                                // 9.876 becomes 9.88.
                                curPrice = df.format(Float.parseFloat(curPrice));
                            }
                            fq.setCur_price(curPrice);
                            String driftPrice = results3[2];
                            if (!TextUtils.isEmpty(driftPrice)) {
                                try {
                                    // String.format follows the default locale, so -0.5 becomes
                                    // -0.50 with that locale's separator; text that does not parse
                                    // is kept as received.
                                    fq.setDrift_price(String.format("%.2f", Double.parseDouble(driftPrice)));
                                } catch (Exception e) {
                                    fq.setDrift_price(driftPrice);
                                }
                            } else {
                                fq.setDrift_price(driftPrice);
                            }
                            // The rate from this line is stored unformatted, unlike the one parsed
                            // for rt_hkHSI.
                            fq.setDrift_rate(results3[3]);
                        }
                    }
                    // A model for an empty code is built but not stored, and a code listed twice
                    // keeps only the model from its later position.
                    if (!TextUtils.isEmpty(qhList.get(i))) {
                        map.put(qhList.get(i), fq);
                    }
                }
                listener.onSuccess(map);
            }

            @Override
            public void onRequestError(int code, String msg) {
                listener.onFailure(code, msg);
            }
        });
    }

    /**
     * Field 1 is the name, 6 the current price, 7 the drift price and 8 the drift rate. A missing
     * name or drift price becomes an empty string, while a missing price or rate leaves the
     * model's earlier value untouched.
     */
    private static void resoluteHSStock(MStockHqModel fq, String[] results) {
        String name = results.length > 1 ? results[1] : "";
        fq.setName(name);

        DecimalFormat df = new DecimalFormat("0.00");
        if (results.length > 6) {
            String curPrice = results[6];
            if (!TextUtils.isEmpty(curPrice)) {
                curPrice = df.format(Float.parseFloat(curPrice));
            }
            fq.setCur_price(curPrice);
        }

        String dirftPrice = results.length > 7 ? results[7] : "";
        fq.setDrift_price(dirftPrice);

        if (results.length > 8) {
            String dirftRate = results[8];
            if (!TextUtils.isEmpty(dirftRate)) {
                // The rate is rounded like the price, so 1.234 becomes 1.23; the drift price is
                // stored as received.
                dirftRate = df.format(Float.parseFloat(dirftRate));
            }
            fq.setDrift_rate(dirftRate);
        }

    }

    /**
     * Appends six fixed parameters from the quotation service and returns the same builder. A key
     * the service does not supply is still sent, with an empty value.
     */
    public static Uri.Builder getCommenParams(Uri.Builder path) {
        HashMap<String, String> params = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getCommenParams();
        path.appendQueryParameter("fr", params.containsKey("fr") ? params.get("fr") : "");
        path.appendQueryParameter("fc_v", params.containsKey("fc_v") ? params.get("fc_v") : "");
        path.appendQueryParameter("wb_actoken", params.containsKey("wb_actoken") ? params.get("wb_actoken") : "");
        path.appendQueryParameter("token_fr", params.containsKey("token_fr") ? params.get("token_fr") : "");
        path.appendQueryParameter("channel", params.containsKey("channel") ? params.get("channel") : "");
        path.appendQueryParameter("client_token", params.containsKey("client_token") ? params.get("client_token") : "");
        return path;
    }

    /**
     * optInt yields 0 for a missing or non-numeric code, so a reply with no code field also counts
     * as success.
     */
    public static boolean isSucc(JSONObject json) {
        if (json == null)
            return false;
        int code = json.optInt("code");
        if (code == 0) {
            return true;
        }
        return false;
    }

    /**
     * Builds the Referer and deviceId headers from the quotation service's header params, sending
     * an empty value for any key it lacks.
     */
    public static HttpHeaders headerBuild() {
        HashMap<String, String> params = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getHeaderParams();
        String referer = params.containsKey("Referer") ? params.get("Referer") : "";
        String deviceId = params.containsKey("deviceId") ? params.get("deviceId") : "";
        HttpHeaders pairs = new HttpHeaders.Builder()
                .add("Referer", referer)
                .add("deviceId", deviceId)
                .build();
        return pairs;
    }

}
