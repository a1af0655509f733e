/*
 * Singleton front for the A-share quote socket. It builds an AStockSocketConnection from the host
 * and port set by init(), routes non-heartbeat replies and send failures to an AQuoteHandler, and
 * sends requests on a fresh thread while connected. While disconnected, requests and their
 * callbacks are queued, and resubscribe() replays them each time the connection reports
 * onConnected. Packets carrying a SubAry body are also remembered in ASubCache.lastQuote.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.astock.model.ASubCache;
import com.sina.lcs.lcs_quote_service.listener.ConnectionListener;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AQuoteProxy {
    private static final String TAG = "sinaSocket";
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built proxy to
     * other threads.
     */
    private static volatile AQuoteProxy quoteProxy = null;
    private AStockSocketConnection sinaSocketConnection;
    private static String mHost;
    private static int mPort;
    /**
     * Pending requests and their callbacks are guarded by this object's monitor, which addRequest
     * and resubscribe share.
     */
    private List<AQuotePucket> requests = new ArrayList<>();
    /**
     * Keyed by getPacketKey(), which is the command id alone, so at most one callback per command
     * is held.
     */
    private Map<String, CallBack> callBacks = new HashMap<>();
    private AQuoteHandler quoteHandler;
    private boolean isInit = false;

    public static AQuoteProxy getInstance() {
        if (quoteProxy == null) {
            synchronized (AQuoteProxy.class) {
                if (quoteProxy == null) {
                    quoteProxy = new AQuoteProxy();
                }
            }
        }
        return quoteProxy;
    }

    private MessageListener messageListener;
    private ConnectionListener connectionListener;

    /**
     * Host and port are read only here, so init() must be called before the first getInstance();
     * later init() calls do not change an existing proxy.
     */
    public AQuoteProxy() {
        if (TextUtils.isEmpty(mHost) || mPort == 0)
            throw new NullPointerException("socket server host == null or port == 0");

        ConnectionConfig.Build build = new ConnectionConfig.Build();
        sinaSocketConnection = new AStockSocketConnection(mHost, mPort, build.build());
        sinaSocketConnection.setFactory(new AQuotePacketFactory());
        quoteHandler = new AQuoteHandler(sinaSocketConnection);
        // Listeners are registered last, once the connection and handler exist, since they forward
        // into both.
        initListener();
    }

    /**
     * 配置host 和 port
     *
     * @param host 网址
     * @param port 端口
     */
    public static void init(String host, int port) {
        mHost = host;
        mPort = port;
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        if (messageListener == null) {
            messageListener = new MessageListener<Packet>() {
                @Override
                public boolean shouldProcess(Packet packet) {
                    // Heartbeats are filtered out so that the handler sees only command replies.
                    return !packet.isHeartBeatPacket();
                }

                @Override
                public void onReceiveMessage(Packet packet) {
                    if (quoteHandler != null) {
                        quoteHandler.response((AQuotePucket) packet);
                    }
                }

                @Override
                public void onErrorMessage(Packet packet) {
                    if (quoteHandler != null) {
                        quoteHandler.responseSendFailed((AQuotePucket) packet);
                    }
                }
            };
        }

        if (connectionListener == null) {
            connectionListener = new ConnectionListener() {
                @Override
                public void onConnecting() {

                }

                @Override
                public void onConnected() {
                    // Only onConnected acts: it replays whatever was queued while the link was
                    // down.
                    resubscribe();
                }

                @Override
                public void onDisconnect(boolean manually) {

                }

                @Override
                public void onReconnecting(long delayMillis) {

                }

                @Override
                public void onConnectFial() {

                }
            };
        }
        addMessageListener(messageListener);
        addConnectionListener(connectionListener);
    }

    /**
     * 连接socket（在新线程中执行）
     */
    public void connect() {
        if (sinaSocketConnection == null) {
            Logger.i(TAG, "socketConnection is null");
            return;
        }

        // Each call starts its own thread so that the caller is not blocked while connecting.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sinaSocketConnection.connect();

            }
        }).start();

    }

    /**
     * 断开socket
     */
    public void disconnect() {
        if (sinaSocketConnection != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sinaSocketConnection.disconnect();
                }
            }).start();
        }
    }

    /**
     * 是否已连接socket
     */
    public boolean isConnected() {
        if (sinaSocketConnection != null) {
            return sinaSocketConnection.isConnected();
        } else {
            return false;
        }
    }


    /**
     * release
     */
    public void release() {
        Logger.i(TAG, "--trade proxy release");
        try {
            sinaSocketConnection.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failing release is printed and swallowed, so isInit is still reset.
        this.isInit = false;
    }

    /**
     * 将请求发送到服务端，未连接时先缓存
     *
     * @param packet
     * @param callBack
     */
    public void sendRequest(final AQuotePucket packet, final CallBack callBack) {
        // Any body containing SubAry is recorded in ASubCache.lastQuote, whether the packet is
        // sent now or queued.
        if (packet != null && !TextUtils.isEmpty(packet.jsonContent) && packet.jsonContent.contains("SubAry")) {
            ASubCache.lastQuote = packet;
        }
        if (isConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each send starts its own thread, so sends issued close together are not
                    // guaranteed to reach the handler in call order.
                    quoteHandler.sendPacket(packet, callBack);
                }
            }).start();
        } else {
            // While disconnected the packet is only queued; nothing is sent until onConnected
            // triggers resubscribe.
            addRequest(packet, callBack);
        }
    }


    /**
     * 添加行情请求到集合中
     */
    private synchronized void addRequest(AQuotePucket packet, CallBack callBack) {
        // A null packet is ignored, and a null callback queues the packet without one.
        if (packet != null) {
            requests.add(packet);
            if (callBack != null) {
                // Two queued packets with the same command share this slot, so the later callback
                // replaces the earlier one and both packets are replayed with it.
                callBacks.put(packet.getPacketKey(), callBack);
            }
        }
    }

    /**
     * 连接成功时重新订阅
     */
    private void resubscribe() {
        List<AQuotePucket> pending;
        Map<String, CallBack> pendingCallBacks;
        // Both queues are copied and emptied before the replay, since each callback is passed along
        // with its packet.
        synchronized (this) {
            // Replay happens outside the lock. If the link has dropped again, sendRequest puts
            // each packet back into the now-empty queue instead of losing it.
            pending = new ArrayList<>(requests);
            pendingCallBacks = new HashMap<>(callBacks);
            requests.clear();
            callBacks.clear();
        }
        // 重新发送订阅
        if (pending.size() > 0) {
            for (AQuotePucket packet : pending) {
                sendRequest(packet, pendingCallBacks.get(packet.getPacketKey()));
            }
        }
    }

    /**
     * 添加消息监听事件
     */
    public void addMessageListener(MessageListener messageListener) {
        // Delegates to the connection; the constructor uses it to register the proxy's own
        // listeners.
        sinaSocketConnection.addMessageListener(messageListener);
    }

    /**
     * 删除消息监听事件
     */
    public void removeMessageListener(MessageListener messageListener) {
        sinaSocketConnection.removeMessageListener(messageListener);
    }


    /**
     * 添加socket连接监听事件
     */
    public void addConnectionListener(ConnectionListener connectionListener) {
        sinaSocketConnection.addConnectionListener(connectionListener);
    }

    /**
     * 删除socket连接监听事件
     */
    public void removeConnectionListener(ConnectionListener connectionListener) {
        sinaSocketConnection.removeConnectionListener(connectionListener);
    }

}
