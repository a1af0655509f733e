/*
 * Retries the connection in the background, waiting longer as attempts grow, until the manager
 * reports it is authenticated or the thread is interrupted.
 */
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.util.Log;

public class ReconnectionThread extends Thread {
    private ConnectManager mConnectManager;
    private String serverIp;
    private int port;
    private int waiting;

    ReconnectionThread(ConnectManager connectManager,String serverIp,int port) {
        mConnectManager = connectManager;
        waiting = 0;
        this.serverIp = serverIp;
        this.port =port;
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted() && !mConnectManager.isAuthed()) {
                // An interrupt during this sleep ends the thread through the catch below.
                Thread.sleep(waiting() * 1000L);
                Log.d("断线重连！！！");
                mConnectManager.connect(serverIp,port);
                waiting++;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // Delay in seconds before the next attempt, growing with the number of failed attempts
    private int waiting() {
        // With 0 to 7 earlier attempts the wait is 10 s, with 8 to 13 it is 60 s, with 14 to 20 it
        // is 300 s, and after that 600 s.
        return waiting > 20 ? 600 : waiting > 13 ? 300 : waiting > 7 ? 60 : 10;
    }
}
