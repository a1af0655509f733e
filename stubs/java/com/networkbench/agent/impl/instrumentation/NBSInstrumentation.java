// Stand-in for Tingyun APM (com.networkbench) NBSInstrumentation: the instrumentation put around
// URL.openConnection(). It hands back the connection it was given.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
