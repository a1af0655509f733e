/*
 * Shows a list of HSQuoteItem entries in a RecyclerView, one inflated quote_hs_quote_recycle_item
 * row per item. onCreateViewHolder inflates the row and caches its two text views in
 * HomeRecycleHolder. onBindViewHolder writes the item's title into both of them. The list is kept
 * by reference, so changes the caller makes appear once the adapter is notified.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.lcs.aquote.home.entity.HSQuoteItem;
import com.sina.lcs.quotation.R;

import java.util.ArrayList;

/**
 * 大盘指数  以及 自选股
 */
public class HSQuoteRecycleAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference and may be null. isEmpty and getItemCount guard against the null case.
     */
    private ArrayList<HSQuoteItem> homeRecycleItems;

    public HSQuoteRecycleAdapter(Context context, ArrayList<HSQuoteItem> recycleItems){
        mContext = context;
        homeRecycleItems = recycleItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.quote_hs_quote_recycle_item, parent, false);

        return new HomeRecycleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){

        final HSQuoteItem item = homeRecycleItems.get(position);

        HomeRecycleHolder homeRecycleHolder = (HomeRecycleHolder) holder;
        homeRecycleHolder.stockName.setText(item.getTitle());

        homeRecycleHolder.stockQuote.setText(item.getTitle());

    }

    @Override
    public int getItemCount(){
        // A null or empty list yields zero rows, so onBindViewHolder is never asked to read from a
        // null list.
        if(isEmpty()){
            return 0;
        }
        return homeRecycleItems.size();
    }

    public boolean isEmpty(){
        return (homeRecycleItems == null || homeRecycleItems.isEmpty() || homeRecycleItems.size() == 0);
    }


    /**
     * Looks up the name and quote text views once per inflated row, so binding does not search the
     * view tree again.
     */
    class HomeRecycleHolder extends RecyclerView.ViewHolder{
        TextView stockName;
        TextView stockQuote;

        public HomeRecycleHolder(View itemView){
            super(itemView);
            stockName = (TextView) itemView.findViewById(R.id.tv_stock_name);
            stockQuote = (TextView) itemView.findViewById(R.id.tv_stock_quote);
        }
    }

}
