// Stand-in for Tingyun APM (com.networkbench) TraceFieldInterface: the marker interface its
// instrumentation adds to traced classes. The callers only implement it; it has no members.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
