/*
 * Sends a periodic heartbeat. A subclass supplies the interval and the package, and startHandler
 * schedules a Timer task that wraps each built package and writes it through the FdIOManager set
 * here; stopHandler ends the Timer.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.Logger;

import java.util.Timer;
import java.util.TimerTask;

public abstract class HeartBeatHandler {

    private Timer timer;
    private FdIOManager fdIOManager;

    public void setFdIOManager(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
    }

    final void startHandler() {
        long period = getPeriod();
        // A period under one second is only logged, not rejected.
        if (period < 1000) {
            Logger.i("heartbeatHandler : period is too small," + period);
        }
        if (timer == null) {
            timer = new Timer();
        }

        // The first heartbeat goes out one period after start. The manager and package are checked
        // on every run, so the manager may be set after starting.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                IOPackage iop = buildHeartBeat();
                if (fdIOManager == null) {
                    Logger.i(" HeartBeatHandler: fdIOManager is null");
                } else if (iop == null) {
                    Logger.i(" HeartBeatHandler: iopackage is null");
                } else {
                    fdIOManager.socketWrite(
                        WrapperIOPackage.build(iop));
                }
            }
        }, period, period);
    }

    final void stopHandler() {
        if (timer != null) {
            // A cancelled Timer cannot be reused, so it is dropped and the next start creates a
            // new one.
            timer.cancel();
            timer = null;
        }
    }

    public abstract long getPeriod();

    public abstract IOPackage buildHeartBeat();
}
