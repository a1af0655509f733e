/*
 * Shows the planner header shared by discover rows: avatar, name, company, an optional type label
 * and a relative time. Subclasses call setPlannerInfo from their own bind methods, and it stores
 * the planner model that onClick later reads. The holder itself is the click listener for the
 * avatar and name, registered once in the constructor, so a tap before any non-null planner is
 * bound does nothing.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi_discover.R;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.DateUtils;

import java.util.HashMap;

@NBSInstrumented
public class DiscoverBaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    /**
     * The Universal Image Loader singleton, used here to load the avatar.
     */
    public ImageLoader imageLoader;
    private ImageView iv_discover_common_avatar1;
    private TextView tv_discover_common_info_time;
    private TextView tv_discover_common_planner_name;
    private TextView tv_discover_common_planner_source;
    private TextView tv_discover_common_type;
    public Context mcontext;
    public String modeltype;
    /**
     * Holds the last non-null planner bound. A null planner keeps the previous one, so taps still
     * open that planner.
     */
    private MUserModel mUserModel;

    public DiscoverBaseViewHolder(View itemView, Context context) {
        super(itemView);
        imageLoader = ImageLoader.getInstance();
        mcontext = context;
        iv_discover_common_avatar1 = itemView.findViewById(R.id.iv_discover_common_avatar);
        tv_discover_common_info_time = itemView.findViewById(R.id.tv_discover_common_info_time);
        tv_discover_common_planner_name = itemView.findViewById(R.id.tv_discover_common_planner_name);
        tv_discover_common_planner_source = itemView.findViewById(R.id.tv_discover_common_planner_source);
        tv_discover_common_type = itemView.findViewById(R.id.tv_discover_common_type);
        // If a row layout lacks the avatar view, findViewById returns null and the first call
        // throws. The catch lets construction continue, but the name listener is then skipped as
        // well.
        try {
            iv_discover_common_avatar1.setOnClickListener(this);
            tv_discover_common_planner_name.setOnClickListener(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param type 为null则不显示，否则显示
     */
    public void setPlannerInfo(MUserModel model, String modelType, String commentTime, String type) {
        // With a null planner, none of the header views are touched, including the type label's
        // visibility.
        if (model != null) {
            this.mUserModel = model;
            this.modeltype=modelType;
            imageLoader.displayImage(model.getImage(), iv_discover_common_avatar1, AppConfig.radiu_90_options);
            tv_discover_common_planner_name.setText(model.getName());
            tv_discover_common_planner_source.setText(model.getCompany_name());
            if (type != null) {
                tv_discover_common_type.setText(type);
            }else {
                tv_discover_common_type.setVisibility(View.GONE);
            }

            // The raw time string is turned into a relative display by DateUtils.
            tv_discover_common_info_time.setText(DateUtils.formatRelativeDateTime(commentTime));
        }
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Avatar and name share this handler and are told apart by view id. The planner's p_uid is
        // the only parameter the PLANNER page receives.
        int id = v.getId();
        // 点击头像或理财师名字进入理财师详情
        if ((id == R.id.iv_discover_common_avatar || id == R.id.tv_discover_common_planner_name) && mUserModel != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("p_uid",mUserModel.getP_uid());
            ModuleProtocolUtils.getBaseApp(itemView.getContext()).agreementData.turn2Activity(itemView.getContext(),CircleEnum.PLANNER,map);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
