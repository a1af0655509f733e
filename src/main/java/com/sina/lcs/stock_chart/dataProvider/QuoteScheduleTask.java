/*
 * Runs repeating per-series timers on one background HandlerThread and reports each tick to a
 * listener. startSchedule creates or reuses a TaskRunnable keyed by category, line type and
 * adjustment type and posts it after its delay. Each run reposts itself every period until it is
 * cancelled. The thread is created when first needed and created again after cancelAll quits it.
 */
package com.sina.lcs.stock_chart.dataProvider;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 数据更新的时序控制类
 */
public class QuoteScheduleTask {
    private static final String TAG = "QuoteScheduleTask";
    /**
     * 持有一个单线程Handler
     */
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * 存储当前线程队列
     */
    private Map<String, TaskRunnable> taskMap = new HashMap<String, TaskRunnable>();
    private OnQuoteScheduleTaskListener listener;

    final void setListener(OnQuoteScheduleTaskListener listener) {
        this.listener = listener;
    }

    private String getKey(String categoryId, LineType lineType, FQType fqType) {
        // Uses lineType.value and the enum name, so the same series always maps to the same
        // TaskRunnable.
        return categoryId + "_" + lineType.value + "_" + fqType.name();
    }

    /**
     * An existing task keeps its first delay and period and ignores the new arguments; it is
     * cancelled and posted again, which restarts its delay.
     */
    public void startSchedule(String categoryId, LineType lineType, FQType fqType, long delay, long period) {
        String key = getKey(categoryId, lineType, fqType);
        TaskRunnable taskRunnable = taskMap.get(key);
        if (taskRunnable == null) {
            taskRunnable = new TaskRunnable(categoryId, lineType, fqType, delay, period);
            taskMap.put(key, taskRunnable);
            startSchedule(taskRunnable);
        } else {
            cancelSchedule(taskRunnable);
            startSchedule(taskRunnable);
        }
    }

    /**
     * Synchronized so that two callers cannot both create a thread; a thread that has quit is
     * replaced and the handler is rebuilt on the new looper.
     */
    private synchronized void checkHandlerThread() {
        if (null == handlerThread || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("QuoteTaskManager");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    private void startSchedule(TaskRunnable taskRunnable) {
        if (taskRunnable != null) {
            checkHandlerThread();
            synchronized (taskRunnable) {
                // Clears the flag set by an earlier cancel so that run will schedule itself again.
                taskRunnable.cancelled = false;
                if (taskRunnable.delay == 0) {
                    handler.post(taskRunnable);
                } else {
                    handler.postDelayed(taskRunnable, taskRunnable.delay);
                }
            }
        }
    }

    public void cancelSchedule(String categoryId, LineType lineType, FQType fqType) {
        String key = getKey(categoryId, lineType, fqType);
        TaskRunnable taskRunnable = taskMap.get(key);
        cancelSchedule(taskRunnable);
    }

    /**
     * Setting cancelled under the task's lock stops a run in progress from reposting itself, and
     * removeCallbacks drops any pending post.
     */
    private void cancelSchedule(TaskRunnable taskRunnable) {
        if (null != taskRunnable) {
            synchronized (taskRunnable) {
                taskRunnable.cancelled = true;
                if (null != handler)
                    handler.removeCallbacks(taskRunnable);
            }
        }
    }

    /**
     * 销毁操作
     */
    public void cancelAll() {
        //取消所有任务
        Iterator<TaskRunnable> iters = taskMap.values().iterator();
        // Tasks stay in taskMap, so a later startSchedule reuses them with their stored delay and
        // period.
        while (iters.hasNext()) {
            TaskRunnable taskRunnable = iters.next();
            cancelSchedule(taskRunnable);
        }
        if (null != handlerThread) {
            // Quitting drops any messages still queued; the next startSchedule starts a new
            // thread.
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * One repeating job per series; the four-argument constructor gives period 0, so that task
     * runs only once.
     */
    public class TaskRunnable implements Runnable {
        private long delay;
        private String categoryId;
        private LineType lineType;
        private FQType fqType;
        private long period;
        /**
         * Guarded by the task's own monitor: run reads it, and start and cancel write it.
         */
        private boolean cancelled;

        public TaskRunnable(String categoryId, LineType lineType, FQType fqType, long delay, long period) {
            this.categoryId = categoryId;
            this.lineType = lineType;
            this.fqType = fqType;
            this.delay = delay;
            this.period = period;
        }

        public TaskRunnable(String categoryId, LineType lineType, FQType fqType, long delay) {
            this(categoryId, lineType, fqType, delay, 0);
        }

        public void doAction() {
            Log.i(TAG, String.format("=====startSchedule=====category: %s, lineType: %s", categoryId, lineType.value));
            if (listener != null) {
                listener.onScheduleExecute(categoryId, lineType, fqType);
            }
        }

        @Override
        public final void run() {
            doAction();
            // doAction runs outside the lock, so a cancel made while it runs still stops the
            // repost. removeCallbacks first leaves at most one copy pending; with period 5000 the
            // next run comes 5000 ms after doAction ends.
            synchronized (this) {
                if (period > 0 && null != handler && !cancelled) {
                    //设置循环操作
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, period);
                }
            }
        }
    }

    public interface OnQuoteScheduleTaskListener {
        public void onScheduleExecute(String categoryId, LineType lineType, FQType fqType);
    }
}
