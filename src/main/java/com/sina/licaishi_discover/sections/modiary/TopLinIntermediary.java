/*
 * Drives a timeline list of DiscoverTopLinModel.DataBean entries that has two row kinds, and tags
 * each row for a sticky group header. An item whose type is "1" gets the item layout, and any
 * other or missing type gets the time layout. When a row is bound, its condata is compared with
 * the previous row's condata, and the result is stored as the itemView tag, so code reading the
 * tags can tell where a new group begins. setAdapter must be called before refreshData.
 */
package com.sina.licaishi_discover.sections.modiary;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.DiscoverTopLinModel;
import com.sina.licaishi_discover.sections.ui.viewhodler.TopLinItemViewHolder;
import com.sina.licaishi_discover.sections.ui.viewhodler.TopLinTimeViewHolder;

import java.util.List;

public class TopLinIntermediary implements IRecyclerViewIntermediary {

    /**
     * Tag values stored on each row's itemView. They only need to differ from one another.
     */
    public final static int FIRST_STICKY_VIEW = 11;
    public final static int HAS_STICKY_VIEW  = 21;
    public final static int NONE_STICKY_VIEW = 31;
    /**
     * View-type ids returned by getItemViewType and matched again in getViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private List<DiscoverTopLinModel.DataBean> list;
    private Context        context;
    private LayoutInflater mInflater;
    private RecyclerView.Adapter adapter;

    /**
     * When a list already exists, its contents are replaced in place, so any holder of that same
     * list object sees the new rows. The method then calls adapter, so setAdapter must have run
     * first or this throws NullPointerException.
     */
    public void refreshData(List<DiscoverTopLinModel.DataBean> mDatas2) {
        if (list != null) {
            list.clear();
            list.addAll(mDatas2);
        } else {
            list = mDatas2;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Scratch field that holds the condata of the row bound most recently. It is overwritten on
     * every bind.
     */
    private String sticky;

    public TopLinIntermediary(Context context, List<DiscoverTopLinModel.DataBean> list, SwipeRefreshLayout swipeRefreshLayout) {
        this.context = context;
        this.mInflater = LayoutInflater.from(this.context);
        this.list = list;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        DiscoverTopLinModel.DataBean item = getItem(position);
        // A missing item or type maps to 0, which is TYPE1.
        if (item == null || item.getType() == null)
            return 0;
        switch (item.getType()) {
            case "1":
                return TYPE2;
            case "0":
            default:
                return TYPE1;
        }
    }

    @Override
    public DiscoverTopLinModel.DataBean getItem(int position) {
        // Returns null for an absent or empty list. Otherwise position must be in range, or
        // list.get throws IndexOutOfBoundsException.
        return list != null && !list.isEmpty() ? list.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        switch (viewType) {
            case TYPE1:
                itemHolder = new TopLinTimeViewHolder(mInflater.inflate(R.layout.lcs_discover_item_time_top_lin, parent, false));
                break;
            case TYPE2:
                itemHolder = new TopLinItemViewHolder(mInflater.inflate(R.layout.lcs_discover_item_top_lin, parent, false));
                break;
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE1:
                TopLinTimeViewHolder viewHolder1 = (TopLinTimeViewHolder) holder;
                viewHolder1.setViewData(list.get(position),context);
                break;
            case TYPE2:
                TopLinItemViewHolder viewHolder2 = (TopLinItemViewHolder) holder;
                viewHolder2.setViewData(list.get(position),context);
                break;
        }
        // Example: condata values A, A, B give the tags FIRST_STICKY_VIEW, NONE_STICKY_VIEW and
        // HAS_STICKY_VIEW. TextUtils.equals treats two null values as equal, so consecutive rows
        // without condata share a group.
        sticky = list.get(position).getCondata();
        if (position == 0) {
            holder.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            if (!TextUtils.equals(list.get(position -1).getCondata(), sticky)) {
                holder.itemView.setTag(HAS_STICKY_VIEW);
            } else {
                holder.itemView.setTag(NONE_STICKY_VIEW);
            }
        }
        // The group's condata is also exposed as the content description; a row without it has none.
        holder.itemView.setContentDescription(sticky);

    }
}
