/*
 * Binds one video card in a RecyclerView list: cover image, title, author avatar and name, a
 * duration badge, relative publish time, a follow button and a praise count. renderView is the
 * entry point for each bind; it fills the views from the item's detail model and installs click
 * listeners that capture that model and the adapter position. Tapping the cover passes the
 * position to an onPlayListener supplied by the owner. Follow and praise successes flip fields on
 * the same model object and redraw only those views, so the model stays in step with the screen.
 * The item's type string, kept in a field, decides which praise listener is installed and which
 * link the share sheet builds.
 */
package com.sina.licaishi_discover.sections.ui.adatper.videoadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tortatec.EventTrack;
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.fennenix.lcs_share.utils.DimensionUtils;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.VideoModel;
import com.sina.fennenix_library.listener.OnAttentionLcsClickListener;
import com.sina.fennenix_library.listener.OnDynmicPraiseClickListener;
import com.sina.fennenix_library.listener.OnViewPointPraiseClickListener;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.PopupwindowUtil;
import com.pelrezo.framework.util.DateUtils;

import java.util.Date;

/**
 * View references are looked up once in the constructor and reused for every later bind, so
 * renderView must set or clear every view and listener it touches, or a recycled holder keeps the
 * previous item's state.
 */
public class LcsHomePageVideoHolder extends RecyclerView.ViewHolder {
    private TextView tvVideoText;
    public RelativeLayout re_gradient;
    private ImageView imgLcs;
    private TextView tvLcsName, tvPraiseNum, tvLcsFocus, tv_video_duration;
    private ImageView imgPraise;
    private RelativeLayout reShare, rePraise, re_icon_name;
    private TextView tvPublishTime;

    public FrameLayout layoutContainer;
    public RelativeLayout layoutBox;
    RelativeLayout albumLayout;
    ImageView albumImage;
    int height;
    /**
     * Set by the owning adapter or fragment; the cover's click handler calls it without a null
     * check, so it must be set before the card can be tapped.
     */
    private LcsHomePageVideoHolder.onPlayListener onPlayListener;
    public void setOnPlayclickListener(LcsHomePageVideoHolder.onPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }
    public LcsHomePageVideoHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }
    /**
     * Each id must exist in the inflated item layout; findViewById returns null for a missing id,
     * and renderView would then fail on first use.
     */
    private void initView(View itemView) {
        tvVideoText = itemView.findViewById(R.id.tv_video_text);
        re_gradient = itemView.findViewById(R.id.re_gradient);
        imgLcs = itemView.findViewById(R.id.img_lcs);
        tvLcsName = itemView.findViewById(R.id.tv_lcs_name);
        tvPublishTime = itemView.findViewById(R.id.tv_publish_time);
        reShare = itemView.findViewById(R.id.re_share);
        rePraise = itemView.findViewById(R.id.re_praise);
        tvPraiseNum = itemView.findViewById(R.id.tv_praise_num);
        imgPraise = itemView.findViewById(R.id.img_praise);
        tvLcsFocus = itemView.findViewById(R.id.tv_lcs_focus);
        tv_video_duration = itemView.findViewById(R.id.tv_video_duration);
        re_icon_name = itemView.findViewById(R.id.re_icon_name);
        layoutContainer = itemView.findViewById(R.id.layoutContainer);
        layoutBox = itemView.findViewById(R.id.layBox);
        albumLayout=itemView.findViewById(R.id.album_layout);
        albumImage=itemView.findViewById(R.id.albumImage);

    }

    String type;
    public void renderView(final Context context, VideoModel.VideoBean itemData, final int position) {
        // On a null context or item the method returns before touching any view, so a recycled
        // holder keeps showing whatever it was last bound to.
        if (context == null || itemData == null ) {
            return;
        }
        final VideoModel.VideoBean.VideoBeanDetail model = itemData.data;
        // Kept as a field; the share handlers take it when the share sheet is built, so a rebind
        // while the sheet is open does not change their link.
        type = itemData.type;
        // Clears any child views added to the container for an earlier bind, so a reused holder
        // starts with an empty container.
        layoutContainer.removeAllViews();
        LcsImageLoader.loadImage(albumImage,model.video_img);
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Passes the position captured at bind time, not a live lookup, so it reflects the
                // adapter position when this bind ran.
                onPlayListener.onplayclick(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tvVideoText.setText(model.video_title);
        LcsImageLoader.loadCircleImage(imgLcs, model.lcs_img);
        tvLcsName.setText(model.lcs_name);
        re_icon_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the author's personal home page for the model's p_uid; the avatar and the
                // name share this one handler through their common parent layout.
                ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsPersonHomeActivity(context, model.p_uid);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The duration is turned into a string and then parsed back to whole seconds; for example
        // 125 becomes "02:05".
        tv_video_duration.setText(formatString2Time(model.video_duration + ""));
        // A new rounded drawable is built on every bind: solid black with a 15 dp corner radius
        // converted to pixels for this context's density.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DimensionUtils.dp2px(context, 15));
        gd.setColor(Color.parseColor("#000000"));
        tv_video_duration.setBackground(gd);
        // is_attention of 0 shows the red "+follow" style button; any other value hides it.
        // refreshAttention repeats exactly this rule after a toggle.
        if (model.is_attention == 0) {
            tvLcsFocus.setVisibility(View.VISIBLE);
            tvLcsFocus.setText("+关注");
            tvLcsFocus.setTextColor(Color.parseColor("#ff484a"));
            tvLcsFocus.setBackgroundResource(R.drawable.lcs_discover_lib_bg_btn_lcs_focus);
        } else {
            tvLcsFocus.setVisibility(View.GONE);
        }
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException at bind time. The listener receives the is_attention value as it
        // stood at this bind.
        tvLcsFocus.setOnClickListener(new OnAttentionLcsClickListener((Activity) context, model.p_uid, model.is_attention, 0) {
            @Override
            public void attentionSuccess(String message) {
                Toast toast;
                // The message is compared with a fixed success text to choose which toast to show;
                // in both branches the model is then flipped and the button redrawn by
                // refreshAttention.
                if ("成功".equals(message)) {
                    toast = Toast.makeText(context, "关注理财师成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                } else {
                    toast = Toast.makeText(context, "已关注理财师", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
                // 刷新界面
                refreshAttention(context, model);
                EventTrack.getInstance().add("element_content", "首页视频tab-视频关注").add("page_title", "首页视频tab页")
                        .add("message_title", model.video_title).add("lcs_name", model.lcs_name).track();
            }
        });
        Date currentDate = new Date();
        // Now is formatted with the same full date-time format the helper expects, so both
        // arguments to formatRelativeDateTime are strings in that format.
        String currentTime = DateUtils.fullDateTimeFormat.format(currentDate);

        tvPublishTime.setText(DateUtils.formatRelativeDateTime(model.c_time, currentTime));
        // Praise display rules, shared with refreshPraise: is_praise 0 gives the plain icon and
        // any other value the lit one; the count is hidden at 0 or below and capped, so 150 shows
        // "99+" while 7 shows "7"; the text is red only when is_praise is exactly 1.
        imgPraise.setImageDrawable(model.is_praise == 0 ? context.getResources().getDrawable(R.drawable.lcs_discover_zan_icon) : context.getResources().getDrawable(R.drawable.lcs_discover_zan_light));
        tvPraiseNum.setVisibility(model.praisenums <= 0 ? View.GONE : View.VISIBLE);
        tvPraiseNum.setText(model.praisenums > 99 ? "99+" : model.praisenums + "");
        tvPraiseNum.setTextColor(model.is_praise == 1 ? context.getResources().getColor(R.color.lcs_red) : Color.parseColor("#7F7F7F"));
        reShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Sets a static flag in VideoUtils on every share tap; nothing in this holder
                // resets it.
                VideoUtils.isShareHomeVideo = true;
                // The share sheet is a full-width popup anchored at the bottom; its content is
                // wired in renderView through initShareView using the model captured at this bind.
                PopupwindowUtil.showPopwindow(context, new PopupwindowUtil.DefaultPopSetting() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_share;
                    }

                    @Override
                    public int gravity() {
                        return Gravity.BOTTOM;
                    }

                    @Override
                    public int windowAnimations() {
                        return R.style.share_dialog_style;
                    }

                    @Override
                    public int lpWidth() {
                        return WindowManager.LayoutParams.MATCH_PARENT;
                    }

                    @Override
                    public void renderView(View view) {
                        initShareView(view, context, model);
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // "dynamic" and "view" items use different praise listeners; the dynamic one also
        // overrides onSingleClick to send the request with the id, position and current praise
        // state.
        if ("dynamic".equals(type)) {
            rePraise.setOnClickListener(new OnDynmicPraiseClickListener((Activity) context) {
                @Override
                public void praiseDynamicSuccess() {
                    refreshPraise(context, model);
                    EventTrack.getInstance().add("element_content", "首页视频tab-视频点赞").add("page_title", "首页视频tab页")
                            .add("message_title", model.video_title).add("lcs_name", model.lcs_name).track();
                }

                @Override
                public void onSingleClick(View view) {
                    getDynamicZan(model.id, position, model.is_praise);
                }
            });
        } else if ("view".equals(type)) {
            rePraise.setOnClickListener(new OnViewPointPraiseClickListener((Activity) context, model.id) {
                @Override
                public void praiseViewSuccess() {
                    refreshPraise(context, model);
                    EventTrack.getInstance().add("element_content", "首页视频tab-视频点赞").add("page_title", "首页视频tab页")
                            .add("message_title", model.video_title).add("lcs_name", model.lcs_name).track();
                }
            });
        } else {
            // Any other type clears the listener, so a recycled holder does not keep a praise
            // handler left over from a previous item.
            rePraise.setOnClickListener(null);
        }
    }

    /**
     * Wires the share sheet. The link and title come from type as the sheet is built. "dynamic"
     * gives the dynamic detail page, and any other type gives the view page.
     */
    private void initShareView(View rootView, final Context context, final VideoModel.VideoBean.VideoBeanDetail model) {
        final ImageView shareWeibo, shareWechat, shareWechatUser;
        TextView btnCancel;
        shareWeibo = rootView.findViewById(R.id.iv_weibo);
        shareWechat = rootView.findViewById(R.id.iv_wechat);
        shareWechatUser = rootView.findViewById(R.id.iv_wechat_user);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        // The type is copied into a local when the sheet is wired, so all three buttons use the
        // same value even if the field changes before one is tapped.
        final String shareType = type;
        shareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The popup is dismissed before the null check, so the sheet closes even when no
                // share can be sent.
                PopupwindowUtil.dismissPopwindow();
                if (context == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                ShareModel shareModel = new ShareModel();
                if ("dynamic".equals(shareType)) {
                    // The link carries the model's id and a fixed source parameter; the title is
                    // the author's name plus a fixed suffix, and the summary is the video title in
                    // every branch.
                    shareModel.mShare_url = "http://dynamic.example/wap/dynamicDetail.html#/main?id=" + model.id + "&fr=lcs_client_caidao_tj_android";
                    shareModel.mShare_title = model.lcs_name + "的视频动态";
                } else {
                    shareModel.mShare_url = "http://view.example/wap/viewInfo?v_id=" + model.id + "&fr=lcs_client_caidao_tj_android";
                    shareModel.mShare_title = model.lcs_name + "的视频观点";
                }
                shareModel.mShare_summary = model.video_title;
                // Weibo sharing goes through sendMultiMessage; the two WeChat buttons below call
                // shareByWechat and differ only in its boolean argument and the channel label sent
                // to tracking.
                BaseShareUtil.sendMultiMessage(context, true, true, shareModel);
                EventTrack.getInstance().add("element_content", "首页视频tab-视频分享").add("page_title", "首页视频tab页")
                        .add("message_title", model.video_title).add("share_channel", "微博").add("lcs_name", model.lcs_name).track();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        shareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                PopupwindowUtil.dismissPopwindow();
                if (context == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                ShareModel shareModel = new ShareModel();
                if ("dynamic".equals(shareType)) {
                    shareModel.mShare_url = "http://dynamic.example/wap/dynamicDetail.html#/main?id=" + model.id + "&fr=lcs_client_caidao_tj_android";
                    shareModel.mShare_title = model.lcs_name + "的视频动态";
                } else {
                    shareModel.mShare_url = "http://view.example/wap/viewInfo?v_id=" + model.id + "&fr=lcs_client_caidao_tj_android";
                    shareModel.mShare_title = model.lcs_name + "的视频观点";
                }
                shareModel.mShare_summary = model.video_title;
                // Here the flag is false; the friends button below passes true.
                BaseShareUtil.shareByWechat(context, false, null, shareModel);
                EventTrack.getInstance().add("element_content", "首页视频tab-视频分享").add("page_title", "首页视频tab页")
                        .add("message_title", model.video_title).add("share_channel", "朋友圈").add("lcs_name", model.lcs_name).track();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        shareWechatUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                PopupwindowUtil.dismissPopwindow();
                if (context == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                ShareModel shareModel = new ShareModel();
                if ("dynamic".equals(shareType)) {
                    shareModel.mShare_url = "http://dynamic.example/wap/dynamicDetail.html#/main?id=" + model.id + "&fr=lcs_client_caidao_tj_android";
                    shareModel.mShare_title = model.lcs_name + "的视频动态";
                } else {
                    shareModel.mShare_url = "http://view.example/wap/viewInfo?v_id=" + model.id + "&fr=lcs_client_caidao_tj_android";
                    shareModel.mShare_title = model.lcs_name + "的视频观点";
                }
                shareModel.mShare_summary = model.video_title;
                // Same link and title rules as the other buttons; only this flag and the tracking
                // channel label differ.
                BaseShareUtil.shareByWechat(context, true, null, shareModel);
                EventTrack.getInstance().add("element_content", "首页视频tab-视频分享").add("page_title", "首页视频tab页")
                        .add("message_title", model.video_title).add("share_channel", "微信好友").add("lcs_name", model.lcs_name).track();
                NBSEventTraceEngine.onClickEventExit();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                PopupwindowUtil.dismissPopwindow();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Called from the praise success callbacks: it flips the model first, then redraws with the
     * same rules renderView uses, so a later rebind of the same bean shows the new state.
     */
    public void refreshPraise(Context context, VideoModel.VideoBean.VideoBeanDetail model) {
        updatePraiseModel(model);
        imgPraise.setImageDrawable(model.is_praise == 0 ? context.getResources().getDrawable(R.drawable.lcs_discover_zan_icon) : context.getResources().getDrawable(R.drawable.lcs_discover_zan_light));
        tvPraiseNum.setVisibility(model.praisenums <= 0 ? View.GONE : View.VISIBLE);
        tvPraiseNum.setText(model.praisenums > 99 ? "99+" : model.praisenums + "");
        tvPraiseNum.setTextColor(model.is_praise == 1 ? context.getResources().getColor(R.color.lcs_red) : Color.parseColor("#7F7F7F"));
    }

    /**
     * Toggles praise on the shared model and moves the count with it; for example is_praise 1 with
     * 5 praises becomes 0 with 4, while 0 with 4 becomes 1 with 5. A null model is left alone.
     */
    private void updatePraiseModel(VideoModel.VideoBean.VideoBeanDetail model) {
        if (model != null) {// is_praise == 1 ? "已赞" : "未赞"
            if (model.is_praise == 1) {
                model.is_praise = 0;
                model.praisenums--;
            } else {
                model.is_praise = 1;
                model.praisenums++;
            }
        }
    }

    /**
     * Flips the follow flag and then reapplies the renderView visibility rule; after a follow,
     * is_attention becomes 1 and the button is hidden.
     */
    public void refreshAttention(Context context, VideoModel.VideoBean.VideoBeanDetail model) {
        updateAttentionModel(model);
        if (model.is_attention == 0) {
            tvLcsFocus.setVisibility(View.VISIBLE);
            tvLcsFocus.setText("+关注");
            tvLcsFocus.setTextColor(Color.parseColor("#ff484a"));
            tvLcsFocus.setBackgroundResource(R.drawable.lcs_discover_lib_bg_btn_lcs_focus);
        } else {
            tvLcsFocus.setVisibility(View.GONE);
        }
    }

    /**
     * Any value other than 1 becomes 1, and 1 becomes 0, so two calls in a row return an
     * is_attention of 0 or 1 to where it started.
     */
    private void updateAttentionModel(VideoModel.VideoBean.VideoBeanDetail model) {
        if (model != null) {// "1:已关注,0:未关注"
            if (model.is_attention == 1) {
                model.is_attention = 0;
            } else {
                model.is_attention = 1;
            }
        }
    }

    /**
     * Empty or unparsable input yields 0 instead of throwing; "abc" or "12.5" both give 0, which
     * formats as "00:00".
     */
    private int string2int(String time) {
        int result = 0;
        if (!TextUtils.isEmpty(time)) {
            try {
                result = Integer.parseInt(time);
            } catch (Exception e) {
            }
        }
        return result;
    }

    // Formats a duration in seconds as [hh:]mm:ss
    private String formatString2Time(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int duration = string2int(time);
        if (duration / (60 * 60) > 0) {
            if (duration / (60 * 60) > 9) {
                sb.append(duration / (60 * 60)).append(":");
            } else {
                sb.append("0").append(duration / (60 * 60)).append(":");
            }
        }
        duration = duration % (60 * 60);
        if (duration / 60 > 0) {
            if (duration / 60 > 9) {
                sb.append(duration / 60).append(":");
            } else {
                sb.append("0").append(duration / 60).append(":");
            }
        } else {
            sb.append("00:");
        }
        duration = duration % 60;
        if (duration > 9) {
            sb.append(duration);
        } else {
            sb.append("0").append(duration);
        }
        return sb.toString();
    }
    /**
     * Implemented by the owner and registered with setOnPlayclickListener; it receives the
     * position of the card whose cover was tapped.
     */
    public interface onPlayListener {
        public void onplayclick(int position);
    }
}
