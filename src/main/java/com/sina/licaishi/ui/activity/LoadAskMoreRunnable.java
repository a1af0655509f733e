/*
 * Defers PopDiscoverActivity.loadAskMoreDatas to whatever thread or handler runs this Runnable.
 */
package com.sina.licaishi.ui.activity;

class LoadAskMoreRunnable implements Runnable {
    final PopDiscoverActivity activity;

    LoadAskMoreRunnable(PopDiscoverActivity popDiscoverActivity) {
        activity = popDiscoverActivity;
    }

    @Override
    public void run() {
        activity.loadAskMoreDatas();
    }
}
