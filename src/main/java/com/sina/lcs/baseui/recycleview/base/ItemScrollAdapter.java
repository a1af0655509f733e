/*
 * Declares one hook that scrolls a RecyclerView layout manager to a given position.
 */
package com.sina.lcs.baseui.recycleview.base;

import android.support.v7.widget.RecyclerView;

/**
 * RecycleView.Adapter 里 滚动到指定位置
 */
public interface ItemScrollAdapter {
    void scroll(RecyclerView.LayoutManager manager, int position);
}
