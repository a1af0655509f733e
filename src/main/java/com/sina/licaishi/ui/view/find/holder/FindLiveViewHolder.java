/*
 * Binds one live-video info model into a card: the live title and subject text, a live or waiting
 * status block, a time line, and the planner's avatar, name, summary, company and star grade.
 * setViewDatas fills the status views according to the is_online flag, sets a click that opens the
 * live screen, then calls setPlannerDatas for the planner part. A null model leaves every view
 * untouched.
 */
package com.sina.licaishi.ui.view.find.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.VMLCSLiveVideoMainInfoModel;
import com.sina.licaishilibrary.ui.view.ThreeLineView;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FindLiveViewHolder extends RecyclerView.ViewHolder {

    public ImageView content_bg;
    public ImageView live_status_iv;
    public ImageView iv_online_icon;
    public TextView top_title;
    public TextView live_status_tv;
    public TextView tv_online_number;
    public TextView tv_discription;
    public TextView tv_discription2;
    public ThreeLineView live_status_threelineview;
    public ImageView p_icon;
    public ImageView plan_red_star;
    public ImageView plan_yellow_star;
    public TextView pln_desc;
    public TextView pln_commeny;
    public TextView pln_name;
    public FrameLayout top_content_layout;
    /**
     * Pattern used to turn the current clock time into the string stored as the app's sys_time
     * while a live is on air.
     */
    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    private ImageLoader imageLoader = ImageLoader.getInstance();

    public FindLiveViewHolder(View itemView) {
        super(itemView);
        content_bg = (ImageView) itemView.findViewById(R.id.content_img_bg);
        live_status_iv = (ImageView) itemView.findViewById(R.id.live_status_iv);
        iv_online_icon = (ImageView) itemView.findViewById(R.id.iv_online_icon);
        top_title = (TextView) itemView.findViewById(R.id.top_title);
        live_status_tv = (TextView) itemView.findViewById(R.id.live_status_tv);
        tv_online_number = (TextView) itemView.findViewById(R.id.tv_online_number);
        tv_discription = (TextView) itemView.findViewById(R.id.tv_discription);
        tv_discription2 = (TextView) itemView.findViewById(R.id.tv_discription2);
        live_status_threelineview = (ThreeLineView) itemView.findViewById(R.id.live_status_threelineview);
        p_icon = (ImageView) itemView.findViewById(R.id.p_icon);
        plan_red_star = (ImageView) itemView.findViewById(R.id.plan_red_star);
        plan_yellow_star = (ImageView) itemView.findViewById(R.id.plan_yellow_star);
        pln_desc = (TextView) itemView.findViewById(R.id.pln_desc);
        pln_commeny = (TextView) itemView.findViewById(R.id.pln_commeny);
        pln_name = (TextView) itemView.findViewById(R.id.pln_name);
        top_content_layout = (FrameLayout) itemView.findViewById(R.id.top_content_layout);
    }


    /**
     * Only is_online values 1 and 0 update the status views; any other value leaves the status
     * text, time line and online indicators as the previous bind left them, while titles, click
     * and planner data are still set.
     */
    public void setViewDatas(VMLCSLiveVideoMainInfoModel liveInfo,final Context context) {
        if (liveInfo != null) {
            top_title.setText(liveInfo.getLive_title());
            tv_discription.setText(liveInfo.getTitle());

            if (liveInfo.getIs_online() == 1) {
                //直播中
                tv_online_number.setVisibility(View.VISIBLE);
                // The count is joined to the text by plain concatenation, so an online_num of 35
                // shows as "35人在线".
                tv_online_number.setText(liveInfo.getOnline_num() + "人在线");

                iv_online_icon.setVisibility(View.VISIBLE);

                live_status_threelineview.setVisibility(View.VISIBLE);

                live_status_tv.setText("直播中");
                live_status_iv.setVisibility(View.INVISIBLE);

                // Stamps the current time into the app-wide sys_time first and then reads it back,
                // so the duration is measured from start_time up to this moment; other code
                // reading sys_time sees this updated value.
                LCSApp.getInstance().setSys_time(format.format(new Date(System.currentTimeMillis())));
                String datetime=DateUtils.formatLiveDuration(liveInfo.getStart_time(), LCSApp.getInstance().getSys_time());
                tv_discription2.setText(datetime);

            } else if (liveInfo.getIs_online() == 0) {
                //未直播

                tv_online_number.setVisibility(View.GONE);
                iv_online_icon.setVisibility(View.GONE);
                live_status_iv.setVisibility(View.VISIBLE);
                live_status_threelineview.setVisibility(View.GONE);
                // The waiting state hides the three-line view and shows this static icon, whereas
                // the live state sets this ImageView INVISIBLE.
                live_status_iv.setImageResource(R.drawable.lcs_response_time_icon);

                live_status_tv.setText("待直播");
                tv_discription2.setText("直播时间：" + DateUtils.formatTodayTomorrow(liveInfo.getStart_time()));

            }
            // A new listener replaces the old one on each bind; the click opens the live activity
            // through ActivityUtils, with the NBSEventTraceEngine enter and exit calls bracketing
            // it for event tracing.
            top_content_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ActivityUtils.turn2LcsLiveActivity(context);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            setPlannerDatas(liveInfo);

        }
    }

    /**
     * A null planner leaves the avatar, texts and stars as a previous bind set them.
     */
    private void setPlannerDatas(VMLCSLiveVideoMainInfoModel item) {
        MUserModel plannerModel = item.getPlanner_info();
        if (plannerModel != null) {
            // The avatar loads through the shared ImageLoader with AppConfig.radiu_90_options as
            // its display options.
            imageLoader.displayImage(plannerModel.getImage(), p_icon, AppConfig.radiu_90_options);
            pln_name.setText(plannerModel.getName());
            // A null summary is concatenated as the text "null" after the prefix.
            pln_desc.setText("简介: " + plannerModel.getSummary());
            pln_commeny.setText(plannerModel.getCompany_name());

            EvaluateUtils.setPlannerEvaluateStarIcon(plannerModel.getGrade_info(), plan_red_star, plan_yellow_star);
        }
    }

}
