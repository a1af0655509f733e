/*
 * Binds one video post in a feed list: avatar and name, relative time, cover, text, one tag, a
 * duration badge, and the praise icon and count, plus click handlers for sharing, praising and
 * playing. The caller gets an instance from getViewHolder, should set nowTime and an
 * onPlayListener, and then calls the three-argument setViewData, because the one-argument override
 * does nothing. Praising goes through OnDynmicPraiseClickListener; on success, refreshPraise flips
 * the same model object in place and redraws the icon and count. The integer returned by getFrom()
 * decides which VideoUtils share flag is set, which tracking labels are sent and which views are
 * hidden.
 */
package com.sina.licaishi_library.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatec.EventTrack;
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.fennenix.lcs_share.utils.DimensionUtils;
import com.sina.licaishi_library.R;
import com.sina.fennenix_library.listener.OnDynmicPraiseClickListener;
import com.sina.fennenix_library.model.DynamicDetailModel;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.util.PopupwindowUtil;
import com.pelrezo.framework.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoViewHolder extends LcsHomeBaseViewHolder<DynamicDetailModel> {

    private ImageView imgVip;//是否是vip
    private ImageView imgPraise;//赞的图标
    private ImageView albumImage;//封面
    private TextView tvPraiseNum;//赞的数量
    private TextView tvVideoDuration;//视频时长
    private RelativeLayout rePraise;//点赞的容器
    private RelativeLayout reShare;//分享的容器
    /**
     * Public, so outside code can add views here; each bind empties it first.
     */
    public FrameLayout layoutContainer;
    public RelativeLayout layoutBox;//视频容器
    private RelativeLayout albumLayout;//封面的容器
    private RelativeLayout reGradient;//渐变的容器
    private ImageView userPhoto;
    private TextView lcsUserName;
    private TextView tvTime;
    private TextView viewTop;
    private TextView viewLabel;
    private TextView tvVideoText;
    /**
     * Reference time passed to DateUtils.formatRelativeDateTime; it stays null until setNowTime is
     * called, so set it before binding.
     */
    private String nowTime;
    /**
     * Receives the position captured at bind time when the cover is tapped; it must be set through
     * setOnPlayclickListener before a cover can be tapped.
     */
    private onPlayListener onPlayListener;

    public VideoViewHolder(View itemView) {
        super(itemView);
        imgVip = itemView.findViewById(R.id.img_vip);
        imgPraise = itemView.findViewById(R.id.img_praise);
        albumImage = itemView.findViewById(R.id.albumImage);
        tvPraiseNum = itemView.findViewById(R.id.tv_praise_num);
        tvVideoDuration = itemView.findViewById(R.id.tv_video_duration);
        rePraise = itemView.findViewById(R.id.re_praise);
        reShare = itemView.findViewById(R.id.re_share);
        layoutContainer = itemView.findViewById(R.id.layoutContainer);
        layoutBox = itemView.findViewById(R.id.layoutBox);
        albumLayout = itemView.findViewById(R.id.album_layout);
        userPhoto = itemView.findViewById(R.id.lcs_usergoto);
        lcsUserName = itemView.findViewById(R.id.lcs_userName);
        tvTime = itemView.findViewById(R.id.tv_time);
        viewTop = itemView.findViewById(R.id.view_top);
        viewLabel = itemView.findViewById(R.id.view_label);
        tvVideoText = itemView.findViewById(R.id.tv_video_text);
        reGradient = itemView.findViewById(R.id.re_gradient);


    }

    public void setOnPlayclickListener(onPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    int height;


    /**
     * Left empty because binding needs a position and a context, so callers use the three-argument
     * overload below.
     */
    @Override
    public void setViewData(DynamicDetailModel model) {

    }

    /**
     * Binds every view from the model and installs new share, praise and cover listeners on each
     * call, so the listeners capture the current model and position. The context is cast to
     * Activity for the praise listener, so it must be an Activity.
     */
    public void setViewData(DynamicDetailModel model, final int position, final Context context) {
        if (model != null) {
            if (model.getPlanner() != null)
                setImage(userPhoto, lcsUserName, model.getPlanner().getImage(), model.getPlanner().getP_uid());
            // Clears any views added to the container during an earlier bind, since the holder is
            // reused for other items.
            layoutContainer.removeAllViews();
            // The pinned marker is considered only when getFrom() is 4; there, is_top 1 shows it
            // with is_top_text.
            if (getFrom() == 4) {
                viewTop.setVisibility(model.getIs_top() == 1 ? View.VISIBLE : View.GONE);
                viewTop.setText(model.getIs_top_text());
            } else {
                viewTop.setVisibility(View.GONE);
            }
            imgVip.setVisibility(model.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
            lcsUserName.setText(model.getPlanner() == null ? "" : model.getPlanner().getName());
            // Uses the display time when present and falls back to c_time when it is null.
            String time = model.getShowTime() == null ? model.getC_time() : model.getShowTime();
            setTimeText(tvTime, time);
            imgVip.setVisibility(model.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
            // Only the first image URL becomes the cover; without an image list the drawable is
            // cleared, so a reused holder does not keep an old cover.
            if (model.getImgurl() != null)
                LcsImageLoader.loadImage(albumImage, model.getImgurl().get(0).getUrl());
            else albumImage.setImageDrawable(null);
            tvVideoText.setText(model.getContent());
            setLabel(model);
            setAgree(model);
            // The duration is turned into text first, so formatString2Time receives, for example,
            // "65" and returns "01:05"; text that does not parse as an int shows "00:00".
            tvVideoDuration.setText(formatString2Time("" + model.getVideo_duration()));
            // Builds a fresh black background with a 15dp corner radius for the duration badge on
            // every bind.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DimensionUtils.dp2px(context, 15));
            drawable.setColor(Color.parseColor("#000000"));
            tvVideoDuration.setBackground(drawable);

            reShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records in VideoUtils which list the share came from: 1 and 4 set
                    // isShareAttention, 0 sets isShareRecommend, 3 sets isShareNewsMoment, and any
                    // other value sets nothing.
                    if (getFrom() == 1) {
                        VideoUtils.isShareAttention = true;
                    } else if (getFrom() == 0) {
                        VideoUtils.isShareRecommend = true;
                    } else if (getFrom() == 4) {
                        VideoUtils.isShareAttention = true;
                    } else if(getFrom() == 3) {
                        VideoUtils.isShareNewsMoment = true;
                    }
                    // Shows the share sheet as a full-width popup at the bottom of the screen;
                    // renderView wires its buttons to this model through initShareView.
                    PopupwindowUtil.showPopwindow(itemView.getContext(), new PopupwindowUtil.DefaultPopSetting() {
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
                            return ViewGroup.LayoutParams.MATCH_PARENT;
                        }

                        @Override
                        public void renderView(View view) {
                            initShareView(view, itemView.getContext(), model);

                        }
                    });
                }
            });
            // The listener is built with the Activity; onSingleClick sends the praise request, and
            // praiseDynamicSuccess runs afterwards to update the model and views.
            rePraise.setOnClickListener(new OnDynmicPraiseClickListener((Activity) context) {
                @Override
                public void praiseDynamicSuccess() {
                    // Flips is_praise and the count on the shared model before tracking, so the
                    // list data matches what is shown.
                    refreshPraise(context, model);
                    String lcsName = model.getPlanner() == null ? "" : model.getPlanner().getName();
                    //点赞成功
                    Map<String, Object> map = new HashMap<>();
                    map.put("title", model.getContent());
                    map.put("lcs_name", lcsName);
                    // The tracking labels name the dynamics tab when getFrom() is 4 and the home
                    // recommend tab in every other case.
                    if (getFrom() == 4) {
                        EventTrack.getInstance().add("element_content", "理财师动态tab-视频点赞")
                                .add("page_title", "理财师动态tab页")
                                .add("message_title", model.getContent())
                                .add("lcs_name", lcsName)
                                .track();
                    }else{
                        EventTrack.getInstance().add("element_content", "首页推荐tab-视频点赞")
                                .add("page_title", "首页推荐tab页")
                                .add("message_title", model.getContent())
                                .add("lcs_name", lcsName)
                                .track();
                    }
                }

                @Override
                public void onSingleClick(View v) {
                    // Flags the praise tap in VideoUtils, then passes the id, the bound position
                    // and the current is_praise value to the request.
                    VideoUtils.isVideoPraiseClick = true;
                    getDynamicZan(model.getId(), position, model.is_praise);

                }
            });

            albumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, not a freshly looked-up one.
                    onPlayListener.onplayclick(position);
                }
            });


            // When getFrom() is 4, the name and avatar are hidden in this row.
            lcsUserName.setVisibility(getFrom() == 4 ? View.GONE : View.VISIBLE);
            userPhoto.setVisibility(getFrom() == 4 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Leaves the text unchanged when the view is null or the time is empty; otherwise it formats
     * the time relative to nowTime.
     */
    private void setTimeText(TextView textView, String time) {

        if (textView == null || TextUtils.isEmpty(time)) ;
        else textView.setText(DateUtils.formatRelativeDateTime(time, nowTime));
    }

    /**
     * Wires the three share buttons and the cancel button of the popup layout. Each share button
     * first dismisses the popup and stops if the context is null. It then fills a ShareModel with
     * a detail link carrying the post id, a title made of the planner name plus a fixed suffix,
     * and the post text as the summary. Finally it sends a tracking event with its own channel
     * label.
     */
    private void initShareView(View view, Context mContext, DynamicDetailModel dynamicDetailModel) {

        ImageView iv_weibo = (ImageView) view.findViewById(R.id.iv_weibo);
        ImageView iv_wechat = (ImageView) view.findViewById(R.id.iv_wechat);
        ImageView iv_wechat_user = (ImageView) view.findViewById(R.id.iv_wechat_user);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        // Computed once, so every share handler uses an empty name when there is no planner.
        String plannerName = dynamicDetailModel.getPlanner() == null ? "" : dynamicDetailModel.getPlanner().getName();
        iv_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupwindowUtil.dismissPopwindow();
                if (mContext == null) return;
                ShareModel mShareModel = new ShareModel();
                mShareModel.mShare_url = String.format("http://video-share.example/lcs/wap/dynamicDetail.html#/main?id=%s&fr=lcs_client_caidao_tj_android", dynamicDetailModel.getId());
                mShareModel.mShare_title = plannerName + "的视频动态";
                mShareModel.mShare_summary = dynamicDetailModel.getContent();
                BaseShareUtil.sendMultiMessage(mContext, true, true, mShareModel);
                if (getFrom() == 4) {
                    EventTrack.getInstance().add("element_content", "理财师动态tab-视频分享")
                            .add("page_title", "理财师动态tab页")
                            .add("message_title", dynamicDetailModel.getContent())
                            .add("share_channel", "微博")
                            .add("lcs_name", plannerName)
                            .track();
                }else{
                    EventTrack.getInstance().add("element_content", "首页推荐tab-视频分享")
                            .add("page_title", "首页推荐tab页")
                            .add("message_title", dynamicDetailModel.getContent())
                            .add("share_channel", "微博")
                            .add("lcs_name", plannerName)
                            .track();
                }

            }
        });

        iv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupwindowUtil.dismissPopwindow();
                if (mContext == null) return;
                ShareModel model = new ShareModel();
                model.mShare_url = String.format("http://video-share.example/lcs/wap/dynamicDetail.html#/main?id=%s&fr=lcs_client_caidao_tj_android", dynamicDetailModel.getId());
                model.mShare_title = plannerName + "的视频动态";
                model.mShare_summary = dynamicDetailModel.getContent();
                // shareByWechat gets false here and true in the next handler; this button is
                // tracked under the moments channel label.
                BaseShareUtil.shareByWechat(mContext, false, null, model);

                //微信友好分享
                Map<String, Object> map = new HashMap<>();
                map.put("title", dynamicDetailModel.getContent());
                map.put("lcs_name", plannerName);
                map.put("channel", "朋友圈");
                if (getFrom() == 4) {
                    EventTrack.getInstance().add("element_content", "理财师动态tab-视频分享")
                            .add("page_title", "理财师动态tab页")
                            .add("message_title", dynamicDetailModel.getContent())
                            .add("share_channel", "朋友圈")
                            .add("lcs_name", plannerName)
                            .track();
                }else{
                    EventTrack.getInstance().add("element_content", "首页推荐tab-视频分享")
                            .add("page_title", "首页推荐tab页")
                            .add("message_title", dynamicDetailModel.getContent())
                            .add("share_channel", "朋友圈")
                            .add("lcs_name", plannerName)
                            .track();
                }

            }
        });

        iv_wechat_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupwindowUtil.dismissPopwindow();
                if (mContext == null) return;
                ShareModel model = new ShareModel();
                model.mShare_url = String.format("http://video-share.example/lcs/wap/dynamicDetail.html#/main?id=%s&fr=lcs_client_caidao_tj_android", dynamicDetailModel.getId());
                model.mShare_title = plannerName + "的视频动态";
                model.mShare_summary = dynamicDetailModel.getContent();
                // Same as the previous handler, except that shareByWechat gets true and the event
                // is tracked under the WeChat friends channel label.
                BaseShareUtil.shareByWechat(mContext, true, null, model);

                //微信友好分享
                Map<String, Object> map = new HashMap<>();
                map.put("title", dynamicDetailModel.getContent());
                map.put("lcs_name", plannerName);
                map.put("channel", "微信");
                if (getFrom() == 4) {
                    EventTrack.getInstance().add("element_content", "理财师动态tab-视频分享")
                            .add("page_title", "理财师动态tab页")
                            .add("message_title", dynamicDetailModel.getContent())
                            .add("share_channel", "微信好友")
                            .add("lcs_name", plannerName)
                            .track();
                }else{
                    EventTrack.getInstance().add("element_content", "首页推荐tab-视频分享")
                            .add("page_title", "首页推荐tab页")
                            .add("message_title", dynamicDetailModel.getContent())
                            .add("share_channel", "微信好友")
                            .add("lcs_name", plannerName)
                            .track();
                }


            }
        });
        // Cancel only closes the popup.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupwindowUtil.dismissPopwindow();
            }
        });

    }

    /**
     * is_praise 0 shows lcs_discover_zan_icon with grey count text; any other value shows
     * lcs_discover_zan_light with lcs_red text.
     */
    private void setAgree(DynamicDetailModel model) {
        if (model.getIs_praise() == 0) {
            imgPraise.setImageResource(R.drawable.lcs_discover_zan_icon);
            tvPraiseNum.setTextColor(Color.parseColor("#7F7F7F"));
        } else {
            imgPraise.setImageResource(R.drawable.lcs_discover_zan_light);
            tvPraiseNum.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
        }

        tvPraiseNum.setText(getRealIntPraisenum(model, model.getPraisenums()));
    }

    /**
     * Parses the count string and treats null as 0. The count view is hidden at 0, and values
     * above 99 become "99+": "150" gives "99+" and "7" gives "7". Text that is not an integer
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String getRealIntPraisenum(DynamicDetailModel dynamicDetailModel, String praisenum) {
        int a = praisenum == null ? 0 : Integer.parseInt(praisenum);
        tvPraiseNum.setVisibility(a == 0 ? View.GONE : View.VISIBLE);
        if (a > 99) return "99+";
        return "" + a;
    }

    /**
     * 设置标签 （一个）
     */
    private void setLabel(DynamicDetailModel dynamicDetailModel) {
        // Shows only the first tag, and never when getFrom() is 1.
        if (dynamicDetailModel.tag != null && dynamicDetailModel.tag.length > 0 && getFrom() != 1) {
            viewLabel.setText(dynamicDetailModel.tag[0]);
            viewLabel.setVisibility(View.VISIBLE);
        } else {
            viewLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates lcs_dynaic_video_item with the parent for layout params but without attaching it,
     * leaving attachment to the list.
     */
    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lcs_dynaic_video_item, viewGroup, false);
        return new VideoViewHolder(view);
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * Callback for taps on the cover; the int is the position captured at bind time.
     */
    public interface onPlayListener {
        void onplayclick(int pos);
    }

    //点赞
    public void refreshPraise(Context context, DynamicDetailModel model) {
        //修改数据源中数据
        updatePraiseModel(model);

        // Reads is_praise only after updatePraiseModel has flipped it, so the icon reflects the
        // new state.
        imgPraise.setImageDrawable(
                model.is_praise == 0 ?
                        context.getResources().
                                getDrawable(R.drawable.lcs_discover_zan_icon)
                        : context.getResources()
                        .getDrawable(R.drawable.lcs_discover_zan_light));

        // 点赞数超过99以99+显示
        tvPraiseNum.setVisibility(Integer.parseInt(model.praisenums.trim()) <= 0 ? View.GONE : View.VISIBLE);
        // The comparison uses the trimmed value, but the stored string is displayed as is when it
        // is 99 or less.
        tvPraiseNum.setText(
                Integer.parseInt(model.praisenums.trim()) > 99 ?
                        "99+" : "" + model.praisenums);

        tvPraiseNum.setTextColor(model.is_praise == 1 ?
                context.getResources().getColor(R.color.lcs_red)
                : Color.parseColor("#7F7F7F"));
    }

    /**
     * Toggles the model in place: an is_praise of 1 becomes 0 and anything else becomes 1, and the
     * count then moves up for the new praised state or down otherwise. For example, is_praise 0
     * with praisenums "5" becomes 1 and "6"; a null count is taken as 0 and becomes "1".
     */
    private void updatePraiseModel(DynamicDetailModel model) {
        if (model != null) {
            //修改 is_praise 为 0 或 1
            int fn = model.is_praise == 1 ? 0 : 1;
            model.is_praise = fn;
            //修改 praisenums 为 +1 或 -1
            int fno = model.is_praise == 1 ? 1 : -1;
            model.praisenums = "" + ((model.praisenums == null ? 0 : Integer.parseInt(model.praisenums.trim())) + fno);
        }
    }

    /**
     * Returns 0 for empty or unparseable text, because the parse exception is swallowed and the
     * initial value is kept.
     */
    private int string2int(String str) {
        int time = 0;
        if (TextUtils.isEmpty(str)) return time;
        try {
            time = Integer.parseInt(str);
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * Formats seconds as HH:MM:SS when there is at least one hour and as MM:SS otherwise, with
     * each part zero-padded to two digits. For example, 3725 gives h=1, m=2 and s=5, so
     * "01:02:05"; 65 gives "01:05"; 0 gives "00:00". Empty input returns an empty string.
     */
    private String formatString2Time(String str) {
        String time = "";

        if (TextUtils.isEmpty(str)) return time;

        else {

            int a = string2int(str);

            StringBuilder sb = new StringBuilder();
            int h = (a / 3600);
            if (h > 0) {
                // Hours above 9 are written without padding and are not capped, so 36000 seconds
                // becomes "10:00:00".
                if (h > 9) sb.append(h).append(":");
                else sb.append("0").append(h).append(":");
            }

            int m = (a % 3600) / 60;
            if (m > 0) {
                if (m > 9) sb.append(m).append(":");
                else sb.append("0").append(m).append(":");
            } else {
                sb.append("00:");
            }

            int s = ((a % 3600) % 60);
            if (s > 9) sb.append(s);
            else sb.append("0").append(s);
            time = sb.toString();

        }
        return time;
    }


}
