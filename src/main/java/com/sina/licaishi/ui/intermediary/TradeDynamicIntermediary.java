/*
 * Adapts a list of trade-dynamic items for a RecyclerView. It inflates one item layout per row,
 * hands all drawing to TradeDynamicRender, and registers itself as the click listener of every
 * holder it creates. Clicks come back into tradeDynamicItemClick with a position; that method
 * looks the item up again and chooses a navigation by the id of the clicked view. The planner name
 * and id given to the constructor are shared by all rows. The optional tag names the hosting page.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.android.uilib.util.DialogUtil;
import com.sina.licaishi.R;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.TradeDynamicActivity;
import com.sina.licaishi.ui.activity.TradeDynamicDetailActivity;
import com.sina.licaishi.ui.activity.UserPeepTradeActivity;
import com.sina.licaishi.ui.viewHolder.TradeDynamicViewHolder;
import com.sina.licaishi.ui.viewRender.TradeDynamicRender;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.TradeDynamicUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MOptionModel;
import com.sina.licaishilibrary.model.MPlanerDynamicModel;

public class TradeDynamicIntermediary extends BaseIntermediary<MPlanerDynamicModel> implements TradeDynamicViewHolder.TradeDynamicClickListener {
    /**
     * Simple class names of the hosting activities. A page passes one of them as tag, and the
     * click handler compares tag against TRADE_DYNAMIC_DETAIL.
     */
    public static final String TRADE_DYNAMIC = TradeDynamicActivity.class.getSimpleName();
    public static final String TRADE_DYNAMIC_DETAIL = TradeDynamicDetailActivity.class.getSimpleName();
    public static final String USER_PEEP_TRADE = UserPeepTradeActivity.class.getSimpleName();
    private Context mContext;

    private LayoutInflater mInflater;
    private String pln_name;
    private String pln_pic;
    private String pln_id;
    /**
     * Stays null when the four-argument constructor is used, so no equals check against the page
     * names matches.
     */
    private String tag;//执行页面的标识

    public TradeDynamicIntermediary(Context context, String pln_name, String pln_pic, String pln_id) {
        super(context);
        this.mContext = context;
        this.pln_name = pln_name;
        this.pln_pic = pln_pic;
        this.pln_id = pln_id;
        mInflater = LayoutInflater.from(mContext);
    }

    public TradeDynamicIntermediary(Context context, String pln_name, String pln_pic, String pln_id, String tag) {
        this(context, pln_name, pln_pic, pln_id);
        this.tag = tag;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        TradeDynamicViewHolder tradeDynamicViewHolder = new TradeDynamicViewHolder(mInflater.inflate(R.layout.item_trade_dynamic, parent, false));
        // Makes this object the holder's click listener, so taps arrive in tradeDynamicItemClick
        // together with the row position.
        tradeDynamicViewHolder.setTradeDynamicClickListener(this);
        return tradeDynamicViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Besides the item, the renderer receives the page tag, the position and the total item
        // count.
        TradeDynamicRender.renderTradeDynamicData(mContext, (TradeDynamicViewHolder) holder, getItem(position), tag, position, getItemCount());

    }

    @Override
    public void tradeDynamicItemClick(View view, int postion) {
        // Any exception raised while handling a tap is caught and only printed, never rethrown.
        try {
            // Declared final because the risk-assessment dialog callback below reads it later.
            final MPlanerDynamicModel item = getItem(postion);
            switch (view.getId()) {
                case R.id.ll_trade_dynamic:
                    if (!TextUtils.isEmpty(item.getStock_name()) && !TextUtils.isEmpty(item.getSymbol())) {
                        // Stock details open only for items with is_encrypt 0, and only when the
                        // host is not the trade detail page. A null tag counts as not that page.
                        if (item.getIs_encrypt() == 0 && !TRADE_DYNAMIC_DETAIL.equals(tag)) {
                            ActivityUtils.turn2PlanStockDetailsActivity(mContext, item.getPln_id(), item.getSymbol(), item.getC_time());
                        }
                    }
                    break;
                case R.id.tv_trade_talk:

                    // Uses the planner id from the constructor, not the clicked item's own id.
                    ActivityUtils.turn2MsgPlanActivity(mContext, String.valueOf(pln_id));
                    break;
                case R.id.rl_code_invisible:
                    //跳转到买入页：有渠道时先判断是否需要实名认证或风险评估

                    MOptionModel optionsInfo = LcsUtil.getOptionsInfo(mContext);
                    // Nothing happens unless the options info exists and its enable_peep flag is
                    // 1.
                    if (optionsInfo != null && optionsInfo.getEnable_peep() == 1) {//判断公开性开关是否打开

                        // A partner id counts as a channel when it is non-empty and not the string
                        // "0".
                        if (item.getPartner_info() != null && !TextUtils.isEmpty(item.getPartner_info().partner_id) && !"0".equals(item.getPartner_info().partner_id)) {
                            // The checks short-circuit. The risk check and its dialog are reached
                            // only when identification is not needed. If an assessment is needed,
                            // the buy page opens only from the dialog's confirm, and cancel does
                            // nothing.
                            if (!UserUtil.needIdentification(mContext)//不需要实名
                                    && !UserUtil.needRiskAssess(mContext, item.getRisk_info(), 4, new DialogUtil.DialogCallBack() {
                                @Override
                                public void onConfirm(View v) {
                                    ActivityUtils.turn2BuyPeepShakeActivity(mContext, String.valueOf(item.getPln_id()), pln_name, String.valueOf(item.getId()));
                                }

                                @Override
                                public void onCancel(View v) {
                                }
                            })) {//不需要风险测评
                                ActivityUtils.turn2BuyPeepShakeActivity(mContext, String.valueOf(item.getPln_id()), pln_name, String.valueOf(item.getId()));
                            }
                        } else {
                            //无渠道时，is_trans_unlock为1则跳转到公开性买入摇一摇购买弹框页
                            if ("1".equals(item.getIs_trans_unlock())) {
                                ActivityUtils.turn2BuyPeepShakeActivity(mContext, String.valueOf(item.getPln_id()), pln_name, String.valueOf(item.getId()));

                            }
                        }

                    }

                    break;
                case R.id.tv_stock_trade:
                    TradeDynamicUtil.toEncrypt(mContext, item.getSymbol(), item.getType());
                    break;
                case R.id.tv_plan_source:
                    ActivityUtils.turn2PlanDetailActivity(mContext, String.valueOf(item.getPln_id()));
                    // Records the statistics event after the plan detail page has been started.
                    StatisticUtil.setStatictic(mContext, UMengStatisticEvent.LCS_4110.getCode());

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
