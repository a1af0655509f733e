/*
 * Binds a list of match income entries into RecyclerView rows, each showing a whole-number money
 * amount, a reason and a rank, with the text size chosen from the screen width. Data comes in
 * through the constructor or setData, and setData also triggers a full refresh.
 */
package com.sina.licaishi.mock_trade.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.model.MAccountData;

import java.util.ArrayList;
import java.util.List;

public class MockTradeMatchWinAdapter extends RecyclerView.Adapter<MockTradeMatchWinAdapter.MockMatchHolder> {
    /**
     * May be null when the constructor received null, in which case getItemCount reports zero
     * rows.
     */
    private List<MAccountData.MatchIncome.ListBean> mDatas;

    public void setData(List<MAccountData.MatchIncome.ListBean> mDatas){
        // A null list is replaced by an empty one so later size and get calls have a list to work
        // on.
        if(mDatas == null){
            this.mDatas = new ArrayList<>();
        }else{
            this.mDatas = mDatas;
        }
        notifyDataSetChanged();
    }
    private Context mContext;

    public MockTradeMatchWinAdapter(Context context, List<MAccountData.MatchIncome.ListBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public MockMatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MockMatchHolder(LayoutInflater.from(mContext).inflate(R.layout.mock_trade_match_market_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MockMatchHolder holder, int position) {
        MAccountData.MatchIncome.ListBean bean = mDatas.get(position);
        if (bean != null) {
            // The money string is parsed as a double and cast to int, which drops the fraction, so
            // "1234.9" shows as "￥ 1234"; an empty or null amount leaves just the currency sign
            // and space.
            holder.tvMoney.setText("￥ " + (TextUtils.isEmpty(bean.getMoney())?"":((int)Double.parseDouble(bean.getMoney()+""))));
            holder.tvReason.setText(bean.getReason());
            holder.tvRank.setText("第" + bean.getRank() + "名");

            // Screens narrower than 720 pixels get 13sp text in all three views, and wider ones
            // get 15sp.
            if (mContext.getResources().getDisplayMetrics().widthPixels < 720){
                holder.tvMoney.setTextSize(13);
                holder.tvReason.setTextSize(13f);
                holder.tvRank.setTextSize(13f);
            }else{
                holder.tvMoney.setTextSize(15);
                holder.tvReason.setTextSize(15f);
                holder.tvRank.setTextSize(15f);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null? 0:mDatas.size();
    }

    class MockMatchHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;
        TextView tvReason;
        TextView tvRank;

        public MockMatchHolder(View view) {
            super(view);
            tvMoney = (TextView) view.findViewById(R.id.mock_trade_match_win_item_money);
            tvReason = (TextView) view.findViewById(R.id.mock_trade_match_win_item_reason);
            tvRank = (TextView) view.findViewById(R.id.mock_trade_match_win_item_rank);
        }

    }
}
