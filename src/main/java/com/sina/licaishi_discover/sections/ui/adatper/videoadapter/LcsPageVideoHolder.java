/*
 * A RecyclerView holder that draws one video card (cover, title, duration badge, VIP mark,
 * relative publish time and praise count) and wires its play, share and praise clicks. renderView
 * binds a VideoBean and stores its type in a field. The praise handler is chosen by that type and
 * updates the bean in place through refreshPraise. The share popup reads the type through
 * initShareView to pick the link and title. Play clicks go to the listener given to
 * setOnPlayclickListener, which has to be set before the cover can be tapped.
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

import com.tortatec.EventTrack;
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.fennenix.lcs_share.utils.DimensionUtils;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.VideoModel;
import com.sina.fennenix_library.listener.OnDynmicPraiseClickListener;
import com.sina.fennenix_library.listener.OnViewPointPraiseClickListener;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.util.PopupwindowUtil;
import com.pelrezo.framework.util.DateUtils;

import java.util.Date;

/**
 * One instance is reused by the RecyclerView for many items, so every bind resets each view and
 * click listener it touches.
 */
public class LcsPageVideoHolder extends RecyclerView.ViewHolder
{
    private TextView tvVideoText, tvTime, tvPraiseNum, tv_video_duration;
    private RelativeLayout reShare, rePraise,re_gradient;
    private ImageView imgVip, imgPraise;
    public RelativeLayout layoutBox;
    public FrameLayout layoutContainer;
    private String vipurl;
    private String service_id;
    /**
     * Holds data.type from the latest renderView; it is compared with "dynamic" and "view" to
     * choose the praise listener and the share link.
     */
    String type;
    ImageView albumImage;
    RelativeLayout albumLayout;
    int height;
    /**
     * Gets the bound adapter position when the album cover is clicked; it stays null until
     * setOnPlayclickListener is called.
     */
    private onPlayListener onPlayListener;

    public LcsPageVideoHolder(View inflate)
    {
        super(inflate);
        initView(inflate);

    }

    public void setOnPlayclickListener(onPlayListener onPlayListener1) {
        this.onPlayListener = onPlayListener1;
    }

    private void initView(View view)
    {
        tvVideoText = (TextView) view.findViewById(R.id.tv_video_text);
        imgVip = (ImageView) view.findViewById(R.id.img_vip);
        tvTime = (TextView) view.findViewById(R.id.tv_time);

        reShare = (RelativeLayout) view.findViewById(R.id.re_share);
        rePraise = (RelativeLayout) view.findViewById(R.id.re_praise);
        tvPraiseNum = (TextView) view.findViewById(R.id.tv_praise_num);
        imgPraise = (ImageView) view.findViewById(R.id.img_praise);
        tv_video_duration = (TextView) view.findViewById(R.id.tv_video_duration);
        re_gradient = (RelativeLayout) view.findViewById(R.id.re_gradient);
        layoutContainer = (FrameLayout) view.findViewById(R.id.layoutContainer);
        layoutBox = (RelativeLayout)view.findViewById(R.id.layBox);
        albumLayout = (RelativeLayout) view.findViewById(R.id.album_layout);
        albumImage = (ImageView) view.findViewById(R.id.albumImage);
    }

    public void renderView(final Context context, VideoModel.VideoBean data, final int position)
    {
        // With a null context or data the views keep whatever the previous bind left in them.
        if (context == null || data == null)
        {
            return;
        }
        // The click handlers below capture this bean, so a praise toggle changes this same object
        // and not a copy.
        final VideoModel.VideoBean.VideoBeanDetail model = data.data;
        // The share click handlers take this field when the popup is built, so a rebind while it
        // is open does not change their link.
        type = data.type;
        // Clears the container so a recycled holder shows no child views left from an earlier
        // item.
        layoutContainer.removeAllViews();

        LcsImageLoader.loadImage(albumImage, model.video_img);

        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, not a position looked up at click
                // time.
                onPlayListener.onplayclick(position);

            }
        });
        //视频标题
        tvVideoText.setText(model.video_title);
        // The int duration in seconds becomes a string and is reformatted, so 3725 shows as
        // "01:02:05".
        tv_video_duration.setText(formatString2Time(model.video_duration + ""));
        // A new black drawable with 15dp rounded corners is built on every bind and set as the
        // duration badge background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DimensionUtils.dp2px(context,15));
        drawable.setColor(Color.parseColor("#000000"));
        tv_video_duration.setBackground(drawable);
        //vip标识
        imgVip.setVisibility(model.is_vip == 1 ? View.VISIBLE : View.GONE);
        Date date = new Date();
        // The current time is formatted with the same date format that formatRelativeDateTime
        // receives, so c_time can be compared with it as text.
        String timeNow = DateUtils.fullDateTimeFormat.format(date);
        //发布时间
        String timeResult = DateUtils.formatRelativeDateTime(model.c_time, timeNow);
        tvTime.setText(timeResult);
        //点赞
        imgPraise.setImageDrawable(model.is_praise == 0 ? context.getResources().getDrawable(R.drawable.lcs_discover_zan_icon) : context.getResources().getDrawable(R.drawable.lcs_discover_zan_light));
        tvPraiseNum.setVisibility(model.praisenums > 0 ? View.VISIBLE : View.GONE);
        // A count of 0 hides the label, 37 shows "37" and 150 shows "99+".
        tvPraiseNum.setText(model.praisenums > 99 ? "99+" : "" + model.praisenums);
        tvPraiseNum.setTextColor(model.is_praise == 1 ? context.getResources().getColor(R.color.lcs_red) : Color.parseColor("#7F7F7F"));
        //分享
        reShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared VideoUtils flag is raised before the popup opens.
                VideoUtils.isSharePageLive = true;
                // The popup is full width, slides in from the bottom with the share style, and
                // initShareView fills its inflated layout.
                PopupwindowUtil.showPopwindow(context, new PopupwindowUtil.DefaultPopSetting() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_share;
                    }

                    @Override
                    public int lpWidth() {
                        return WindowManager.LayoutParams.MATCH_PARENT;
                    }

                    @Override
                    public void renderView(View inflate) {
                        initShareView(inflate, context, model);
                    }

                    @Override
                    public int windowAnimations() {
                        return R.style.share_dialog_style;
                    }

                    @Override
                    public int gravity() {
                        return Gravity.BOTTOM;
                    }
                });

            }
        });
        //点赞
        if ("dynamic".equals(type)){
            // The cast needs context to be an Activity, or a ClassCastException is thrown during
            // the bind.
            rePraise.setOnClickListener(new OnDynmicPraiseClickListener((Activity) context) {
                @Override
                public void praiseDynamicSuccess() {
                    // Runs after the praise call succeeds, toggling the bean and redrawing the
                    // icon and count before the event is tracked.
                    refreshPraise(context, model);

                    //埋点
                    EventTrack.getInstance().add("element_content", "理财师视频tab-视频点赞")
                            .add("page_title", "理财师视频tab页")
                            .add("message_title", model.video_title)
                            .add("lcs_name", model.lcs_name).track();
                }

                @Override
                public void onSingleClick(View v) {
                    // Sends the item id, the bound position and the current is_praise state, so
                    // the request can tell a praise from an un-praise.
                    getDynamicZan(model.id,position,model.is_praise);
                }
            });
        }else if ("view".equals(type)){
            // The viewpoint listener takes model.id when it is built, once per bind.
            rePraise.setOnClickListener(new OnViewPointPraiseClickListener((Activity) context, model.id) {
                @Override
                public void praiseViewSuccess() {
                    refreshPraise(context, model);

                    EventTrack.getInstance().add("element_content", "理财师视频tab-视频点赞")
                            .add("page_title", "理财师视频tab页")
                            .add("message_title", model.video_title)
                            .add("lcs_name", model.lcs_name).track();
                }
            });
        } else {
            rePraise.setOnClickListener(null);
        }


    }

    /**
     * Sets up the three share buttons and the cancel button of the inflated popup. Each share
     * button closes the popup first, then builds a ShareModel from the captured bean and tracks
     * the chosen channel.
     */
    private void initShareView(View view, Context context, final VideoModel.VideoBean.VideoBeanDetail model)
    {
        ImageView ivWeibo = (ImageView) view.findViewById(R.id.iv_weibo);
        ImageView ivWechat = (ImageView) view.findViewById(R.id.iv_wechat);
        ImageView ivWechatUser = (ImageView) view.findViewById(R.id.iv_wechat_user);
        TextView tvCancel = (TextView) view.findViewById(R.id.btn_cancel);
        // Copied into a final local so the handlers keep the type read when the popup was built.
        final String shareType = type;
        //微博
        ivWeibo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The popup closes before the null check, so it is dismissed even when no share
                // follows.
                PopupwindowUtil.dismissPopwindow();
                if (context == null) return;
                ShareModel shareModel = new ShareModel();
                // Any type other than "dynamic", including "view" and unknown types, gets the
                // viewpoint link and the 视频观点 title.
                if ("dynamic".equals(shareType)){
                    shareModel.mShare_url = "http://dynamic.example/lcs/wap/dynamicDetail.html#/main?id=" + model.id
                            + "&fr=lcs_client_caidao_tj_android";

                    shareModel.mShare_title = model.lcs_name+"的视频动态";
                } else {
                    shareModel.mShare_url = "http://viewpoint.example/wap/viewInfo?v_id=" + model.id
                            + "&fr=lcs_client_caidao_tj_android";

                    shareModel.mShare_title = model.lcs_name+"的视频观点";
                }


                shareModel.mShare_summary = model.video_title;

                //视频分享
                BaseShareUtil.sendMultiMessage(context, true, true, shareModel);

                //统计
                EventTrack.getInstance().add("element_content", "理财师视频tab-视频分享")
                        .add("page_title", "理财师视频tab页")
                        .add("message_title", model.video_title)
                        .add("share_channel", "微博")
                        .add("lcs_name", model.lcs_name).track();
            }
        });

        ivWechat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PopupwindowUtil.dismissPopwindow();
                if (context == null) return;
                ShareModel shareModel = new ShareModel();
                if ("dynamic".equals(shareType)){
                    shareModel.mShare_url = "http://dynamic.example/lcs/wap/dynamicDetail.html#/main?id=" + model.id
                            + "&fr=lcs_client_caidao_tj_android";

                    shareModel.mShare_title = model.lcs_name+"的视频动态";
                } else {
                    shareModel.mShare_url = "http://viewpoint.example/wap/viewInfo?v_id=" + model.id
                            + "&fr=lcs_client_caidao_tj_android";

                    shareModel.mShare_title = model.lcs_name+"的视频观点";
                }

                shareModel.mShare_summary = model.video_title;
                // With false this is tracked as a WeChat Moments share; the friend share below
                // passes true.
                BaseShareUtil.shareByWechat(context, false, null, shareModel);

                //统计
                EventTrack.getInstance().add("element_content", "理财师视频tab-视频分享")
                        .add("page_title", "理财师视频tab页")
                        .add("message_title", model.video_title)
                        .add("share_channel", "朋友圈")
                        .add("lcs_name", model.lcs_name).track();

            }
        });

        ivWechatUser.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PopupwindowUtil.dismissPopwindow();
                if (context == null) return;
                ShareModel shareModel = new ShareModel();
                if ("dynamic".equals(shareType)){
                    shareModel.mShare_url = "http://dynamic.example/lcs/wap/dynamicDetail.html#/main?id=" + model.id
                            + "&fr=lcs_client_caidao_tj_android";
                    shareModel.mShare_title =  model.lcs_name+"的视频动态";
                } else {
                    shareModel.mShare_url = "http://viewpoint.example/wap/viewInfo?v_id=" + model.id
                            + "&fr=lcs_client_caidao_tj_android";
                    shareModel.mShare_title = model.lcs_name+"的视频观点";
                }

                shareModel.mShare_summary = model.video_title;
                // Tracked as a share to a WeChat friend.
                BaseShareUtil.shareByWechat(context, true, null, shareModel);

                //统计
                EventTrack.getInstance().add("element_content", "理财师视频tab-视频分享")
                        .add("page_title", "理财师视频tab页")
                        .add("message_title", model.video_title)
                        .add("share_channel", "微信好友")
                        .add("lcs_name", model.lcs_name).track();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                PopupwindowUtil.dismissPopwindow();
            }
        });
    }

    /**
     * Toggles the bean first and then redraws with the same rules renderView uses, so the views
     * always show the updated state.
     */
    public void refreshPraise(Context context, VideoModel.VideoBean.VideoBeanDetail videoBean)
    {
        updatePraiseModel(videoBean);
        imgPraise.setImageDrawable(videoBean.is_praise == 0 ? context.getResources().getDrawable(R.drawable.lcs_discover_zan_icon) : context.getResources().getDrawable(R.drawable.lcs_discover_zan_light));
        tvPraiseNum.setVisibility(videoBean.praisenums > 0 ? View.VISIBLE : View.GONE);
        tvPraiseNum.setText(videoBean.praisenums > 99 ? "99+" : "" + videoBean.praisenums);
        tvPraiseNum.setTextColor(videoBean.is_praise == 1 ? context.getResources().getColor(R.color.lcs_red) : Color.parseColor("#7F7F7F"));
    }


    /**
     * A null model is ignored. is_praise 1 with 5 praises becomes 0 with 4, and any other
     * is_praise becomes 1 with the count raised by one; the count has no bounds check.
     */
    private void updatePraiseModel(VideoModel.VideoBean.VideoBeanDetail model)
    {
        if (model == null) return;
        if (model.is_praise == 1)//取消点赞
        {
            model.is_praise = 0;
            model.praisenums--;
        } else
        {
            model.is_praise = 1;
            model.praisenums++;
        }
    }

    /**
     * Returns 0 for null, empty or unparseable input, so "12a" becomes 0 and not an error.
     */
    private int string2int(String strInt) {
        int result = 0;
        if (!TextUtils.isEmpty(strInt)) try {
            result = Integer.parseInt(strInt);
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Turns a count of seconds into [HH:]MM:SS, with each part padded to two digits. An empty
     * string gives an empty result, and text that fails to parse gives "00:00".
     */
    private String formatString2Time(String strInt) {
        String result = "";
        if (TextUtils.isEmpty(strInt))
            return result;
        int HMS = string2int(strInt);
        StringBuilder sb = new StringBuilder();
        // The hours part is written only for an hour or more, so 59 gives "00:59" and 3725 starts
        // with "01:".
        if (HMS / 3600 > 0) {
            if (HMS / 3600 > 9)
                sb.append("" + HMS / 3600).append(":");
            else
                sb.append("0").append("" + HMS / 3600).append(":");
        }
        // Keeps only the seconds past whole hours, 3725 leaving 125.
        HMS %= 3600;
        // Minutes are always written, as "00:" when there are none, so the result has at least
        // MM:SS.
        if (HMS / 60 > 0) {
            if (HMS / 60 > 9)
                sb.append("" + HMS / 60).append(":");
            else
                sb.append("0").append("" + HMS / 60).append(":");
        } else
            sb.append("00").append(":");
        // 125 leaves 5 seconds, which is padded to "05".
        HMS %= 60;
        if (HMS > 9)
            sb.append(HMS);
        else
            sb.append("0").append(HMS);
        result = sb.toString();
        return result;
    }

    /**
     * Set on the holder by its owner to start playback of the item at the given adapter position.
     */
    public interface onPlayListener {
        public void onplayclick(int position);
    }
}
