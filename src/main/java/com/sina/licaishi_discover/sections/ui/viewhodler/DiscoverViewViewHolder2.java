/*
 * Binds one opinion item in a discover list. rendView stores the model, then fills the planner
 * info, text, optional image, praise state and price row. Listeners set once in the constructor
 * read the stored mViewModel at click time. Tapping the item opens the detail screen with the id
 * and title, the comment area opens the comment screen, and the share area posts an EventBus
 * event. The praise area gets a fresh PraiseClickListener on every bind. Until rendView has run
 * with a non-null model, mViewModel is null and the item and comment taps do nothing.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.sections.utils.PraiseClickListener;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.CodedValue;
import com.pelrezo.framework.util.TextFormatUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class DiscoverViewViewHolder2 extends DiscoverBaseViewHolder {
    private TextView tv_view_icon;
    private TextView tv_discover_view_content;
    private TextView tv_discover_view_title;
    private ImageView tv_discover_view_image;
    private RelativeLayout rl_discover_view_share;
    private RelativeLayout rl_discover_view_comment;
    private RelativeLayout rl_discover_view_praise;
    private LinearLayout ll_discover_view_price_layout;
    private TextView tv_discover_view_price;
    private TextView tv_discover_view_buy;
    private TextView text_prise;
    public Activity activity;
    public Context context;
    public MViewModel mViewModel;
    public String msource;
    public String bigdate_detail;
    public DiscoverViewViewHolder2(View itemView, Context context, Activity activity) {
        super(itemView,context);
        this.activity = activity;
        this.context=context;
        tv_view_icon = (TextView) itemView.findViewById(R.id.discover_view_icon);
        tv_discover_view_content = (TextView) itemView.findViewById(R.id.tv_discover_view_content);
        tv_discover_view_title = (TextView) itemView.findViewById(R.id.tv_discover_view_title);
        tv_discover_view_image = (ImageView) itemView.findViewById(R.id.tv_discover_view_image);
        rl_discover_view_share = (RelativeLayout) itemView.findViewById(R.id.rl_discover_view_share);
        rl_discover_view_comment = (RelativeLayout) itemView.findViewById(R.id.rl_discover_view_comment);
        rl_discover_view_praise = (RelativeLayout) itemView.findViewById(R.id.rl_discover_view_praise);
        ll_discover_view_price_layout = (LinearLayout) itemView.findViewById(R.id.ll_discover_view_price_layout);
        tv_discover_view_price = (TextView) itemView.findViewById(R.id.tv_discover_view_price);
        tv_discover_view_buy = (TextView) itemView.findViewById(R.id.tv_discover_view_buy);
        text_prise = (TextView) itemView.findViewById(R.id.lcs_discover_text_prise);
        // The listener is attached once per holder and reads the mViewModel field when tapped, not
        // a captured model, so after recycling a tap follows whatever rendView bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mViewModel != null) {
                    // The detail route receives a raw map holding only the view id under "v_id"
                    // and the title under "title".
                    Map detailMap = new HashMap();
                    detailMap.put("v_id", mViewModel.getV_id());
                    detailMap.put("title", mViewModel.getTitle());
                    ModuleProtocolUtils.getBaseApp(activity).agreementData.turn2Activity(activity, CircleEnum.VIEW_DETAIL, detailMap);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The icon is made visible once here, and rendView never changes it.
        tv_view_icon.setVisibility(View.VISIBLE);
        rl_discover_view_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                setShare();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        rl_discover_view_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              NBSEventTraceEngine.onClickEventEnter(v, this);
              if (mViewModel != null) {
                  // Passes the view id, the package id and a fixed screen title meaning "view
                  // comments".
                  ModuleProtocolUtils.getCommonModuleProtocol(activity).turntoMsgPkgActivity(activity, mViewModel.v_id, mViewModel.pkg_id, "观点评论");
              }
              NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void rendView(MViewModel mViewModel, String s,String bigdate_detail) {
        // A null model returns early, so the views and mViewModel keep the previously bound item.
        if(mViewModel==null){
            return;
        }
        this.mViewModel=mViewModel;
        this.msource=s;
        this.bigdate_detail=bigdate_detail;
        // The base class receives the planner info, view id and creation time, with null as the
        // fourth argument.
        setPlannerInfo(mViewModel.getPlanner_info(),mViewModel.getV_id(), mViewModel.getC_time(), null);

        //文案
        tv_discover_view_content.setText(mViewModel.getContent()+"\n"+mViewModel.getContent_pay());
        // The content line above joins the free and paid text with a newline, and its line cap is
        // set later by the payment branch; the title is capped at one line.
        tv_discover_view_title.setText(mViewModel.getTitle());
        tv_discover_view_title.setMaxLines(1);

        // With a null or empty image URL the ImageView is set to GONE, so a recycled holder does
        // not keep showing the previous item's picture.
        if (!TextUtils.isEmpty(mViewModel.getImage())) {
            tv_discover_view_image.setVisibility(View.VISIBLE);
            LcsImageLoader.loadImage(tv_discover_view_image, mViewModel.getImage(),720,3);
        } else {
            tv_discover_view_image.setVisibility(View.GONE);
        }

        //点赞
        if (mViewModel.getIs_praise() == 1) {
            // is_praise 1 gets the highlighted icon and red text, and any other value gets the
            // plain icon and gray text.
            Drawable nav_up = activity.getResources().getDrawable(R.drawable.lcs_discover_zan_light);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the icon would have empty bounds and not appear.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            text_prise.setCompoundDrawables(nav_up, null, null, null);
            text_prise.setTextColor(Color.parseColor("#ff484a"));
        } else {
            Drawable nav_up_red = activity.getResources().getDrawable(R.drawable.lcs_discover_zan_icon);
            nav_up_red.setBounds(0, 0, nav_up_red.getMinimumWidth(), nav_up_red.getMinimumHeight());
            text_prise.setCompoundDrawables(nav_up_red, null, null, null);
            text_prise.setTextColor(Color.parseColor("#7F7F7F"));
        }

        // is_paid is parsed as a float. Unpaid with a price above zero, and paid, both hide the
        // price row and allow three content lines. Anything else, for example is_paid 0 with price
        // 0, shows the row with one content line, the price, and the message saying it is unlocked
        // and can be tapped for the detail page.
        if (Float.valueOf(mViewModel.is_paid)==0&&mViewModel.getSubscription_price()>0){
            ll_discover_view_price_layout.setVisibility(View.GONE);
            tv_discover_view_content.setMaxLines(3);
        }else if(Float.valueOf(mViewModel.is_paid)==1){
            ll_discover_view_price_layout.setVisibility(View.GONE);
            tv_discover_view_content.setMaxLines(3);
        }else {
            ll_discover_view_price_layout.setVisibility(View.VISIBLE);
            tv_discover_view_content.setMaxLines(1);
            // The price becomes text by plain string concatenation, with no decimal formatting.
            tv_discover_view_price.setText(getPriceText2(""+mViewModel.getSubscription_price()));
            tv_discover_view_buy.setText("已解锁，点击进入详情页查看");
        }
        // A new listener is built on each bind, so praise taps act on the current model and this
        // holder's praise label.
        rl_discover_view_praise.setOnClickListener(new PraiseClickListener(activity, text_prise, mViewModel));
    }
    private SpannableString getPriceText(String price) {
        String allPrice = "¥" + TextFormatUtils.formatWithTwoDecimal(price);
        String text = "观点价值：" + allPrice;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7f7f7f")), 0, "观点价值：".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff484a")), "观点价值：".length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
    /**
     * Puts a yuan sign and the label "观点价值：" in front of the price, then applies two spans of the
     * same gray: one over the five label characters and one over the rest. For price "9.9" the
     * text has 9 characters, with spans covering 0–5 and 5–9.
     */
    private SpannableString getPriceText2(String price) {
        String allPrice = "¥" + price;
        String text = "观点价值：" + allPrice;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7f7f7f")), 0, "观点价值：".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7f7f7f")), "观点价值：".length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    //分享
    private void setShare(){
        // Posts the share event only when isToLogin returns false for the item view's context; the
        // event carries code 34 and the current model.
        if (!ModuleProtocolUtils.getBaseApp(activity).getCommonModuleProtocol().isToLogin(itemView.getContext())) {
            EventBus.getDefault().post(new CodedValue(34, mViewModel));
        }
    }
}
