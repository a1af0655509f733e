/*
 * Declares the hooks an adapter provides for a separate item kind: create and bind its view
 * holder, give its view type for a position, and give the position it occupies.
 */
package com.sina.lcs.baseui.recycleview.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * RecycleView.Adapter 里 创建ViewHolder，绑定ViewHolder的方法
 */
public interface ItemFcAdapter<VH extends RecyclerView.ViewHolder> {

    VH onCreateFcItemViewHolder(ViewGroup parent, int viewType);

    void onBindFcItemViewHolder(VH holder, int position);

    int getFcItemViewType(int position);

    int getFcItemPosition();
}
