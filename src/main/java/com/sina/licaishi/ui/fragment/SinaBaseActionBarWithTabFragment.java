/*
 * Base fragment that reports its lifecycle to the NBS tracing agent under the concrete class name,
 * opening a trace in onCreate and a fragment session between onStart and onPause.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class SinaBaseActionBarWithTabFragment extends Fragment {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NBSTraceEngine.startTracing(this.getClass().getName());
	}



	@Override
	public void onPause() {
		// The session is closed before super.onPause, and it records whether the fragment was
		// visible.
		NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(),isVisible());
		super.onPause();
	}

	@Override
	public void onStart() {
		// The session is opened before super.onStart runs.
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
		super.onStart();
	}

}
