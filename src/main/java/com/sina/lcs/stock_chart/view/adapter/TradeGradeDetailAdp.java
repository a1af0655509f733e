/*
 * Binds TradeGradeDetail rows in a RecyclerView in one of three forms, picked by the MessageType
 * given at construction: price-level rows, individual trade rows, or fund-flow rows with a colour
 * tag. getItemLayoutId and getViewHolder switch on the same type, and setViewData then tells the
 * form apart by the holder's class. Row height, previous close and the HK/US flag are set by
 * callers and read on every bind, so they need to be set before items are shown. Prices and
 * volumes are formatted through DataHelper.
 */
package com.sina.lcs.stock_chart.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.model.TradeGradeDetail;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.List;

public class TradeGradeDetailAdp extends AbsRecyclerAdp<TradeGradeDetail> {

    /**
     * Fixed height applied to price-level and fund-flow rows; it is 0 until setItemHeight is
     * called.
     */
    private int itemHeight;
    /**
     * Previous close, used as the reference for price formatting and price colouring.
     */
    private double preClPri;
    private boolean isHKUS;
    /**
     * Eight tag colours, picked by row position modulo 8.
     */
    private static final int[] TRADE_FUNDS_COLORS = {
            Color.parseColor("#FFFF7575"), Color.parseColor("#FFFF4B4B"),
            Color.parseColor("#FFEB3838"), Color.parseColor("#FFD62727"),
            Color.parseColor("#FF52EB79"), Color.parseColor("#FF23C34B"),
            Color.parseColor("#FF0DA332"), Color.parseColor("#FF078226")
    };

    /**
     * Read on every bind; it switches the price to three decimals instead of two and switches the
     * trade-volume format.
     */
    public void setHKUS(boolean isHKUS) {
        this.isHKUS = isHKUS;
    }

    public TradeGradeDetailAdp(Context context, MessageType type) {
        super(context, type);
    }

    public TradeGradeDetailAdp(Context context, List<TradeGradeDetail> items, MessageType type) {
        super(context, items, type);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setPreClPri(double preClPri) {
        this.preClPri = preClPri;
    }

    @Override
    protected int getItemLayoutId() {
        // Types outside the three cases give 0 here and a null holder in getViewHolder.
        int layoutId = 0;
        switch (type) {
            case AVG_EXT_INDEX_TRADE_GRADE:
                layoutId = R.layout.item_trade_grade;
                break;
            case AVG_EXT_INDEX_TRADE_DETAIL:
                layoutId = R.layout.item_trade_detail;
                break;
            case AVG_EXT_INDEX_TRADE_FUNDS:
                layoutId = R.layout.item_trade_funds;
                break;
        }
        return layoutId;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (type) {
            case AVG_EXT_INDEX_TRADE_GRADE:
                viewHolder = new TradeGradeViewHolder(getItemView(parent));
                break;
            case AVG_EXT_INDEX_TRADE_DETAIL:
                viewHolder = new TradeDetailViewHolder(getItemView(parent));
                break;
            case AVG_EXT_INDEX_TRADE_FUNDS:
                viewHolder = new TradeFundsViewHolder(getItemView(parent));
                break;

        }
        return viewHolder;
    }


    @Override
    protected void setViewData(RecyclerView.ViewHolder holder, TradeGradeDetail item) {
        if (holder instanceof TradeGradeViewHolder) {
            TradeGradeViewHolder tradeGradeViewHolder = (TradeGradeViewHolder) holder;
            int index = tradeGradeViewHolder.getAdapterPosition();
            tradeGradeViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            // Only the row at adapter position 4 gets the bottom background; every other row uses
            // the plain drawable.
            if(index == 4) {
                tradeGradeViewHolder.itemView.setBackgroundResource(R.drawable.bg_item_bottom_no_pressed);
            }else {
                tradeGradeViewHolder.itemView.setBackgroundResource(R.drawable.lcs_quotation_item_no_frame_no_pressed);
            }
            DataHelper.setText(tradeGradeViewHolder.tvTradeGrade, item.tradeGrade);
            DataHelper.setNum(tradeGradeViewHolder.tvTradePrice, tradeGradeViewHolder.tvTradePrice, item.tradePrice, isHKUS ? 3 : 2, preClPri, true, 1, 0, 2);
            DataHelper.setFormatBigNum(tradeGradeViewHolder.tvTradeAmount, item.tradeAmount,0);
        } else if (holder instanceof TradeDetailViewHolder) {
            TradeDetailViewHolder tradeDetailViewHolder = (TradeDetailViewHolder) holder;
            DataHelper.setDate(tradeDetailViewHolder.tvTradeTime, item.tradeTime, "HH:mm");
            DataHelper.setNum(tradeDetailViewHolder.tvTradePrice, tradeDetailViewHolder.tvTradePrice, item.tradePrice, isHKUS ? 3 : 2, preClPri, true, 1, 0, 2);
            // Volume colour compares NP with WP: NP larger gives green_fall, WP larger gives
            // red_rise, and equal gives black_equal. The price colour below compares the parsed
            // price with preClPri the same way: above is red and below is green.
            int amountColorId = item.NP > item.WP ? R.color.green_fall : item.WP > item.NP ? R.color.red_rise : R.color.black_equal;
            int priceColorId = Float.valueOf(item.tradePrice) > preClPri ? R.color.red_rise : Float.valueOf(item.tradePrice) < preClPri ? R.color.green_fall : R.color.black_equal;
            tradeDetailViewHolder.tvTradePrice.setTextColor(tradeDetailViewHolder.tvTradePrice.getResources().getColor(priceColorId));
            tradeDetailViewHolder.tvTradeAmount.setTextColor(tradeDetailViewHolder.tvTradeAmount.getResources().getColor(amountColorId));
            if (isHKUS){
                //港美股成交量以k为单位
                long tradeNum = Long.valueOf(item.tradeAmount);
                if (tradeNum < 1000){
                    tradeDetailViewHolder.tvTradeAmount.setText(tradeNum+"");
                }else {
                    // Integer division drops the remainder: 1500 shows as 1k and 12345 as 12k,
                    // while 999 stays 999.
                    tradeNum = tradeNum/1000;
                    tradeDetailViewHolder.tvTradeAmount.setText(tradeNum +"k");
                }
            }else {
                DataHelper.setFormatBigNum(tradeDetailViewHolder.tvTradeAmount, item.tradeAmount,0);
            }
        } else if (holder instanceof TradeFundsViewHolder) {
            TradeFundsViewHolder tradeFundsViewHolder = (TradeFundsViewHolder) holder;
            int index = tradeFundsViewHolder.getAdapterPosition();
            tradeFundsViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            // The modulo keeps any position inside the eight colours; the grade text switches from
            // one colour to the other after position 3.
            tradeFundsViewHolder.vColorTag.setBackgroundColor(TRADE_FUNDS_COLORS[index % TRADE_FUNDS_COLORS.length]);
            tradeFundsViewHolder.tvTradeFundsGrade.setTextColor(Color.parseColor(index > 3 ? "#00A13E" : "#FF484A"));
            DataHelper.setText(tradeFundsViewHolder.tvTradeFundsGrade, item.tradeGrade);
            DataHelper.setTradeHand(tradeFundsViewHolder.tvTradeFundsAmount, item.tradeHand);
            DataHelper.setRate(tradeFundsViewHolder.tvTradeFundsPercent, item.tradeFundsPercent, 0, 0, false);
        }
    }

    /**
     * Returns 0 for a null or empty list, -1 when the last item is null, and otherwise that last
     * item's id.
     */
    public long getHKAndUSLastDetailId() {
        long id = 0;
        if (mItems ==  null || mItems.isEmpty()) {
            return id;
        }
        TradeGradeDetail tradeGradeDetail = mItems.get(mItems.size() - 1);
        if (tradeGradeDetail!=null){
            id = tradeGradeDetail.id;
        }else {
            id = -1;
        }
        return id;
    }

    static class TradeGradeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder and reused on each bind.
         */
        TextView tvTradeGrade, tvTradePrice, tvTradeAmount;

        TradeGradeViewHolder(View itemView) {
            super(itemView);
            tvTradeGrade = itemView.findViewById(R.id.tv_trade_grade);
            tvTradePrice = itemView.findViewById(R.id.tv_trade_price);
            tvTradeAmount = itemView.findViewById(R.id.tv_trade_amount);
        }
    }

    static class TradeDetailViewHolder extends RecyclerView.ViewHolder {

        TextView tvTradeTime, tvTradePrice, tvTradeAmount;

        TradeDetailViewHolder(View itemView) {
            super(itemView);
            tvTradeTime = itemView.findViewById(R.id.tv_trade_time);
            tvTradePrice = itemView.findViewById(R.id.tv_trade_price);
            tvTradeAmount = itemView.findViewById(R.id.tv_trade_amount);
        }
    }

    static class TradeFundsViewHolder extends RecyclerView.ViewHolder {

        View vColorTag;
        TextView tvTradeFundsGrade, tvTradeFundsAmount, tvTradeFundsPercent;

        TradeFundsViewHolder(View itemView) {
            super(itemView);
            vColorTag = itemView.findViewById(R.id.v_color_tag);
            tvTradeFundsGrade = itemView.findViewById(R.id.tv_trade_funds_grade);
            tvTradeFundsAmount = itemView.findViewById(R.id.tv_trade_funds_amount);
            tvTradeFundsPercent = itemView.findViewById(R.id.tv_trade_funds_percent);
            // These two text colours are set once here; setViewData never changes them.
            tvTradeFundsAmount.setTextColor(Color.parseColor("#333333"));
            tvTradeFundsPercent.setTextColor(Color.parseColor("#333333"));
        }

    }

}
