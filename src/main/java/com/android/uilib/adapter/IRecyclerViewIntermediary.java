package com.android.uilib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * The rows of a RecyclerViewHeaderFooterAdapter between its headers and footers: how many there
 * are, their view types, and how each is made and bound.
 */
public interface IRecyclerViewIntermediary {

    int getItemCount();

    Object getItem(int position);

    RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    int getItemViewType(int position);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
