/*
 * Shows a fixed number of index quote slots that start empty and are filled one at a time through
 * refresh, each rebinding only its own row. A filled slot shows code, name, price and percent
 * change, colored by the direction of change computed by QuoteCalculator, and opens stock detail
 * when tapped.
 */
package com.sina.lcs.aquote.home.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.lcs.aquote.quote.QuoteCalculator;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

import java.util.Arrays;

/**
 * 国内指数
 */

public class DomesticIndexAdapter extends RecyclerView.Adapter{
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Ids in this list are shown as they are. All other ids have their first two characters
     * removed.
     */
    private static final String US_PLATES_SYMBOLS[] = {"dji","inx","ixic"};
    private AQuote[] homeRecycleItems;

    /**
     * The slot count is fixed here at size, and a null context throws before the inflater is
     * created.
     */
    public DomesticIndexAdapter(Activity context, int size, int columns) {

        mContext = context;
        homeRecycleItems = new AQuote[size];
        if (context == null) {
            throw new RuntimeException("context can not be empty");
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Position must be in 0..size-1, or the array store throws ArrayIndexOutOfBoundsException.
     */
    public void refresh(int position, AQuote quote){
        homeRecycleItems[position] = quote;
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuotePriceViewHolder(inflater.inflate(R.layout.quote_item_domestic_index, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuotePriceViewHolder) {
            final AQuote quote = homeRecycleItems[position];
            // Empty slots are skipped, so a recycled holder keeps whatever it showed before.
            if(quote == null){
                return;
            }
            double updrop = QuoteCalculator.computeUpdrop(quote);

            // 一般数据模型
            QuotePriceViewHolder quoteHolder = (QuotePriceViewHolder) holder;
            if(Arrays.asList(US_PLATES_SYMBOLS).contains(quote.quoteId)) {
                quoteHolder.codeText.setText(quote.quoteId);
            }else {
                // For example "sh000001" shows as "000001".
                quoteHolder.codeText.setText(quote.quoteId.substring(2));
            }
            quoteHolder.nameText.setText(quote.quoteName);
            // The price goes through string concatenation and Double.valueOf before being
            // formatted to the quote's decimalDigits.
            quoteHolder.priceText.setText(QuoteUtil.formatWithDefault(Double.valueOf(""+quote.LsPri), quote.decimalDigits));
            quoteHolder.priceFloatPercentText.setText(QuoteCalculator.computeUpdropPercent(quote));

            int color;
            // Positive, negative and zero change each get their own opaque ARGB color, applied to
            // both the price and the percent text.
            if (updrop > 0) {
                color = 0xFFF22121;
            } else if (updrop < 0) {
                color = 0xFF00A13E;
            } else {
                color = 0xFF333333;
            }
            quoteHolder.priceText.setTextColor(color);
            quoteHolder.priceFloatPercentText.setTextColor(color);

            quoteHolder.section.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every "hk" in the id is removed before navigating, and other prefixes are
                    // passed through.
                    String symbol = quote.quoteId.replace("hk", "");
                    StockDetailNavHelper.startStockDetailActivity(mContext, symbol, quote.quoteName);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always the constructor size, whether or not the slots have been filled.
        return homeRecycleItems.length;
    }

    static class QuotePriceViewHolder extends RecyclerView.ViewHolder {
        ViewGroup section;    // 点击区域
        TextView nameText;
        TextView codeText;
        TextView priceText;      // 最新价格
        TextView priceFloatPercentText;  // 涨跌幅
        public QuotePriceViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_category_name);
            codeText = itemView.findViewById(R.id.tv_category_code);
            priceText = itemView.findViewById(R.id.tv_category_price);
            priceFloatPercentText = itemView.findViewById(R.id.tv_category_price_float_percent);
            section = itemView.findViewById(R.id.quote_price_section);
        }
    }
}
