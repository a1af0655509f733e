/*
 * Runs per-package timeouts. startTask posts a TaskRunnable to a background HandlerThread with a
 * delay. If cancelTask or clear does not remove it first, the runnable hands the package to the
 * OnTaskListener. Pending runnables are tracked in a map keyed by each package's primary key.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Collection;
import java.util.HashMap;

public class IOTaskManager {


    private FdIOManager fdIOManager;

    public IOTaskManager(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
    }

    private OnTaskListener taskListener;

    public void setTaskListener(OnTaskListener taskListener) {
        this.taskListener = taskListener;
    }

    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Synchronized so concurrent callers create at most one thread; a missing or dead thread is
     * replaced along with its Handler.
     */
    private synchronized void checkHandlerThread() {
        if (handlerThread == null || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("IOPackageTask");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Starting a second task with the same key replaces the map entry while the earlier runnable
     * remains posted.
     */
    private HashMap<String, TaskRunnable> map = new HashMap<>();

    private TaskRunnable createTask(WrapperIOPackage io) {
        if (io != null) {
            return new TaskRunnable(io);
        } else {
            return null;
        }
    }

    class TaskRunnable implements Runnable {

        private static final long DEFAULT_TIME_OUT = 20_000;
        private WrapperIOPackage ioPackage;

        public TaskRunnable(WrapperIOPackage ioPackage) {
            this.ioPackage = ioPackage;
        }

        /**
         * Uses the configured connect timeout in milliseconds unless it is under 1000, in which
         * case it falls back to 20,000: a setting of 500 gives 20,000, while 5,000 stays 5,000.
         */
        public long getTimeout() {
            return fdIOManager.getConfig().getConnectTimeout() < 1000 ? DEFAULT_TIME_OUT
                : fdIOManager.getConfig().getConnectTimeout();
        }

        @Override
        public void run(){
            // Firing does not remove the map entry; only cancelTask or clear do.
            if (taskListener != null) {
                taskListener.onTaskRunner(ioPackage);
            }
        }

        public String getTaskId(){
            return ioPackage == null ? null : ioPackage.getPrimaryKey();
        }
    }

    public void startTask(WrapperIOPackage io) {
        TaskRunnable runnable = createTask(io);
        if (runnable != null) {
            checkHandlerThread();
            handler.postDelayed(runnable, runnable.getTimeout());
            map.put(io.getPrimaryKey(), runnable);
        }
    }

    public void cancelTask(WrapperIOPackage io) {
        // Before any task starts there is no handler and nothing to cancel.
        if (handler == null || io == null) {
            return;
        }
        TaskRunnable runnable = map.get(io.getPrimaryKey());
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            map.remove(io.getPrimaryKey());
        }
    }


    public void clear() {
        if (handler != null) {
            Collection<TaskRunnable> taskRunnables =  map.values();
            for (TaskRunnable runnable : taskRunnables) {
                handler.removeCallbacks(runnable);
            }
        }
        map.clear();
    }

    public interface OnTaskListener {

        void onTaskRunner(WrapperIOPackage io);
    }
}
