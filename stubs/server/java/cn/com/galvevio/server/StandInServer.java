package cn.com.galvevio.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's servers (api.*.example, *.galvevio.com.cn, hq.sinajs.cn, ...), which can't be
 * had here. It listens on 127.0.0.1 only and speaks plain HTTP/1.1 in three forms:
 * <ul>
 * <li>as an HTTP proxy: "GET http://host/path?query HTTP/1.1" (what HttpURLConnection and OkHttp send when
 * the JVM's http.proxyHost/http.proxyPort point here);</li>
 * <li>as an HTTPS proxy: "CONNECT host:443", then TLS with a certificate made for every host the code
 * names (see {@link Certificates}), then the requests inside the tunnel;</li>
 * <li>as a plain server: "GET /path?query" with a Host header (what a test calling it directly sends);</li>
 * <li>as a SOCKS5 proxy (socksProxyHost/socksProxyPort) for the app's sockets: the quote streams and the
 * circle socket ({@link Sockets}).</li>
 * </ul>
 * Every HTTP request goes to {@link Routes}, which answers from the data in stubs/server/data.
 */
public class StandInServer {

    private final ServerSocket serverSocket;
    private final Store store;
    private final Routes routes;
    private final Certificates certificates;
    private final Sockets sockets;
    private final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "stand-in-server");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean running = true;
    private final Map<String, String> previousProperties = new LinkedHashMap<>();
    /** The connections being served: stop() closes them, so no kept-alive client is answered after it. */
    private final java.util.Set<Socket> connections = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private StandInServer(int port, File dataDirectory) throws IOException {
        this.store = new Store(dataDirectory);
        this.routes = new Routes(store);
        this.sockets = new Sockets(store);
        this.certificates = new Certificates(new File(dataDirectory, "hosts.txt"));
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        workers.execute(this::acceptLoop);
    }

    /** Starts the stand-in on the given port (0 = any free port) with the data of the given folder. */
    public static StandInServer start(int port, File dataDirectory) throws IOException {
        return new StandInServer(port, dataDirectory);
    }

    /** Starts the stand-in on any free port with the data of stubs/server/data, found from the working folder. */
    public static StandInServer start() throws IOException {
        return start(0, findDataDirectory());
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public Routes getRoutes() {
        return routes;
    }

    /** The data it answers from, changes included (a test may set a record as a request would have). */
    public Store getStore() {
        return store;
    }

    /**
     * Points this JVM's HTTP clients at the stand-in: the proxy properties that HttpURLConnection (Volley)
     * and OkHttp (Retrofit) read for each new connection, and trust in the stand-in's certificate for the
     * https hosts; and its plain sockets (the quote streams, the circle socket) by the SOCKS proxy
     * properties that java.net.Socket reads for each connection.
     */
    public void pointThisJvmHere() {
        String port = String.valueOf(getPort());
        setProperty("http.proxyHost", "127.0.0.1");
        setProperty("http.proxyPort", port);
        setProperty("https.proxyHost", "127.0.0.1");
        setProperty("https.proxyPort", port);
        setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        setProperty("socksProxyHost", "127.0.0.1");
        setProperty("socksProxyPort", port);
        for (String name : new String[]{"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
            previousProperties.putIfAbsent(name, System.getProperty(name));
        }
        certificates.trustInThisJvm();
    }

    private void setProperty(String name, String value) {
        previousProperties.putIfAbsent(name, System.getProperty(name));
        System.setProperty(name, value);
    }

    /** Stops listening and gives back the properties that {@link #pointThisJvmHere()} set. */
    public void stop() {
        for (Map.Entry<String, String> property : previousProperties.entrySet()) {
            if (property.getValue() == null) {
                System.clearProperty(property.getKey());
            } else {
                System.setProperty(property.getKey(), property.getValue());
            }
        }
        previousProperties.clear();
        certificates.untrustInThisJvm();
        running = false;
        try {
            serverSocket.close();
            for (Socket connection : connections) {
                connection.close();
            }
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
        sockets.stop();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                connections.add(socket);
                workers.execute(() -> serve(socket, "http", null));
            } catch (IOException | java.util.concurrent.RejectedExecutionException e) { // rejected: stop() shut the workers down
                if (running) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Serves the requests of one connection (keep-alive) until it closes. */
    private void serve(Socket socket, String scheme, String tunnelHost) {
        try (Socket s = socket) {
            s.setSoTimeout(60_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            in.mark(1);
            if (tunnelHost == null && in.read() == 5) {
                sockets.serve(s, in, out);
                return;
            }
            in.reset();
            while (true) {
                String requestLine = readLine(in);
                if (requestLine == null) {
                    return;
                }
                if (requestLine.isEmpty()) {
                    continue;
                }
                String[] parts = requestLine.split(" ");
                if (parts.length < 3) {
                    return;
                }
                Map<String, String> headers = readHeaders(in);
                if ("CONNECT".equalsIgnoreCase(parts[0])) {
                    String host = parts[1].contains(":") ? parts[1].substring(0, parts[1].lastIndexOf(':')) : parts[1];
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket tls = certificates.serverSocketOver(s, host);
                    tls.startHandshake();
                    serve(tls, "https", host);
                    return;
                }
                byte[] body = readBody(in, headers);
                Request request = parseRequest(parts[0], parts[1], headers, body, scheme, tunnelHost);
                Response response;
                try {
                    response = routes.answer(request);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    response = Response.json(500, Routes.error(-500, "stand-in failed: " + e));
                }
                write(out, response, "HEAD".equalsIgnoreCase(parts[0]));
                if ("close".equalsIgnoreCase(headers.get("connection"))) {
                    return;
                }
            }
        } catch (SocketException ignored) {
            // the client closed the connection
        } catch (IOException e) {
            if (running) {
                System.err.println("stand-in: " + e);
            }
        }
    }

    static Request parseRequest(String method, String target, Map<String, String> headers, byte[] body,
                                String scheme, String tunnelHost) {
        String host = tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "");
        String pathAndQuery = target;
        int schemeEnd = target.indexOf("://");
        if (schemeEnd > 0) {
            scheme = target.substring(0, schemeEnd);
            int pathStart = schemeEnd + 3;
            while (pathStart < target.length() && target.charAt(pathStart) != '/' && target.charAt(pathStart) != '?') {
                pathStart++;
            }
            host = target.substring(schemeEnd + 3, pathStart);
            pathAndQuery = target.substring(pathStart);
            if (!pathAndQuery.startsWith("/")) {
                pathAndQuery = "/" + pathAndQuery;
            }
        }
        if (host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        String path = pathAndQuery;
        String query = "";
        int queryStart = pathAndQuery.indexOf('?');
        if (queryStart >= 0) {
            path = pathAndQuery.substring(0, queryStart);
            query = pathAndQuery.substring(queryStart + 1);
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(query, params);
        String contentType = headers.getOrDefault("content-type", "");
        String bodyText = new String(body, StandardCharsets.UTF_8);
        if (contentType.startsWith("application/x-www-form-urlencoded")
                || (!contentType.contains("json") && !contentType.contains("multipart") && bodyText.contains("="))) {
            parseForm(bodyText, params);
        } else if (contentType.contains("json") && bodyText.trim().startsWith("{")) {
            // a JSON body (Retrofit's @Body): its top-level values join the parameters
            try {
                for (Map.Entry<String, com.google.gson.JsonElement> member
                        : com.google.gson.JsonParser.parseString(bodyText).getAsJsonObject().entrySet()) {
                    com.google.gson.JsonElement value = member.getValue();
                    params.put(member.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: the body adds no parameters
            }
        }
        return new Request(method.toUpperCase(Locale.ROOT), scheme, host, path, params);
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(key, value);
            }
        }
    }

    private static void write(OutputStream out, Response response, boolean headOnly) throws IOException {
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(response.status).append(' ').append(response.status == 200 ? "OK" : "Error").append("\r\n");
        head.append("Content-Type: ").append(response.contentType).append("\r\n");
        head.append("Content-Length: ").append(response.body.length).append("\r\n");
        head.append("Connection: keep-alive\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!headOnly) {
            out.write(response.body);
        }
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString("UTF-8");
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            while (true) {
                String sizeLine = readLine(in);
                int size = sizeLine == null ? 0 : Integer.parseInt(sizeLine.split(";")[0].trim(), 16);
                if (size == 0) {
                    readHeaders(in);
                    break;
                }
                body.write(readExactly(in, size));
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            body.write(readExactly(in, Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }

    private static byte[] readExactly(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(bytes, read, length - read);
            if (n < 0) {
                throw new IOException("body cut short");
            }
            read += n;
        }
        return bytes;
    }

    /**
     * stubs/server/data (or the folder in -Dstandin.data), looked for from the working folder and its parent,
     * then as the copy on the test class path.
     */
    public static File findDataDirectory() {
        String configured = System.getProperty("standin.data");
        if (configured != null) {
            return new File(configured);
        }
        for (String candidate : new String[]{"stubs/server/data", "../stubs/server/data"}) {
            File here = new File(candidate);
            if (here.isDirectory()) {
                return here;
            }
        }
        // the copy on the test class path (app/pom.xml puts the data there as "standin-data")
        java.net.URL copy = StandInServer.class.getResource("/standin-data/user.json");
        if (copy != null && "file".equals(copy.getProtocol())) {
            return new File(copy.getPath()).getParentFile();
        }
        throw new IllegalStateException("stand-in: stubs/server/data not found from " + new File("").getAbsolutePath());
    }

    /** Runs the stand-in alone: {@code [port]} (default 0 = any free port); prints the port it listens on. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 0);
        StandInServer server = start(port, findDataDirectory());
        System.out.println("stand-in server listening on 127.0.0.1:" + server.getPort()
                + " (use it as the HTTP, HTTPS and SOCKS proxy; CA certificate: " + server.certificates.certificateFile() + ")");
        Thread.currentThread().join();
    }
}
