/*
 * Feeds a RecyclerView adapter with rows of related stocks. It reports the count, inflates
 * item_dynamic_detail rows wrapped in RelatedStocksHolder, and binds each holder to the bean at
 * its position. The list lives here and is extended or swapped by refreshData. That only acts once
 * setAdapter has supplied an adapter to notify. Every row uses one view type.
 */
package com.sina.licaishi.business.dynamicdetail;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishi.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailIntermediary implements IRecyclerViewIntermediary {
    private Context context;
    private List<DynamicDetailLauchModel.RelatedStocksBean> list;
    private RecyclerView.Adapter adapter;

    public DynamicDetailIntermediary(Context context, List<DynamicDetailLauchModel.RelatedStocksBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public DynamicDetailLauchModel.RelatedStocksBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_dynamic_detail, parent, false);

        // The context passed to the constructor must be an Activity, or this cast throws
        // ClassCastException.
        return new RelatedStocksHolder((Activity) context, view);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((RelatedStocksHolder) holder).rendView(list.get(position), position);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * With both lists present the new items are appended, after clearing first when isClear is
     * true. With no current list the passed list itself is adopted. A null argument replaces any
     * current list with a new empty one, whatever isClear says. Without an adapter nothing
     * changes, not even the list.
     */
    public void refreshData(List<DynamicDetailLauchModel.RelatedStocksBean> list, boolean isClear) {
        if (adapter != null) {
            if (this.list != null && list != null) {
                if (isClear) {
                    this.list.clear();
                }
                this.list.addAll(list);
            } else if (list != null) {
                this.list = list;
            } else {
                this.list = new ArrayList<DynamicDetailLauchModel.RelatedStocksBean>();
            }

            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Rebinds one row without touching the list, so that row shows whatever its bean now holds.
     */
    public void refreshItemData(int position){
        if (null != adapter){
            adapter.notifyItemChanged(position);
        }
    }
}
