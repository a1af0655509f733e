/*
 * Holds a section-title row whose layout needs no data, so rendView binds nothing.
 */
package com.sina.licaishi.ui.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TeacherTitleViewHolder extends RecyclerView.ViewHolder{
    public TeacherTitleViewHolder(View itemView) {
        super(itemView);
    }

    public void rendView() {}
}
