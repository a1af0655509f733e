/*
 * Listener that stops a SwipeRefreshLayout's refresh spinner when a request finishes.
 * LCSNetRequest.setSwipeRefreshLayout attaches it and also starts reloads from the layout's pull
 * gesture. Every other callback is empty.
 */
package com.sina.licaishilibrary.net;

import android.support.v4.widget.SwipeRefreshLayout;

import com.sina.licaishilibrary.R;
import com.pelrezo.framework.network.net.listener.RequestListener;

public class LCSSwipeRefreshAccessory implements RequestListener<LCSNetRequest> {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        // All four colour slots use the same red resource, so the spinner never cycles colours.
        // Setting a layout replaces the previous one.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
    }

    @Override
    public boolean onRequestStart(LCSNetRequest request) {
        return false;
    }

    @Override
    public boolean onRequestResponse(LCSNetRequest request) {
        return false;
    }

    @Override
    public void onRequestResponseHandledFinished(LCSNetRequest request) {

    }

    @Override
    public void onRequestFailed(LCSNetRequest request) {

    }

    @Override
    public void onRequestCancelled(LCSNetRequest request) {

    }

    @Override
    public void onRequestFinish(LCSNetRequest request) {
        // The null check covers a listener with no layout set. The isRefreshing check means a
        // request started without a pull leaves the layout as it is.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
