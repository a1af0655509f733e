/*
 * Builds market request addresses and fetches them over a shared Apache HttpClient. getURL appends
 * URL-encoded parameters to a base address. httpGetWithZip asks for gzip, unwraps the body only
 * when the answer says it is gzipped, and reads it as text through read. The outcome is always a
 * SinaHttpResponse: the status and body on success, ParamsError for a null client or address,
 * NetError when the exchange throws.
 */
package com.sina.fennenix_library.stock.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * The market requests: builds a GET address from a base and its parameters, and fetches it asking
 * for a gzip answer, which is unzipped. A failed connection answers NetError.
 */
public class SinaHttpUtils {

    private static final String DEFAULT_ENCODING = "UTF-8";

    public static String getURL(String url, List<NameValuePair> params) {
        return getURL(url, params, null);
    }

    /**
     * The base address with the encoded parameters as its query; encoding null means UTF-8.
     */
    public static String getURL(String url, List<NameValuePair> params, String encoding) {
        // With no parameters the address comes back unchanged, and a null address stays null.
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        String query = URLEncodedUtils.format(params, encoding != null ? encoding : DEFAULT_ENCODING);
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    public static SinaHttpResponse httpGetWithZip(HttpClient client, String url) {
        if (client == null || url == null) {
            return new SinaHttpResponse(SinaHttpResponse.ParamsError);
        }
        HttpGet get = new HttpGet(url);
        get.addHeader("Accept-Encoding", "gzip");
        try {
            HttpResponse response = client.execute(get);
            int statusCode = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            String body = null;
            if (entity != null) {
                InputStream in = entity.getContent();
                Header encoding = response.getFirstHeader("Content-Encoding");
                // A server may ignore Accept-Encoding, so the body is unzipped only when
                // Content-Encoding says gzip; otherwise the raw stream is read.
                if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
                    in = new GZIPInputStream(in);
                }
                body = read(in);
            }
            return new SinaHttpResponse(statusCode, body);
        } catch (IOException | IllegalArgumentException e) {
            // Aborting drops the request's connection so a pooled client is not left holding it
            // after a failure.
            get.abort();
            return new SinaHttpResponse(SinaHttpResponse.NetError);
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the answer declares.
            return out.toString(DEFAULT_ENCODING);
        } finally {
            // Closing in finally releases the stream even when a read throws.
            in.close();
        }
    }
}
