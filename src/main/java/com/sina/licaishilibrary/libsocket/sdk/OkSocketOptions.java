/*
 * Holds one connection's settings, made only through getDefault or the Builder, which starts from
 * getDefault and overrides a few of them. Only the reconnection manager, package write size, pulse
 * frequency and header protocol can be changed. The feed-lose count, connect timeout, read limit
 * and byte order always keep their defaults.
 */
package com.sina.licaishilibrary.libsocket.sdk;

import com.sina.licaishilibrary.libsocket.sdk.protocol.IHeaderProtocol;

import java.nio.ByteOrder;

/**
 * How a connection behaves: how packages are framed and written, how often it beats, how it
 * reconnects and how long a connect may take.
 */
public class OkSocketOptions {
    /**
     * Each getDefault call makes a new DefaultReconnectManager, so two options objects never share
     * one manager, which attaches to a single connection at a time.
     */
    private AbsReconnectionManager mReconnectionManager;
    private int mWritePackageBytes = 100;
    private long mPulseFrequency = 5 * 1000;
    private int mPulseFeedLoseTimes = 5;
    private int mConnectTimeoutSecond = 3;
    private int mMaxReadDataMB = 10;
    private ByteOrder mReadByteOrder = ByteOrder.BIG_ENDIAN;
    private IHeaderProtocol mHeaderProtocol = new IHeaderProtocol() {
        // the default frame: a 4-byte big-endian body length, then the body
        @Override
        public int getHeaderLength() {
            return 4;
        }

        @Override
        public int getBodyLength(byte[] header, ByteOrder byteOrder) {
            // Reads the first four bytes as one int in the given order: 00 00 01 00 in big-endian
            // gives a body of 256 bytes.
            return java.nio.ByteBuffer.wrap(header).order(byteOrder).getInt();
        }
    };

    /**
     * Private, so that every instance starts from getDefault and has a reconnection manager unless
     * a builder replaces it.
     */
    private OkSocketOptions() {
    }

    public static OkSocketOptions getDefault() {
        OkSocketOptions options = new OkSocketOptions();
        options.mReconnectionManager = new DefaultReconnectManager();
        return options;
    }

    public AbsReconnectionManager getReconnectionManager() {
        return mReconnectionManager;
    }

    public int getWritePackageBytes() {
        return mWritePackageBytes;
    }

    public long getPulseFrequency() {
        return mPulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return mPulseFeedLoseTimes;
    }

    public int getConnectTimeoutSecond() {
        return mConnectTimeoutSecond;
    }

    public int getMaxReadDataMB() {
        return mMaxReadDataMB;
    }

    public ByteOrder getReadByteOrder() {
        return mReadByteOrder;
    }

    public IHeaderProtocol getHeaderProtocol() {
        return mHeaderProtocol;
    }

    public static class Builder {
        private OkSocketOptions mOptions;

        public Builder() {
            // The builder edits this one instance and build returns it without a copy, so setters
            // called after build change options already handed out.
            mOptions = getDefault();
        }

        public Builder setReconnectionManager(AbsReconnectionManager reconnectionManager) {
            mOptions.mReconnectionManager = reconnectionManager;
            return this;
        }

        public Builder setWritePackageBytes(int writePackageBytes) {
            mOptions.mWritePackageBytes = writePackageBytes;
            return this;
        }

        public Builder setPulseFrequency(long pulseFrequency) {
            mOptions.mPulseFrequency = pulseFrequency;
            return this;
        }

        public Builder setHeaderProtocol(IHeaderProtocol headerProtocol) {
            mOptions.mHeaderProtocol = headerProtocol;
            return this;
        }

        public OkSocketOptions build() {
            return mOptions;
        }
    }
}
