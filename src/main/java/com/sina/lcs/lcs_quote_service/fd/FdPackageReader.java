/*
 * Runs a background daemon thread that keeps asking the manager's transport to read the next
 * message until stopped. Each failure is reported to the manager, and the thread pauses one second
 * before trying again.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.inter.IReader;

import java.util.concurrent.atomic.AtomicInteger;

public class FdPackageReader implements IReader {

    /**
     * Static, so the thread-name suffixes keep increasing across all reader instances.
     */
    private static AtomicInteger integer = new AtomicInteger();
    private static final String TAG = "FdSocket";

    private FdIOManager fdIOManager;
    private volatile boolean isStop;
    private Thread readerThread;
    private byte[] mContentBytes;

    public FdPackageReader(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
    }

    void start() {
        // The flag is cleared before the liveness check. Calling start after stop while the old
        // thread is still running therefore keeps that thread looping instead of creating another.
        isStop = false;
        if (readerThread != null && readerThread.isAlive()) {
            Logger.i(TAG, "ReaderThread: " + readerThread.getName() + " is alive");
            return;
        }

        readerThread = new Thread(new Runnable() {

            @Override
            public void run() {
                read();
            }
        });
        readerThread.setPriority(Thread.MAX_PRIORITY);
        readerThread.setName("Package write thread_" + integer.incrementAndGet());
        readerThread.setDaemon(true);
        readerThread.start();
        Logger.i(TAG, "start readerThread: " + readerThread.getName());
    }

    void stop(){
        // Only sets the flag; a thread blocked in readMessage exits after that call returns or
        // throws.
        isStop = true;
    }

    @Override
    public void read() {
        while (!isStop) {
            try {
                fdIOManager.getIoTransport().readMessage();
            } catch (Exception e) {
                try {
                    Logger.p(e);
                    fdIOManager.readException(null, e);
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void close() {

    }
}
