package com.sina.lcs.lcs_quote_service.astock;

import com.sina.lcs.lcs_quote_service.Logger;

import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * Moves the packets of an A-share quote connection: writes each packet as it is sent, and on its
 * own thread reads the answers, joins fragmented ones and hands each whole packet to the
 * connection. A heartbeat goes out while it runs.
 */
public class PacketManager {
    private static final String TAG = "PacketManager";

    private final AStockSocketConnection connection;
    private final PacketPool packetPool = new PacketPool();
    private HeartBeat heartBeat;
    private volatile boolean running;
    private Thread readThread;

    public PacketManager(AStockSocketConnection connection) {
        this.connection = connection;
    }

    public synchronized void start() {
        running = true;
        packetPool.clear();
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                read();
            }
        }, "AQuoteReader");
        readThread.setDaemon(true);
        readThread.start();
        heartBeat = new HeartBeat(connection);
        heartBeat.start();
    }

    public synchronized void stop() {
        running = false;
        if (heartBeat != null) {
            heartBeat.stop();
            heartBeat = null;
        }
        if (readThread != null) {
            readThread.interrupt();
            readThread = null;
        }
        packetPool.clear();
    }

    /**
     * Writes the packet at once; false (and the connection told of the failure) when it could not
     * be written.
     */
    public boolean socketWrite(Packet packet) {
        BufferedSink writer = connection.getWriter();
        if (packet == null || writer == null) {
            if (packet != null) {
                connection.handleFailedIOPackage(packet, new IOException("connection has no writer"));
            }
            return false;
        }
        try {
            synchronized (writer) {
                writer.write(packet.parse());
                writer.flush();
            }
            return true;
        } catch (IOException e) {
            Logger.p(e);
            connection.handleFailedIOPackage(packet, e);
            return false;
        }
    }

    private void read() {
        while (running) {
            BufferedSource reader = connection.getReader();
            PacketFactory factory = connection.getFactory();
            if (reader == null || factory == null) {
                return;
            }
            try {
                Packet packet = factory.buildPacket(reader);
                if (packet == null) {
                    continue;
                }
                if (packet.hasNextSubPacket()) {
                    packetPool.add(packet);
                } else {
                    connection.handleSuccessIOPackage(packetPool.get(packet));
                }
            } catch (IOException e) {
                if (running) {
                    Logger.i(TAG, "read failed: " + e.getMessage());
                    running = false;
                    connection.handleFailedIOPackage(null, e);
                }
            }
        }
    }
}
