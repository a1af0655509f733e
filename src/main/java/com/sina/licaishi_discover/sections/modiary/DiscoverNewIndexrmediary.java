/*
 * Adapts a list of UserStocksNewBean.DataBean items for a RecyclerView. Every row, whatever its
 * view type, uses one fixed row layout, and its view holder renders the item found at the bound
 * position. The base class supplies the inflater and the item lookup.
 */
package com.sina.licaishi_discover.sections.modiary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.UserStocksNewBean;
import com.sina.licaishi_discover.sections.ui.viewhodler.DiscoverNewIndexViewHolder;

public class DiscoverNewIndexrmediary  extends BaseIntermediary<UserStocksNewBean.DataBean> {
    private Context                    context;
    private RecyclerView.Adapter       adapter;

    public DiscoverNewIndexrmediary(Context context) {
        super(context);
        this.context = context;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder. Inflating with attachToRoot
        // false lets RecyclerView attach the row view itself while the view still takes layout
        // params from parent.
        DiscoverNewIndexViewHolder discoverNewIndexViewHolder = new DiscoverNewIndexViewHolder(mInflater.inflate(R.layout.lcs_discover_new_index_item,parent,false));
        return discoverNewIndexViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscoverNewIndexViewHolder discoverNewIndexViewHolder = (DiscoverNewIndexViewHolder) holder;
        discoverNewIndexViewHolder.rendView(getItem(position));
    }
}
