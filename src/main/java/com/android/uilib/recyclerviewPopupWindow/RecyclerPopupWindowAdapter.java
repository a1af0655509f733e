/*
 * Makes each row a single centred TextView built in code and binds one Item to it by position. The
 * list is kept by reference, so setActive changes made by the owner show once the adapter is
 * notified. Taps go to a listener that may be set at any time; the position is read when the tap
 * happens.
 */
package com.android.uilib.recyclerviewPopupWindow;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a RecyclerPopupWindow: each item's title, 36dp high, the chosen one in the accent
 * color; a tap reports the row's position.
 */
public class RecyclerPopupWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int COLOR_ACTIVE = 0xFFFF484A;
    private static final int COLOR_NORMAL = 0xFF333333;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    private final List<Item> items;
    private OnItemClickListener onItemClickListener;

    public RecyclerPopupWindowAdapter(List<Item> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView title = new TextView(parent.getContext());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 36dp through RecyclerPopupWindow.convertDpToPixels; RecyclerView.LayoutParams lets the
        // list take the row without converting its params.
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) RecyclerPopupWindow.convertDpToPixels(parent.getContext(), 36)));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(title) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        TextView title = (TextView) holder.itemView;
        title.setText(item.getTitle());
        title.setTextColor(item.isActive() ? COLOR_ACTIVE : COLOR_NORMAL);
        // Set again on each bind because holders are recycled between items.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onItemClickListener != null) {
                    // The position at tap time follows rows inserted or removed since the bind;
                    // during an adapter update it can be RecyclerView.NO_POSITION.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
