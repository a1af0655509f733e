// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.ThinkiveInitializer, written from its callers.
package com.android.thinkive.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.MessageAction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The framework's entry: the application context (set by initialze), a main-thread handler and
 * the scheduler that runs the framework's tasks off the main thread.
 */
public class ThinkiveInitializer {

    private static final ThinkiveInitializer INSTANCE = new ThinkiveInitializer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Scheduler scheduler = new Scheduler();
    private Context context;

    public static ThinkiveInitializer getInstance() {
        return INSTANCE;
    }

    /**
     * Called once from the application; the context kept is the application's.
     */
    public void initialze(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public Handler getHandler() {
        return handler;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    /**
     * Runs each task on a worker thread.
     */
    public static class Scheduler {
        private final ExecutorService executor = Executors.newCachedThreadPool();

        public void start(final CallBack.SchedulerCallBack callBack) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callBack.handler(new MessageAction());
                }
            });
        }
    }
}
