/*
 * Binds a search result into a stock list row, filling the code, name and abbreviation text views
 * from the model's symbol, name and name abbreviation.
 */
package com.sina.licaishi.mock_trade.view;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.adapter.BaseViewHolder;
import com.sina.licaishi.mock_trade.adapter.ItemViewDelegate;
import com.sina.licaishi.mock_trade.model.MSearchResultModel;

public class StockDelegate implements ItemViewDelegate<MSearchResultModel> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.mock_trade_list_item_stock;
    }

    @Override
    public void convert(BaseViewHolder holder, MSearchResultModel stock, int position) {
        // Each field is read straight from the model, so the adapter must pass a non-null item.
        holder.setText(R.id.tv_stock_code,stock.getSymbol());
        holder.setText(R.id.tv_stock_name,stock.getName());
        holder.setText(R.id.tv_stock_name_abbr,stock.getNameAbbr());
    }
}
