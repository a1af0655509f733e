/*
 * Shows one financial advisor's card, built entirely at construction from an MUserModel. The card
 * shows avatar, name, position, company and an ask button whose text and style depend on answer
 * price and whether asking is open. Taps on the ask button and on the rest of the card go to
 * separate methods of an optional LcsClickListener, each given the same model.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;

/**
 * Description : 首页理财师布局
 */
@NBSInstrumented
public class HomeLcsLayout extends LinearLayout implements View.OnClickListener {
    private ImageLoader imageLoader;
    private MUserModel userModel;
    private Context    context;

    /**
     * Optional; until it is set, taps on the card and the button do nothing beyond tracing.
     */
    private LcsClickListener lcsClickListener;

    public HomeLcsLayout(Context context,MUserModel userModel) {
        super(context);
        init(context,userModel);
    }

    private void init(Context context,MUserModel userModel) {
        this.context = context;
        this.userModel = userModel;

        inflate(context, R.layout.home_lcs_item, this);
        imageLoader = ImageLoader.getInstance();
        initView();
    }

    private void initView() {
        // A null model leaves the inflated layout unfilled and the card itself unclickable.
        if(null!=userModel){
            ImageView iv_header = (ImageView) findViewById(R.id.iv_header);
            TextView tv_name = (TextView) findViewById(R.id.tv_name);
            TextView tv_position = (TextView) findViewById(R.id.tv_position);
            TextView tv_company = (TextView) findViewById(R.id.tv_company);
            TextView tv_ask = (TextView) findViewById(R.id.tv_ask);

            Resources res = context.getResources();
            // Only a price of 0 shows as free; a fractional price such as 0.5 shows as it is.
            float price = userModel.getAnswer_price();
            if(price==0){
                tv_ask.setText(res.getString(R.string.ask_free));
            }else{
                tv_ask.setText(res.getString(R.string.lcs_personal_ask,ViewUtils.formatDouble(price)));
            }
            // Set before the clickable state below, which setting a listener would turn back on.
            tv_ask.setOnClickListener(this);
            // When asking is closed, the close text replaces the price text set above.
            if(userModel.getIs_open()==0){
                tv_ask.setBackgroundResource(R.drawable.cancel_btn_default);
                tv_ask.setText(res.getString(R.string.ask_close));
                tv_ask.setClickable(false);
            }else{
                tv_ask.setBackgroundResource(R.drawable.btn_red_selector);
                tv_ask.setClickable(true);
            }

            // Padding is applied after the background, because setting a background resource can
            // replace the view's padding with the drawable's own.
            int padding_left = (int) res.getDimension(R.dimen.btn_padding_left);
            int padding_top = (int) res.getDimension(R.dimen.btn_padding_top);
            tv_ask.setPadding(padding_left, padding_top, padding_left, padding_top);

            imageLoader.displayImage(userModel.getImage(), iv_header, AppConfig.radius_10_options);
            tv_name.setText(userModel.getName());
            tv_position.setText(userModel.getPosition_name());
            tv_company.setText(userModel.getCompany());
            // The whole card is clickable, while the ask button takes its own taps.
            this.setOnClickListener(this);
        }
    }

    public void hiddenDiv(){
        // GONE, so the div_home view also gives up its space.
        findViewById(R.id.div_home).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(lcsClickListener!=null){
            // Taps on the ask button ask a question; any other tap, from the card itself, opens
            // the advisor.
            if(v.getId()==R.id.tv_ask){
                lcsClickListener.askLcsQuestion(userModel);
            }else{
                lcsClickListener.lcsItemClick(userModel);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setLcsClickListener(LcsClickListener lcsClickListener){
        this.lcsClickListener = lcsClickListener;
    }

    public interface LcsClickListener{
        void askLcsQuestion(MUserModel userModel);
        void lcsItemClick(MUserModel userModel);
    }

}
