/*
 * A start/stop contract; QueuePresenter uses it to begin and end polling.
 */
package com.jalvirex.fxc.mobile.video.tchat;

public interface Lifecycle {
    void start();
    void stop();
}
