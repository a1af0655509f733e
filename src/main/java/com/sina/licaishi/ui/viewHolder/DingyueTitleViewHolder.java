/*
 * Supplies a RecyclerView row holder that binds nothing: both the constructor and rendView leave
 * the view unchanged.
 */
package com.sina.licaishi.ui.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DingyueTitleViewHolder extends RecyclerView.ViewHolder {
    public DingyueTitleViewHolder(View itemView) {
        super(itemView);

    }

    public void rendView() {

    }
}
