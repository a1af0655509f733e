/*
 * Extends the shared prop holder base with the views of a plan-type card: a title, a status label,
 * and a statistics block of three value-and-caption pairs. All of them are resolved once from the
 * given item view.
 */
package com.sina.licaishi.ui.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishi.R;

public class LotteryPropPlanViewHolder extends LotteryPropBaseViewHolder {

    public TextView tv_relation_title;
    public TextView tv_plan_status;
    public LinearLayout ll_statistic;
    public TextView tv_position_one;
    public TextView tv_position_one_desc;
    public TextView tv_position_two;
    public TextView tv_position_two_desc;
    public TextView tv_position_three;
    public TextView tv_position_three_desc;

    public LotteryPropPlanViewHolder(View itemView) {
        // The base constructor runs first with the same item view. The plan-specific fields below
        // are searched in that view as well, so the plan layout must contain these ids or the
        // fields stay null.
        super(itemView);

        tv_relation_title = itemView.findViewById(R.id.tv_relation_title);
        tv_plan_status = itemView.findViewById(R.id.tv_plan_status);

        ll_statistic = itemView.findViewById(R.id.ll_statistic);
        tv_position_one = itemView.findViewById(R.id.tv_position_one);
        tv_position_one_desc = itemView.findViewById(R.id.tv_position_one_desc);
        tv_position_two = itemView.findViewById(R.id.tv_position_two);
        tv_position_two_desc = itemView.findViewById(R.id.tv_position_two_desc);
        tv_position_three = itemView.findViewById(R.id.tv_position_three);
        tv_position_three_desc = itemView.findViewById(R.id.tv_position_three_desc);
    }
}
