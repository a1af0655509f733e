/*
 * Holds one TCP socket to a fixed host and port, tuned from a ConnectionConfig. connect() opens it
 * at most once and captures its streams, and disConnect() closes the socket and then the streams.
 * The stream getters return null until a connect succeeds.
 */
package com.sina.lcs.lcs_quote_service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * socket 客户端，每次连接重新实例化
 */
public class SocketClient {

    private String host;
    private int port;

    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    private ConnectionConfig config;

    public SocketClient(String host, int port, ConnectionConfig config) {
        this.host = host;
        this.port = port;
        this.config = config;
    }

    public synchronized void connect() throws Throwable {
        if (null == socket) {
            socket = new Socket();
            socket.setTrafficClass(0x04);
            socket.setTcpNoDelay(true);
            // Reads time out after three times the connect timeout under keep-alive, otherwise
            // after the connect timeout: 10000 ms gives 30000 ms or 10000 ms.
            socket.setSoTimeout(config.isKeepAlive() ? config.getConnectTimeout() * 3 : config.getConnectTimeout());
            // Receive buffer is twice the configured send size, e.g. 8192 gives 16384.
            socket.setReceiveBufferSize(2 * config.getSendBufferSize());
            socket.setSendBufferSize(config.getSendBufferSize());
            socket.setKeepAlive(config.isKeepAlive());
            // Ranks connection time above latency above bandwidth, as relative hints.
            socket.setPerformancePreferences(3, 2, 1);
            socket.setReuseAddress(false);

            Logger.i("socket host: " + host + ", port: " + port + "connecting...");
            // Blocks until connected or the connect timeout passes; a failure throws before the
            // streams are set.
            socket.connect(new InetSocketAddress(host, port), config.getConnectTimeout());
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        }
    }

    public boolean isConnected() {
        // True once a connect has succeeded, until disConnect nulls the socket.
        return socket != null && socket.isConnected();
    }

    void disConnect() {
        if (socket != null) {
            try {
                socket.close();
                // Cleared only after a successful close; the stream fields keep their references
                // after being closed.
                socket = null;
            } catch (IOException e) {
                Logger.p(e);
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger.p(e);
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Logger.p(e);
            }
        }
    }
}
