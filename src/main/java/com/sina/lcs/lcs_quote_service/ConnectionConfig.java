/*
 * Build starts with fixed defaults, and build() copies each of its seven fields into a new
 * ConnectionConfig through the private constructor, the only way to make one. The config has
 * getters only, so its values stay as they were when it was built.
 */
package com.sina.lcs.lcs_quote_service;

/**
 * Settings of a quote socket connection, made with {@link Build}.
 */
public class ConnectionConfig {

    /** connect and read timeout, ms */
    private int connectTimeout;
    private int sendBufferSize;
    private boolean keepAlive;
    private boolean autoReconnect;
    private int maxReconnectCount;
    /** wait before a reconnect, ms */
    private long reconnectPeriod;
    private boolean hasHeartBeatHandler;

    /**
     * Private, so Build.build() is the only caller: each call passes the builder itself and gets a
     * separate config.
     */
    private ConnectionConfig(Build build) {
        this.connectTimeout = build.connectTimeout;
        this.sendBufferSize = build.sendBufferSize;
        this.keepAlive = build.keepAlive;
        this.autoReconnect = build.autoReconnect;
        this.maxReconnectCount = build.maxReconnectCount;
        this.reconnectPeriod = build.reconnectPeriod;
        this.hasHeartBeatHandler = build.hasHeartBeatHandler;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getSendBufferSize() {
        return sendBufferSize;
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public int getMaxReconnectCount() {
        return maxReconnectCount;
    }

    public long getReconnectPeriod() {
        return reconnectPeriod;
    }

    public boolean isHasHeartBeatHandler() {
        return hasHeartBeatHandler;
    }

    public static class Build {
        /**
         * Defaults: a 10,000 ms timeout, an 8 * 1024 = 8192 send buffer size, up to 10 reconnects
         * 5,000 ms apart, and keep-alive, auto reconnect and the heartbeat handler on.
         */
        private int connectTimeout = 10_000;
        private int sendBufferSize = 8 * 1024;
        private boolean keepAlive = true;
        private boolean autoReconnect = true;
        private int maxReconnectCount = 10;
        private long reconnectPeriod = 5_000;
        private boolean hasHeartBeatHandler = true;

        /**
         * Each call makes a new config from the builder's values at that moment.
         */
        public ConnectionConfig build() {
            return new ConnectionConfig(this);
        }
    }
}
