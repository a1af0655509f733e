/*
 * Drives the circle detail screen's timed events. startTimeTask runs a single-thread scheduled
 * task once per second, and that task posts message codes through mHandler. StaticHandler passes
 * each message to the OnResultCallback given to the constructor. The counter time_count decides
 * which codes go out on each tick. stopTimeTask shuts the executor down so that a later start
 * builds a fresh one. Because the Handler is created without a Looper argument, messages are
 * handled on the thread that built the schedule, not on the executor thread.
 */
package com.sina.licaishicircle.sections.circledetail.presenter;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 类描述:该类用来做定时任务,轮训，请求话题，弹出关注弹窗
 */

public class CircleDetailSchedule {
    public static final int POLLING_CIRCLE = 1;
    public static final int POP_CIRCLE_ENTER = 2;
    public static final int REQUEST_CIRCLE_TALK = 3;
    /**
     * Tick counter shared by every run of the task. Neither startTimeTask nor stopTimeTask resets
     * it, so a restart continues counting from where it stopped.
     */
    private int time_count = 0;
    private final boolean mIsAdmin;
    private ScheduledExecutorService scheduledExecutorService;
    private Handler mHandler;

    public CircleDetailSchedule(boolean isadmin, CircleDetailListContract.OnResultCallback<Message> onResultCallback) {
        this.mHandler = new StaticHandler(onResultCallback);
        this.mIsAdmin = isadmin;
    }

    public static class StaticHandler extends Handler {
        private CircleDetailListContract.OnResultCallback<Message> mOnResultCallback;
        public StaticHandler(CircleDetailListContract.OnResultCallback<Message> onResultCallback) {
            mOnResultCallback=onResultCallback;
        }

        @Override
        public void handleMessage(Message msg) {
            // With a null callback, messages are dropped without any notice.
            if (mOnResultCallback!=null){
                mOnResultCallback.onResult(msg);
            }
            super.handleMessage(msg);
        }
    }
    /**
     * The first tick runs at once with time_count 0, so it sends both REQUEST_CIRCLE_TALK and
     * POLLING_CIRCLE. Later ticks send REQUEST_CIRCLE_TALK when the count is 4, 8, 12 and so on,
     * and POLLING_CIRCLE when it is 50, 100 and so on. For non-admins, POP_CIRCLE_ENTER goes out
     * once, at count 1, about one second after the first start.
     */
    public void startTimeTask() {
        // This guard makes a second call while the task is running do nothing, so the task is
        // never scheduled twice.
        if (scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
            scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (time_count%4==0){
                        mHandler.obtainMessage(REQUEST_CIRCLE_TALK).sendToTarget();
                    }
                    if (time_count%50==0){
                        mHandler.obtainMessage(POLLING_CIRCLE).sendToTarget();//轮训
                    }
                    if (mIsAdmin){
                        ;
                    }else {
                        if (time_count==1){
                            mHandler.obtainMessage(POP_CIRCLE_ENTER).sendToTarget();
                        }
                    }
                    time_count++;
                }
            }, 0L, 1L, TimeUnit.SECONDS);
        }
    }

    /**
     * shutdownNow cancels the periodic task. Setting the field to null lets the next startTimeTask
     * create a new executor.
     */
    public void stopTimeTask() {
        if (scheduledExecutorService!=null){
            if (!scheduledExecutorService.isShutdown()){
                scheduledExecutorService.shutdownNow();
            }
            scheduledExecutorService=null;
        }
    }
}
