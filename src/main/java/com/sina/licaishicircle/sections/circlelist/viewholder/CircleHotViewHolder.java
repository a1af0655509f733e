/*
 * Row for one hot live stream from HotLiveModel. renderView fills the host name, VIP badge,
 * avatar, viewer count, start time and title. It stores the model so the constructor's click
 * listener can open CircleActivity for its circleId. show_line controls the bottom divider
 * independently of renderView.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.HotLiveModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishilibrary.util.SinaLcsUtil;

import java.text.DecimalFormat;

public class CircleHotViewHolder extends RecyclerView.ViewHolder {
    private TextView user_name_tv, lookmore_tv, live_time_tv, live_title_tv;
    private ImageView user_photo_iv;
    private View bottom_line;
    private HotLiveModel hotLiveModel;
    private ImageView lcs_vip;

    public CircleHotViewHolder(View itemView) {
        super(itemView);
        user_name_tv = itemView.findViewById(R.id.user_name_tv);
        user_photo_iv = itemView.findViewById(R.id.user_photo_iv);
        lookmore_tv = itemView.findViewById(R.id.lookmore_tv);
        live_time_tv = itemView.findViewById(R.id.live_time_tv);
        live_title_tv = itemView.findViewById(R.id.live_title_tv);
        bottom_line = itemView.findViewById(R.id.v_lcs_circle_divider);
        lcs_vip = itemView.findViewById(R.id.lcs_vip);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Taps before a non-null model has been rendered do nothing.
                if (hotLiveModel != null) {
                    itemView.getContext().startActivity(CircleActivity.newIntentInstance(itemView.getContext(), hotLiveModel.circleId));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * renderView never touches the divider, so its visibility stays whatever was last set here.
     */
    public void show_line(boolean visible) {
        if (visible) {
            bottom_line.setVisibility(View.VISIBLE);
        } else {
            bottom_line.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    public void renderView(HotLiveModel item) {
        // A null item leaves the previous row's content and stored model in place.
        if (item != null) {
            this.hotLiveModel = item;
            user_name_tv.setText(item.real_name);
            // The badge shows only when identify is exactly "1"; anything else, including null,
            // hides it.
            if ("1".equals(item.identify)) {
                lcs_vip.setVisibility(View.VISIBLE);
            } else {
                lcs_vip.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().displayImage(item.image, user_photo_iv, Constants.lcs_circle_options_0c0c0);

            // people must parse as an int. Above 10000 it is shown in 万 units: 30000 gives
            // "3万人正在观看", and 12345 gives "1.2万人正在观看" through the one-decimal "#.0" pattern. 10000
            // and below go to the plain branch.
            int people = Integer.valueOf(item.people);
            if (people > 10000) {
                if (people % 10000 == 0) {
                    lookmore_tv.setText(people / 10000 + "万人正在观看");
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("#.0");
                    String p = decimalFormat.format(people / (double) 10000);
                    lookmore_tv.setText(p + "万人正在观看");
                }
            } else {
                // This branch prints the raw people string rather than the parsed int, so a value
                // like "0500" keeps its leading zero on screen.
                lookmore_tv.setText(item.people + "人正在观看");
            }
            //直播时间
            live_time_tv.setText(SinaLcsUtil.formatTime(item.begin_time) + "开播");
            live_title_tv.setText(item.liveTitle);
        }
    }
}
