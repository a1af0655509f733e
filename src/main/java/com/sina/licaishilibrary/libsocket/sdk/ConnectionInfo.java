package com.sina.licaishilibrary.libsocket.sdk;

import java.io.Serializable;

/**
 * The server a socket connects to. Two infos with the same ip and port are the same connection.
 */
public class ConnectionInfo implements Serializable {
    private String mIp;
    private int mPort;

    public ConnectionInfo(String ip, int port) {
        mIp = ip;
        mPort = port;
    }

    public String getIp() {
        return mIp;
    }

    public int getPort() {
        return mPort;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConnectionInfo)) return false;
        ConnectionInfo that = (ConnectionInfo) o;
        return mPort == that.mPort && (mIp == null ? that.mIp == null : mIp.equals(that.mIp));
    }

    @Override
    public int hashCode() {
        return 31 * (mIp == null ? 0 : mIp.hashCode()) + mPort;
    }

    @Override
    public String toString() {
        return mIp + ":" + mPort;
    }
}
