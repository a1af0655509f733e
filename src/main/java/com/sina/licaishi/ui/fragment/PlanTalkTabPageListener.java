/*
 * Page-change listener that calls hiddenKeyboard on the given PlanTalkTabFragment whenever a page
 * becomes selected, bracketing the call with the tracing engine's enter and exit hooks.
 */
package com.sina.licaishi.ui.fragment;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PlanTalkTabPageListener implements ViewPager.OnPageChangeListener {
    final PlanTalkTabFragment talkTabFragment;

    PlanTalkTabPageListener(PlanTalkTabFragment talkTabFragment) {
        this.talkTabFragment = talkTabFragment;
    }

    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        talkTabFragment.hiddenKeyboard();
        NBSEventTraceEngine.onPageSelectedExit();
    }

    /**
     * Scroll-state and offset callbacks are left empty, so only a completed page selection
     * triggers the call.
     */
    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
