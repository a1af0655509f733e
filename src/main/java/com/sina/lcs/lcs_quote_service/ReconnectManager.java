/*
 * Turns a SocketConnection's events into a retry schedule. A failed connect or an unexpected
 * disconnect schedules one delayed reconnect() on a shared Timer. A success cancels the pending
 * attempt and runs subscribe() on a new thread, and an expected disconnect tears the timer down.
 * The task and timer fields are guarded by this object's monitor.
 */
package com.sina.lcs.lcs_quote_service;

import com.sina.lcs.lcs_quote_service.listener.ConnectionListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重连接管理类
 */
public class ReconnectManager implements ConnectionListener {

    private SocketConnection socketConnection;
    private ReconnectTask reconnectTask;
    private Timer backgroundTimer;

    public ReconnectManager(SocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    //开启重连接定时器
    private void connect() {
        if (socketConnection.getConfig().isAutoReconnect()) {
            synchronized (ReconnectManager.this) {
                try {
                    if (reconnectTask != null) {
                        reconnectTask.cancel();
                    }
                    // A TimerTask cannot be scheduled twice, so each attempt gets a fresh task
                    // after the pending one is cancelled, leaving at most one waiting.
                    reconnectTask = new ReconnectTask();
                    if (backgroundTimer == null) {
                        backgroundTimer = new Timer("backgroundTimer");
                    }
                    // One-shot delay of getReconnectPeriod() milliseconds; the catch also absorbs
                    // the IllegalStateException a cancelled Timer throws on schedule.
                    backgroundTimer.schedule(reconnectTask, socketConnection.getConfig().getReconnectPeriod());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With auto-reconnect off, disconnect() marks the drop as expected, which reaches
            // onDisconnect(true) and stops the timer.
            socketConnection.disconnect();
        }
    }

    private class ReconnectTask extends TimerTask {
        @Override
        public void run() {
            socketConnection.reconnect();
        }
    }

    @Override
    public void onConnecting() {
        Logger.i("-------onConnecting");
    }

    @Override
    public void onConnected() {
        Logger.i("-------onConnected");
        synchronized (ReconnectManager.this) {
            if (reconnectTask != null) {
                reconnectTask.cancel();
                reconnectTask = null;
            }
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                socketConnection.subscribe();
            }
        }).start();
    }

    @Override
    public void onConnectFial() {
        Logger.i("-------onConnectFial");
        connect();
    }

    @Override
    public void onReconnecting(long currentNum) {
        Logger.i("-------onReconnecting");
    }

    @Override
    public void onDisconnect(boolean exceiption) {
        Logger.i("onDisconnect isExpected: " + exceiption);
        if (!exceiption) {
            connect();
        } else {
            synchronized (ReconnectManager.this) {
                if (reconnectTask != null) {
                    reconnectTask.cancel();
                    reconnectTask = null;
                }
                if (backgroundTimer != null) {
                    backgroundTimer.cancel();
                    // Nulled because a cancelled Timer cannot schedule again; the next connect()
                    // builds a new one.
                    backgroundTimer = null;
                }
            }
        }
    }
}
