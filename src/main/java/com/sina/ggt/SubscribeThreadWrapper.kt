/*
 * Runs tasks on one background HandlerThread; start() must be called before the first post,
 * because the Handler is made lazily from the thread's looper, and destroy() drops queued tasks
 * and quits the thread.
 */
package com.sina.ggt

import android.os.Handler
import android.os.HandlerThread
import android.util.Log

class SubscribeThreadWrapper {

    private var handlerThread = HandlerThread("SubscribeThreadWrapper")

    private var handler: Handler? = null


    fun start() {
        Log.d("SubscribeThreadWrapper", "start")
        handlerThread.start()
    }

    fun post(task: () -> Unit) {
        // The Handler is created once and shared by both post overloads, so every task runs in
        // posting order on the same thread.
        if (handler == null) {
            handler = Handler(handlerThread.looper)
        }
        handler?.post {
            task.invoke()
        }
    }

    fun post(runnable: Runnable) {
        if (handler == null) {
            handler = Handler(handlerThread.looper)
        }
        handler?.post(runnable)
    }

    fun destroy() {
        handler?.removeCallbacksAndMessages(null)
        handlerThread.quit()
    }

}
