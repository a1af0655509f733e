/*
 * Fetches short quotes for a list of symbols over HTTP with Volley and turns the text reply into
 * holding rows for a listener. queryQuotes builds the request URL, a response listener parses the
 * reply on success, and an error listener forwards the status code. One static request queue is
 * created lazily and reused across calls.
 */
package com.sina.lcs.aquote.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sina.lcs.aquote.bean.MAccountData;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

public class QueryApi {
    /**
     * Created on the first query from that call's context and reused for every later call,
     * whatever context those calls pass.
     */
    private static RequestQueue queue;

    /**
     * A null or empty list sends nothing and never calls the listener.
     */
    public static void queryQuotes(Context context, List<String> symbolList, final DataListener<List<MAccountData.HoldInfoBean>> listener) {
        if (symbolList != null && symbolList.size() > 0) {
            StringBuilder symbols = new StringBuilder();
            // Each symbol gets an s_ prefix, and the codes are comma-joined with no trailing
            // comma; for example, [sh600000, sz000001] gives s_sh600000,s_sz000001.
            for (int i = 0; i < symbolList.size(); i++) {
                symbols.append("s_");
                symbols.append(symbolList.get(i));
                if (i != symbolList.size() - 1) {
                    symbols.append(",");
                }
            }

            String query = symbols.toString();
            String addr = "http://hq.sinajs.cn/list=" + query;
            Response.Listener<String> l = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // An empty reply produces no callback at all, neither success nor failure.
                    if (!TextUtils.isEmpty(response)) {
                        List<MAccountData.HoldInfoBean> holdInfos = new ArrayList<>();
                        // Any parse failure, such as a non-numeric field, stops the loop; rows
                        // already parsed are kept and still delivered.
                        try {
                            // Stripping the variable prefix, newlines and quotes turns a reply
                            // such as var hq_str_s_sh600000="A,10.5,0.2,1.94"; into
                            // sh600000=A,10.5,0.2,1.94; for each symbol.
                            String str = response.replace("var hq_str_s_", "")
                                    .replace("\n", "")
                                    .replace("\"", "");

                            // Dropping the last character removes the trailing semicolon before
                            // the text is split into one entry per symbol.
                            String s = str.substring(0, str.length() - 1);
                            String[] split = s.split(";");
                            for (int j = 0; j < split.length; j++) {
                                String sub = split[j];
                                if (!TextUtils.isEmpty(sub)) {
                                    MAccountData.HoldInfoBean infoBean = new MAccountData.HoldInfoBean();
                                    // The text before = becomes the symbol. The comma fields after
                                    // it give name, price, change value and change rate, in that
                                    // order.
                                    String[] item = sub.split("=");
                                    for (int k = 0; k < item.length; k++) {
                                        if (k == 0) {
                                            infoBean.setSymbol(item[0]);
                                        } else if (k == 1) {
                                            String[] detail = item[1].split(",");
                                            infoBean.setName(detail[0]);
                                            infoBean.setPrice(Double.parseDouble(detail[1]));
                                            infoBean.setRiseValue(Double.parseDouble(detail[2]));
                                            infoBean.setRiseRate(Double.parseDouble(detail[3]));
                                            // a seventh field, where the answer carries it, is the main net inflow
                                            if (detail.length > 6) {
                                                infoBean.mcap50 = Double.parseDouble(detail[6]);
                                            }
                                        }
                                    }
                                    holdInfos.add(infoBean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (listener != null) {
                            listener.onSuccess(holdInfos);
                        }
                    }
                }
            };

            Response.ErrorListener el = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (listener != null) {
                        // When no HTTP response arrived, for example on a timeout or without a
                        // connection, the code reported is -1.
                        int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
                        listener.onFailure(code, error.getMessage());
                    }
                }
            };
            // 0 为 GET 请求
            StringRequest request = new StringRequest(0, addr, l, el);
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }

            queue.add(request);
        }
    }

    /**
     * Receives either the parsed list on success or a status code and message on failure; Volley
     * delivers these on the main thread by default.
     */
    public interface DataListener<T> {
        void onSuccess(T data);

        void onFailure(int errorCode, String message);
    }
}
