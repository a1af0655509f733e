// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.compatible.CallBack, written from its callers.
package com.android.thinkive.framework.compatible;

public interface CallBack {

    /**
     * A task the scheduler runs off the main thread.
     */
    interface SchedulerCallBack {
        void handler(MessageAction messageAction);
    }
}
