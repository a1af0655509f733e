package cn.com.galvevio.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.BiConsumer;

/**
 * Stand-in for the app's socket servers: the quote streams of the quote screens (A-share and FD, see
 * {@link QuoteSockets}) and the circles' comet server. The app's sockets reach it as their SOCKS5 proxy
 * (socksProxyHost/socksProxyPort, read by java.net.Socket for each connection; the host names stay
 * unresolved and travel to the proxy): the host and port asked for pick the peer by data/sockets.json;
 * any other is refused.
 */
public class Sockets {

    private final Store store;
    private final QuoteSockets quotes;
    private final ScheduledExecutorService pushes = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stand-in-pushes");
        thread.setDaemon(true);
        return thread;
    });
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    public Sockets(Store store) {
        this.store = store;
        this.quotes = new QuoteSockets(store, pushes);
    }

    /** One SOCKS5 connection whose version byte has been read: the greeting, the CONNECT, then the peer. */
    void serve(Socket socket, InputStream stream, OutputStream out) throws IOException {
        DataInputStream in = new DataInputStream(stream);
        in.readFully(new byte[in.readUnsignedByte()]);
        out.write(new byte[]{5, 0}); // no authentication
        byte[] request = new byte[4]; // version, CONNECT, reserved, address type
        in.readFully(request);
        byte[] address = new byte[request[3] == 3 ? in.readUnsignedByte() : request[3] == 4 ? 16 : 4];
        in.readFully(address);
        String host = request[3] == 3 ? new String(address, StandardCharsets.ISO_8859_1)
                : InetAddress.getByAddress(address).getHostAddress();
        int port = in.readUnsignedShort();
        JsonElement kind = store.file("sockets").getAsJsonObject().get(host + ":" + port);
        int local = socket.getLocalPort();
        out.write(new byte[]{5, (byte) (kind == null ? 4 : 0), 0, 1, 127, 0, 0, 1, (byte) (local >> 8), (byte) local});
        out.flush();
        if (kind == null) {
            return;
        }
        socket.setSoTimeout(0);
        open.add(socket);
        try {
            if ("a_quotes".equals(kind.getAsString())) {
                quotes.serveAStock(in, out);
            } else if ("fd_quotes".equals(kind.getAsString())) {
                quotes.serveFd(in, out);
            } else {
                serveCircle(in, out);
            }
        } catch (EOFException closed) {
            // the app closed the socket
        } finally {
            open.remove(socket);
        }
    }

    /**
     * The circle socket: 16-byte header (whole length, header length 16, version 1, operation) and a JSON
     * body. Auth (7) is answered 8, a heartbeat (2) 3, entering a room (15) 16; leaving is 17. A message
     * that the circle's send route stores for an entered room is pushed as 5.
     */
    private void serveCircle(DataInputStream in, OutputStream out) throws IOException {
        Set<String> rooms = ConcurrentHashMap.newKeySet();
        BiConsumer<String, JsonObject> push = (name, record) -> {
            if ("comments".equals(name) && "circle".equals(Routes.text(record, "kind"))
                    && rooms.contains(Routes.text(record, "relation_id"))) {
                JsonObject message = record.deepCopy(); // as the room's message list reads it: text unless it says otherwise
                if (!message.has("msg_type")) {
                    message.addProperty("msg_type", "LCSG:IM:TXT");
                }
                circlePacket(out, 5, message.toString());
            }
        };
        store.whenAdded(push, true);
        try {
            while (true) {
                byte[] header = new byte[16];
                in.readFully(header);
                int length = ByteBuffer.wrap(header).getInt();
                if (length < 16) {
                    throw new IOException("circle socket: length " + length);
                }
                byte[] body = new byte[length - 16];
                in.readFully(body);
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonObject json = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
                String room = Routes.text(json, "roomid");
                switch (ByteBuffer.wrap(header, 8, 4).getInt()) {
                    case 7:
                        circlePacket(out, 8, "{\"code\":0,\"uid\":" + json.get("uid") + "}");
                        break;
                    case 2:
                        circlePacket(out, 3, "");
                        break;
                    case 15:
                        rooms.add(room);
                        circlePacket(out, 16, "{\"code\":0,\"roomid\":" + json.get("roomid") + "}");
                        break;
                    case 17:
                        rooms.remove(room);
                        break;
                    default:
                        break;
                }
            }
        } finally {
            store.whenAdded(push, false);
        }
    }

    private static void circlePacket(OutputStream out, int operation, String body) {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ByteBuffer packet = ByteBuffer.allocate(16 + bytes.length);
        packet.putInt(16 + bytes.length).putShort((short) 16).putShort((short) 1).putInt(operation).putInt(0).put(bytes);
        write(out, packet.array());
    }

    /** Writes one whole packet; a closed socket ends its reader, so a failed write is dropped. */
    static void write(OutputStream out, byte[] packet) {
        synchronized (out) {
            try {
                out.write(packet);
                out.flush();
            } catch (IOException ignored) {
                // the app closed the socket
            }
        }
    }

    void stop() {
        pushes.shutdownNow();
        for (Socket socket : open) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
