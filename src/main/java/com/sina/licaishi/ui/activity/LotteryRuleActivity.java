/*
 * Shows the lottery rules, a static HTML page bundled in the app's assets, inside the shared web
 * view screen under a fixed title. The lifecycle overrides report each start, stop, post-create
 * and post-resume to the NBS monitoring agent before handing on to the superclass.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;

import com.android.uilib.browser.SinaWebViewProxy;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishilibrary.ui.activity.GeneralWebViewActivity;
import com.pelrezo.framework.network.volley.MessageEvent;

@NBSInstrumented
public class LotteryRuleActivity extends GeneralWebViewActivity implements TraceFieldInterface {
    String RULE_URL ="file:///android_asset/www/lotteryRule.html";

    @Override
    public void onReceiverMessageEvent(MessageEvent messageEvent) {

    }

    @Override
    public void reloadData() {

    }

    @Override
    protected void renderWebView(SinaWebViewProxy sinaWebView) {
        // The asset path is passed to the net-URL loader unchanged.
        sinaWebView.renderWebViewContentByNetUrl(RULE_URL);
    }

    @Override
    protected String renderTitle() {
        return "详细规则";
    }

    /**
     * Each lifecycle event is reported before super runs, keyed by the runtime class name, so a
     * subclass reports under its own name.
     */
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }
}
