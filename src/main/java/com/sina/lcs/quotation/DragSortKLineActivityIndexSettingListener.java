/*
 * Turns an index-setting change reported by IndexSettingBaseAdapter into a call to
 * DragSortKLineActivity.handleSettingAdapterChanged, passing the show name unchanged. The private
 * constructor makes create the only way to obtain one.
 */
package com.sina.lcs.quotation;

import com.sina.lcs.quotation.adapter.IndexSettingBaseAdapter;

final class DragSortKLineActivityIndexSettingListener implements IndexSettingBaseAdapter.OnIndexSettingChangedListener {
    private final DragSortKLineActivity activity;

    private DragSortKLineActivityIndexSettingListener(DragSortKLineActivity activity) {
        this.activity = activity;
    }

    public static IndexSettingBaseAdapter.OnIndexSettingChangedListener create(DragSortKLineActivity activity) {
        return new DragSortKLineActivityIndexSettingListener(activity);
    }

    @Override
    public void onIndexSettingChanged(String showName) {
        activity.handleSettingAdapterChanged(showName);
    }
}
