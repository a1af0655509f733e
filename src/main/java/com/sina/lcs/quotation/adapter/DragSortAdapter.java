/*
 * List adapter for reorderable chart indices. It holds the caller's list of index codes and edits
 * it in place through remove and insert. Each row shows a display name and a config icon. The icon
 * is visible only for indices that have settings, and a tap on it is reported with the item,
 * category id and current line type to the ConfigClickListener set through setCheckableListener.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.quotation.R;

import java.util.Arrays;
import java.util.List;

public class DragSortAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mItems;
    ConfigClickListener mListener;
    /**
     * Codes whose rows get a visible config icon. All other rows hide it.
     */
    private String[] VIS_ARR = {"MA", "BOLL", "MACD", "KDJ", "RSI"};
    private String categoryId;
    private String currentLineType;
    private boolean isDragMode = true;

    public DragSortAdapter(Context context, List<String> items, String categoryId, String currentLineType) {
        mContext = context;
        mItems = items;
        this.categoryId = categoryId;
        this.currentLineType = currentLineType;
    }

    /**
     * Stores the flag and redraws the rows.
     */
    public void setDragMode(boolean isDarm) {
        isDragMode = isDarm;
        notifyDataSetChanged();
    }

    public void remove(int where) {
        // Changes the list passed to the constructor, so the caller sees the new order. remove and
        // insert together move an item from one position to another.
        mItems.remove(where);
        notifyDataSetChanged();
    }


    public void insert(String item, int where) {
        mItems.add(where, item);
        notifyDataSetChanged();
    }

    public List<String> getDragableList() {
        // Returns the live list itself. The array method below returns a copy of the current
        // order.
        return mItems;
    }

    public String[] getDragAbleList() {
        return mItems.toArray(new String[mItems.size()]);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it is moved.
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final String item = mItems.get(i);
        DragViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_item_index_drag_sort, viewGroup, false);
            holder = new DragViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DragViewHolder) convertView.getTag();
        }
        // The listener is set again on every bind because recycled rows would otherwise report the
        // position they were first bound to.
        holder.ivConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mListener.onConfigClick(getItem(i), categoryId, currentLineType);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned across rows.
        if (Arrays.asList(VIS_ARR).contains(item)) {
            holder.ivConfig.setVisibility(View.VISIBLE);
        } else {
            holder.ivConfig.setVisibility(View.INVISIBLE);
        }
        if (Arrays.asList(VIS_ARR).contains(item)) {
            holder.ivConfig.setVisibility(View.VISIBLE);
        } else {
            holder.ivConfig.setVisibility(View.INVISIBLE);
        }
        // Five codes get fixed Chinese labels, for example VOLUME shows 成交量. Any other code is
        // shown as is.
        if (TextUtils.equals("VOLUME", item)) {
            holder.tvName.setText("成交量");
        } else if (TextUtils.equals("CBX", item)) {
            holder.tvName.setText("成本线");
        } else if (TextUtils.equals("TDX", item)) {
            holder.tvName.setText("通道线");
        } else if (TextUtils.equals("ZJLX", item)) {
            holder.tvName.setText("资金");
        } else if (TextUtils.equals("GKPGZ", item)) {
            holder.tvName.setText("共振");
        } else {
            holder.tvName.setText(item);
        }

        return convertView;
    }

    public interface ConfigClickListener {
        /**
         * The first argument is the row's index code, passed in the lineType slot.
         */
        void onConfigClick(String lineType, String categoryId, String currentLineType);
    }

    public void setCheckableListener(ConfigClickListener listener) {
        mListener = listener;
    }

    /**
     * Caches the row's views in the view tag so recycled rows skip findViewById.
     */
    static class DragViewHolder {
        TextView tvName;
        ImageView ivConfig;
        LinearLayout llDrag;

        DragViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name);
            ivConfig = (ImageView) view.findViewById(R.id.iv_edit);
            llDrag = (LinearLayout) view.findViewById(R.id.ll_drag);
        }
    }
}
