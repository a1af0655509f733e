/*
 * Holder for a static title row; rendView does nothing, so the row shows only what its layout
 * supplies.
 */
package com.sina.licaishi.ui.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FuLiTitleViewHolder extends RecyclerView.ViewHolder {

    public FuLiTitleViewHolder( View itemView) {
        super(itemView);
    }

    public  void rendView(){};
}
