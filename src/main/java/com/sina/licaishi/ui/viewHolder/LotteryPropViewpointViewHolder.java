/*
 * Extends the shared prop holder base with the views of a viewpoint card: a title and its
 * description, a value, a lock label and a card description. Each is looked up once in the given
 * item view and stays null if the layout lacks its id.
 */
package com.sina.licaishi.ui.viewHolder;

import android.view.View;
import android.widget.TextView;

import com.sina.licaishi.R;

/**
 * 关系卡片观点
 */

public class LotteryPropViewpointViewHolder extends LotteryPropBaseViewHolder {

    public TextView tv_relation_title;
    public TextView tv_relation_title_desc;
    public TextView tv_relation_value;
    public TextView tv_lock;
    public TextView tv_prop_card_desc;

    public LotteryPropViewpointViewHolder(View itemView) {
        super(itemView);
        tv_relation_title = itemView.findViewById(R.id.tv_relation_title);
        tv_relation_title_desc = itemView.findViewById(R.id.tv_relation_title_desc);
        tv_relation_value = itemView.findViewById(R.id.tv_relation_value);
        tv_lock = itemView.findViewById(R.id.tv_lock);
        tv_prop_card_desc = itemView.findViewById(R.id.tv_prop_card_desc);
    }
}
