/*
 * Builds one pinned-item row from a TalkTopModel. The row shows the title, a type label mapped
 * from the model's type string, a coloured tag badge, and an optional bottom divider. Only the
 * ll_talk_sticky area is clickable, and its clicks go to a TalkTopClickListener set through
 * setTalkTopClickListener. A null model leaves the layout inflated but unfilled and unclickable.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.TalkTopModel;

@NBSInstrumented
public class TalkTopView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private TalkTopModel talkTopModel;
    private TalkTopClickListener talkTopClickListener;
    /**
     * Set once through the constructor. It decides whether the bottom divider is shown.
     */
    private boolean isShowBottom = false;


    public TalkTopView(Context context, TalkTopModel talkTopModel, boolean isShowBottom) {
        super(context);
        init(context, talkTopModel, isShowBottom);
    }

    private void init(Context context, TalkTopModel talkTopModel, boolean isShowBottom) {
        this.mContext = context;
        this.talkTopModel = talkTopModel;
        this.isShowBottom = isShowBottom;
        inflate(context, R.layout.talk_top_extras, this);
        initView();
    }

    private void initView() {
        if (talkTopModel != null) {
            TextView tvStickExtras = (TextView) findViewById(R.id.tv_sticky_extras);
            // This id is resolved through a second R class, so talk_top_extras must contain a view
            // with that id.
            TextView tv_title = (TextView) findViewById(com.sina.lcs.richstore.R.id.tv_title);
            TextView tv_top_box = (TextView) findViewById(R.id.tv_top_box);
            View view_bottom_div = findViewById(R.id.view_bottom_div);
            RelativeLayout llTalkSticky = (RelativeLayout) findViewById(R.id.ll_talk_sticky);
            tv_title.setText(this.talkTopModel.getTitle());

            // A string switch throws NullPointerException when the type is null, so the model's
            // type must be set. An unlisted type leaves tv_top_box with its layout text.
            switch (this.talkTopModel.getType()) {
                case "text":
                    tv_top_box.setText("文本");
                    break;
                case "link":
                    tv_top_box.setText("链接");
                    break;
                case "view":
                    tv_top_box.setText("观点");
                    break;
                case "package":
                    tv_top_box.setText("观点包");
                    break;
                case "topic":
                    tv_top_box.setText("话题");
                    break;
                case "plan":
                    tv_top_box.setText("计划");
                    break;
                case "ask":
                    tv_top_box.setText("问答");
                    break;
                case "comment":
                    tv_top_box.setText("说说");
                    break;
            }

            // "置顶" gets the blue badge, and "精华" or any other non-empty tag gets the yellow badge
            // with its own text. A null or empty tag falls back to showing "置顶" in blue.
            if (this.talkTopModel.getTag() != null && this.talkTopModel.getTag().equals("置顶")) {
                tvStickExtras.setText(this.talkTopModel.getTag());
                tvStickExtras.setBackgroundResource(R.drawable.btn_blue_default);
            } else if (this.talkTopModel.getTag() != null && this.talkTopModel.getTag().equals("精华")) {
                tvStickExtras.setText(this.talkTopModel.getTag());
                tvStickExtras.setBackgroundResource(R.drawable.btn_yellow_default);
            } else if (this.talkTopModel.getTag() != null && !this.talkTopModel.getTag().equals("")) {
                tvStickExtras.setText(this.talkTopModel.getTag());
                tvStickExtras.setBackgroundResource(R.drawable.btn_yellow_default);
            } else {
                tvStickExtras.setText("置顶");
                tvStickExtras.setBackgroundResource(R.drawable.btn_blue_default);
            }

            // A divider that is not shown is GONE, so it takes no space.
            if (isShowBottom) {
                view_bottom_div.setVisibility(VISIBLE);
            } else {
                view_bottom_div.setVisibility(GONE);
            }

            // Only this area gets the listener, so clicks elsewhere in the row are not forwarded.
            llTalkSticky.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (talkTopClickListener != null) {
            talkTopClickListener.talkTopItemClick(this.talkTopModel);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setTalkTopClickListener(TalkTopClickListener talkTopClickListener) {
        this.talkTopClickListener = talkTopClickListener;
    }

    /**
     * Receives the model the row was built from.
     */
    public interface TalkTopClickListener {
        void talkTopItemClick(TalkTopModel model);
    }
}
