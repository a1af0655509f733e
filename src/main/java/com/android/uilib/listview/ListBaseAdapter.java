package com.android.uilib.listview;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A ListView adapter over a list of items; subclasses make the rows (getView) with mInflater.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected LayoutInflater mInflater;

    public List<T> mDatas = new ArrayList<T>();

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getData() {
        return mDatas;
    }

    /**
     * Replaces the rows; a null collection leaves them as they are.
     */
    public void refreshData(Collection<? extends T> collection) {
        if (collection != null) {
            mDatas.clear();
            mDatas.addAll(collection);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends rows; a null collection adds nothing.
     */
    public void addData(Collection<? extends T> collection) {
        if (collection != null) {
            mDatas.addAll(collection);
            notifyDataSetChanged();
        }
    }
}
