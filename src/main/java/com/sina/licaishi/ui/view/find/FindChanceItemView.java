/*
 * Shows one trade event from a planner as a list row: the planner's avatar, name, company, rating
 * star and win rate, whether the trade was a buy or a sell, its time and its position weights
 * before and after. The stock name and code are shown only once the trade is unlocked. Any
 * constructor inflates the layout once and finds the child views. refreshData then stores the
 * model that the three click handlers read. Those handlers open the planner page, the plan detail,
 * or a trade screen chosen by unlock and partner state. refreshData must run before any click,
 * since every handler reads transactionModel.
 */
package com.sina.licaishi.ui.view.find;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.util.DialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.VMBaseTransactionModel;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_library.utils.EvaluateUtils;
import com.sina.licaishilibrary.model.MGrageInfoModel;
import com.sina.licaishilibrary.model.MPlanerDynamicModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.TextFormatUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FindChanceItemView extends RelativeLayout {
    public FindChanceItemView(Context context) {
        super(context);
        init(context);
    }

    public FindChanceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FindChanceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FindChanceItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Set by the first init call, so later init calls return at once and the layout is not
     * inflated into this view a second time.
     */
    private boolean init = false;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView iv_userAvatar, plan_grade_star,unLock_status,unLock_status_name;
    private TextView tv_name, tv_company, history_year_ror,position_tv,position_tv2;
    private TextView stocks_state_curr, brank_type, stock_name, stock_code;
    private TextView c_time, from_plan_tv, tv_look;
    private RelativeLayout top_layout;
    private LinearLayout transaction_winrate_layout;
    public Context context;
    /**
     * Built in init with the "0.00" pattern and used only for the two position labels.
     */
    private DecimalFormat decimalFormat;
    /**
     * Holds the model from the last non-null refreshData call; all click listeners read it at
     * click time, not at binding time.
     */
    private VMBaseTransactionModel transactionModel;

    private void initViews(final Context context) {
        this.context = context;
        iv_userAvatar = (ImageView) findViewById(R.id.plan_icon);
        plan_grade_star = (ImageView) findViewById(R.id.plan_red_star);
        unLock_status=(ImageView)findViewById(R.id.unLock_status);
        unLock_status_name=(ImageView)findViewById(R.id.unLock_status_name);
        tv_name = (TextView) findViewById(R.id.plan_name);
        tv_company = (TextView) findViewById(R.id.company);

        top_layout = (RelativeLayout) findViewById(R.id.top_layout);

        history_year_ror = (TextView) findViewById(R.id.history_year_ror);
        stocks_state_curr = (TextView) findViewById(R.id.stocks_state_curr);
        transaction_winrate_layout = (LinearLayout) findViewById(R.id.transaction_winrate_layout);
        brank_type = (TextView) findViewById(R.id.brank_type);
        stock_name = (TextView) findViewById(R.id.stock_name);
        stock_code = (TextView) findViewById(R.id.stock_code);
        c_time = (TextView) findViewById(R.id.c_time);

        position_tv=(TextView)findViewById(R.id.position_tv);
        position_tv2=(TextView)findViewById(R.id.position_tv2);


        from_plan_tv = (TextView) findViewById(R.id.from_plan_tv);
        tv_look = (TextView) findViewById(R.id.tv_look);

        // Opens the detail page of the plan this trade came from, using the plan id of the
        // currently bound model.
        from_plan_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.turn2PlanDetailActivity(context, transactionModel.getPln_id());
                StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3029.getCode());
            }
        });

        // A click anywhere on the row picks its target from transaction_info: unlocked trades open
        // the trade-dynamics page, locked trades go to the buy-to-peek page, and locked trades
        // with a partner first pass identity and risk checks. Nothing happens when
        // transaction_info is null.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到交易详情
                final MPlanerDynamicModel transaction_info = transactionModel.getTransaction_info();
                if (transaction_info != null) {
                    if (transaction_info.getUnlock() == 1) {
                        ActivityUtils.turn2TradeDynamicActivity(getContext(), Integer.valueOf(transactionModel.getPln_id()), transactionModel.getPln_name(), transactionModel.getImage());
                        StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3031.getCode());
                    } else {
                        // A missing partner, an empty partner_id or the id "0" all count as no
                        // partner, so the buy-to-peek page opens with no identity or risk check.
                        if (transaction_info.getPartner_info() == null || TextUtils.isEmpty(transaction_info.getPartner_info().partner_id)
                                || "0".equals(transaction_info.getPartner_info().partner_id)) {
                            ActivityUtils.turn2BuyPeepShakeActivity(getContext(), transactionModel.getPln_id(), transactionModel.getPln_name(), transaction_info.getId() + "");
                            StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3030.getCode());
                        } else {
                            //开户\风评
                            if(UserUtil.needIdentification(context)){
                                return;
                            }
                            // needRiskAssess is called with level 4 and a callback. Its onConfirm
                            // opens the same buy-to-peek page and logs the same event as the
                            // direct path below. onCancel does nothing.
                            boolean needRiskAssess = UserUtil.needRiskAssess(context, transaction_info.getRisk_info(), 4, new DialogUtil.DialogCallBack() {
                                @Override
                                public void onConfirm(View view) {
                                    ActivityUtils.turn2BuyPeepShakeActivity(getContext(),
                                            transactionModel.getPln_id(), transactionModel.getPln_name(), transaction_info.getId() + "");
                                    StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3030.getCode());
                                }

                                @Override
                                public void onCancel(View view) {

                                }
                            });
                            // When no risk assessment is needed, the navigation runs at once
                            // instead of waiting for the callback.
                            if(!needRiskAssess){
                                ActivityUtils.turn2BuyPeepShakeActivity(getContext(),
                                        transactionModel.getPln_id(), transactionModel.getPln_name(), transaction_info.getId() + "");
                                StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3030.getCode());
                            }
                        }
                    }

                }
            }
        });

        // The header area opens the planner's own page and logs two events; without planner_info
        // the click does nothing.
        top_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到规划师个人信息页
                if (transactionModel.getPlanner_info() != null) {
                    ActivityUtils.turn2PlannerActivity(context, transactionModel.getPlanner_info().getP_uid());
                    StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_3028.getCode());
                    StatisticUtil.setStatictic(context, UMengStatisticEvent.LCS_4600.getCode());
                }
            }
        });

    }

    /**
     * The constructors call this, so the flag makes inflation and view lookup happen once per
     * instance; initViews must run after inflation because findViewById searches the inflated
     * children.
     */
    private void init(Context context) {
        if (init) {
            return;
        }
        init = true;
        decimalFormat = new DecimalFormat("0.00");
        LayoutInflater.from(this.getContext()).inflate(R.layout.find_chance_itemview, this);
        initViews(context);
    }

    /**
     * A null model is ignored, so the views and the stored model keep their previous contents.
     * Each section is filled only when its sub-model is present. A recycled row with a null
     * planner_info or transaction_info keeps that section's old text.
     */
    public void refreshData(final VMBaseTransactionModel transactionModel) {
        if (transactionModel != null) {

            this.transactionModel = transactionModel;
            final MUserModel planner_info = transactionModel.getPlanner_info();
            if (planner_info != null) {
                imageLoader.displayImage(planner_info.getImage(), iv_userAvatar, AppConfig.radiu_90_options);
                tv_name.setText(planner_info.getName());
                tv_company.setText(planner_info.getCompany_name());
                MGrageInfoModel grade_info = planner_info.getGrade_info();
                // Without grade_info, the star icon is hidden.
                EvaluateUtils.setPlannerEvaluateStarIcon(grade_info, plan_grade_star, null);
                // The win-rate block shows only for a rate above zero. The rate is a fraction:
                // 0.6789 becomes 67.89, which is formatted with Locale.ROOT to "67.89".
                // Locale.ROOT keeps '.' as the decimal separator, so Float.parseFloat can read the
                // string back as 67.89f before it is handed to the percent formatter at size 16.
                if (planner_info.getPln_success_rate() > 0) {
                    transaction_winrate_layout.setVisibility(View.VISIBLE);
                    history_year_ror.setText(TextFormatUtils.formatStockDataWithPercentSize(context, Float.parseFloat(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(planner_info.getPln_success_rate() * 100)), 16));
                } else {
                    transaction_winrate_layout.setVisibility(View.GONE);
                }
                // The label joins the planner name and the plan name with nothing between them.
                from_plan_tv.setText("来自：《" + planner_info.getName() + transactionModel.getPln_name() + "》");

            }
            final MPlanerDynamicModel transaction_info = transactionModel.getTransaction_info();
            if (transaction_info != null) {
                // Type 1 is labelled a buy; every other type value is labelled a sell.
                if (transaction_info.getType() == 1) {
                    stocks_state_curr.setText("买入股票：");
                } else {
                    stocks_state_curr.setText("卖出股票：");
                }

                // Unlock 0 hides the stock name and code and shows the two lock images. Any other
                // value shows the stock and hides the lock.
                if (transaction_info.getUnlock() == 0) {
                    tv_look.setText("偷看一下");
                    stock_code.setVisibility(View.GONE);
                    stock_name.setVisibility(View.GONE);
                    unLock_status.setVisibility(View.VISIBLE);
                    unLock_status_name.setVisibility(View.VISIBLE);
                } else {
                    tv_look.setText("已偷看");
                    unLock_status_name.setVisibility(View.GONE);
                    unLock_status.setVisibility(View.GONE);
                    stock_code.setVisibility(View.VISIBLE);
                    stock_name.setVisibility(View.VISIBLE);
                    stock_name.setText(transaction_info.getStock_name());
                    stock_code.setText(transaction_info.getSymbol());
                }

                c_time.setText(DateUtils.formatRelativeTimeWithYesterday(transaction_info.getC_time()));

                // Weights are fractions scaled to percent, so a wgt_before of 0.3 shows "仓位
                // 30.00%" and a wgt_after of 0.125 shows "12.50%".
                position_tv.setText("仓位 "+decimalFormat.format(transaction_info.getWgt_before() * 100)+"%");
                position_tv2.setText(decimalFormat.format(transaction_info.getWgt_after() * 100)+"%");
            }
        }
    }
}
