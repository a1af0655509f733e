/*
 * Holds the name label, add button and row container of a search list item. They are looked up
 * once by id when the holder is built, so binding code can reach them through the public fields.
 */
package com.sina.licaishicircle.sections.circlesearch.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.licaishicircle.R;

public class searchViewHolder extends RecyclerView.ViewHolder {

    public TextView textName;
    public TextView textBtn;
    public RelativeLayout relativeLayout;

    public searchViewHolder(View itemView) {
        super(itemView);
        textName = itemView.findViewById(R.id.tv_name);
        textBtn = itemView.findViewById(R.id.tv_btn_add);
        relativeLayout = itemView.findViewById(R.id.item_rela_search);
    }

}
