// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.api.RefreshHeader), written from its callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * A header that SmartRefreshLayout shows above its content while it is pulled down and while it
 * refreshes.
 */
public interface RefreshHeader {

    /**
     * The view placed above the content.
     */
    View getView();

    /**
     * Called as the header moves: offset is how far it shows, percent is offset / headerHeight, so
     * 1 or more means that releasing starts a refresh.
     */
    void onPulling(float percent, int offset, int headerHeight);

    void onRefreshing(RefreshLayout layout);

    /**
     * Called when the refresh ends. Returns how long, in milliseconds, the header stays open to
     * show the result.
     */
    int onFinish(RefreshLayout layout, boolean success);
}
