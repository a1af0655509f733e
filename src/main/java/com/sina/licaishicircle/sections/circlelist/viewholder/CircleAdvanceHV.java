/*
 * Row for one upcoming live in a circle list. renderView fills the name, VIP badge, avatar, time
 * range, title and follower count from an AdvanceLiveModel. It keeps the model so the
 * constructor's click listener can open CircleActivity for its circleId. The divider is shown only
 * for the row the caller marks as last.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.AdvanceLiveModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.pelrezo.framework.util.DateUtils;

import java.text.DecimalFormat;

public class CircleAdvanceHV extends RecyclerView.ViewHolder {
    private TextView live_time_tv, live_title_tv, ann_tv, user_name_tv, lookmore_tv;
    private LinearLayout advance_root_view;
    private ImageView lcs_vip;
    private ImageView user_photo_iv;
    private AdvanceLiveModel advanceLiveModel;
    private View circle_divider;

    public CircleAdvanceHV(View itemView) {
        super(itemView);
        live_time_tv = itemView.findViewById(R.id.live_time_tv);
        live_title_tv = itemView.findViewById(R.id.live_title_tv);
        ann_tv = itemView.findViewById(R.id.ann_tv);
        user_name_tv = itemView.findViewById(R.id.user_name_tv);
        user_photo_iv = itemView.findViewById(R.id.user_photo_iv);
        lookmore_tv = itemView.findViewById(R.id.lookmore_tv);
        circle_divider = itemView.findViewById(R.id.v_lcs_circle_divider);
        advance_root_view = itemView.findViewById(R.id.advance_root_view);
        lcs_vip = itemView.findViewById(R.id.lcs_vip);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Guards taps that arrive before the first renderView.
                if (advanceLiveModel != null) {
                    itemView.getContext().startActivity(CircleActivity.newIntentInstance(itemView.getContext(), advanceLiveModel.circleId));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * advanceLiveModelP must be non-null, since its fields are read straight away.
     */
    public void renderView(AdvanceLiveModel advanceLiveModelP, boolean isLast) {
        advanceLiveModel = advanceLiveModelP;
        user_name_tv.setText(advanceLiveModel.real_name);
        // The badge shows only when identify is exactly the string "1"; null or any other value
        // hides it.
        if ("1".equals(advanceLiveModel.identify)) {
            lcs_vip.setVisibility(View.VISIBLE);
        } else {
            lcs_vip.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(advanceLiveModel.image, user_photo_iv, Constants.lcs_circle_options_0c0c0);
        //直播时间
        live_time_tv.setText(DateUtils.formatDateRange(advanceLiveModel.begin_time, advanceLiveModel.end_time) + "开播");
        live_title_tv.setText(advanceLiveModel.liveTitle);
        // people must parse as a decimal int. Counts above 10000 are shown in units of 万 (10,000):
        // 20000 gives "2万人关注", 15000 gives "1.5万人关注", 12345 gives "1.2万人关注", and 10001 gives
        // "1.0万人关注" because "#.0" always keeps one decimal. Exactly 10000 falls to the plain
        // branch as "10000人关注".
        int people = Integer.valueOf(advanceLiveModel.people);
        if (people > 10000) {
            if (people % 10000 == 0) {
                ann_tv.setText(people / 10000 + "万人关注");
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                String p = decimalFormat.format(people / (double) 10000);
                ann_tv.setText(p + "万人关注");
            }
        } else {
            ann_tv.setText(people + "人关注");
        }
        // Both branches set the visibility, so a recycled holder never keeps the previous row's
        // divider state.
        if (isLast) {
            circle_divider.setVisibility(View.VISIBLE);
        } else {
            circle_divider.setVisibility(View.GONE);
        }
    }

}
