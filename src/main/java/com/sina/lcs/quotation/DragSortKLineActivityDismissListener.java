/*
 * Turns a PopupWindow dismissal into a call to DragSortKLineActivity.handleConfigDismiss with the
 * adapter captured at creation. The private constructor leaves create as the only way to build
 * one.
 */
package com.sina.lcs.quotation;

import android.widget.PopupWindow;

import com.sina.lcs.quotation.adapter.IndexSettingBaseAdapter;

final class DragSortKLineActivityDismissListener implements PopupWindow.OnDismissListener {
    private final IndexSettingBaseAdapter adapter;

    private DragSortKLineActivityDismissListener(IndexSettingBaseAdapter adapter) {
        this.adapter = adapter;
    }

    public static PopupWindow.OnDismissListener create(IndexSettingBaseAdapter adapter) {
        return new DragSortKLineActivityDismissListener(adapter);
    }

    @Override
    public void onDismiss() {
        DragSortKLineActivity.handleConfigDismiss(adapter);
    }
}
