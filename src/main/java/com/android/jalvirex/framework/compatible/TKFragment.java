/*
 * Base fragment that declares four abstract view and data hooks for subclasses, passes scheduler
 * callbacks to a hosting TKFragmentActivity, and reports start, stop and tracing events to the NBS
 * instrumentation under the runtime subclass name.
 */
package com.android.jalvirex.framework.compatible;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public abstract class TKFragment extends Fragment{

    protected abstract void findViews();

    protected abstract void initViews();

    protected abstract void setListeners();

    protected abstract void initData();

    public void startTask(CallBack.SchedulerCallBack callBack) {
        FragmentActivity fa = getActivity();
        // If the host is another activity type, or null while detached, instanceof fails and the
        // callback is silently dropped.
        if (fa instanceof  TKFragmentActivity) {
            TKFragmentActivity fragmentActivity = (TKFragmentActivity)fa;
            fragmentActivity.startTask(callBack);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing begins after the superclass creation step.
        NBSTraceEngine.startTracing(getClass().getName());
	}

	@Override
	public void onPause() {
        // The stop event is reported before super.onPause, while isVisible still reflects the
        // pre-pause state.
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(),isVisible());
		super.onPause();
	}

	@Override
	public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
		super.onStart();
	}
}
