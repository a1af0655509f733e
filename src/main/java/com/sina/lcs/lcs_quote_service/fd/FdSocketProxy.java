/*
 * Process-wide entry point to one FdSocketConnection that keeps requests made while disconnected
 * and resends them on each connect. init must set host and port before the first getInstance,
 * because loading the holder class builds the single instance and the constructor throws without
 * them. sendPackage sends on a new thread when connected, and otherwise stores the package and its
 * callback. The connection listener added in the constructor calls subscribe on every connect, and
 * subscribe resends each stored entry. disconnect and remove go through a single-thread executor,
 * so they run in submission order.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.text.TextUtils;
import android.util.SparseArray;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.listener.ConnectionListener;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;
import com.sina.lcs.lcs_quote_service.provider.SocketSubscription;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class FdSocketProxy {
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Static so init can set them before any instance exists.
     */
    private static String mHost;
    private static int mPort = 0;
    private FdSocketConnection socketConnection;

    private SparseArray<FdzqPackage> requests = new SparseArray<FdzqPackage>();
    private SparseArray<SocketCallback> callbackSparseArray = new SparseArray<>();
    private AtomicInteger integer = new AtomicInteger();

    /**
     * Generated IDs count up from 1000001 per instance.
     */
    private static final int REQ_ID_START = 1000000;

    public static class Holde {
        public static FdSocketProxy instance = new FdSocketProxy();
    }


    /**
     * Throws NullPointerException when the host is empty or the port is 0.
     */
    public FdSocketProxy() {
            if (TextUtils.isEmpty(mHost) || mPort == 0) {
                throw new NullPointerException("server host must be not null,or port not 0!");
            }
            ConnectionConfig.Build build = new ConnectionConfig.Build();
            socketConnection = new FdSocketConnection(mHost, mPort, build.build());
            addConnectionListener(new ConnectionListener() {
                @Override
                public void onConnecting() {

                }

                @Override
                public void onConnected() {
                    subscribe();
                }

                @Override
                public void onConnectFial() {

                }

                @Override
                public void onReconnecting(long l) {

                }

                @Override
                public void onDisconnect(boolean b) {

                }
            });

    }

    public static FdSocketProxy getInstance() {
        return Holde.instance;
    }

    /**
     * A shut-down executor is replaced, so later tasks still run one at a time on one thread.
     */
    public void run(Runnable runnable) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }


    public int generateReqId() {
        return REQ_ID_START + integer.incrementAndGet();
    }

    public static void init(String host, int port) {
        mHost = host;
        mPort = port;
    }

    /**
     * Each call starts a new thread and returns before the connection is made.
     */
    public void connect() {
        if (socketConnection == null) {
            Logger.i("FdSocketConnection is null...");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    socketConnection.connect();
                }
            }).start();
        }
    }

    public void disconnect() {
        if (socketConnection != null) {
            run(new Runnable() {
                @Override
                public void run() {
                    socketConnection.disconnect();
                }
            });
        }
    }

    public boolean isConnected() {
        return socketConnection != null && socketConnection.isConnected();
    }

    /**
     * Locks this, the same monitor that remove and subscribe use on these maps.
     */
    private synchronized void add(FdzqPackage fp, MessageListener listener) {
        if (fp != null) {
            int reqId = (int) fp.getBaseMsg().getHead().getReqID();
            Logger.i("FdSocketProxy#", "--- add FdzqPackage reqId: " + reqId);
            requests.put(reqId, fp);
            if (listener != null && listener instanceof SocketCallback) {
                SocketCallback socketCallback = (SocketCallback) listener;
                socketCallback.setReqId(reqId);
                callbackSparseArray.put(reqId, socketCallback);
            }
        }
    }

    /**
     * The subscription is returned at once in both branches. A package sent while connected is not
     * stored here, so reconnecting does not resend it.
     */
    public SocketSubscription sendPackage(final FdzqPackage fdzqPackage, final SocketCallback socketCallback) {
        if (isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        socketConnection.send(fdzqPackage, socketCallback);
                    } catch (Exception e) {
                        Logger.p(e);
                    }
                }
            }).start();
        } else {
            // not connected yet: keep the request so it is resent on connect
            add(fdzqPackage, socketCallback);
        }
        return new SocketSubscription(fdzqPackage);
    }


    /**
     * When connected, each stored request is sent on its own new thread through sendPackage. If
     * the link is down again, sendPackage stores it under the same key instead.
     */
    private synchronized void subscribe() {
        try {
            Logger.i("request.size() = " + (requests == null ? "0" : "" + requests.size()));
            for (int i = 0; i < requests.size(); i++) {
                FdzqPackage fp = requests.valueAt(i);
                if (fp != null) {
                    // Resent with its stored callback. Entries stay in this map, so every
                    // reconnect sends them again.
                    sendPackage(fp, callbackSparseArray.get(requests.keyAt(i)));
                }
            }
        } catch (Exception e) {
            Logger.d("FdSocketProxy#", "subscribe");
            Logger.p(e);
        }
    }

    /**
     * The removal runs later on the executor, after this call returns; once done, the request is
     * no longer resent on connect.
     */
    public void remove(final int reqId) {
        run(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (FdSocketProxy.this) {
                        requests.remove(reqId);
                        callbackSparseArray.remove(reqId);
                    }
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }

    /**
     * Each of these listener methods passes its argument straight to the connection, which the
     * constructor always sets.
     */
    public void addMessageListener(MessageListener listener) {
        socketConnection.addMessageListener(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        socketConnection.removeMessageListener(listener);
    }

    public void addConnectionListener(ConnectionListener listener) {
        socketConnection.addConnectionListener(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        socketConnection.removeConnectionListener(listener);
    }
}
