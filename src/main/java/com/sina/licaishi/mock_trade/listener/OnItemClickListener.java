/*
 * Callback for a tapped RecyclerView item, giving the view, holder, typed item data and position.
 */
package com.sina.licaishi.mock_trade.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(View v, RecyclerView.ViewHolder viewHolder, T data, int position);
}
