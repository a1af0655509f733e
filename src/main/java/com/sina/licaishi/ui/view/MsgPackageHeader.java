/*
 * Builds the header view for a package shown in a private message. The constructor inflates a
 * layout, binds the child views, copies the counts from the MPkgModel into fields and renders
 * them, then attaches the vote listeners. That order matters because initData writes into views
 * that initView looks up. The flower and egg counts and vote_result are the state shared between
 * rendering and voting. A tap on either vote icon sends one request through CommenApi.viewPraise.
 * On success the local counts and vote_result change and renderFlowerEgg redraws the bar without
 * reloading the model.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishilibrary.model.MPkgModel;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.TextFormatUtils;

/**
 * Desc:私信组合消息 Header
 */

@NBSInstrumented
public class MsgPackageHeader extends LinearLayout implements View.OnClickListener{


    /**
     * Public so callers can reach the child views; each one is assigned in initView and is null
     * before that call.
     */
    public TextView tv_follow;
    //组合详情tab 关注 组合跟踪数+用户组合自选数
    public TextView tv_follow_num;

    public TextView tv_viewpoint;
    //组合详情tab 观点
    public TextView tv_viewpoint_num;

    public TextView tv_update_frequency;
    //组合详情tab 更新频率
    public TextView tv_update_frequency_num;

    public ImageView iv_shrink;
    //缩水
    public TextView tv_shrink;
    //给力
    public TextView tv_expand;
    //缩水投票的进度条
    public View view_shrink;

    //给力投票的进度条
    public View view_expand;

    public ImageView iv_expand;
    //进入组合详情
    public TextView tv_enter_detail;
    /**
     * Used for the dp-to-pixel conversion of the bar height and for the toasts in the click and
     * vote callbacks.
     */
    private Context mContext;

    //私信数据
    private MPkgModel pkgModel;

    private String view_num;         //组合观点数
    private String collect_num;      //组合跟踪数
    private String sub_num;          //用户组合自选数
    private String post_stat;        //平均更新
    private String praise_num;       //点赞数
    private String against_num;      //点踩数
    /**
     * Both click listeners read this: any value other than 0 blocks a new vote. renderFlowerEgg
     * also uses it to pick icons, and values outside 0 to 2 leave the icons as inflated.
     */
    private int vote_result;         //0-未点赞,点踩; 1-已点赞; 2-已点踩
    private int follow_num;          //关注数
    private int flower;              //花
    private int egg;                 //蛋
    /**
     * Set before a request and cleared in both callbacks, so repeated taps while a request is
     * pending send nothing.
     */
    private boolean voting;          //投票请求进行中

    /**
     * Sent to the server as the string "1" or "2", and compared in the success callback to decide
     * which count rises.
     */
    private static final int VOTE_FLOWER = 1;    //给力投票--花
    private static final int VOTE_EGG = 2;       //缩水投票--蛋


    public MsgPackageHeader(Context context, MPkgModel mPkgModel) {
        super(context);
        mContext = context;
        pkgModel = mPkgModel;
        // Attaches the inflated layout to this view, so the findViewById calls in initView search
        // it.
        inflate(context, R.layout.item_msg_pkg_header, this);
        initView();
        initData();
        initViewListener();
    }


    private void initView() {
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_follow_num = (TextView) findViewById(R.id.tv_follow_num);
        tv_viewpoint = (TextView) findViewById(R.id.tv_viewpoint);
        tv_viewpoint_num = (TextView) findViewById(R.id.tv_viewpoint_num);
        tv_update_frequency = (TextView) findViewById(R.id.tv_update_frequency);
        tv_update_frequency_num = (TextView) findViewById(R.id.tv_update_frequency_num);
        iv_shrink = (ImageView) findViewById(R.id.iv_shrink);
        tv_shrink = (TextView) findViewById(R.id.tv_shrink);
        tv_expand = (TextView) findViewById(R.id.tv_expand);
        view_shrink = findViewById(R.id.view_shrink);
        view_expand = findViewById(R.id.view_expand);
        iv_expand = (ImageView) findViewById(R.id.iv_expand);
        tv_enter_detail = (TextView) findViewById(R.id.tv_enter_detail);
    }

    private void initData() {
        //初始化组合信息
        view_num = pkgModel.getView_num();
        // The counts arrive as strings and are parsed below; the model itself must be non-null
        // here.
        collect_num = pkgModel.getCollect_num();
        sub_num = pkgModel.getSub_num();
        post_stat = pkgModel.getPost_stat();
        praise_num = pkgModel.getPraise_num();
        against_num = pkgModel.getAgainst_num();
        vote_result = pkgModel.getVote_result();
        // The follow count is the track count plus the self-selected count, so "12" and "3" give
        // 15. Integer.valueOf throws NumberFormatException for a null or non-numeric string, and
        // that exception propagates out of the constructor.
        follow_num = Integer.valueOf(collect_num) + Integer.valueOf(sub_num);
        flower = Integer.valueOf(praise_num);
        egg = Integer.valueOf(against_num);

        tv_follow_num.setText(TextFormatUtils.numberFormat(follow_num));
        // The viewpoint count is parsed the same way, then shown through
        // TextFormatUtils.numberFormat.
        tv_viewpoint_num.setText(TextFormatUtils.numberFormat(Integer.valueOf(view_num)));
        // A blank frequency shows "--". Otherwise substring(2) drops a leading 平均, exactly those
        // two characters, and any other value is shown as given.
        if (StringUtils.isBlank(post_stat)) {
            tv_update_frequency_num.setText("--");
        } else {
            if (post_stat.startsWith("平均")) {
                tv_update_frequency_num.setText(post_stat.substring(2));
            } else {
                tv_update_frequency_num.setText(post_stat);
            }

        }

        renderFlowerEgg();
    }

    //设置 花和蛋的投票显示
    private void renderFlowerEgg() {
        // When both counts are zero the bars split 0.5/0.5, which avoids dividing by zero.
        // Otherwise each bar gets its share of flower + egg. view_shrink takes the egg share
        // and view_expand the flower share, so flower 3 and egg 1 give 0.25 and 0.75.
        LayoutParams empty_left = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(mContext, 3));
        LayoutParams item_coin_left = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(mContext, 3));
        if (flower == 0 && egg == 0) {
            empty_left.weight = 0.5f;
            item_coin_left.weight = 0.5f;
        } else {
            empty_left.weight = (float) (egg * 1.0 / (flower + egg));
            item_coin_left.weight = (float) (flower * 1.0 / (flower + egg));
        }
        view_shrink.setLayoutParams(empty_left);
        view_expand.setLayoutParams(item_coin_left);//设置图标的权重
        tv_shrink.setText("缩水 " + egg);
        tv_expand.setText(flower + " 给力");
        // Only states 1 and 2 change the icons; state 0 keeps the images from the layout.
        switch (vote_result) {
            case 0:
                break;
            case 1: //点赞成功
                iv_expand.setImageResource(R.drawable.icon_expand_pressed);
                iv_shrink.setImageResource(R.drawable.icon_shrink_unfocused);
                break;
            case 2: //点踩成功
                iv_expand.setImageResource(R.drawable.icon_expand_unfocused);
                iv_shrink.setImageResource(R.drawable.icon_shrink_pressed);
                break;
            default:
                break;
        }
    }


    private void initViewListener() {
        // Both listeners allow one vote per header: after a success vote_result is nonzero, and
        // later taps only show a toast. The trace engine enter and exit calls bracket each
        // handler.
        iv_expand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (vote_result == 0) {
                    //未投票，则进行投票
                    pkgVote(VOTE_FLOWER);
                } else {
                    ToastUtils.showToast(mContext, "你今天已经点击过了！");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        iv_shrink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (vote_result == 0) {
                    //对组合进行点踩投票
                    pkgVote(VOTE_EGG);
                } else {
                    ToastUtils.showToast(mContext, "你今天已经点击过了！");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    //这里的投票是针对组合
    private void pkgVote(final int vote_type) {
        // Drops a tap while an earlier request is still pending.
        if (voting) {
            return;
        }
        voting = true;
        // The third argument is passed as null, the package id identifies the target, and
        // vote_type is sent as its decimal string.
        CommenApi.viewPraise(MsgPackageHeader.class.getSimpleName(), vote_type + "", null,
                pkgModel.getPkg_id(), new RequestCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        voting = false;
                        ToastUtils.showToast(mContext, vote_type == VOTE_FLOWER ? "有价值" : "太水了");
                        // Counts change locally without a reload. For example, flower 3 and egg 1
                        // become flower 4 after a flower vote, and the redraw gives the bars 0.2
                        // and 0.8.
                        if (vote_type == VOTE_FLOWER) {
                            vote_result = 1;
                            flower++;
                        } else {
                            vote_result = 2;
                            egg++;
                        }
                        renderFlowerEgg();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // Clearing the flag lets the user try again. vote_result stays 0, so the
                        // icons are left unchanged and only the server message is shown.
                        voting = false;
                        ToastUtils.showToast(mContext, strMsg);
                    }
                });
    }

    /**
     * Only reports the click to the trace engine; the vote icons use their own anonymous
     * listeners.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
