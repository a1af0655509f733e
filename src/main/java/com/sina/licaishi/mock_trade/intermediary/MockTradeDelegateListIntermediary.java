/*
 * Supplies rows of order records to a RecyclerView adapter through IRecyclerViewIntermediary.
 * Position 0 of a non-empty list becomes a column-title row, labelled from that record's status,
 * and every other position becomes an item row. mType chooses between two item layouts. Types 2
 * and 4 show ordered and dealt values with a status word. Other types show the deal price, the
 * changed fund and an optional profit-share panel. setAdapter must be called before refreshData,
 * because refreshData notifies that adapter.
 */
package com.sina.licaishi.mock_trade.intermediary;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.mock_trade.MockTradeInitHelper;
import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.model.MDelegateStockModel;
import com.sina.licaishi.mock_trade.utils.NumberUtils;
import com.pelrezo.framework.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockTradeDelegateListIntermediary implements IRecyclerViewIntermediary {

    /**
     * Value 0 is relied on in getViewHolder, where the view type is passed back through
     * getItemViewType.
     */
    private static final int VIEW_TITLE_TYPE = 0;
    private static final int VIEW_ITEM_TYPE = 1;
    private Activity mActivity;
    private List<MDelegateStockModel> mDatas;
    private RecyclerView.Adapter adapter;
    /**
     * Types 2 and 4 use the order layout. Types 1 and 2 show only the time, and all other types
     * show a full date and time.
     */
    private int mType;
    /**
     * When true, shared data gets an extra match title entry.
     */
    private boolean isMatch;

    public MockTradeDelegateListIntermediary(Activity activity, List<MDelegateStockModel> datas, int type, boolean isMatchClear){
        mActivity = activity;
        mDatas = datas;
        mType = type;
        isMatch = isMatchClear;
    }

    @Override
    public int getItemCount() {
        return mDatas == null? 0: mDatas.size();
    }

    @Override
    public Object getItem(int pos) {
        // Gives null for an empty or null list. Otherwise the position must be in range.
        return (mDatas == null || mDatas.isEmpty()) ? null : mDatas.get(pos);
    }

    /**
     * The view type is fed back into getItemViewType as if it were a position. With a non-empty
     * list, 0 gives a title holder and 1 an item holder. With an empty list, both give an item
     * holder.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (getItemViewType(viewType)){
            case VIEW_TITLE_TYPE:
                holder = new TitleHolder(LayoutInflater.from(mActivity).inflate(R.layout.mock_trade_item_delegate_header, parent, false));
                break;
            case VIEW_ITEM_TYPE:
                holder = new ItemHolder(LayoutInflater.from(mActivity).inflate(R.layout.mock_trade_item_delegate, parent, false));
                break;

        }

        return holder;
    }

    /**
     * The record at position 0 still carries data. It is used only to choose the header labels.
     */
    @Override
    public int getItemViewType(int position) {
        if(mDatas!= null && mDatas.size() != 0
                && position == 0){
            //header type
            return VIEW_TITLE_TYPE;
        }
        return VIEW_ITEM_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == VIEW_TITLE_TYPE){
            // Header labels come from the first record. Status 2 selects the business labels, and
            // any other status selects the delegate labels.
            setTitleViewData((TitleHolder) holder, mDatas.get(position));
        } else {
            MDelegateStockModel data = mDatas.get(position);
            setItemViewData((ItemHolder) holder, data);
        }
    }

    /**
     * With isAppend, the list is cut back to its first element before the new items are added, so
     * a non-empty list is required. For example, [h,a,b] with [c,d] gives [h,c,d]. Without
     * isAppend it gives [h,a,b,c,d]. A null list is replaced by datas itself.
     */
    public void refreshData(List<MDelegateStockModel> datas, boolean isAppend) {
        if (null != mDatas) {
            if (isAppend) {
                MDelegateStockModel x = mDatas.get(0);
                mDatas.clear();
                mDatas.add(x);
            }
            mDatas.addAll(datas);
        } else {
            mDatas = datas;
        }
        adapter.notifyDataSetChanged();
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        this.adapter = adapter;
    }

    /**
     * Fills an item row. mType picks which fields fill each column, and category picks the buy or
     * sell styling.
     */
    private void setItemViewData(ItemHolder holder, final MDelegateStockModel data){
        if (mType == 2 || mType == 4){
            holder.tv_date.setText(mType==2? DateUtils.timeFormat.format(DateUtils.parseToMillis(data.c_time)) : formatYYYYMMDD_HHMMSS(data.c_time));
            holder.tv_price.setText(NumberUtils.formatWithTwoDecimal(data.order_price));
            // The average price shows only for status 2. Status 1 reads as pending, 2 as dealt,
            // and any other value as cancelled.
            holder.tv_price_avg.setText(data.status==2? NumberUtils.formatWithTwoDecimal(data.deal_price) : "--");
            holder.tv_bus_amount.setText(String.valueOf(data.order_amount));
            holder.tv_del_amount.setText(String.valueOf(data.deal_amount));
            if (data.status == 1){
                holder.tv_status_money.setText("未成交");
            }else if (data.status == 2){
                holder.tv_status_money.setText("已成交");
            } else {
                holder.tv_status_money.setText("已撤单");
            }
            // These two views are hidden by the other branch, so they are made visible again here.
            holder.tv_price_avg.setVisibility(View.VISIBLE);
            holder.tv_del_amount.setVisibility(View.VISIBLE);
            holder.tv_name.setText(data.stock_name);
        }else {
            holder.tv_date.setText(mType==1?DateUtils.timeFormat.format(DateUtils.parseToMillis(data.c_time)) : formatYYYYMMDD_HHMMSS(data.c_time));
            holder.tv_price.setText(NumberUtils.formatWithTwoDecimal(data.deal_price));
            holder.tv_bus_amount.setText(String.valueOf(data.deal_amount));

            // The share panel shows only for category 2 with is_soldout 1 and a profit above zero.
            // For example, "12.5" shows it, while "0" or an empty string hides it.
            if (data.category == 2 && data.is_soldout == 1 && !TextUtils.isEmpty(data.profit) && Double.parseDouble(data.profit)>0){
                holder.share_layout.setVisibility(View.VISIBLE);
                holder.share_tips.setText(mActivity.getResources().getString(R.string.mock_trade_search_share_tips, NumberUtils.formatWithTwoDecimal1(data.profit)));
            }else {
                holder.share_layout.setVisibility(View.GONE);
            }


            holder.tv_price_avg.setVisibility(View.GONE);
            holder.tv_del_amount.setVisibility(View.GONE);
            holder.tv_name.setText(data.name);
            holder.tv_status_money.setText(NumberUtils.formatWithTwoDecimal(data.change_fund));
        }
        // Category 1 gets the buy colors, icon and label. Any other category gets the sell ones.
        setItemTextColor(holder,data.category == 1);
        holder.tv_status.setText(mActivity.getResources().getString(data.category==1?R.string.mock_trade_reslib_tv_buy_in:R.string.mock_trade_reslib_tv_sell_out));

        // The listener is set again on every bind, so a recycled holder shares the record it is
        // currently bound to.
        holder.share_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Map<String, String> map = new HashMap<>();
                // Drops the first two characters when the symbol is longer than two. For example,
                // "AB123456" becomes "123456". A null or empty symbol becomes "".
                map.put("stockCode", TextUtils.isEmpty(data.symbol) ? "" : (data.symbol.length()>2?data.symbol.substring(2):data.symbol)); //转换为6位数字
                map.put("stockName", data.name);
                map.put("real_price",NumberUtils.formatWithTwoDecimal(data.deal_price));
                map.put("cost_price",NumberUtils.formatWithTwoDecimal(data.hold_avg_cost));
                map.put("profit",NumberUtils.formatWithTwoDecimal1(data.profit));
                if(isMatch){
                    map.put("mock_trade_clear_match_title", "百万股神第一季中清仓所赚收益");
                }
                MockTradeInitHelper.getInstance().getMockTradeService().shareMockTradeMoney(mActivity,map);
            }
        });
    }

    /**
     * Formats into "yyyyMMdd HH:mm:ss". Empty input, or any exception while parsing or formatting,
     * gives an empty string.
     */
    private String formatYYYYMMDD_HHMMSS(String content){
        String result;
        if (TextUtils.isEmpty(content)){
            result = "";
        }else {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
            try {
                result = format.format(DateUtils.parseToMillis(content));
            }catch (Exception e){
                e.printStackTrace();
                result = "";
            }
        }

        return result;
    }

    /**
     * Picks each of the four column captions from the business set or the delegate set.
     */
    private void setTitleViewData(TitleHolder holder, MDelegateStockModel data){
        holder.text1.setText(mActivity.getResources().getString(data.status==2?R.string.mock_trade_search_business_time:R.string.mock_trade_search_delegate_time));
        holder.text2.setText(mActivity.getResources().getString(data.status==2?R.string.mock_trade_search_business_price:R.string.mock_trade_search_delegate_price));
        holder.text3.setText(mActivity.getResources().getString(data.status==2?R.string.mock_trade_search_business_amount:R.string.mock_trade_search_delegate_amount));
        holder.text4.setText(mActivity.getResources().getString(data.status==2?R.string.mock_trade_search_business_money:R.string.mock_trade_search_delegate_status));
    }

    /**
     * Applies one shared color to all eight text views, along with the matching icon.
     */
    private void setItemTextColor(ItemHolder holder, boolean isBuyIn){
        holder.imgStatusIcon.setImageResource(isBuyIn?R.drawable.mock_trade_buy_icon:R.drawable.mock_trade_sell_icon);
        holder.tv_name.setTextColor(mActivity.getResources().getColor(isBuyIn?R.color.mock_trade_list_text_buy_color:R.color.mock_trade_list_text_sell_color));
        holder.tv_date.setTextColor(mActivity.getResources().getColor(isBuyIn?R.color.mock_trade_list_text_buy_color:R.color.mock_trade_list_text_sell_color));
        holder.tv_price.setTextColor(mActivity.getResources().getColor(isBuyIn?R.color.mock_trade_list_text_buy_color:R.color.mock_trade_list_text_sell_color));
        holder.tv_price_avg.setTextColor(mActivity.getResources().getColor(isBuyIn?R.color.mock_trade_list_text_buy_color:R.color.mock_trade_list_text_sell_color));
        holder.tv_bus_amount.setTextColor(mActivity.getResources().getColor(isBuyIn?R.color.mock_trade_list_text_buy_color:R.color.mock_trade_list_text_sell_color));
        holder.tv_del_amount.setTextColor(mActivity.getResources().getColor(isBuyIn?R.color.mock_trade_list_text_buy_color:R.color.mock_trade_list_text_sell_color));
        holder.tv_status.setTextColor(mActivity.getResources().getColor(isBuyIn?R.color.mock_trade_list_text_buy_color:R.color.mock_trade_list_text_sell_color));
        holder.tv_status_money.setTextColor(mActivity.getResources().getColor(isBuyIn?R.color.mock_trade_list_text_buy_color:R.color.mock_trade_list_text_sell_color));
    }

    /**
     * Holds the row views looked up once per inflated row. The share views are touched only by the
     * non-order layout.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_date;
        public TextView tv_price;
        public TextView tv_bus_amount;
        public TextView tv_del_amount;
        public TextView tv_status;
        public TextView tv_status_money;
        public TextView tv_price_avg;
        public ImageView imgStatusIcon;
        public TextView share_btn;
        public TextView share_tips;
        public View share_layout;
        public ItemHolder(View view){
            super(view);
            imgStatusIcon = view.findViewById(R.id.img_status_icon);
            tv_name = view.findViewById(R.id.tv_name);
            tv_date = view.findViewById(R.id.tv_date);
            tv_price = view.findViewById(R.id.tv_price);
            tv_price_avg = view.findViewById(R.id.tv_price_avg);
            tv_bus_amount = view.findViewById(R.id.tv_bus_amount);
            tv_del_amount = view.findViewById(R.id.tv_del_amount);
            tv_status = view.findViewById(R.id.tv_status);
            tv_status_money = view.findViewById(R.id.tv_status_money);
            share_btn = view.findViewById(R.id.share_btn);
            share_tips = view.findViewById(R.id.share_tips);
            share_layout = view.findViewById(R.id.share_layout);
        }
    }

    /**
     * Holds the four caption views of the header row.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder {
        public TextView text1;
        public TextView text2;
        public TextView text3;
        public TextView text4;
        public TitleHolder(View view){
            super(view);
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);
            text3 = view.findViewById(R.id.text3);
            text4 = view.findViewById(R.id.text4);
        }
    }
}
