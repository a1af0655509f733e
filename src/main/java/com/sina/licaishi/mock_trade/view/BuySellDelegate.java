/*
 * Binds one buy/sell quote row: a price line built from the trade name and price, plus an amount.
 * A "--" price or amount from the data is shown unchanged. Otherwise the price is formatted to two
 * decimals and the amount is divided by 100 before formatting. A null model leaves the row's views
 * as they were.
 */
package com.sina.licaishi.mock_trade.view;

import android.text.TextUtils;
import android.widget.TextView;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.adapter.BaseViewHolder;
import com.sina.licaishi.mock_trade.adapter.ItemViewDelegate;
import com.sina.licaishi.mock_trade.utils.NumberUtils;
import com.sina.licaishi.mock_trade.utils.ViewUtil;
import com.pelrezo.framework.model.MTradeBuySellModel;

public class BuySellDelegate implements ItemViewDelegate<MTradeBuySellModel> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.mock_trade_list_item_sell_buy;
    }

    @Override
    public void convert(BaseViewHolder holder, MTradeBuySellModel sellBuy, int position) {
        if (sellBuy != null) {
            //当接口返回的价格是--品，那么价格现实是--品，保持一致
            String trade_price;
            if (sellBuy.trade_price.equals("--")) {
                trade_price = "--";
            } else {
                trade_price = NumberUtils.formatWithTwoDecimal(sellBuy.trade_price);
            }
            String trade_amount;
            //当接口返回的数量是--品，那么数量现实是--品，保持一致
            if (sellBuy.trade_amount.equals("--")) {
                trade_amount = "--";
            } else {
                // The amount must parse as an integer; for example "1500" becomes 1500 / 100f =
                // 15.0 before formatFloatToInt formats it.
                trade_amount = String.valueOf(NumberUtils.formatFloatToInt(Integer.valueOf(sellBuy.trade_amount) / 100f));
            }

            // With a previous close and a numeric price, the price colour follows the comparison:
            // below is green, equal is neutral, above is red, each rendered as HTML. Otherwise the
            // neutral string is set as plain text.
            if (!TextUtils.isEmpty(sellBuy.yesterday_closing_price) && !"--".equals(sellBuy.trade_price)) {
                // Parsing happens only here, after the "--" check, because trade_price may be
                // "--". A non-empty yesterday_closing_price must be numeric or Float.valueOf
                // throws.
                float yesterdayPrice = Float.valueOf(sellBuy.yesterday_closing_price);
                float priceValue = Float.valueOf(sellBuy.trade_price);
                if (priceValue < yesterdayPrice) {
                    ViewUtil.setHtmlText((TextView) holder.getView(R.id.tv_trade_price), holder.getContext().getString(R.string.mock_trade_reslib_tv_trade_buy_sell_green, sellBuy.trade_name, trade_price));
                } else if (priceValue == yesterdayPrice) {
                    ViewUtil.setHtmlText((TextView) holder.getView(R.id.tv_trade_price), holder.getContext().getString(R.string.mock_trade_reslib_tv_trade_buy_sell, sellBuy.trade_name, trade_price));
                } else {
                    ViewUtil.setHtmlText((TextView) holder.getView(R.id.tv_trade_price), holder.getContext().getString(R.string.mock_trade_reslib_tv_trade_buy_sell_red, sellBuy.trade_name, trade_price));
                }
            }else {
                // The same neutral string is set as plain text when there is no previous close or
                // no numeric price.
                holder.setText(R.id.tv_trade_price, holder.getContext().getString(R.string.mock_trade_reslib_tv_trade_buy_sell, sellBuy.trade_name, trade_price));
            }
            holder.setText(R.id.tv_trade_amount, trade_amount);
        }
    }
}
