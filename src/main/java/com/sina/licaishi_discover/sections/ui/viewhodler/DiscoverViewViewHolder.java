/*
 * Renders an opinion item in the discover feed and wires its actions. The constructor installs the
 * row, share and comment listeners once. They read the mViewModel field at click time, so they act
 * on whichever model rendView bound last, and the row and comment handlers do nothing before the
 * first bind. rendView fills the title, content, optional image, praise state and paid/price area,
 * and replaces the praise listener for the new model. Sharing posts an EventBus event only when
 * the login check returns false.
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
import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.sections.utils.PraiseClickListener;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.CodedValue;
import com.pelrezo.framework.util.TextFormatUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 观点
 */
public class DiscoverViewViewHolder extends DiscoverBaseViewHolder {

    /**
     * Set by rendView and read by the constructor's listeners, which is how those fixed listeners
     * follow the current item.
     */
    public MViewModel mViewModel;
    /**
     * Store rendView's detailtype and type arguments alongside the bound model.
     */
    public String msource, bigdate_detail;
    private TextView tv_view_icon, tv_discover_view_content, tv_discover_view_title;
    private ImageView tv_discover_view_image;
    private RelativeLayout rl_discover_view_share, rl_discover_view_comment, rl_discover_view_praise;
    private LinearLayout ll_discover_view_price_layout;
    private TextView tv_discover_view_price;
    private TextView tv_discover_view_buy;
    /**
     * Used for resources, the praise listener and navigation, so it must be non-null before any
     * bind or click.
     */
    public Activity activity;
    public Context context;
    private TextView text_prise;

    public DiscoverViewViewHolder(View itemView, Context context,Activity activity) {
        super(itemView,context);
        this.activity = activity;
        this.context = context;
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

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mViewModel != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("v_id", mViewModel.getV_id());
                    map.put("title", mViewModel.getTitle());
                    // Navigation uses the stored activity, not the clicked view's context. The
                    // detail screen receives the view id and title.
                    ModuleProtocolUtils.getBaseApp(activity).agreementData.turn2Activity(activity, CircleEnum.VIEW_DETAIL, map);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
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
                    // Opens the comment list for this view's v_id and pkg_id with "观点评论" as the
                    // screen title.
                    ModuleProtocolUtils.getCommonModuleProtocol(activity).turntoMsgPkgActivity(activity,
                            mViewModel.v_id, mViewModel.pkg_id,"观点评论");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void rendView(MViewModel viewModel,String detailtype,String type) {
        if (viewModel != null) {
            this.mViewModel = viewModel;
            this.msource = detailtype;
            this.bigdate_detail = type;
            // Passes the planner info, the view id and the creation time to the base-class header,
            // with no extra label.
            setPlannerInfo(viewModel.getPlanner_info(), viewModel.getV_id(), viewModel.getC_time(), null);
            // Free content and paid content are joined with a newline into one text block. The
            // line limits below then cut it.
            tv_discover_view_content.setText(viewModel.getContent()+"\n"+viewModel.getContent_pay());
            tv_discover_view_title.setText(viewModel.getTitle());
            tv_discover_view_title.setMaxLines(1);
            // The image view is shown only for a non-empty image URL and hidden otherwise, so a
            // rebind never keeps an older item's picture visible.
            if (!TextUtils.isEmpty(viewModel.getImage())) {
                tv_discover_view_image.setVisibility(View.VISIBLE);
                LcsImageLoader.loadImage(tv_discover_view_image, viewModel.getImage(), 720, 3);
            } else {
                tv_discover_view_image.setVisibility(View.GONE);
            }
            // is_praise 1 uses the lit icon and red text. Every other value uses the plain icon
            // and grey text.
            if(viewModel.getIs_praise()==1){
                Drawable drawable = activity.getResources().getDrawable(R.drawable.lcs_discover_zan_light);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first. Without this, the icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                text_prise.setCompoundDrawables(drawable, null, null, null);
                text_prise.setTextColor(Color.parseColor("#ff484a"));
            }else{
                Drawable drawable = activity.getResources().getDrawable(R.drawable.lcs_discover_zan_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                text_prise.setCompoundDrawables(drawable, null, null, null);
                text_prise.setTextColor(Color.parseColor("#7F7F7F"));
            }
            // is_paid is parsed as a number. Unpaid with a price above 0, or paid, hides the price
            // row and allows 3 content lines. For example, is_paid 0 with price 0 falls to the
            // last branch, which shows the price row and limits content to 1 line.
            if (Float.valueOf(viewModel.is_paid) == 0 && viewModel.getSubscription_price() > 0) {
                ll_discover_view_price_layout.setVisibility(View.GONE);
                tv_discover_view_content.setMaxLines(3);
            } else if (Float.valueOf(viewModel.is_paid) == 1) {
                ll_discover_view_price_layout.setVisibility(View.GONE);
                tv_discover_view_content.setMaxLines(3);
            } else {
                ll_discover_view_price_layout.setVisibility(View.VISIBLE);
                tv_discover_view_content.setMaxLines(1);
                // Uses the all-grey price text, with the price as plain string conversion and no
                // two-decimal formatting.
                tv_discover_view_price.setText(getPriceText2(viewModel.getSubscription_price()+""));
                tv_discover_view_buy.setText("已解锁，点击进入详情页查看");
            }



            // A new listener is built on each bind so a praise tap acts on this item's model and
            // updates text_prise.
            rl_discover_view_praise.setOnClickListener(new PraiseClickListener(activity, text_prise, viewModel));

        }
    }


    /**
     * Builds "观点价值：" plus a two-decimal amount after '¥', with the label grey and the amount red.
     */
    private SpannableString getPriceText(String price) {
        String moneyStr = '¥' + TextFormatUtils.formatWithTwoDecimal(price);
        SpannableString str = new SpannableString("观点价值：" + moneyStr);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#7f7f7f"));
        // The label is five characters, so grey covers [0,5). The amount span runs from 5 to the
        // full length. For example, "¥9.90" gives [5,10).
        str.setSpan(colorSpan, 0, "观点价值：".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpanRed = new ForegroundColorSpan(Color.parseColor("#ff484a"));
        str.setSpan(colorSpanRed, "观点价值：".length(), ("观点价值：" + moneyStr).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return str;
    }

    /**
     * Same layout as getPriceText, but both spans are grey and the price string is used exactly as
     * given.
     */
    private SpannableString getPriceText2(String price) {
        String moneyStr = '¥' + price;
        SpannableString str = new SpannableString("观点价值：" + moneyStr);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#7f7f7f"));
        str.setSpan(colorSpan, 0, "观点价值：".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpanRed = new ForegroundColorSpan(Color.parseColor("#7f7f7f"));
        str.setSpan(colorSpanRed, "观点价值：".length(), ("观点价值：" + moneyStr).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return str;
    }


    private void setShare(){
        // The share event is posted only when isToLogin returns false for this row's context.
        if(!ModuleProtocolUtils.getBaseApp(activity).getCommonModuleProtocol()
                .isToLogin(itemView.getContext())){
            // posts a share event (code 34) for this view
            org.greenrobot.eventbus.EventBus.getDefault().post(new CodedValue(34, mViewModel));
        }
    }

}
