/*
 * Banner that shows a live notice's title and reacts to two taps. Tapping the body opens the
 * notice list for the notice's circle, and tapping the cancel icon hides the banner. Children are
 * inflated in onFinishInflate, and show binds the model and makes the banner visible.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.sections.notice.activity.CircleNoticeListActivity;

/**
 * Description:Live直播模块
 */
@NBSInstrumented
public class CircleNoticeLiveView extends LinearLayout implements View.OnClickListener {
    private LinearLayout ll_notice_live;
    private TextView tv_title;
    /**
     * Set by show. Until then, or when its circle_id is empty, tapping the body does nothing.
     */
    private MBaseNoticeModel noticeModel;
    private String circle_id;

    public CircleNoticeLiveView(Context context) {
        super(context);
    }

    public CircleNoticeLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleNoticeLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // attachToRoot true places the inflated layout directly inside this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_circle_notice_live_layout, this, true);
        ll_notice_live = (LinearLayout) findViewById(R.id.ll_notice_live);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
        iv_cancel.setOnClickListener(this);
        ll_notice_live.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Repeated taps within the ViewUtil fast-click window are dropped, and the trace exit
        // still runs.
        if (ViewUtil.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_notice_live) {
            // The list is opened with the notice's own circle_id, not the value passed to show.
            if (noticeModel != null && !TextUtils.isEmpty(noticeModel.circle_id)) {
                getContext().startActivity(CircleNoticeListActivity.newIntentInstance(getContext(), noticeModel
                        .circle_id));
            }
        } else if (id == R.id.iv_cancel) {
            // Hiding is local to this view; the next show call makes it visible again.
            setVisibility(GONE);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void show(String circle_id, MBaseNoticeModel noticeModel) {
        this.circle_id = circle_id;
        this.noticeModel = noticeModel;
        // noticeModel must be non-null here, because its title is read without a check and put
        // into the lcs_circle_notice_live template.
        tv_title.setText(getContext().getString(R.string.lcs_circle_notice_live, noticeModel.title));
        setVisibility(VISIBLE);
    }
}
