package com.android.uilib.listview.swipeRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * The adapter of a SwipeMenuRecyclerView: the subclass makes each row's content
 * (onCreateItemView), its ViewHolder (onCreateWrapViewHolder, given the row with its menu) and
 * binds it (onBindWrapViewHolder); the row's menu comes from the list's SwipeMenuCreator for the
 * row's view type.
 */
public abstract class SwipeMenuRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final SwipeMenuRecyclerView recyclerView;

    public SwipeMenuRecyclerViewAdapter(Context context, SwipeMenuRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public abstract View onCreateItemView(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateWrapViewHolder(View itemView, int viewType);

    public abstract void onBindWrapViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SwipeMenuLayout row = new SwipeMenuLayout(parent.getContext(), onCreateItemView(parent, viewType),
                recyclerView.createMenu(viewType));
        for (int i = 0; i < row.getMenuView().getChildCount(); i++) {
            final int index = i;
            row.getMenuView().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.onMenuButtonClick(row, index);
                }
            });
        }
        return onCreateWrapViewHolder(row, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView.getScrollX() != 0) {
            holder.itemView.scrollTo(0, 0);
        }
        onBindWrapViewHolder(holder, position);
    }
}
