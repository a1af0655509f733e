/*
 * Drives one socket connection through a numeric state and fans its events out to listeners.
 * connect() starts a fresh SocketClient on a background thread. reconnect() retries synchronously
 * when the ReconnectManager registered in the constructor fires, and disconnect() closes the
 * client and reports whether the drop was expected. Subclasses supply start, stop and send, and
 * may override clear and subscribe.
 */
package com.sina.lcs.lcs_quote_service;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.inter.IOMessageCallback;
import com.sina.lcs.lcs_quote_service.inter.IOTransport;
import com.sina.lcs.lcs_quote_service.inter.ISendable;
import com.sina.lcs.lcs_quote_service.listener.ConnectionListener;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;

import java.io.EOFException;
import java.net.SocketException;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * socket连接及重连接
 */
public abstract class SocketConnection<T extends ISendable> implements IOMessageCallback<T>, IOTransport<T> {

    //连接监听器
    protected CopyOnWriteArraySet<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();
    //数据消息监听器
    protected CopyOnWriteArraySet<MessageListener> messageListeners = new CopyOnWriteArraySet<>();
    //连接配置
    protected ConnectionConfig config;
    //重连管理者
    private ReconnectManager reconnectManager;
    //socket访问地址
    protected String host;
    //socket访问端口
    protected int port;
    //socket 原始连接
    protected SocketClient socketClient;
    //当前重连连接次数
    protected int reconnectCount = 0;
    //socket 状态：1 连接中，2 已连接，3 重连中，4 断开，6 预期内断开
    protected int state;
    //是否为预期内的断开，为 true 时不再重连
    protected boolean isExpiredDisconnect = false;

    public SocketConnection(String host, int port, ConnectionConfig config) {
        this.host = host;
        this.port = port;
        this.config = config;
        // Each instance thereby retries, or stops its timer, in response to its own connection
        // events.
        reconnectManager = new ReconnectManager(this);
        addConnectionListener(reconnectManager);
    }

    public ConnectionConfig getConfig() {
        return config;
    }

    public void addConnectionListener(ConnectionListener connectionListener) {
        // Duplicates are ignored; the copy-on-write set lets the notify loops iterate while other
        // threads add or remove listeners.
        if (!connectionListeners.contains(connectionListener)) {
            connectionListeners.add(connectionListener);
        }

    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }

    public void addMessageListener(MessageListener messageListener) {
        if (!messageListeners.contains(messageListener)) {
            messageListeners.add(messageListener);
        }
    }

    public void removeMessageListener(MessageListener messageListener) {
        messageListeners.remove(messageListener);
    }

    public abstract void start();

    public abstract void stop();

    public void clear() {
    }

    public void subscribe() {
    }

    private boolean preConnect() {
        boolean shouldConnect = false;
        if (TextUtils.isEmpty(host) || port == 0) {
            Logger.i("----host is empty or port == 0");
            return false;
        }
        // State 0 or 4 always connects; otherwise an existing client on the same host and port
        // that still reports connected is kept, so calling connect() again in state 2 does
        // nothing.
        if (state == 0 || state == 4) {
            shouldConnect = true;
        } else if (socketClient != null) {
            if (!TextUtils.isEmpty(socketClient.getHost()) && TextUtils.equals(socketClient.getHost(), host) && socketClient.getPort() == port &&
                    socketClient.isConnected()) {
                Logger.i("-----host and port is same,and socketClient is enabled...");
            } else {
                shouldConnect = true;
            }
        } else {
            shouldConnect = true;
        }
        return shouldConnect;
    }

    public synchronized void connect() {

        try {
            if (preConnect()) {
                if (socketClient != null) {
                    // Closing the old client as unexpected fires onDisconnect(false), so with
                    // auto-reconnect on, the ReconnectManager also schedules a reconnect.
                    disconnect(false);
                }
                Logger.i("------connect host: " + host + ",port: " + port);

                // These resets must follow disconnect(false): the expected flag stays true until
                // cleared here, and a leftover true would make later drops count as expected.
                reconnectCount = 0;
                isExpiredDisconnect = false;
                state = 1;
                socketClient = new SocketClient(host, port, config);
                onConnecting();

                final SocketClient client = socketClient;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Blocks outside the lock, so connect() returns at once and other
                            // synchronized calls are not held up during the handshake.
                            client.connect();
                            synchronized (SocketConnection.this) {
                                // A disconnect or reconnect meanwhile has replaced this client,
                                // so it is closed instead of reported.
                                if (client != socketClient) {
                                    client.disConnect();
                                    return;
                                }
                                onConnected();
                            }
                        } catch (Throwable throwable) {
                            Logger.p(throwable);
                            // A failure on a superseded client is dropped rather than reported.
                            if (client == socketClient) {
                                onConnectError();
                            }
                        }
                    }
                }).start();
            }
        } catch (Throwable throwable) {
            Logger.p(throwable);
            onConnectError();
        }

    }

    private boolean preReconnect() {
        boolean shouldReconnect = true;
        if (TextUtils.isEmpty(host) || port == 0) {
            Logger.i("reconnect host is empty or port == 0");
            return false;
        }
        // After a drop (4 or 5), retry only while auto-reconnect is on and reconnectCount is below
        // getMaxReconnectCount(): with a maximum of 3, counts 0 to 2 retry and 3 does not. State 6
        // never retries, and any other state always does.
        if (state == 4 || state == 5) {
            if (!config.isAutoReconnect() || reconnectCount >= config.getMaxReconnectCount()) {
                shouldReconnect = false;
            }
        } else if (state == 6) {
            shouldReconnect = false;
        } else {
            shouldReconnect = true;
        }
        return shouldReconnect;
    }

    public synchronized void reconnect() {
        if (preReconnect()) {
            state = 3;
            Logger.i("reconnecting host: " + host + ",port : " + port);

            socketClient = new SocketClient(host, port, config);
            onReconnecting(reconnectCount);

            try {
                // Connects on the timer thread while holding this lock, so other synchronized
                // calls wait for the attempt.
                socketClient.connect();
                onConnected();
            } catch (Throwable e) {
                Logger.p(e);
                // onConnectError makes the ReconnectManager schedule the next try before the count
                // rises; onConnected resets it to 0 instead.
                onConnectError();
                reconnectCount++;
            }

        } else {
            // A refused retry ends as an expected disconnect, which stops the reconnect timer.
            disconnect();
        }
    }

    public void disconnect() {
        disconnect(true);
    }

    /**
     * @param isExpiredDisconnect 是否为预期内的断开
     */
    public void disconnect(boolean isExpiredDisconnect) {
        Logger.i("------disconnect");

        // Sticky until connect() resets it: disconnect(true) followed by disconnect(false) still
        // ends in state 6 with clear() called.
        if (!this.isExpiredDisconnect) {
            this.isExpiredDisconnect = isExpiredDisconnect;
        }
        if (this.isExpiredDisconnect) {
            state = 6;
            clear();
        } else
            state = 4;
        stop();
        if (socketClient != null) {
            socketClient.disConnect();
            socketClient = null;
        }
        // Listeners get the effective flag, not the argument; false makes the ReconnectManager
        // schedule a retry, and true stops its timer.
        onDisconnect(this.isExpiredDisconnect);
    }

    public boolean isConnected() {
        // States 1 and 3 (connecting, reconnecting) both return false.
        return state == 2;
    }

    protected void onConnectError() {
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onConnectFial();
        }
    }

    protected void onDisconnect(boolean exceiption) {
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onDisconnect(exceiption);
        }
    }

    protected void onConnected() {
        reconnectCount = 0;
        // start() runs before the listeners are notified, so the ReconnectManager's subscribe
        // thread starts only after start() returns.
        state = 2;
        start();
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onConnected();
        }
    }

    protected void onConnecting() {
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onConnecting();
        }
    }

    protected void onReconnecting(int currentNum) {
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.onReconnecting(currentNum);
        }
    }

    //回调通知消息监听器
    @Override
    public void handleSuccessIOPackage(T message) {
        for (MessageListener messageListener : messageListeners) {
            messageListener.onReceiveMessage(message);
        }
    }

    @Override
    public void handleFailedIOPackage(T message, Throwable e) {
        // Only SocketException or EOFException close the connection, as an unexpected drop; every
        // failure, even with a null throwable, still reaches each message listener.
        if (e != null && (e instanceof SocketException || e instanceof EOFException)) {
            synchronized (this) {
                disconnect(false);
            }
        }
        for (MessageListener messageListener : messageListeners) {
            messageListener.onErrorMessage(message);
        }
    }

    @Override
    public abstract boolean send(T message);


    @Override
    public abstract boolean send(T message, MessageListener listener) throws Exception;
}
