/*
 * Generic RecyclerView adapter that keeps its rows in an internal list and leaves layout id,
 * holder creation and binding to subclasses. Each constructor stores the context and builds the
 * inflater before any list is added. The item-list methods change mItems and call
 * notifyDataSetChanged only when their destructive flag is true, so callers can batch several
 * changes and notify once. Binding looks each row's item up in mItems.
 */
package com.sina.lcs.stock_chart.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.stock_chart.constant.MessageType;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRecyclerAdp<T> extends RecyclerView.Adapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected final List<T> mItems = new ArrayList<>();
    /**
     * Stored by the constructors that take it; nothing in this class reads it.
     */
    protected MessageType type;

    protected abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    protected abstract void setViewData(RecyclerView.ViewHolder holder, T item);

    protected abstract int getItemLayoutId();

    protected AbsRecyclerAdp(Context context) {
        this.mContext = context;
        init();

    }

    public AbsRecyclerAdp(Context context, MessageType type) {
        this.mContext = context;
        this.type = type;
        init();

    }

    /**
     * instantiating this adapter with data, so call notifyDataSetChanged once
     * rather than calling addItems and notifyDataSetChanged later.
     */
    protected AbsRecyclerAdp(Context context, List<T> items) {
        this.mContext = context;
        init();
        addItems(items, true, false);
    }

    protected AbsRecyclerAdp(Context context, List<T> items, MessageType type) {
        this.mContext = context;
        this.type = type;
        init();
        addItems(items, true, false);
    }

    /**
     * Inflates the subclass layout with the parent's layout params but without attaching it,
     * because RecyclerView attaches rows itself; mInflater exists only when a non-null context was
     * given.
     */
    protected View getItemView(ViewGroup parent) {
        return mInflater.inflate(getItemLayoutId(), parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A layout id of 0 makes this return null instead of asking the subclass for a holder.
        if (getItemLayoutId() == 0) {
            return null;
        }
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's current adapter position rather than the position argument; a null
        // item skips setViewData, so the recycled view keeps its previous content.
        T item = getItem(holder.getAdapterPosition());
        if (item == null)
            return;
        setViewData(holder, item);
    }

    private void init() {
        if (mContext != null) {
            mInflater = LayoutInflater.from(mContext);
        }
    }

    public void setItems(List<T> items, boolean destructive) {
        mItems.clear();
        // The list is cleared first; a null or empty list with destructive true still notifies so
        // old rows disappear, while destructive false sends no notification at all.
        if (items != null && items.size() > 0) {
            addItems(items, true, destructive);
        } else if (destructive) {
            notifyDataSetChanged();
        }
    }

    public void clear(boolean destructive) {
        mItems.clear();
        if (destructive) {
            notifyDataSetChanged();
        }
    }

    public void addItem(T item, boolean addToEnd, boolean destructive) {
        if (item == null) {
            return;
        }
        if (addToEnd) {
            mItems.add(item);
        } else {
            mItems.add(0, item);
        }
        if (destructive) {
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> items, boolean addToEnd, boolean destructive) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (addToEnd) {
            mItems.addAll(items);
        } else {
            // Inserting at index 0 keeps the given order ahead of existing items, e.g. [c] plus
            // [a, b] gives [a, b, c].
            mItems.addAll(0, items);
        }
        if (destructive) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public T getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    public long getTimeStamp() {
        return 0;
    }

}
