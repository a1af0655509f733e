/*
 * Builds one search-result row from an MViewModel. The row shows the author image, name and
 * position, a label resolved from the model's ind id, the title, and a time string. The
 * constructor inflates the layout, fills it, and makes the row its own click listener. Each click
 * is forwarded to a ViewClickListener installed through setViewClickListener. A null model leaves
 * the row inflated but empty and without a click handler.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.AppConfig;

@NBSInstrumented
public class SearchViewLayout extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ImageLoader imageLoader;
    private MViewModel viewModel;
    private ViewClickListener viewClickListener;

    public SearchViewLayout(Context context, MViewModel viewModel) {
        super(context);
        init(context, viewModel);
    }

    /**
     * Context and model are stored before initView, which reads both fields.
     */
    private void init(Context context, MViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
        inflate(context, R.layout.search_view_item, this);
        imageLoader = ImageLoader.getInstance();
        initView();
    }

    private void initView() {
        if (viewModel != null) {
            ImageView iv_header = (ImageView) findViewById(R.id.iv_header);
            TextView tv_name = (TextView) findViewById(R.id.tv_name);
            TextView tv_position = (TextView) findViewById(R.id.tv_position);
            TextView tv_ind = (TextView) findViewById(R.id.tv_ind);
            TextView tv_view_title = (TextView) findViewById(R.id.tv_view_title);
            TextView tv_time = (TextView) findViewById(R.id.tv_time);
            imageLoader.displayImage(viewModel.getP_image(), iv_header, AppConfig.radius_10_options);
            tv_name.setText(viewModel.getP_name());
            // The label text comes from IndType.getName applied to getInd_id.
            tv_ind.setText(IndType.getName(viewModel.getInd_id()));
            tv_view_title.setText(viewModel.getTitle());
            tv_position.setText(viewModel.getP_position_name());
            // The raw first-publish time is turned into display text by LcsUtil.formatTimeline.
            tv_time.setText(LcsUtil.formatTimeline(viewModel.getP_time_first()));
            setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Without a listener the click is only traced.
        if (viewClickListener != null) {
            viewClickListener.viewItemClick(viewModel);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    /**
     * Receives the model the row was built from.
     */
    public interface ViewClickListener {
        void viewItemClick(MViewModel model);
    }

}
