/*
 * Caches every view of a large relation-card layout in public fields, so calling code can read and
 * fill them directly. It is a plain object, not a RecyclerView.ViewHolder, and keeps no state
 * beyond these references. All lookups run once in the constructor against the given item view,
 * and any id absent from that layout leaves its field null.
 */
package com.sina.licaishi.ui.viewHolder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.view.blurview.BlurView;
import com.sina.licaishi.R;

/**
 * 关系卡片通用布局
 */

public class LotteryBigCardViewHolder {

    public RelativeLayout rl_container;
    public LinearLayout ll_card_container;
    public TextView tv_card_type;
    public TextView tv_content;
    public TextView tv_content_desc;

    public ImageView iv_lottery_lion;

    public TextView tv_noted;
    public View view_horizontal_div;
    public View view_bottom_div;
    public TextView tv_look_now;
    public BlurView blurView;
    public TextView tv_card_type_left;
    public View view_top_div;
    public TextView tv_coupon_value;
    public TextView tv_coupon_value_desc;
    public TextView tv_use_deadline;
    public TextView tv_invite_code;

    /**
     * The two ViewStubs are stored uninflated. ViewStub.inflate removes a stub from the hierarchy,
     * so this constructor must run before either stub is inflated. After inflation, the view
     * returned by inflate is the one to use, not the stub.
     */
    public ViewStub view_stub_viewpoint;
    public ViewStub view_stub_plan;

    public LinearLayout ll_content;
    public TextView tv_empty_hint;

    public LotteryBigCardViewHolder(View itemView) {
        rl_container = itemView.findViewById(R.id.rl_container);
        ll_card_container = itemView.findViewById(R.id.ll_card_container);
        tv_card_type = itemView.findViewById(R.id.tv_card_type);
        tv_content = itemView.findViewById(R.id.tv_content);
        tv_content_desc = itemView.findViewById(R.id.tv_content_desc);
        iv_lottery_lion = itemView.findViewById(R.id.iv_lottery_lion);

        tv_noted = itemView.findViewById(R.id.tv_noted);
        view_horizontal_div = itemView.findViewById(R.id.view_horizontal_div);
        view_bottom_div = itemView.findViewById(R.id.view_bottom_div);
        tv_look_now = itemView.findViewById(R.id.tv_look_now);

        // blurView is the only lookup written with an explicit cast; the generic findViewById
        // infers the others from the field types. In every case, a view of the wrong class under
        // an id fails with ClassCastException during construction.
        blurView = (BlurView) itemView.findViewById(R.id.blurView);
        tv_card_type_left = itemView.findViewById(R.id.tv_card_type_left);
        view_top_div = itemView.findViewById(R.id.view_top_div);
        tv_coupon_value = itemView.findViewById(R.id.tv_coupon_value);
        tv_coupon_value_desc = itemView.findViewById(R.id.tv_coupon_value_desc);
        tv_use_deadline = itemView.findViewById(R.id.tv_use_deadline);
        tv_invite_code = itemView.findViewById(R.id.tv_invite_code);


        view_stub_viewpoint = itemView.findViewById(R.id.view_stub_viewpoint);
        view_stub_plan = itemView.findViewById(R.id.view_stub_plan);

        ll_content = itemView.findViewById(R.id.ll_content);
        tv_empty_hint = itemView.findViewById(R.id.tv_empty_hint);
    }
}
