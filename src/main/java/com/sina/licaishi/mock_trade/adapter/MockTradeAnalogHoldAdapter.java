/*
 * Binds the holding list of the account overview into rows. The list comes in through the
 * constructor or setData, and each row is filled from its HoldInfoBean. Taps on the buy, sell and
 * quote controls are passed back with that bean to the StockOperationClickListener the caller
 * gives, and that listener decides what happens.
 */
package com.sina.licaishi.mock_trade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the holding rows of the account overview: name and market value, floating win and its rate
 * (riseRate is a fraction), amount held and cost / price now, with buy, sell and quote buttons.
 */
public class MockTradeAnalogHoldAdapter extends RecyclerView.Adapter<MockTradeAnalogHoldAdapter.HoldHolder> {

    /**
     * Callbacks for the row controls; each one receives the bean of the tapped row.
     */
    public interface StockOperationClickListener {
        void onBuyClick(MAccountData.HoldInfoBean bean);

        void onSellClick(MAccountData.HoldInfoBean bean);

        void onQuoteClick(MAccountData.HoldInfoBean bean);
    }

    private final Context mContext;
    /**
     * May be null when given to the constructor; getItemCount reads that as empty, while setData
     * always stores a list.
     */
    private List<MAccountData.HoldInfoBean> mDatas;
    private final StockOperationClickListener listener;

    public MockTradeAnalogHoldAdapter(Context context, List<MAccountData.HoldInfoBean> mDatas, StockOperationClickListener listener) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.listener = listener;
    }

    public void setData(List<MAccountData.HoldInfoBean> mDatas) {
        // A null list becomes an empty one, so the row count drops to zero.
        this.mDatas = mDatas == null ? new ArrayList<MAccountData.HoldInfoBean>() : mDatas;
        notifyDataSetChanged();
    }

    @Override
    public HoldHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HoldHolder(LayoutInflater.from(mContext).inflate(R.layout.mock_trade_item_analog_hold, parent, false));
    }

    @Override
    public void onBindViewHolder(HoldHolder holder, int position) {
        // Listeners are made anew on every bind and capture this bean, so a recycled holder never
        // reports the holding it showed before.
        final MAccountData.HoldInfoBean bean = mDatas.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvValue.setText(NumberUtils.format2Number(bean.getValue()));
        NumberUtils.setQuoteText(holder.tvWin, bean.getRiseValue());
        // riseRate is a fraction, so 0.0523 becomes 5.23 before it is formatted as a rate.
        NumberUtils.setQuoteRateText(holder.tvWinRate, bean.getRiseRate() * 100);
        // The amount held shows as a plain integer, for example 500.
        holder.tvAmount.setText(String.valueOf(bean.getHold()));
        // Cost and current price share one view, separated by a slash.
        holder.tvCostPrice.setText(NumberUtils.format2Number(bean.getCost()) + "/" + NumberUtils.format2Number(bean.getPrice()));
        holder.tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the controls do nothing.
                if (listener != null) {
                    listener.onBuyClick(bean);
                }
            }
        });
        holder.tvSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSellClick(bean);
                }
            }
        });
        // One listener serves both the quote button and the info area, so tapping either reports
        // onQuoteClick for the same bean.
        View.OnClickListener quoteClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQuoteClick(bean);
                }
            }
        };
        holder.tvQuote.setOnClickListener(quoteClick);
        // layoutInfo is a plain View, so the whole info block is clickable, not only its texts.
        holder.layoutInfo.setOnClickListener(quoteClick);
    }

    @Override
    public int getItemCount() {
        // Counts zero when the constructor was given null.
        return mDatas == null ? 0 : mDatas.size();
    }

    class HoldHolder extends RecyclerView.ViewHolder {
        View layoutInfo;
        TextView tvName;
        TextView tvValue;
        TextView tvWin;
        TextView tvWinRate;
        TextView tvAmount;
        TextView tvCostPrice;
        TextView tvBuy;
        TextView tvSell;
        TextView tvQuote;

        HoldHolder(View itemView) {
            super(itemView);
            layoutInfo = itemView.findViewById(R.id.layout_mock_trade_hold_info);
            tvName = (TextView) itemView.findViewById(R.id.tv_mock_trade_hold_name);
            tvValue = (TextView) itemView.findViewById(R.id.tv_mock_trade_hold_value);
            tvWin = (TextView) itemView.findViewById(R.id.tv_mock_trade_hold_win);
            tvWinRate = (TextView) itemView.findViewById(R.id.tv_mock_trade_hold_win_rate);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_mock_trade_hold_amount);
            tvCostPrice = (TextView) itemView.findViewById(R.id.tv_mock_trade_hold_cost_price);
            tvBuy = (TextView) itemView.findViewById(R.id.tv_mock_trade_hold_buy);
            tvSell = (TextView) itemView.findViewById(R.id.tv_mock_trade_hold_sell);
            tvQuote = (TextView) itemView.findViewById(R.id.tv_mock_trade_hold_quote);
        }
    }
}
