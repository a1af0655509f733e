// Stand-in for Tingyun APM (com.networkbench) NBSAsyncTaskInstrumentation: the instrumentation put in
// place of AsyncTask.execute(...). It executes the task with the given parameters.
package com.networkbench.agent.impl.instrumentation;

import android.os.AsyncTask;

public class NBSAsyncTaskInstrumentation {
    @SafeVarargs
    public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
            AsyncTask<Params, Progress, Result> task, Params... params) {
        return task.execute(params);
    }
}
