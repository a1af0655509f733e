/*
 * Counts rows for a RecyclerView over a mixed list of objects and adds one extra row when the
 * first element is an MPkgModel. It supplies no items or view holders: getItem and getViewHolder
 * return null, every position reports view type 0, and binding does nothing.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishilibrary.model.MPkgModel;

import java.util.List;

public class LcsFlexibleViewIntermediary implements IRecyclerViewIntermediary {
    private Context context;
    private List<Object> list;

    public LcsFlexibleViewIntermediary(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        if (null != list && !list.isEmpty()) {
            // Only the first element is checked. Three packages give four rows, three other
            // objects give three, and a null or empty list gives none.
            if (list.get(0) instanceof MPkgModel) {
                return list.size() + 1;
            }

            return list.size();
        }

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
        if (null != list && !list.isEmpty()) {
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
