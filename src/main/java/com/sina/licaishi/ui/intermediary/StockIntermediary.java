/*
 * Binds a list of stock codes to rows showing name, code, price and a change-rate badge, looking
 * each code up in a map of quote models. refreshData replaces the list's contents and addData
 * appends to it; both swap in the map they are given and notify the adapter from setAdapter, which
 * must be set first. setQHIndex colours and labels the badge from the quote's drift rate and
 * trading status. Tapping a row that has a quote opens SearchResultActivity for that stock.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.SearchResultActivity;
import com.pelrezo.framework.model.MStockHqModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StockIntermediary implements IRecyclerViewIntermediary {
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Created once and only cleared or extended, never replaced, so the adapter always sees the
     * same list object.
     */
    private List<String> stocksList; // 单个股票信息
    private Map<String, MStockHqModel> map; // 股票行情信息

    public StockIntermediary(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        stocksList = new ArrayList<>();
    }

    public void setAdapter(RecyclerViewHeaderFooterAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * The map is replaced even when the list is null. The raw list's elements are used as String
     * keys into the map when binding.
     */
    public void refreshData(List recentSearchList,Map<String,MStockHqModel> map) {
        this.map = map;
        if (recentSearchList != null) {
            stocksList.clear();
            stocksList.addAll(recentSearchList);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void addData(List recentSearchList,Map<String,MStockHqModel> map) {
        this.map = map;
        if (recentSearchList != null) {
            stocksList.addAll(recentSearchList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return stocksList.size();
    }

    @Override
    public Object getItem(int position) {
        return stocksList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout is used, matching the constant view type 0; it is inflated with no
        // parent.
        return new StockViewHolder(mInflater.inflate(R.layout.item_stocks_recent, null));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        String code = stocksList.get(position);
        // A code with no quote in the map shows placeholders and has no click listener.
        MStockHqModel stock = map.get(code);
        if (stock != null) {
            StockViewHolder stockViewHolder = (StockViewHolder) holder;

            String name = stock.getName();
            // The click opens the code from the quote model, not the list entry used for the
            // lookup.
            String tv_code = stock.getCode();
            String tv_price = stock.getCur_price();


            stockViewHolder.tv_stock_item_name.setText(TextUtils.isEmpty(name) ? "--" : name);
            stockViewHolder.tv_stock_item_code.setText(TextUtils.isEmpty(tv_code) ? "--" : tv_code);
            stockViewHolder.tv_stock_item_price.setText(TextUtils.isEmpty(tv_price) ? "--" : tv_price);
            setQHIndex(stockViewHolder.btn_stock_item_rate, stock);

            stockViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    turn2SearchResultActivity(tv_code);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            StockViewHolder stockViewHolder = (StockViewHolder) holder;
            stockViewHolder.tv_stock_item_name.setText("--");
            stockViewHolder.tv_stock_item_code.setText(TextUtils.isEmpty(code) ? "--" : code);
            stockViewHolder.tv_stock_item_price.setText("--");
            stockViewHolder.btn_stock_item_rate.setText("--");
            stockViewHolder.btn_stock_item_rate.setBackgroundResource(R.drawable.circle_grey_btn);
            // Clearing the listener stops a recycled row from opening the stock it showed before.
            stockViewHolder.rootView.setOnClickListener(null);
        }

    }

    /**
     * Example: a drift rate of "1.25" becomes "+1.25" on a red background, "-0.5" gets green, and
     * "0" or an empty rate gets grey. The rate text is shown only when the status is normal,
     * otherwise the status label replaces it.
     */
    private void setQHIndex(Button btnDownUp, MStockHqModel stock) {

        String changeRate = stock.getDrift_rate();// 涨幅
        String statusCode = stock.getState_code();// 状态值
        int statusType = stock.getState_type(); // 状态类型
        if (!TextUtils.isEmpty(changeRate)) {
            float change = Float.parseFloat(changeRate);
            if (change > 0) {
                changeRate = "+" + changeRate;
                btnDownUp.setBackgroundResource(R.drawable.circle_red_btn);
            } else if (change < 0) {
                btnDownUp.setBackgroundResource(R.drawable.circle_green_btn);
            } else {
                btnDownUp.setBackgroundResource(R.drawable.circle_grey_btn);
            }
        } else {

            btnDownUp.setBackgroundResource(R.drawable.circle_grey_btn);
        }

        // 判读是否正常
        if (isStockNormal(statusType, statusCode)) {
            // The percent sign is added only to a non-empty rate, so a normal stock without a rate
            // shows "--".
            btnDownUp.setText(TextUtils.isEmpty(changeRate) ? "--" : changeRate + "%");
        } else {
            String statusString = getStockInfo(statusType, statusCode);
            btnDownUp.setText(statusString);
        }
    }
    /**
     * 判断股票状态是否正常
     *
     * @param type 状态值类型 type = 1 正常 type = 0 无记录 type = 2 未上市 type = 3 退市
     * @param code 正常状态码 type = 1 && code =00
     * @return true 正常 false 异常
     */
    private boolean isStockNormal(int type, String code) {
        // && binds tighter than ||, so a negative type counts as normal whatever the code is, and
        // type 1 is normal only with code "00". For example, type 1 with code "01" is not normal
        // and gets the suspended label.
        if (type < 0 || type == 1 && code != null && code.equals("00")) {
            return true;
        }
        return false;
    }
    /**
     * 判断股票异常类型
     *
     * @param type 状态值类型 type = 1 正常 type = 0 无记录 type = 2 未上市 type = 3 退市
     * @param code 正常状态码 type = 1 && code =00
     * @return 股票状态信息
     */
    private String getStockInfo(int type, String code) {
        // Types outside 0 to 3 keep "--" as their label.
        String stocksInfo = "--";
        switch (type) {
            case 1:
                stocksInfo = (code != null && code.equals("00")) ? ("正常") : ("停牌");
                break;
            case 0:
                stocksInfo = "无记录";
                break;
            case 2:
                stocksInfo = "未上市";
                break;
            case 3:
                stocksInfo = "退市";
                break;

        }
        return stocksInfo;
    }

    /**
     * The same code is sent as both the keyword and the symbol extras.
     */
    private void turn2SearchResultActivity(String code) {
        Intent intent = new Intent(mContext, SearchResultActivity.class);
        intent.putExtra("keyword", code);
        intent.putExtra("symbol", code);
        mContext.startActivity(intent);

    }

    /**
     * Static, so it holds no link to the intermediary; it only caches the four child views and the
     * root that receives clicks.
     */
    protected static class StockViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView tv_stock_item_name;
        public TextView tv_stock_item_code;
        public TextView tv_stock_item_price;
        public Button btn_stock_item_rate;

        public StockViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tv_stock_item_name = (TextView) rootView.findViewById(R.id.tv_stock_item_name);
            tv_stock_item_code = (TextView) rootView.findViewById(R.id.tv_stock_item_code);
            tv_stock_item_price = (TextView) rootView.findViewById(R.id.tv_stock_item_price);
            btn_stock_item_rate = (Button) rootView.findViewById(R.id.btn_stock_item_rate);
        }
    }

}
