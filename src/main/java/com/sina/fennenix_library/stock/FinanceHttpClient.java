package com.sina.fennenix_library.stock;

import java.net.ProxySelector;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The one HTTP client of the market requests, with connect and read time limits. It takes the
 * system's proxy settings, as Android's own Apache client does. The screens' loader threads share
 * it at once (a stock's quote, ticks, lines), so its connections come from a pool.
 */
public class FinanceHttpClient {

    private static final int TIMEOUT_MILLIS = 15000;
    private static FinanceHttpClient instance;

    private final HttpClient httpClient;

    private FinanceHttpClient() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MILLIS);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MILLIS);
        PoolingClientConnectionManager connections = new PoolingClientConnectionManager();
        connections.setDefaultMaxPerRoute(20);
        connections.setMaxTotal(40);
        DefaultHttpClient client = new DefaultHttpClient(connections, params);
        client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        httpClient = client;
    }

    public static synchronized FinanceHttpClient getInstance() {
        if (instance == null) {
            instance = new FinanceHttpClient();
        }
        return instance;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }
}
