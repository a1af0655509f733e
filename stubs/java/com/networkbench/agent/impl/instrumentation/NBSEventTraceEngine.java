// Stand-in for Tingyun APM (com.networkbench) NBSEventTraceEngine: the hooks injected around click,
// item-click and page-select handlers and after onPostCreate/onPostResume. No agent runs here,
// so every hook does nothing and the wrapped handler runs as written.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {
    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object listener) {
    }

    public static void onItemClickExit() {
    }

    public static void onPageSelectedEnter(int position, Object listener) {
    }

    public static void onPageSelectedExit() {
    }

    public static void onPostCreateEvent(String className) {
    }

    public static void onPostResumeEvent(String className) {
    }
}
