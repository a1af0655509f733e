/*
 * Hands a view the presenter of type T that drives it.
 */
package com.jalvirex.fxc.mobile.video.tchat;

public interface PresenterAttachable<T> {
    void attach(T presenter);
}
