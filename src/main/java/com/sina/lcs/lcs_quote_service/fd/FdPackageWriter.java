/*
 * Queues outgoing wrapped packages and sends them from one background daemon thread through the
 * manager's transport. send puts each package in the queue picked by shouldReady. The writer
 * thread in write loops on nextIOPackage, which takes from the not-ready queue first, and from the
 * ready queue only while isReady is set. When nothing qualifies it waits on the ready queue's
 * monitor, and notifyQueue wakes it after an enqueue, on start, clear, stop, and when readiness
 * turns on. After stop the writer waits up to two minutes for a restart before its thread ends.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.inter.IWriter;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class FdPackageWriter implements IWriter<WrapperIOPackage> {
    private static final String TAG = "FdSocket";
    /**
     * Capacity of each queue. put blocks while a queue is full, and once a queue holds more than
     * half (2500) the expired-package sweeper is started.
     */
    private static final int QUEUE_SIZQ = 5000;
    private FdIOManager fdIOManager;
    private static AtomicInteger integer = new AtomicInteger();


    /**
     * Fair queue for packages that do not need readiness. nextIOPackage serves it first, whatever
     * isReady says.
     */
    private BlockingQueue<WrapperIOPackage> noReadyQueue = new ArrayBlockingQueue<>(QUEUE_SIZQ, true);
    /**
     * Besides holding packages, this queue's monitor is the lock that the writer waits on and that
     * notifyQueue signals.
     */
    private BlockingQueue<WrapperIOPackage> readyQueue = new ArrayBlockingQueue<>(QUEUE_SIZQ, true);

    private Object startLook = new Object();
    private Object clearLook = new Object();

    private boolean isStop;
    private boolean isReady = true;


    private Thread writeThread;
    private Thread clarExpiredThread;

    public FdPackageWriter(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
    }

    /**
     * Synchronized on this, like the polling in nextIOPackage and the sweep, so a drain never
     * interleaves with them.
     */
    private synchronized ArrayList<WrapperIOPackage> nextIOPackageList(BlockingQueue<WrapperIOPackage> queue) {
        ArrayList<WrapperIOPackage> list = new ArrayList<>();
        queue.drainTo(list);
        return list;
    }

    /**
     * Both queues are emptied and their contents handed to the manager before the writer is woken.
     */
    public void clear() {
        ArrayList<WrapperIOPackage> list = nextIOPackageList(noReadyQueue);
        ArrayList<WrapperIOPackage> list1 = nextIOPackageList(readyQueue);
        fdIOManager.handleClear(list);
        fdIOManager.handleClear(list1);
        notifyQueue();
    }

    public void start() {
        synchronized (startLook) {
            isStop = false;
            // A new thread is made only when there is none or it has ended; otherwise notifying
            // lets a writer parked after stop resume with isStop now false.
            if (writeThread == null || !writeThread.isAlive()) {
                writeThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        write();
                    }
                });
                // The static counter is shared by all instances, so thread names keep increasing
                // across writers.
                writeThread.setName("IOWrite thread_" + integer.incrementAndGet());
                writeThread.setDaemon(true);
                writeThread.start();
                Logger.i(TAG, "start IOWriteThread: " + writeThread.getName());
            } else {
                Logger.i(TAG, "IOWriteThread: " + writeThread.getName() + "is alive...");
                notifyQueue();
            }
        }

    }

    public void stop() {
        Logger.i(TAG, "IOWriteThread stop be call...");
        // The writer sees the flag when notifyQueue wakes it: nextIOPackage returns null and write
        // parks.
        isStop = true;
        notifyQueue();
    }

    /**
     * The sweeper is one-shot: it sweeps both queues once and ends. The next enqueue that finds a
     * queue over half full starts it again.
     */
    private void startClearInvalidPackage() {
        synchronized (clearLook) {
            if (clarExpiredThread == null || !clarExpiredThread.isAlive()) {
                clarExpiredThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        clearInvalidPacket(noReadyQueue);
                        clearInvalidPacket(readyQueue);
                    }
                });
                clarExpiredThread.setName("Clear Expired Package thread_" + integer.incrementAndGet());
                clarExpiredThread.setDaemon(true);
                clarExpiredThread.start();
                Logger.i(TAG, "start clearExpiredThread: " + clarExpiredThread.getName());
            } else {
                Logger.i(TAG, "clearExpiredThread: " + clarExpiredThread.getName() + "is alive...");
            }
        }

    }

    public boolean isReady() {
        return isReady;
    }

    /**
     * Only a change from off to on wakes the writer; turning readiness off takes effect at its
     * next poll.
     */
    public void setReady(boolean isReady) {
        if (this.isReady != isReady) {
            this.isReady = isReady;
            if (this.isReady) {
                notifyQueue();
            }
        }
    }

    void notifyQueue() {
        synchronized (readyQueue) {
            readyQueue.notifyAll();
        }
    }

    /**
     * Removes expired packages only from the head and stops at the first live one. For example,
     * with expired, expired, live, expired in the queue, two are removed and the last stays.
     */
    private synchronized void clearInvalidPacket(BlockingQueue<WrapperIOPackage> queue) {
        WrapperIOPackage wiop = queue.peek();
        while (wiop != null && wiop.isExpired()) {
            queue.poll();
            Logger.i(TAG, "clearInvalidPacket -- primarykey " + wiop.getPrimaryKey());
            wiop = queue.peek();
        }
    }

    /**
     * Null or already expired packages are refused with false. If put is interrupted, the
     * manager's handlePushFailed gets the package and false is returned.
     */
    private boolean sendIOPackage(WrapperIOPackage wiop) {
        boolean result = false;
        if (wiop == null || wiop.isExpired()) {
            return result;
        }
        try {
            if (wiop.shouldReady()) {
                readyQueue.put(wiop);
                if (readyQueue.size() > QUEUE_SIZQ / 2) {
                    startClearInvalidPackage();
                }
            } else {
                noReadyQueue.put(wiop);
                if (noReadyQueue.size() > QUEUE_SIZQ / 2) {
                    startClearInvalidPackage();
                }
            }
        } catch (InterruptedException e) {
            Logger.i(TAG, "push message to queue Exception...");
            Logger.p(e);
            fdIOManager.handlePushFailed(wiop);
            return result;
        }

        // While stopped the writer is not woken; the package stays queued until start or setReady
        // signals.
        if (!isStop) {
            notifyQueue();
        }
        return true;
    }

    /**
     * Holds the ready queue's monitor for the whole loop, while wait releases it so notifyQueue
     * can get in. It returns null only once isStop is set.
     */
    private WrapperIOPackage nextIOPackage() {
        WrapperIOPackage wiop = null;
        synchronized (readyQueue) {
            while (!isStop) {
                // Both polls happen under this, so clear and the sweeper cannot drain a queue
                // between them.
                synchronized (this) {
                    wiop = noReadyQueue.poll();
                    if (wiop != null) {
                        break;
                    }
                    if (isReady) {
                        wiop = readyQueue.poll();
                        if (wiop != null) {
                            break;
                        }
                    }
                }
                try {
                    readyQueue.wait();
                } catch (InterruptedException e) {
                    Logger.p(e);
                }
            }
        }
        return wiop;
    }

    @Override
    public void write() {
        while (!isStop) {
            WrapperIOPackage wiop = nextIOPackage();
            // Packages that expired while queued are dropped without sending. A send failure goes
            // to handleSendError, and the loop goes on with the next package.
            if (wiop != null && !wiop.isExpired()) {
                try {
                    IOPackage ioPackage = wiop.getIoPackage();
                    fdIOManager.getIoTransport().sendMessage(ioPackage);
                } catch (Exception e) {
                    Logger.i(TAG, "send Exception..");
                    Logger.p(e);
                    fdIOManager.handleSendError(wiop);
                }
            }
            // Waits up to 120000 ms. If start runs in that time, isStop is false again and this
            // thread keeps writing; otherwise the loop ends.
            if (isStop) {
                try {
                    Logger.i(TAG, "IOWriteThread: " + writeThread.getName() + " stop...");
                    synchronized (readyQueue) {
                        readyQueue.wait(120000L);
                    }
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        }
    }

    /**
     * Does nothing: the queues and the writer thread are left as they are.
     */
    @Override
    public void close() {

    }

    @Override
    public boolean send(WrapperIOPackage wiop) {
        return sendIOPackage(wiop);
    }
}
