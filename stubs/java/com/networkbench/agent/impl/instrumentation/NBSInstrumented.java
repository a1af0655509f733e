// Stand-in for Tingyun APM (com.networkbench) @NBSInstrumented: the annotation its bytecode
// instrumentation leaves on every class it rewrote. It carries no behaviour.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NBSInstrumented {
}
