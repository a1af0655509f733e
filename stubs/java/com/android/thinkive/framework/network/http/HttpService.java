// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.network.http.HttpService, written from its callers.
package com.android.thinkive.framework.network.http;

import android.os.Handler;
import android.os.Looper;

import com.android.thinkive.framework.network.ResponseListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form parameters to the broker's server and hands the JSON answer to the listener on the
 * main thread. A failed try is repeated up to retries more times.
 */
public class HttpService {

    private static final HttpService INSTANCE = new HttpService();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpService getInstance() {
        return INSTANCE;
    }

    public void jsonRequest(final String url, final Map<String, String> params, final int timeout, final int retries,
                            final ResponseListener<JSONObject> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                for (int attempt = 0; attempt <= retries; attempt++) {
                    try {
                        final JSONObject answer = post(url, params, timeout);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResponse(answer);
                            }
                        });
                        return;
                    } catch (Exception e) {
                        failure = e;
                    }
                }
                final Exception error = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onErrorResponse(error);
                    }
                });
            }
        }).start();
    }

    private JSONObject post(String url, Map<String, String> params, int timeout) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            in.close();
            return new JSONObject(bytes.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
