/*
 * Row for one hot live item from PeopleHotModel. renderView copies the title, remark, heat, VIP
 * badge and avatar into the views. It keeps the bean so the constructor's click listener can open
 * CircleActivity for its circle id. show_line controls the bottom divider independently of
 * renderView.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.PeopleHotModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishilibrary.util.NumberUtil;

public class CircleHotLiveViewHolder extends RecyclerView.ViewHolder {

    private TextView live_content_tv, live_title_tv, tv_hot;
    private View bottom_line;
    private PeopleHotModel.DataBean peopleHotModel;
    private ImageView user_photo_iv;
    private ImageView lcs_vip;


    public CircleHotLiveViewHolder(View itemView) {
        super(itemView);
        user_photo_iv = itemView.findViewById(R.id.user_photo_iv);
        live_content_tv = itemView.findViewById(R.id.live_content_tv);
        live_title_tv = itemView.findViewById(R.id.live_title_tv);
        tv_hot = itemView.findViewById(R.id.tv_hot);
        bottom_line = itemView.findViewById(R.id.v_lcs_circle_divider);
        lcs_vip = itemView.findViewById(R.id.lcs_vip);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // This stays null until a non-null bean has been rendered, so early taps do
                // nothing.
                if (peopleHotModel != null) {
                    itemView.getContext().startActivity(CircleActivity.newIntentInstance(itemView.getContext(), peopleHotModel.getCircle_id()));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * renderView never touches the divider, so its state stays whatever was last set here.
     */
    public void show_line(boolean visible) {
        if (visible) {
            bottom_line.setVisibility(View.VISIBLE);
        } else {
            bottom_line.setVisibility(View.GONE);
        }
    }

    public void renderView(PeopleHotModel.DataBean dataBean) {
        // A null bean leaves every view and the stored bean unchanged, so a recycled holder keeps
        // showing the previous row.
        if (dataBean != null) {
            this.peopleHotModel = dataBean;
            live_title_tv.setText(dataBean.getTitle());
            live_content_tv.setText(dataBean.getRemark());
            //热度
            try {
                // Heat arrives as a string. A parseable value is shown through
                // NumberUtil.numberFormatComma. A null, non-numeric or out-of-int-range value
                // throws NumberFormatException and shows "热度  --" instead of failing the bind.
                int heat = Integer.parseInt(dataBean.getHot());
                tv_hot.setText("热度  " + NumberUtil.numberFormatComma(heat));
            } catch (NumberFormatException numberFormatException) {
                tv_hot.setText("热度  --");
            }
            // The badge shows only when identify equals "1"; null or any other value hides it.
            if ("1".equals(dataBean.getIdentify())) {
                lcs_vip.setVisibility(View.VISIBLE);
            } else {
                lcs_vip.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(dataBean.getImage(), user_photo_iv, Constants.lcs_circle_options_0c0c0);

        }
    }
}
