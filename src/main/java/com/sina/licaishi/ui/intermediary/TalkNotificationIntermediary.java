/*
 * Implements IRecyclerViewIntermediary with no content: zero items, a null item and holder, view
 * type 0 and an empty bind, so a list using it shows nothing.
 */
package com.sina.licaishi.ui.intermediary;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.uilib.adapter.IRecyclerViewIntermediary;

public class TalkNotificationIntermediary implements IRecyclerViewIntermediary {


    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
