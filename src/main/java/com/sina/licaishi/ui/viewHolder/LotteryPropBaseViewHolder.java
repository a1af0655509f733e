package com.sina.licaishi.ui.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.licaishi.R;

/**
 * The planner part of a lottery prize card (a plan, package or viewpoint of a planner): avatar,
 * name and company, filled by LotteryUtils.renderLcsInfo.
 */
public class LotteryPropBaseViewHolder {
    public View itemView;
    public ImageView iv_avatar;
    public TextView tv_name;
    public TextView tv_company;

    public LotteryPropBaseViewHolder(View itemView) {
        this.itemView = itemView;
        iv_avatar = itemView.findViewById(R.id.iv_avatar);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_company = itemView.findViewById(R.id.tv_company);
    }
}
