/*
 * Wraps a socket connection for quote packets. start puts buffered okio readers and writers over
 * the socket streams and then starts the PacketManager, which performs the actual writes through
 * socketWrite. While disconnected, sends are refused and passed to handleFailedIOPackage. Auth
 * state lives in two flags: sendAuthPacket marks an auth as in flight, and the success handler,
 * the failure handler or setAuthed clears it, so handleWaitAuth does not send a second auth packet
 * while one is pending. The factory must be set before any auth or heartbeat use, because
 * sendAuthPacket calls it directly.
 */
package com.sina.lcs.lcs_quote_service.astock;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.SocketConnection;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class AStockSocketConnection extends SocketConnection<Packet> {
    private static final String TAG = "sinaSocket";

    private PacketFactory factory;

    private BufferedSource reader;
    private BufferedSink writer;
    private boolean authed = false;
    private boolean isAuthing = false;//是否正在验证
    /**
     * When true, handleWaitAuth sends an auth packet itself instead of only reporting whether the
     * caller must wait.
     */
    public boolean isAutoAuth = false;
    /**
     * Created with this connection as its owner during field initialisation; start starts it and
     * stop stops it.
     */
    private PacketManager packetManager = new PacketManager(this);

    public AStockSocketConnection(String host, int port, ConnectionConfig configuration) {
        super(host, port, configuration);
    }

    PacketFactory getFactory() {
        return factory;
    }

    public void setFactory(PacketFactory factory) {
        this.factory = factory;
    }

    public BufferedSource getReader() {
        return reader;
    }

    public BufferedSink getWriter() {
        return writer;
    }

    public PacketManager getPacketManager() {
        return packetManager;
    }

    public boolean isAuthed() {
        return authed;
    }

    public void setAuthed(boolean authed) {
        // Any explicit auth result ends the in-flight state, whether the result is true or false.
        this.isAuthing = false;
        this.authed = authed;
    }


    /**
     * 初始化连接
     *
     * @throws Exception
     */
    private void initConnection() throws Exception {
        // Needs socketClient to be connected already; these buffers are what getReader and
        // getWriter return.
        reader = Okio.buffer(Okio.source(this.socketClient.getInputStream()));
        writer = Okio.buffer(Okio.sink(this.socketClient.getOutputStream()));
        // Started only after both buffers are assigned.
        packetManager.start();
    }

    @Override
    public boolean send(Packet packet, MessageListener listener) {
        if (isConnected()) {
            // The listener is registered before the write, so it is already in place when a reply
            // arrives.
            addMessageListener(listener);
            return packetManager.socketWrite(packet);
        } else {
            Logger.i(TAG, "socket is closed");
            // A null throwable marks a send that was refused while disconnected; if this is the
            // auth packet, the call also clears the in-flight flag.
            handleFailedIOPackage(packet, null);
            return false;
        }
    }

    @Override
    public boolean send(Packet packet) {
        if (isConnected()) {
            return packetManager.socketWrite(packet);
        } else {
            Logger.i(TAG, "socket is closed");
            handleFailedIOPackage(packet, null);
            return false;
        }
    }


    /**
     * 启动socket的读写线程
     */
    @Override
    public void start() {
        try {
            // Failures are only logged, so the connection may be left with a null reader and
            // writer and an unstarted PacketManager.
            initConnection();
        } catch (Exception e) {
            Logger.p(e);
        }
    }

    /**
     * 关闭socket的读写线程
     */
    @Override
    public void stop() {
        packetManager.stop();
    }

    /**
     * 释放监听
     */
    public final void release() {
        // Both listener lists are emptied before disconnect is called.
        this.connectionListeners.clear();
        this.messageListeners.clear();
        disconnect();
        Logger.i(TAG, "--socketconnection is released");
    }


    @Override
    public void handleFailedIOPackage(Packet packet, Throwable throwable) {
        super.handleFailedIOPackage(packet, throwable);
        // A failed auth send ends the in-flight state, so a later handleWaitAuth call can send the
        // auth packet again.
        if (packet != null && packet.isAuthPacket()) {
            isAuthing = false;
        }
    }

    @Override
    public void handleSuccessIOPackage(Packet packet) {
        super.handleSuccessIOPackage(packet);
        if (packet != null && packet.isAuthPacket()) {
            isAuthing = false;
        }
    }

    /**
     * 处理等待验证中的
     */
    boolean handleWaitAuth(Packet packet) {

        // Sends an auth packet only when auto-auth is on and no auth is in flight. While one is in
        // flight it returns isAutoAuth, which is then true, and with auto-auth off it returns
        // false without sending.
        if (!isAuthing && isAutoAuth) {
            return sendAuthPacket();
        } else return isAutoAuth;
    }

    /**
     * 发送验证包
     */
    public boolean sendAuthPacket() {
        Packet authPacket = factory.getAuthPacket();
        if (authPacket != null) {
            // Set before sending, so that a refusal reported inside send through
            // handleFailedIOPackage resets it again.
            isAuthing = true;
            return send(authPacket);
        }
        return false;
    }

    @Override
    public void sendMessage(Packet packet) throws Exception {
        // The boolean result of send is dropped.
        send(packet);
    }

    @Override
    public void readMessage() throws Exception {

    }
}
