/*
 * Binds one VIP video row of a RecyclerView: cover image, relative post time, praise icon and
 * count, plus click handlers for the top area, the share button and the praise button. renderView
 * fills the views from a VideoBean and installs listeners that capture that bean's detail model.
 * The share listener opens a bottom popup whose buttons initShareView wires; each share target
 * builds a ShareModel, hands it to BaseShareUtil and logs an analytics event. Praise success
 * callbacks call refreshPraise, which flips the passed model in place through updatePraiseModel
 * before redrawing, so a later bind with the same object shows the new state.
 */
package com.sina.licaishi_discover.sections.ui.adatper.videoadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatec.SensorStatisticEvent;
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.fennenix.lcs_share.utils.BaseShareUtil;
import com.sina.fennenix.lcs_share.utils.DimensionUtils;
import com.sina.fennenix.lcs_share.utils.ToastUtil;
import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.VideoModel;
import com.sina.fennenix_library.listener.OnDynmicPraiseClickListener;
import com.sina.fennenix_library.listener.OnViewPointPraiseClickListener;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.PopupwindowUtil;
import com.pelrezo.framework.util.DateUtils;

import java.util.Date;
import java.util.HashMap;

/**
 * Child views are looked up once in the constructor and reused across binds; only renderView and
 * refreshPraise change what they show.
 */
public class LcsPageVideoVipHolder extends RecyclerView.ViewHolder {

    private static final String VIP_URL = "http://portal.example/lcs/wap/vipService.html#/main";

    private TextView tvVipSuscribe;
    private TextView tvTime;
    private RelativeLayout reShare;
    private RelativeLayout rePraise;
    private TextView tvPraiseNum;
    private ImageView imgPraise;

    private RelativeLayout re_top;
    private ImageView img_video_cover;
    private ImageView img_vip;

    /**
     * Item type from the latest renderView call; it selects the praise listener there and the
     * share URL in initShareView.
     */
    private String type;
    private String service_id;
    private String vipurl;

    public LcsPageVideoVipHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View view) {
        // The row layout must contain every one of these ids, since renderView calls methods on
        // each view without null checks.
        tvVipSuscribe = (TextView) view.findViewById(R.id.tv_vip_suscribe);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        reShare = (RelativeLayout) view.findViewById(R.id.re_share);
        rePraise = (RelativeLayout) view.findViewById(R.id.re_praise);
        tvPraiseNum = (TextView) view.findViewById(R.id.tv_praise_num);
        imgPraise = (ImageView) view.findViewById(R.id.img_praise);
        re_top = (RelativeLayout) view.findViewById(R.id.re_top);
        img_video_cover = (ImageView) view.findViewById(R.id.img_video_cover);
        img_vip = (ImageView) view.findViewById(R.id.img_vip);

    }

    /**
     * Does nothing when context or bean is null. The type is stored in a field, and the share
     * handlers take it when the share popup is built, so a rebind while the popup is open does
     * not change the share URL they build.
     */
    public void renderView(final Context context, VideoModel.VideoBean videoBean, final int position) {
        if (context == null || videoBean == null) {
            return;
        }

        // Only context and bean are checked above, so the bean's data must be non-null before its
        // fields are read below.
        final VideoModel.VideoBean.VideoBeanDetail model = videoBean.data;
        type = videoBean.type;
        /*视频封面*/
        LcsImageLoader.loadImage(img_video_cover, model.video_img);

        // A new rounded background is built on every bind: 15 dp corner radius, converted to
        // pixels for this context, with a fixed fill colour.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DimensionUtils.dp2px(context, 15));
        gradientDrawable.setColor(Color.parseColor("#D3A16B"));
        tvVipSuscribe.setBackground(gradientDrawable);

        // The current time is formatted with the same full date-time format and passed with
        // model.c_time, so formatRelativeDateTime compares two values in one pattern.
        Date currentDate = new Date();
        String strZ = DateUtils.fullDateTimeFormat.format(currentDate);
        String time = DateUtils.formatRelativeDateTime(model.c_time, strZ);
        tvTime.setText(time);

        //点赞
        imgPraise.setImageDrawable(model.is_praise == 0 ? context.getResources().getDrawable(R.drawable.lcs_discover_zan_icon) : context.getResources().getDrawable(R.drawable.lcs_discover_zan_light));
        // The count is hidden at zero or below and capped in text above 99: 42 shows "42", 150
        // shows "99+".
        tvPraiseNum.setVisibility(model.praisenums > 0 ? View.VISIBLE : View.GONE);
        if (model.praisenums > 99) {
            tvPraiseNum.setText("99+");
        } else {
            tvPraiseNum.setText("" + model.praisenums);
        }
        // Only is_praise equal to 1 turns the count red; every other value leaves it grey.
        tvPraiseNum.setTextColor(model.is_praise == 1 ? context.getResources().getColor(R.color.lcs_red) : Color.parseColor("#7F7F7F"));

        // A tap on the top area only shows a toast message; nothing is opened from here.
        re_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipurl = VIP_URL;
                HashMap<String, Object> map = new HashMap<>();
                map.put("title", model.video_title);
                map.put("lcs_name", model.lcs_name);
                ToastUtil.showMessage(context, "当前版本暂不支持该服务");
            }
        });


        // The popup is shown at the bottom, full width, with the share layout and animation style;
        // its renderView callback wires the share buttons through initShareView.
        reShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shared static flag is set before the popup opens.
                VideoUtils.isSharePageLive = true;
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
                        return ViewGroup.LayoutParams.MATCH_PARENT;
                    }

                    @Override
                    public void renderView(View view) {
                        initShareView(view, context, model);
                    }
                });
            }
        });

        // A praise listener is set only for "dynamic" and "view". For any other type the listener
        // is cleared, so a reused row view does not keep one from an earlier bind.
        if ("dynamic".equals(type)) {
            // The Activity cast requires the bound context to be an Activity; any other Context
            // throws ClassCastException here.
            rePraise.setOnClickListener(new OnDynmicPraiseClickListener((Activity) context) {
                @Override
                public void onSingleClick(View v) {
                    // Passes the model's current is_praise and the row position to the inherited
                    // request; success comes back through praiseDynamicSuccess.
                    getDynamicZan(model.id, position, model.is_praise);
                }

                @Override
                public void praiseDynamicSuccess() {
                    // refreshPraise flips the model and redraws first, then the like event is
                    // logged with the video title and author name.
                    refreshPraise(context, model);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("title", model.video_title);
                    map.put("lcs_name", model.lcs_name);
                    SensorStatisticEvent.getInstance(ModuleProtocolUtils.getUID(context)).action("lcs_video_like", map);
                }
            });
        } else if ("view".equals(type)) {
            // The model id is fixed when the listener is built, so each bind creates a new
            // listener for the new item.
            rePraise.setOnClickListener(new OnViewPointPraiseClickListener((Activity) context, model.id) {
                @Override
                public void praiseViewSuccess() {
                    refreshPraise(context, model);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("title", model.video_title);
                    map.put("lcs_name", model.lcs_name);
                    SensorStatisticEvent.getInstance(ModuleProtocolUtils.getUID(context)).action("lcs_video_like", map);
                }
            });
        } else {
            rePraise.setOnClickListener(null);
        }
    }

    /**
     * Every share button closes the popup first, then builds a ShareModel from the captured model
     * and logs lcs_video_share with its own channel label; cancel only closes the popup.
     */
    private void initShareView(View view, final Context context, final VideoModel.VideoBean.VideoBeanDetail model) {
        ImageView iv_weic_icon = (ImageView) view.findViewById(R.id.iv_weibo);
        ImageView iv_wechat_icon = (ImageView) view.findViewById(R.id.iv_wechat);
        ImageView iv_wechatuser_icon = (ImageView) view.findViewById(R.id.iv_wechat_user);
        TextView tv_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        final String shareType = type;

        // 微博
        iv_weic_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing before the null check closes the popup even when no share can be
                // sent.
                PopupwindowUtil.dismissPopwindow();
                if (context == null) {
                    return;
                }
                ShareModel shareModel = new ShareModel();
                // Type "dynamic" links to the dynamic-detail page by id; any other type, including
                // "view" or null, links to the view-info page by v_id.
                if ("dynamic".equals(shareType)) {
                    shareModel.mShare_url = "http://portal.example/lcs/wap/dynamicDetail.html#/main?id=" + model.id + "&fr=lcs_client_caidao_tj_android";
                } else {
                    shareModel.mShare_url = "http://finance.example/wap/viewInfo?v_id=" + model.id + "&fr=lcs_client_caidao_tj_android";
                }
                // The share title is the author name followed by a fixed suffix; the summary is
                // the video title.
                shareModel.mShare_title = model.lcs_name + "的视频动态";
                shareModel.mShare_summary = model.video_title;


                BaseShareUtil.sendMultiMessage(context, true, true, shareModel);
                HashMap<String, Object> map = new HashMap<>();
                map.put("title", model.video_title);
                map.put("lcs_name", model.lcs_name);
                map.put("channel", "微博");
                SensorStatisticEvent.getInstance(ModuleProtocolUtils.getUID(context)).action("lcs_video_share", map);

            }
        });

        // 微信朋友圈
        iv_wechat_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupwindowUtil.dismissPopwindow();
                if (context == null) {
                    return;
                }
                ShareModel shareModel = new ShareModel();
                if ("dynamic".equals(shareType)) {
                    shareModel.mShare_url = "http://portal.example/lcs/wap/dynamicDetail.html#/main?id=" + model.id + "&fr=lcs_client_caidao_tj_android";
                } else {
                    shareModel.mShare_url = "http://finance.example/wap/viewInfo?v_id=" + model.id + "&fr=lcs_client_caidao_tj_android";
                }
                shareModel.mShare_title = model.lcs_name + "的视频动态";
                shareModel.mShare_summary = model.video_title;

                // The two WeChat handlers differ only in this boolean, false here and true below,
                // and in their channel label.
                BaseShareUtil.shareByWechat(context, false, null, shareModel);
                HashMap<String, Object> map = new HashMap<>();
                map.put("title", model.video_title);
                map.put("lcs_name", model.lcs_name);
                map.put("channel", "朋友圈");
                SensorStatisticEvent.getInstance(ModuleProtocolUtils.getUID(context)).action("lcs_video_share", map);
            }
        });

        // 微信
        iv_wechatuser_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupwindowUtil.dismissPopwindow();
                if (context == null) {
                    return;
                }
                ShareModel shareModel = new ShareModel();
                if ("dynamic".equals(shareType)) {
                    shareModel.mShare_url = "http://portal.example/lcs/wap/dynamicDetail.html#/main?id=" + model.id + "&fr=lcs_client_caidao_tj_android";
                } else {
                    shareModel.mShare_url = "http://finance.example/wap/viewInfo?v_id=" + model.id + "&fr=lcs_client_caidao_tj_android";
                }
                shareModel.mShare_title = model.lcs_name + "的视频动态";
                shareModel.mShare_summary = model.video_title;

                BaseShareUtil.shareByWechat(context, true, null, shareModel);
                HashMap<String, Object> map = new HashMap<>();
                map.put("title", model.video_title);
                map.put("lcs_name", model.lcs_name);
                map.put("channel", "微信");
                SensorStatisticEvent.getInstance(ModuleProtocolUtils.getUID(context)).action("lcs_video_share", map);

            }
        });
        // Cancel closes the popup without sending anything or logging an event.
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupwindowUtil.dismissPopwindow();
            }
        });
    }


    /**
     * Flips the model, then redraws the praise icon, count and colour by the same rules renderView
     * uses; the praise success callbacks in this file call it.
     */
    public void refreshPraise(Context context, VideoModel.VideoBean.VideoBeanDetail model) {
        updatePraiseModel(model);
        imgPraise.setImageDrawable(model.is_praise == 0 ? context.getResources().getDrawable(R.drawable.lcs_discover_zan_icon) : context.getResources().getDrawable(R.drawable.lcs_discover_zan_light));
        tvPraiseNum.setVisibility(model.praisenums > 0 ? View.VISIBLE : View.GONE);
        if (model.praisenums > 99) {
            tvPraiseNum.setText("99+");
        } else {
            tvPraiseNum.setText("" + model.praisenums);
        }
        tvPraiseNum.setTextColor(model.is_praise == 1 ? context.getResources().getColor(R.color.lcs_red) : Color.parseColor("#7F7F7F"));

    }

    /**
     * A null model is ignored. is_praise 1 becomes 0 and the count drops by one; any other value
     * becomes 1 and the count rises by one, e.g. 0 and 99 becomes 1 and 100, which then shows
     * "99+".
     */
    public void updatePraiseModel(VideoModel.VideoBean.VideoBeanDetail model) {
        if (model != null) {
            if (model.is_praise == 1) {
                model.is_praise = 0;
                model.praisenums--;
            } else {
                model.is_praise = 1;
                model.praisenums++;
            }
        }
    }

}
