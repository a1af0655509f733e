package com.sina.licaishilibrary.libsocket.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.licaishilibrary.libsocket.sdk.connection.IConnectionManager;

/**
 * Connects again after a failed connect or a connection lost by an error (a disconnect asked for
 * by the app carries no error and is left alone): the wait grows by ten seconds with each try, and
 * it gives up after twelve tries until the next successful connection.
 */
public class DefaultReconnectManager extends AbsReconnectionManager {
    private static final int MAX_TIMES = 12;
    private static final long STEP_MILLIS = 10 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mConnectionFailedTimes;
    private final Runnable mReconnect = new Runnable() {
        @Override
        public void run() {
            IConnectionManager manager = mConnectionManager;
            if (manager != null && !manager.isConnect()) {
                manager.connect();
            }
        }
    };

    @Override
    public void onSocketConnectionSuccess(Context context, ConnectionInfo info, String action) {
        mConnectionFailedTimes = 0;
        mHandler.removeCallbacks(mReconnect);
    }

    @Override
    public void onSocketConnectionFailed(Context context, ConnectionInfo info, String action, Exception e) {
        reconnectLater();
    }

    @Override
    public void onSocketDisconnection(Context context, ConnectionInfo info, String action, Exception e) {
        if (e != null) {
            reconnectLater();
        } else {
            mHandler.removeCallbacks(mReconnect);
        }
    }

    private void reconnectLater() {
        if (mConnectionFailedTimes >= MAX_TIMES) {
            return;
        }
        mConnectionFailedTimes++;
        mHandler.removeCallbacks(mReconnect);
        mHandler.postDelayed(mReconnect, STEP_MILLIS * mConnectionFailedTimes);
    }
}
