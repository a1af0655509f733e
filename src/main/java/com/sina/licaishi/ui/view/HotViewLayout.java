/*
 * Builds one card for a hot-view entry by inflating a layout into itself and filling it from the
 * HotViewModel given at construction: the title, a formatted time, the planner's name, company and
 * avatar, and a reason text behind a colored label. A click anywhere on the card passes that same
 * model to the HotPkgClickListener, if one has been set.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.model.HotViewModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.StringUtils;

/**
 * desc   :pub热门牛人
 */

@NBSInstrumented
public class HotViewLayout extends LinearLayout implements View.OnClickListener {

    private ImageLoader imageLoader;
    private Context context;
    private HotViewModel hotViewModel;

    public HotViewLayout(Context context, HotViewModel hotViewModel) {
        super(context);
        init(context, hotViewModel);
    }

    /**
     * The fields must be set before initView runs, and the inflate must come first because
     * initView looks up the children it attaches.
     */
    private void init(Context context, HotViewModel hotViewModel) {
        this.context = context;
        this.hotViewModel = hotViewModel;
        inflate(context, R.layout.home_hot_pkg_item, this);
        imageLoader = ImageLoader.getInstance();
        initView();
    }

    private void initView() {
        // With a null model the card keeps the layout's defaults and no click listener is
        // attached, so it never reports clicks.
        if (hotViewModel != null) {
            ImageView headIv = (ImageView) findViewById(R.id.iv_header);
            TextView titleTv = (TextView) findViewById(com.sina.lcs.richstore.R.id.tv_title);
            TextView userNameTv = (TextView) findViewById(R.id.tv_user_name);
            TextView updateTimeTv = (TextView) findViewById(R.id.tv_time);
            TextView posTv = (TextView) findViewById(R.id.tv_position);
            TextView descTv = (TextView) findViewById(R.id.tv_desc);
            titleTv.setText(hotViewModel.getTitle());
            updateTimeTv.setText(LcsUtil.formatTimeline(hotViewModel.getP_time()));
            MUserModel userModel = hotViewModel.getPlannerinfo();
            // Without planner info, the name, company and avatar views keep whatever the layout
            // gives them.
            if (userModel != null) {
                userNameTv.setText(userModel.getName());
                posTv.setText(userModel.getCompany_name());
                imageLoader.displayImage(userModel.getImage(), headIv, AppConfig.radius_10_options);
            }
            // The reason is appended after the colored label and the whole string goes through
            // Html.fromHtml, so any HTML in the reason is rendered as markup.
            descTv.setText(Html.fromHtml(StringUtils.wrapWithColor("推荐理由：", "#ea5a3d") +hotViewModel.getReason()));
            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The listener can be set at any time after construction; a click with no listener set
        // only passes through the trace calls.
        if (hotPkgClickListener != null) {
            hotPkgClickListener.pkgItemClick(hotViewModel);
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    private HotPkgClickListener hotPkgClickListener;

    public HotPkgClickListener getHotPkgClickListener() {
        return hotPkgClickListener;
    }

    public void setHotPkgClickListener(HotPkgClickListener hotPkgClickListener) {
        this.hotPkgClickListener = hotPkgClickListener;
    }

    /**
     * Receives the model the card was built with, not a copy.
     */
    public interface HotPkgClickListener {
        void pkgItemClick(HotViewModel hotViewModel);
    }
}
