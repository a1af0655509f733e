/*
 * Binds one held position from the account data into the sell-side stock row. The layout id tells
 * the adapter which row view to inflate.
 */
package com.sina.licaishi.mock_trade.view;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.adapter.BaseViewHolder;
import com.sina.licaishi.mock_trade.adapter.ItemViewDelegate;
import com.sina.licaishi.mock_trade.model.MAccountData;

public class StockSellDelegate implements ItemViewDelegate<MAccountData.HoldInfoBean> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.mock_trade_list_item_stock_sell;
    }

    @Override
    public void convert(BaseViewHolder holder, MAccountData.HoldInfoBean t, int position) {
        // Only the code and name are shown; the holding's other fields stay out of this row.
        holder.setText(R.id.tv_stock_code,t.getSymbol());
        holder.setText(R.id.tv_stock_name,t.getName());
    }
}
