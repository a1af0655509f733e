// Stand-in for Tingyun APM (com.networkbench) NBSTraceEngine: the hook injected at the start of a
// traced lifecycle method. No agent runs here, so it does nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {
    }
}
