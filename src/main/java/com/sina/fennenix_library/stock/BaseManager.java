/*
 * Exposes the HttpClient held by the shared FinanceHttpClient instance.
 */
package com.sina.fennenix_library.stock;

import org.apache.http.client.HttpClient;

public class BaseManager {
    public HttpClient getHttpClient() {
        return FinanceHttpClient.getInstance().getHttpClient();
    }


}
