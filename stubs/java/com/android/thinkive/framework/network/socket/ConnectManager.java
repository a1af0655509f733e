// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.network.socket.ConnectManager, written from its callers.
package com.android.thinkive.framework.network.socket;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One socket connection to a broker server: connects and tells
 * whether the connection passed it (authed).
 */
public class ConnectManager {

    private static final int CONNECT_TIMEOUT = 15000;

    private Socket socket;
    private String address = "";
    private volatile boolean authed;

    public synchronized void connect(String serverIp, int port) {
        address = serverIp + ":" + port;
        authed = false;
        try {
            close();
            socket = new Socket();
            socket.connect(new InetSocketAddress(serverIp, port), CONNECT_TIMEOUT);
        } catch (IOException e) {
            socket = null;
        }
    }

    public String getAddress() {
        return address;
    }

    /**
     * The connection's output, or null while it is not connected.
     */
    public OutputStream getOutputStream() {
        try {
            return socket == null ? null : socket.getOutputStream();
        } catch (IOException e) {
            return null;
        }
    }

    public void setState(ConnectState state) {
    }

    public boolean isAuthed() {
        return authed;
    }

    public void setAuthed(boolean authed) {
        this.authed = authed;
    }

    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }
}
