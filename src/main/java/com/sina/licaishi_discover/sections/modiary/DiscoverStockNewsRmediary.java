/*
 * Shows dynamic posts (DynamicDetailModel) in a RecyclerView using the shared DynamicViewHolder,
 * and wires each row's praise area to a praise request for that row. The holder fills the row from
 * the item. The click listener later looks the item up again in mDatas by the bound position and
 * sends its id and current praise state.
 */
package com.sina.licaishi_discover.sections.modiary;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.fennenix_library.listener.OnDynmicPraiseClickListener;
import com.sina.fennenix_library.model.DynamicDetailModel;
import com.sina.licaishi_library.viewholder.DynamicViewHolder;

public class DiscoverStockNewsRmediary  extends BaseIntermediary<DynamicDetailModel> {
    private Activity activity;
    public DiscoverStockNewsRmediary(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The holder builds its own row view from parent, and the cast assumes that factory
        // returns a DynamicViewHolder.
        DynamicViewHolder dynamicIndexViewHolder = (DynamicViewHolder) DynamicViewHolder.getViewHolder(parent);
        return dynamicIndexViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DynamicViewHolder dynamicIndexViewHolder = (DynamicViewHolder) holder;
        dynamicIndexViewHolder.setViewData(getItem(position));
        // Each bind sets a new listener in place of the previous one, so a recycled row reports
        // the position it was last bound to.
        dynamicIndexViewHolder.view_zan_layout.setOnClickListener(new OnDynmicPraiseClickListener(activity) {
            @Override
            public void onSingleClick(View v) {
                getDynamicZan(DiscoverStockNewsRmediary.this.mDatas.get(position).getId(), position,
                        DiscoverStockNewsRmediary.this.mDatas.get(position).getIs_praise());
            }
        });
    }
}
