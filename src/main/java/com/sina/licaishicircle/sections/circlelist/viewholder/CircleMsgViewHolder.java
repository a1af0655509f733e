package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.constants.Constants;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.network.volley.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;

public class CircleMsgViewHolder extends BaseViewHolder<MBaseCircleListModel> {
    private Context mContext;

    /**
     * 消息提醒，计划，计划包
     **/
    public ImageView iv_msg_icon;
    public TextView tv_unread_num;
    public TextView tv_msg_type;
    public TextView tv_pkg_or_plan;
    public TextView tv_msg_time;
    public TextView tv_msg_content;
    public TextView tv_msg_content1;
    public View rl_msg;
    public TextView tv_plan_status;
    private TextView tv_isoption;
    private LinearLayout ll_option_layout;
    private ImageView lcs_vip;
    private TextView lcs_circle_advance;
    private TextView tv_livetime;

    /**
     * 计划师圈子直播间布局
     */
    private TextView lcs_circle_hotlive;
    private TextView tv_lcs_name;
    private ImageLoader imageLoader;

    public View mCircleDividerView;

    public CircleMsgViewHolder(Context context, View itemView) {
        super(context, itemView);
        mContext = context;
        imageLoader = ImageLoader.getInstance();

        iv_msg_icon = (ImageView) itemView.findViewById(R.id.iv_msg_icon);
        tv_unread_num = (TextView) itemView.findViewById(R.id.tv_unread_num);
        tv_msg_type = (TextView) itemView.findViewById(R.id.tv_msg_type);
        tv_pkg_or_plan = (TextView) itemView.findViewById(R.id.tv_pkg_or_plan);
        tv_msg_time = (TextView) itemView.findViewById(R.id.tv_msg_time);
        tv_msg_content = (TextView) itemView.findViewById(R.id.tv_msg_content);
        tv_msg_content1 = (TextView) itemView.findViewById(R.id.tv_msg_content1);
        rl_msg = itemView.findViewById(R.id.rl_msg);
        tv_plan_status = (TextView) itemView.findViewById(R.id.tv_plan_status);
        tv_isoption = (TextView) itemView.findViewById(R.id.tv_isoption);
        ll_option_layout = (LinearLayout) itemView.findViewById(R.id.ll_option_layout);
        lcs_vip = (ImageView) itemView.findViewById(R.id.lcs_vip);

        //直播标示
        mCircleDividerView = itemView.findViewById(R.id.v_lcs_circle_divider); //直播分割线
        lcs_circle_advance = (TextView) itemView.findViewById(R.id.lcs_circle_advance); //大家关注
        lcs_circle_hotlive = (TextView) itemView.findViewById(R.id.lcs_circle_hotlive); //正在观看
        tv_livetime = (TextView) itemView.findViewById(R.id.tv_livetime); //开播
        tv_lcs_name = (TextView) itemView.findViewById(R.id.tv_lcs_name); //计划师姓名
    }


    //选择是否显示分割线
    public void show_line(boolean isShow) {
        if (isShow) {
            mCircleDividerView.setVisibility(View.VISIBLE);
        } else {
            mCircleDividerView.setVisibility(View.GONE);
        }

    }


    @Override
    public void renderData(final MBaseCircleListModel circleListModel) {
        imageLoader.displayImage(circleListModel.image, iv_msg_icon, Constants.lcs_circle_options_0c0c0);

        if ("1".equals(circleListModel.identify)) {
            lcs_vip.setVisibility(View.VISIBLE);
        } else {
            lcs_vip.setVisibility(View.GONE);
        }


        if (circleListModel.mCircleUnReadModel != null && !TextUtils.isEmpty(circleListModel.mCircleUnReadModel.un_read_num) && Integer.valueOf(circleListModel.mCircleUnReadModel.un_read_num) > 0) {
            tv_unread_num.setVisibility(View.VISIBLE);
            if (Integer.valueOf(circleListModel.mCircleUnReadModel.un_read_num) > 99) {
                tv_unread_num.setText("99+");
            } else {
                tv_unread_num.setText(circleListModel.mCircleUnReadModel.un_read_num);
            }
        } else if (circleListModel.un_read_num > 0) {
            tv_unread_num.setVisibility(View.VISIBLE);
            if (Integer.valueOf(circleListModel.un_read_num) > 99) {
                tv_unread_num.setText("99+");
            } else {
                tv_unread_num.setText("" + circleListModel.un_read_num);
            }
        } else {
            tv_unread_num.setVisibility(View.GONE);
        }
        if (circleListModel.liveType == 1) {
            lcs_circle_hotlive.setVisibility(View.GONE);
            lcs_circle_advance.setVisibility(View.GONE);
            tv_msg_type.setText(circleListModel.title.contains("圈子") ? circleListModel.title.replace("圈子", "直播间") : circleListModel.title);
            tv_msg_content1.setVisibility(View.GONE);
            tv_msg_content.setVisibility(View.VISIBLE);
            tv_msg_content.setText(circleListModel.summary);
            tv_lcs_name.setVisibility(View.GONE);
            tv_msg_content.setTextColor(mContext.getResources().getColor(R.color.color_lcs_grey));
            tv_msg_time.setText("");
            tv_livetime.setVisibility(View.GONE);
            if (circleListModel.unread_notice_info != null) {
                //群动态
                tv_msg_time.setText(circleListModel.unread_notice_info.c_time_fmt);
                if (circleListModel.lasest_comment != null && !TextUtils.isEmpty(circleListModel.lasest_comment.msg_type)) {
                    SpannableString msp = null;
                    String msgType = circleListModel.lasest_comment.msg_type;
                    switch (msgType) {
                        case "LCSG:IM:VOICE":
                            msp = setCommentContent("[公告] ", subtwo(circleListModel.lasest_comment.name) + "：" + "[语音]", R.color.color_heavy_grey, R.color.yellow_ff9b2f);
                            msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lcs_red)), ("[公告] " + subtwo(circleListModel.lasest_comment.name)).length() + 1, ("[公告] " + subtwo(circleListModel.lasest_comment.name) + "：" + "[语音]").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case "LCSG:IM:IMG":
                            msp = setCommentContent("[公告] ", subtwo(circleListModel.lasest_comment.name) + "：" + "[图片]", R.color.color_heavy_grey, R.color.yellow_ff9b2f);
                            msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lcs_red)), ("[公告] " + subtwo(circleListModel.lasest_comment.name)).length() + 1, ("[公告] " + subtwo(circleListModel.lasest_comment.name) + "：" + "[图片]").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case "LCSG:IM:SILK":
                            msp = setCommentContent("[公告] ", subtwo(circleListModel.lasest_comment.name) + "：" + "[锦囊]", R.color.color_heavy_grey, R.color.yellow_ff9b2f);
                            msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lcs_red)), ("[公告] " + subtwo(circleListModel.lasest_comment.name)).length() + 1, ("[公告] " + subtwo(circleListModel.lasest_comment.name) + "：" + "[锦囊]").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;

                        case "LCSG:IM:REWARD":
                            msp = setCommentContent("[公告] ", subtwo(circleListModel.lasest_comment.name) + "：" + "[礼物]", R.color.color_heavy_grey, R.color.yellow_ff9b2f);
                            msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lcs_red)), ("[公告] " + subtwo(circleListModel.lasest_comment.name)).length() + 1, ("[公告] " + subtwo(circleListModel.lasest_comment.name) + "：" + "[礼物]").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;

                        case "LCSG:IM:COURSE":
                            msp = setCommentContent("[公告] ", subtwo(circleListModel.lasest_comment.name) + "：" + "[课程]", R.color.color_heavy_grey, R.color.yellow_ff9b2f);
                            msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lcs_red)), ("[公告] " + subtwo(circleListModel.lasest_comment.name)).length() + 1, ("[公告] " + subtwo(circleListModel.lasest_comment.name) + "：" + "[课程]").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;

                        case "LCSG:IM:TXT":
                        case "LCSG:IM:PLAN":
                        case "LCSG:IM:VIEW":
                        case "LCSG:IM:PKG":
                        case "LCSG:IM:ASK":
                            msp = setCommentContent("[公告] ", subtwo(circleListModel.lasest_comment.name) + "：" + circleListModel.lasest_comment.content, R.color.color_heavy_grey, R.color.yellow_ff9b2f);
                            break;
                    }
                    tv_msg_content.setText(msp);
                }
            } else if (circleListModel.lasest_comment != null) {
                tv_msg_time.setText(circleListModel.lasest_comment.c_time_fmt);
                if (!TextUtils.isEmpty(circleListModel.lasest_comment.msg_type)) {
                    switch (circleListModel.lasest_comment.msg_type) {
                        case "LCSG:IM:TXT":
                            tv_msg_content.setText(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":" + circleListModel.lasest_comment.content));
                            break;
                        case "LCSG:IM:PLAN":
                            tv_msg_content.setText(setUnReadNumText(circleListModel.un_read_num, "计划:" + circleListModel.lasest_comment.content));
                            break;
                        case "LCSG:IM:VIEW":
                            tv_msg_content.setText(setUnReadNumText(circleListModel.un_read_num, "观点:" + circleListModel.lasest_comment.content));
                            break;
                        case "LCSG:IM:PKG":
                            String us;
                            if (ModuleProtocolUtils.getAppSource(mContext) == 3 || ModuleProtocolUtils.getAppSource(mContext) == 4) {
                                us = "锦囊:";
                            } else {
                                us = "观点包:";
                            }
                            tv_msg_content.setText(setUnReadNumText(circleListModel.un_read_num, us + circleListModel.lasest_comment.content));
                            break;
                        case "LCSG:IM:ASK":
                            tv_msg_content.setText(setUnReadNumText(circleListModel.un_read_num, "问答:" + circleListModel.lasest_comment.content));
                            break;
                        case "LCSG:IM:IMG":
                            tv_msg_content.setText(setCommentContent(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":"), " [图片]", R.color.lcs_red, R.color.color_heavy_grey));
                            break;
                        case "LCSG:IM:VOICE":
                            tv_msg_content.setText(setCommentContent(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":"), " [语音]", R.color.lcs_red, R.color.color_heavy_grey));
                            break;
                        case "LCSG:IM:SILK":
                            tv_msg_content.setText(setCommentContent(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":"), " [锦囊]", R.color.lcs_red, R.color.color_heavy_grey));
                            break;

                        case "LCSG:IM:VIDEO":
                            tv_msg_content.setText(setCommentContent(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":"), " [视频]", R.color.lcs_red, R.color.color_heavy_grey));
                            break;

                        case "LCSG:IM:REWARD":
                            tv_msg_content.setText(setCommentContent(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":"), " [礼物]", R.color.lcs_red, R.color.color_heavy_grey));
                            break;

                        case "LCSG:IM:COURSE":
                            tv_msg_content.setText(setCommentContent(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":"), " [课程]", R.color.lcs_red, R.color.color_heavy_grey));
                            break;
                    }
                }
            } else {
                tv_msg_content.setText("欢迎加入" + circleListModel.planner_name + "的直播间");
            }
            if (circleListModel.is_top == 0) {
                rl_msg.setBackgroundResource(R.color.white);
            } else {
                rl_msg.setBackgroundResource(R.color.white_fafafa);
            }

            switch ("" + circleListModel.type) {
                case "0":
                    tv_pkg_or_plan.setVisibility(View.GONE);
                    if (circleListModel.is_live == 1) {
                        tv_msg_type.setCompoundDrawables(null, null, getDrawableByResourcesId(R.drawable.lcs_circle_live_icon), null);
                    } else {
                        tv_msg_type.setCompoundDrawables(null, null, null, null);
                    }
                    break;
                case "1001":
                    tv_pkg_or_plan.setBackgroundResource(R.drawable.lcs_circle_icon_msg_plan_running);
                    tv_pkg_or_plan.setText("计划");
                    tv_msg_type.setCompoundDrawables(null, null, getDrawableByResourcesId(R.drawable.lcs_circle_vip_icon), null);
                    break;
                case "2001":
                    tv_pkg_or_plan.setBackgroundResource(R.drawable.lcs_circle_icon_msg_plan_waiting);
                    tv_pkg_or_plan.setText("观点包");
                    tv_msg_type.setCompoundDrawables(null, null, getDrawableByResourcesId(R.drawable.lcs_circle_vip_icon), null);
                    break;

                case "3001":
                    tv_pkg_or_plan.setVisibility(View.GONE);
                    if (circleListModel.is_live == 1) {
                        tv_msg_type.setCompoundDrawables(null, null, getDrawableByResourcesId(R.drawable.lcs_circle_live_icon), null);
                    } else {
                        tv_msg_type.setCompoundDrawables(null, null, null, null);
                    }
                    break;

                case "4001":
                    tv_pkg_or_plan.setVisibility(View.GONE);
                    if (circleListModel.is_live == 1) {
                        tv_msg_type.setCompoundDrawables(null, null, getDrawableByResourcesId(R.drawable.lcs_circle_live_icon), null);
                    } else {
                        tv_msg_type.setCompoundDrawables(null, null, null, null);
                    }
                    break;

                case "5001":
                    tv_pkg_or_plan.setVisibility(View.GONE);
                    if (circleListModel.is_live == 1) {
                        tv_msg_type.setCompoundDrawables(null, null, getDrawableByResourcesId(R.drawable.lcs_circle_live_icon), null);
                    } else {
                        tv_msg_type.setCompoundDrawables(null, null, null, null);
                    }
                    break;

                case "6001":
                    tv_pkg_or_plan.setVisibility(View.GONE);
                    if (circleListModel.is_live == 1) {
                        tv_msg_type.setCompoundDrawables(null, null, getDrawableByResourcesId(R.drawable.lcs_circle_live_icon), null);
                    } else {
                        tv_msg_type.setCompoundDrawables(null, null, null, null);
                    }
                    break;
            }
        } else if (circleListModel.live != null) {
            tv_msg_type.setText(circleListModel.live.liveTitle);
            tv_msg_content.setVisibility(View.GONE);
            tv_msg_content1.setVisibility(View.VISIBLE);
            tv_msg_time.setVisibility(View.GONE);
            if (circleListModel.live.status == 1) {
                lcs_circle_hotlive.setVisibility(View.GONE);
                lcs_circle_advance.setVisibility(View.VISIBLE);
                tv_msg_content1.setTextColor(mContext.getResources().getColor(R.color.color_lcs_grey));
                int num = Integer.valueOf(circleListModel.live.people);
                if (num > 10000) {
                    if (num % 10000 == 0) {
                        tv_msg_content1.setText(num / 10000 + "万人关注");
                    } else {
                        String number = new DecimalFormat("#.0").format(num / 10000.0);
                        tv_msg_content1.setText(number + "万人关注");
                    }
                } else {
                    tv_msg_content1.setText(num + "人关注");
                }
            } else {
                tv_msg_content1.setTextColor(mContext.getResources().getColor(R.color.lcs_red));
                int num = Integer.valueOf(circleListModel.live.people);
                if (num > 10000) {
                    if (num % 10000 == 0) {
                        tv_msg_content1.setText(num / 10000 + "万人正在观看");
                    } else {
                        String number = new DecimalFormat("#.0").format(num / 10000.0);
                        tv_msg_content1.setText(number + "万人正在观看");
                    }
                } else {
                    tv_msg_content1.setText(circleListModel.live.people + "人正在观看");
                }

                lcs_circle_hotlive.setVisibility(View.VISIBLE);
                lcs_circle_advance.setVisibility(View.GONE);
            }
            tv_lcs_name.setVisibility(View.VISIBLE);
            tv_lcs_name.setText(circleListModel.planner_name);
            tv_livetime.setText(SinaLcsUtil.formatTime(circleListModel.live.begin_time) + "开播");
            tv_livetime.setVisibility(View.VISIBLE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(7001, circleListModel.circle_id));
                if (circleListModel.un_read_num > 0) {
                    tv_unread_num.setVisibility(View.GONE);
                    Intent intent = new Intent(mContext, CircleActivity.class);
                    intent.putExtra("param_circle_id", circleListModel.circle_id);
                    ((Activity) mContext).startActivityForResult(intent, 4660);
                } else {
                    mContext.startActivity(CircleActivity.newIntentInstance(mContext, circleListModel.circle_id));
                }
            }
        });
    }

    private Drawable getDrawableByResourcesId(int resourcesId) {
        Drawable drawable = mContext.getResources().getDrawable(resourcesId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /***
     * 获取加入未读提示的消息内容
     *
     * @param msgContent
     */
    private String setUnReadNumText(int unReadNum, String msgContent) {
        if (unReadNum > 0) {
            return "[" + unReadNum + "条]" + msgContent;
        } else {
            return msgContent;
        }
    }

    /**
     * 消息通知
     *
     * @param des（需要设置颜色的部分）
     * @param contentDetail（其他）
     */
    public SpannableString setCommentContent(String des, String contentDetail, int contentDetailColor, int desColor) {
        SpannableString mSpannableString = new SpannableString(des + contentDetail);

        ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(desColor));
        mSpannableString.setSpan(mForegroundColorSpan, 0, des.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan mContentDetailForegroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(contentDetailColor));
        mSpannableString.setSpan(mContentDetailForegroundColorSpan, des.length(), (des + contentDetail).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return mSpannableString;
    }


    //去掉第一个"_"之前的部分，并拼接其余各段
    public String subtwo(String content) {
        if (!TextUtils.isEmpty(content)) {
            if (content.contains("_")) {
                final String parts[] = content.split("_");
                String title = "";
                for (int i = 1; i < parts.length; i++) {
                    title = title + parts[i];
                }
                content = title;
            }
        }
        return content;
    }
}
