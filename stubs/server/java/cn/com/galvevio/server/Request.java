package cn.com.galvevio.server;

import java.util.Map;

/** One request to the stand-in: method, host and path, and the query and form parameters in one map. */
public class Request {

    public final String method;
    public final String scheme;
    public final String host;
    public final String path;
    public final Map<String, String> params;

    public Request(String method, String scheme, String host, String path, Map<String, String> params) {
        this.method = method;
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.params = params;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The last path segment: the request's name ("/apic1/userInfo" -> "userInfo"). */
    public String endpoint() {
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }

    @Override
    public String toString() {
        return method + " " + scheme + "://" + host + path + " " + params;
    }
}
