/*
 * Shows a fixed number of quotes as rows, each with its name, latest price, change and change
 * percent colored by direction, and opens a stock detail screen when a row is tapped. The caller
 * creates the adapter with a slot count, then fills the slots one at a time through refresh, which
 * rebinds only that row. Binding reads the quote array by position and leaves a row untouched
 * while its slot is still null.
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
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

import java.util.ArrayList;
import java.util.List;

public class IndexItemRecycleAdapter extends RecyclerView.Adapter {

    private static final String[] HK_PLATES_SYMBOLS = {"hkHSI", "hkHSCEI", "hkHSCCI"};
    private Activity mContext = null;
    private LayoutInflater inflater;
    private int type;
    /**
     * One slot per row. The constructor's size fixes the length, and every slot starts null until
     * refresh fills it.
     */
    private AQuote[] homeRecycleItems;

    /**
     * The context is stored and the array built before the null check, so a null context still
     * throws RuntimeException before the inflater is created.
     */
    public IndexItemRecycleAdapter(Activity context, int size, int type) {
        this.mContext = context;
        this.type = type;
        homeRecycleItems = new AQuote[size];
        if (context == null) {
            throw (new RuntimeException("context can not be empty"));
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * index must lie in 0 to size-1 or the array store throws ArrayIndexOutOfBoundsException.
     * Passing null empties the slot, and the rebind then draws nothing for it.
     */
    public void refresh(int index, AQuote quote) {
        homeRecycleItems[index] = quote;
        notifyItemChanged(index);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuotePriceViewHolder(inflater.inflate(R.layout.quote_item_quote_choose_price, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof QuotePriceViewHolder) {
            final AQuote quote = homeRecycleItems[position];
            if (quote != null) {
                // The signed change drives both the change text and the color choice below.
                double upDrop = QuoteCalculator.computeUpdrop(quote);
                QuotePriceViewHolder quotePriceViewHolder = (QuotePriceViewHolder) holder;

                quotePriceViewHolder.nameText.setText(quote.quoteName);
                // Turns the price into its decimal text and parses that back as a Double for the
                // formatter.
                String latestPriceStr = "" + quote.LsPri;
                quotePriceViewHolder.priceText.setText(QuoteUtil.formatWithDefault(Double.valueOf(latestPriceStr), quote.decimalDigits));
                // When the latest price is 0, the change goes through formatWithDefault instead of
                // formatWithPre.
                quotePriceViewHolder.priceFloatText.setText(quote.LsPri == 0 ? QuoteUtil.formatWithDefault(upDrop, quote.decimalDigits) : QuoteUtil.formatWithPre(upDrop, quote.decimalDigits));
                quotePriceViewHolder.priceFloatPercentText.setText(QuoteCalculator.computeUpdropPercent(quote));

                int color;
                // 设置颜色
                if (upDrop > 0) {
                    color = 0xFFF22121;
                } else if (upDrop < 0) {
                    color = 0xFF00A13E;
                } else {
                    color = 0xFF333333;
                }
                quotePriceViewHolder.priceText.setTextColor(color);
                quotePriceViewHolder.priceFloatText.setTextColor(color);
                quotePriceViewHolder.priceFloatPercentText.setTextColor(color);

                quotePriceViewHolder.section.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String stockId = quote.quoteId;
                        // Removes every "hk" in the id before navigating, so the quote id "hkHSI"
                        // opens detail for "HSI". Ids without "hk" pass through unchanged.
                        stockId = stockId.replace("hk", "");

                        StockDetailNavHelper.startStockDetailActivity(mContext, stockId, quote.quoteName);
                    }
                });
            }
        }
    }

    /**
     * Copies each slot's id and name into a StockRankBean in row order. A slot that is still null
     * makes this throw NullPointerException, so every slot must be filled first.
     */
    private List<StockRankBean> convertCustomQuote() {
        List<StockRankBean> rankBeans = new ArrayList<>();
        for (int i = 0; i < homeRecycleItems.length; i++) {
            StockRankBean rankBean = new StockRankBean();
            rankBean.setStockId(homeRecycleItems[i].quoteId);
            rankBean.setStockName(homeRecycleItems[i].quoteName);
            rankBeans.add(rankBean);
        }
        return rankBeans;
    }


    @Override
    public int getItemCount() {
        // Empty slots count too, so the list always has size rows.
        return homeRecycleItems.length;
    }

    /**
     * Looks up each child view once when a row is inflated, so every later bind reuses the
     * references.
     */
    static class QuotePriceViewHolder extends RecyclerView.ViewHolder {

        ViewGroup priceContainer;

        TextView nameText;
        TextView priceText;
        TextView priceFloatText;
        TextView priceFloatPercentText;

        View addQuoteButton;
        ViewGroup section;

        public QuotePriceViewHolder(View itemView) {
            super(itemView);
            priceContainer = (ViewGroup) itemView.findViewById(R.id.ll_price_container);
            nameText = (TextView) itemView.findViewById(R.id.tv_category_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_category_price);
            priceFloatText = (TextView) itemView.findViewById(R.id.tv_category_price_float);
            priceFloatPercentText = (TextView) itemView.findViewById(R.id.tv_category_price_float_percent);
            addQuoteButton = itemView.findViewById(R.id.v_add_custom_quote);
            section = (ViewGroup) itemView.findViewById(R.id.quote_price_section);
        }
    }
}
