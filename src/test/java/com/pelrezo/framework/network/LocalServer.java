/*
 * Wraps the JDK's built-in HTTP server, bound to port 0 so the system picks a free port that url()
 * reads back. answer registers one handler per path. Each handler records the request's method,
 * lower-cased headers and body in the shared fields, then sends the fixed status and UTF-8 body.
 * Tests read those fields once their callback has fired.
 */
package com.pelrezo.framework.network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An HTTP server on 127.0.0.1 for the request-layer tests: each path answers with a fixed status
 * and body, and the last request's headers and body are kept.
 */
final class LocalServer {

    private final HttpServer server;

    /**
     * Keys are lower-cased header names holding only the first value; entries from earlier
     * requests stay unless a later one overwrites them.
     */
    final Map<String, String> lastHeaders = new ConcurrentHashMap<>();

    volatile String lastBody;

    volatile String lastMethod;

    LocalServer() throws IOException {
        // Port 0 lets the system choose a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    void answer(String path, final int status, final String body) {
        server.createContext(path, (HttpExchange exchange) -> {
            lastMethod = exchange.getRequestMethod();
            // Names are lower-cased so a test can look a header up without knowing how the client
            // cased it.
            exchange.getRequestHeaders().forEach((name, values) -> lastHeaders.put(name.toLowerCase(), values.get(0)));
            lastBody = read(exchange.getRequestBody());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // Sends the byte length, not the character count, so multi-byte UTF-8 text such as
            // Chinese is not cut short.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void stop() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // Copies the request body in 1 KB chunks until the stream has no more to give.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
