/*
 * Runnable that, when run, calls loadData on the BestViewActivity it was given.
 */
package com.sina.licaishi.ui.activity;

class LoadDataRunnable implements Runnable {
    final BestViewActivity activity;

    LoadDataRunnable(BestViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadData();
    }
}
