// Stand-in for the Thinkive mobile framework (broker SDK, not served by any registry): com.android.thinkive.framework.compatible.TKFragmentActivity, written from its callers.
package com.android.thinkive.framework.compatible;

import android.support.v4.app.FragmentActivity;

import com.android.thinkive.framework.ThinkiveInitializer;

/**
 * A screen whose fragments (TKFragment) start framework tasks through it.
 */
public class TKFragmentActivity extends FragmentActivity {

    public void startTask(CallBack.SchedulerCallBack callBack) {
        ThinkiveInitializer.getInstance().getScheduler().start(callBack);
    }
}
