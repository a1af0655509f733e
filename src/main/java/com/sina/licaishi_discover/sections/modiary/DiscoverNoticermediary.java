/*
 * Binds notice entries of type DiscoverNoticeModel.DataBean to RecyclerView rows. Every row,
 * whatever its view type, uses the notice item layout, and its holder renders the item that the
 * base class's getItem returns for the bound position.
 */
package com.sina.licaishi_discover.sections.modiary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.DiscoverNoticeModel;
import com.sina.licaishi_discover.sections.ui.viewhodler.DiscoverNoticeViewHolder;

public class DiscoverNoticermediary  extends BaseIntermediary<DiscoverNoticeModel.DataBean> {
    private Context                    context;
    private RecyclerView.Adapter       adapter;

    public DiscoverNoticermediary(Context context) {
        super(context);
        this.context = context;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the layout params from the parent and
        // leaves attaching the view to RecyclerView.
        DiscoverNoticeViewHolder discoverNoticeViewHolder = new DiscoverNoticeViewHolder(mInflater.inflate(R.layout.lcs_discover_notice_item,parent,false));
        return discoverNoticeViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoverNoticeViewHolder discoverNoticeViewHolder = (DiscoverNoticeViewHolder) holder;
        // getItem(position) reads the base class's data, so position must lie within its current
        // range.
        discoverNoticeViewHolder.rendView(getItem(position));
    }
}
