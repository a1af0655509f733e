/*
 * Sends the connection's heartbeat packet on a java.util.Timer thread every 10 seconds, with the
 * first one sent right away; start replaces any earlier timer and stop cancels it.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.util.Timer;
import java.util.TimerTask;

public class HeartBeat {

    private static final int HEART_BEAT_INTERVAL = 10 * 1000;
    private static final String TAG = "HeartBeat";

    private Timer timer;
    private AStockSocketConnection socketConnection;

    public HeartBeat(AStockSocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    /**
     * 客户端向服务端定时报送数据 10秒
     */
    public void start() {
        // A cancelled Timer cannot be scheduled again, so each start cancels the old timer and
        // builds a new one, which leaves at most one running per instance.
        stop();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                PacketFactory factory = socketConnection.getFactory();
                // If there is no factory or no heartbeat packet, this tick sends nothing.
                if (factory != null) {
                    Packet heartBeat = factory.getHeartBeat();
                    if (heartBeat != null) {
                        // Catching here stops an exception from ending the timer thread and, with
                        // it, every later heartbeat.
                        try {
                            socketConnection.send(heartBeat);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        timer.schedule(timerTask, 0, HEART_BEAT_INTERVAL);
    }


    /**
     * 停止发送心跳包
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
