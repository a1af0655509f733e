/*
 * Placeholder row for an empty circle list. Its text depends only on login state, which
 * CircleUtils.isLogin checks on every renderData; the item passed in is not read. Logged-out users
 * get a visible login button that hands off to the common module protocol's login.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

public class CircleEmptyViewHolder extends BaseViewHolder<MBaseCircleListModel> {
    public ImageView circle_empty_iv;
    public TextView empty_desc_tv, login_tv;
    private Context mContext;

    public CircleEmptyViewHolder(Context context, View itemView) {
        super(context, itemView);
        this.mContext = context;
        circle_empty_iv = itemView.findViewById(R.id.circle_empty_iv);
        empty_desc_tv = itemView.findViewById(R.id.empty_desc_tv);
        login_tv = itemView.findViewById(R.id.login_tv);

    }

    @Override
    public void renderData(MBaseCircleListModel item) {
        // When logged in, the button is hidden and the message says no circle has been joined.
        // Otherwise the message asks the user to log in first.
        if (CircleUtils.isLogin(mContext)) {
            login_tv.setVisibility(View.GONE);
            empty_desc_tv.setText("亲，您还没有加入任何圈子！");
        } else {
            empty_desc_tv.setText("亲，登录后就能看到您加入的圈子~");
            login_tv.setVisibility(View.VISIBLE);
            // A fresh listener replaces the previous one on each render, so repeated binds do not
            // stack handlers.
            login_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ModuleProtocolUtils.getCommonModuleProtocol(getContext()).login(mContext);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
