/*
 * This is the bottom action bar for a quotation detail screen. One inflated layout holds three
 * alternative button rows, and setStock shows exactly one of them. The choice depends on
 * stock.isHsExchange() and, when that is true, on whether the market code resolves to
 * QuotationType.INDEX. setChooseBtn and setIndexInfo repeat the same two tests to update whichever
 * row is showing, so setStock should be called before them. With a null stock, setIndexInfo
 * changes nothing and setChooseBtn falls through to the default row's buttons. onClick routes
 * clicks by view id, mostly to the host's OnBottomBarCallback, while the "more" buttons open a
 * bottom dialog whose rows also call back.
 */
package com.sina.lcs.quotation.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.FdStockUtils;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.stock_chart.util.QuoteUtil;

@NBSInstrumented
public class QuotationDetailBottomBar extends FrameLayout implements View.OnClickListener {
    /**
     * Stays null until setActivity is called; it is read only as the first argument to
     * showSimilarAndWX when tv_similar is clicked.
     */
    private Activity activity;
    private TextView tvQuestion,tvSimilar,tvMore,tvCustomChoose,tvCustomChooseStock,tvDiagnosis;
    private ImageView ivTrade;
    private LinearLayout llPopupContainer;
    private ImageView iv_popup_arrow;
    private Stock stock;

    private LinearLayout ll_bottom_container;

    private TextView tv_index_name,tv_index_price;

    private LinearLayout hsindex_bottom_container;

    private TextView tv_index_question,tv_index_share;

    private TextView tv_index_add_optional,tv_index_more;

    /**
     * Every use is null-checked, so button clicks that report through the callback do nothing
     * until setOnBottomBarCallback supplies one.
     */
    private OnBottomBarCallback onBottomBarCallback;

    private LinearLayout hkus_bottom_container;

    private LinearLayout tv_index_layout;

    private TextView lcs_gmg_tv_hs,lcs_gmg_tv_currentPrice;

    private LinearLayout tv_open_layout;

    private ImageView iv_popup_arrow_hk;

    private TextView tv_add_optional;

    private TextView tv_hkus_more;

    /**
     * Set once in init from the service's target app value (1 gives true). It is read only to hide
     * tv_open_layout, so a later change in the service is not picked up.
     */
    private boolean isVip = false;

    public void setOnBottomBarCallback(OnBottomBarCallback onBottomBarCallback) {
        this.onBottomBarCallback = onBottomBarCallback;
    }

    private View hkus_more_line;

    public QuotationDetailBottomBar(@NonNull Context context) {
        this(context, null);
    }

    public QuotationDetailBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public QuotationDetailBottomBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs from the three-argument constructor, which the other two constructors reach, so every
     * instance inflates its layout and wires its listeners exactly once.
     */
    private void init() {
        isVip = LcsQuotationHttpServiceHelper.getInstance().getLcsQuotationService().getTargetApp() == 1 ? true : false;
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below find them on this view.
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_quotation_hs_detail_bottom_bar, this, true);

        ll_bottom_container = (LinearLayout) findViewById(R.id.hs_bottom_container);

        llPopupContainer = (LinearLayout) findViewById(R.id.ll_popup_container);
        tvSimilar = (TextView) findViewById(R.id.tv_similar);
        tvQuestion = (TextView) findViewById(R.id.tv_question);
        tvDiagnosis = (TextView) findViewById(R.id.tv_diagnosis);
        tvCustomChoose = (TextView) findViewById(R.id.tv_custom_choose);
        tvCustomChooseStock = (TextView) findViewById(R.id.tv_custom_choose_stock);
        tvMore = (TextView) findViewById(R.id.tv_more);
        ivTrade = findViewById(R.id.iv_trade);
        iv_popup_arrow = (ImageView) findViewById(R.id.iv_popup_arrow);

        tv_index_name = (TextView) findViewById(R.id.tv_index_name);


        tv_index_price = (TextView) findViewById(R.id.tv_index_price);

        hsindex_bottom_container = (LinearLayout) findViewById(R.id.hsindex_bottom_container);


        tv_index_question = (TextView) findViewById(R.id.tv_index_question);
        tv_index_share = (TextView) findViewById(R.id.tv_index_share);
        tv_index_add_optional = (TextView) findViewById(R.id.tv_index_add_optional);
        tv_index_more = (TextView) findViewById(R.id.tv_index_more);


        // All buttons share this view as their listener; onClick tells them apart by id, so a new
        // button needs a listener here and a branch there.
        tvQuestion.setOnClickListener(this);
        tvDiagnosis.setOnClickListener(this);
        tvSimilar.setOnClickListener(this);
        tvCustomChoose.setOnClickListener(this);
        tvCustomChooseStock.setOnClickListener(this);
        ivTrade.setOnClickListener(this);
        tvMore.setOnClickListener(this);

        llPopupContainer.setOnClickListener(this);
        tv_index_share.setOnClickListener(this);
        tv_index_add_optional.setOnClickListener(this);
        tv_index_more.setOnClickListener(this);

        tv_index_question.setOnClickListener(this);


        hkus_bottom_container = (LinearLayout) findViewById(R.id.hkus_bottom_container);


        tv_index_layout = (LinearLayout) findViewById(R.id.tv_index_layout);




        lcs_gmg_tv_hs = (TextView) findViewById(R.id.lcs_gmg_tv_hs);
        lcs_gmg_tv_currentPrice = (TextView) findViewById(R.id.lcs_gmg_tv_currentPrice);

        tv_open_layout = findViewById(R.id.tv_open_layout);

        iv_popup_arrow_hk = findViewById(R.id.iv_popup_arrow_hk);

        tv_add_optional = findViewById(R.id.tv_add_optional);

        tv_hkus_more = findViewById(R.id.tv_hkus_more);

        hkus_more_line = findViewById(R.id.hkus_more_line);

        tv_index_layout.setOnClickListener(this);
        tv_open_layout.setOnClickListener(this);


        tv_add_optional.setOnClickListener(this);
        tv_hkus_more.setOnClickListener(this);

        // Which of the three containers is visible at this point depends only on the layout XML
        // until setStock runs.
        tv_open_layout.setVisibility(isVip ? GONE : VISIBLE);
        // Must come after the lookups above, because it sets text, size and icons on those fields.
        setupBottomContainer();
    }



    /**
     * A null stock is stored but leaves the container visibilities as they were.
     */
    public void setStock(Stock stock) {
        this.stock = stock;
        if(stock != null){
            if(!stock.isHsExchange()){
                hsindex_bottom_container.setVisibility(GONE);
                ll_bottom_container.setVisibility(GONE);
                hkus_bottom_container.setVisibility(VISIBLE);
            }else{
                // Within the isHsExchange case, only an INDEX quotation type gets the index row;
                // any other type gets ll_bottom_container.
                if(QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX){
                    ll_bottom_container.setVisibility(GONE);
                    hkus_bottom_container.setVisibility(GONE);
                    hsindex_bottom_container.setVisibility(VISIBLE);
                }else{
                    ll_bottom_container.setVisibility(VISIBLE);
                    hkus_bottom_container.setVisibility(GONE);
                    hsindex_bottom_container.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * 配置底部bar
     */
    private void setupBottomContainer() {

        // Text sizes are plain numbers, so setTextSize reads 10 as scaled sp.
        tvQuestion.setText("问股");
        tvSimilar.setText("走势预测");
        tvCustomChooseStock.setText("自选");

        ivTrade.setVisibility(View.VISIBLE);
        llPopupContainer.setVisibility(View.VISIBLE);
        findViewById(R.id.line1).setVisibility(View.VISIBLE);

        tvQuestion.setTextSize(10);
        tvSimilar.setTextSize(10);
        tvMore.setTextSize(10);
        tvCustomChooseStock.setTextSize(10);

        Drawable drawableQuestion = getResources().getDrawable(R.drawable.lcs_quotation_question_icon);
        Drawable drawableSimilar = getResources().getDrawable(R.drawable.lcs_quotation_similar_icon);
        Drawable drawableShare = getResources().getDrawable(R.drawable.lcs_quotation_share_icon);
        Drawable drawableCustomChoose = getResources().getDrawable(R.drawable.lcs_quotation_custom_add);
        Drawable drawableMore = getResources().getDrawable(R.drawable.lcs_quotation_more_icon);

        // Icons are 16dp squares; on a screen with density 2.0 this gives 32 px.
        int drawableWidth = convertDpToPx(getContext(),16);

        // setCompoundDrawables draws each drawable at the bounds it already carries, so without
        // these calls the icons would have empty bounds.
        drawableQuestion.setBounds(0, 0, drawableWidth, drawableWidth);
        drawableSimilar.setBounds(0, 0, drawableWidth, drawableWidth);
        drawableMore.setBounds(0, 0, drawableWidth, drawableWidth);
        drawableCustomChoose.setBounds(0, 0, drawableWidth, drawableWidth);
        drawableShare.setBounds(0, 0, drawableWidth, drawableWidth);

        // The same Drawable objects are attached to several views: the "more" icon to three, and
        // the similar icon to two.
        tvCustomChooseStock.setCompoundDrawables(null, drawableCustomChoose, null, null);
        tvQuestion.setCompoundDrawables(null, drawableQuestion, null, null);
        tvSimilar.setCompoundDrawables(null, drawableSimilar, null, null);
        tvMore.setCompoundDrawables(null, drawableMore, null, null);

        tv_hkus_more.setCompoundDrawables(null, drawableMore, null, null);

        tvDiagnosis.setCompoundDrawables(null,drawableSimilar,null,null);

        tv_index_share.setText("分享");
        tv_index_question.setText("问股");
        tv_index_question.setCompoundDrawables(null, drawableQuestion, null, null);
        tv_index_share.setCompoundDrawables(null, drawableShare, null, null);
        tv_index_more.setCompoundDrawables(null, drawableMore, null, null);

    }

    /**
     * applyDimension multiplies dp by the display density and the cast truncates. For example, 16
     * dp at density 2.75 gives 44.0, so the result is 44.
     */
    public int convertDpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    /**
     * 大盘 名称 价格 涨跌幅
     */
    public void setIndexInfo(String name,double price,float ppc){
        // The colour is chosen from price minus ppc. For example, a price of 3000.0 and ppc of
        // 12.5 pass 2987.5f to getPriceColor.
        double base = price - ppc;
        int color = FdStockUtils.getPriceColor(getContext(),(float)base);
        // Only the non-isHsExchange row and the isHsExchange non-INDEX row are written. An
        // isHsExchange stock whose type is INDEX, or a null stock, leaves every label unchanged.
        if(stock != null && !stock.isHsExchange()){
            if(lcs_gmg_tv_hs != null){
                lcs_gmg_tv_currentPrice.setText(FdStockUtils.formatNum(price,false,2));
                lcs_gmg_tv_currentPrice.setTextColor(color);
                lcs_gmg_tv_hs.setText(name);
            }
        }else if(stock != null && stock.isHsExchange() && QuoteUtil.getQuotationType(stock.getMarketCode()) != QuotationType.INDEX){
            //上证指数 深证成指
            if(tv_index_name != null){
                tv_index_price.setText(FdStockUtils.formatNum(price,false,2));
                tv_index_price.setTextColor(color);
                tv_index_name.setText(name);
            }
        }
    }

    /**
     * The tracing engine's enter call at the start is paired with the exit call at the end, so
     * every branch must fall through to the exit rather than return early.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(v.getId() == R.id.tv_question || v.getId() == R.id.tv_index_question){
            if (onBottomBarCallback != null) {
                onBottomBarCallback.toQuestion();
            }
        }else if(v.getId() == R.id.tv_index_share){
             if (onBottomBarCallback != null) {
                onBottomBarCallback.share();
            }
        } else if (v.getId() == R.id.tv_similar) {
            // Reads stock.symbol, so setStock must have supplied a non-null stock before this
            // button is clicked.
            QuotationHelper.getInstance().getNavigator().showSimilarAndWX(getActivity(),stock.symbol);
        } else if (v.getId() == R.id.tv_custom_choose || v.getId() == R.id.tv_custom_choose_stock ||
                v.getId() == R.id.tv_add_optional || v.getId() == R.id.tv_index_add_optional) {

            if (onBottomBarCallback != null) {
                onBottomBarCallback.onClickAddChoose(v);
            }
        } else if(v.getId() == R.id.ll_popup_container || v.getId() == R.id.tv_index_layout){

            if (onBottomBarCallback != null) {
                onBottomBarCallback.onClickIndex(v);
            }
        } else if (v.getId() == R.id.tv_more || v.getId() == R.id.tv_index_more || v.getId() == R.id.tv_hkus_more) {
            // Only tv_hkus_more passes false, which hides the share row in the dialog; tv_more and
            // tv_index_more pass true.
            showPopWindow(v.getId() == R.id.tv_hkus_more ? false : true);
        } else if (v.getId() == R.id.tv_diagnosis) {
            // no action
        } else if (v.getId() == R.id.iv_trade) {//进入交易
            // Like the similar button, this dereferences stock for its name and symbol and needs
            // setStock to have run.
            QuotationHelper.getInstance().getNavigator().toTradeActivity(getContext(), stock.name, stock.symbol);

        }else if(v.getId() == R.id.tv_open_layout){

            Toast.makeText(getContext(),"敬请期待",Toast.LENGTH_SHORT).show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }



    /**
     * Both arrows get the same image, and each is skipped if it was not found in the layout.
     */
    public void setIndexArrowDirection(boolean isDown){
        if(iv_popup_arrow != null){
            iv_popup_arrow.setImageResource(isDown ?  R.drawable.lcs_quotation_discount_arrow :  R.drawable.lcs_quotation_arrow_default);
        }
        if(iv_popup_arrow_hk != null){
            iv_popup_arrow_hk.setImageResource(isDown ?  R.drawable.lcs_quotation_discount_arrow :  R.drawable.lcs_quotation_arrow_default);
        }
    }

    /**
     * 显示自选区
     */
    public void setChooseBtn(boolean bln) {
        // The branches follow the same three cases as setStock. true shows the "more" button and
        // hides the add button in the visible row, and false does the reverse. The
        // non-isHsExchange branch also toggles hkus_more_line with the "more" button.
        if (stock != null && !stock.isHsExchange()) {
            if (bln) {
                if(tv_hkus_more != null){
                    tv_hkus_more.setVisibility(View.VISIBLE);
                    hkus_more_line.setVisibility(View.VISIBLE);
                    tv_add_optional.setVisibility(View.GONE);
                }
            } else {
                if(tv_add_optional != null){
                    tv_hkus_more.setVisibility(View.GONE);
                    hkus_more_line.setVisibility(View.GONE);
                    tv_add_optional.setVisibility(View.VISIBLE);
                }
            }
        }else if(stock != null && stock.isHsExchange() && QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX){
            if (bln) {
                tv_index_add_optional.setVisibility(View.GONE);
                tv_index_more.setVisibility(View.VISIBLE);
            }else{
                tv_index_add_optional.setVisibility(View.VISIBLE);
                tv_index_more.setVisibility(View.GONE);
            }
        } else {
            if (bln) {
                tvCustomChooseStock.setVisibility(View.GONE);
                tvMore.setVisibility(View.VISIBLE);
            } else {
                tvCustomChooseStock.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * popwindow
     */
    private void showPopWindow(boolean isHS) {
        // A new dialog and view are built on each call; the dialog is referenced only by the row
        // listeners below.
        final AlertDialog shareDialog = new AlertDialog.Builder(getContext()).create();
        View dialogview = LayoutInflater.from(getContext()).inflate(R.layout.lcs_quotation_dialog_stock_detail, null);
        shareDialog.setCanceledOnTouchOutside(true);
        // show() comes before the window is configured. Setting the content view afterwards
        // replaces the AlertDialog's default content with the inflated layout.
        shareDialog.show();

        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.lcs_quotation_share_dialog_style);
        window.setContentView(dialogview);
        window.setBackgroundDrawableResource(R.drawable.lcs_quotation_dialog_bg);
        // Zero padding on the decor view, together with the MATCH_PARENT width below, lets the
        // sheet span the full screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        //港美股 隐藏分享
        dialogview.findViewById(R.id.lin_stock_share).setVisibility(isHS ? VISIBLE : GONE);

        // The share row keeps this listener even when hidden; it simply cannot be tapped while
        // GONE.
        dialogview.findViewById(R.id.lin_stock_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onBottomBarCallback != null) {
                    onBottomBarCallback.share();
                }
                // Every action row calls the callback first and then dismisses the dialog, so the
                // dialog closes even when no callback is set.
                shareDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        dialogview.findViewById(R.id.lin_stock_choose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onBottomBarCallback != null) {
                    onBottomBarCallback.updateSelfChoose();
                }
                shareDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        dialogview.findViewById(R.id.lin_stock_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onBottomBarCallback != null) {
                    onBottomBarCallback.delCustomChoose();
                }
                shareDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        dialogview.findViewById(R.id.lin_stock_setting_top).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onBottomBarCallback != null) {
                    onBottomBarCallback.setTop();
                }
                shareDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        dialogview.findViewById(R.id.tv_dialog_cancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The cancel row checks isShowing before dismissing; the action rows dismiss
                // without checking.
                if (shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    /**
     * The host implements this to receive the bar's actions. Here, onClickAddChoose and
     * onClickIndex receive the clicked view, so one handler can tell which row's button fired.
     */
    public interface OnBottomBarCallback {
        void toQuestion();//问股


        void delCustomChoose();//删除自选

        void share();//分享

        void onClickAddChoose(View v);//添加自选或已添加
        void updateSelfChoose();//更新自选

        void setTop();//置顶

        void onClickIndex(View v);//大盘
    }
}
