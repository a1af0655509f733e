package com.sina.licaishilibrary.libsocket.sdk.connection;

import com.sina.licaishilibrary.libsocket.sdk.OkSocketOptions;
import com.sina.licaishilibrary.libsocket.sdk.bean.IPulseSendable;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The heartbeat of a connection. Once pulse() is called, the pulse sendable is written every
 * pulse frequency; each answer from the server must feed() it. When more beats than the options
 * allow go unanswered, the connection is taken as dead and closed with an error.
 */
public class PulseManager {
    private final IConnectionManager mManager;
    private ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    private IPulseSendable mSendable;
    private ScheduledFuture<?> mBeat;
    private int mLoseTimes;

    public PulseManager(IConnectionManager manager) {
        mManager = manager;
    }

    public synchronized PulseManager setPulseSendable(IPulseSendable sendable) {
        mSendable = sendable;
        return this;
    }

    /**
     * Starts beating (again, from the first beat) with the frequency of the connection's options.
     */
    public synchronized void pulse() {
        dead();
        if (mSendable == null) {
            return;
        }
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        long frequency = Math.max(1, mManager.getOption().getPulseFrequency());
        mBeat = mExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                beat();
            }
        }, 0, frequency, TimeUnit.MILLISECONDS);
    }

    /**
     * The server answered a beat.
     */
    public synchronized void feed() {
        mLoseTimes = 0;
    }

    /**
     * Stops beating.
     */
    public synchronized void dead() {
        mLoseTimes = 0;
        if (mBeat != null) {
            mBeat.cancel(false);
            mBeat = null;
        }
        mExecutor.shutdown();
    }

    private void beat() {
        IPulseSendable sendable;
        synchronized (this) {
            OkSocketOptions options = mManager.getOption();
            if (mLoseTimes > options.getPulseFeedLoseTimes()) {
                dead();
                mManager.disconnect(new IOException("pulse lost: the server answered no heartbeat"));
                return;
            }
            mLoseTimes++;
            sendable = mSendable;
        }
        if (sendable != null && mManager.isConnect()) {
            mManager.send(sendable);
        }
    }
}
