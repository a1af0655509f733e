/*
 * Binds past hot-stock topics into RecyclerView rows, using the same item layout as
 * HotStocksAdapter. Each HistoryBean gives a title, an optional description, a publish date and
 * one or two stocks with rise rates. There is no permission check here, so stock names are always
 * shown and clickable. Stock ids are copied into StockRankBean objects at bind time. The click
 * listeners capture those objects and open the stock detail screen through StockDetailNavHelper.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.HotStocksForesightBean;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class HotStocksHistoryAdapter extends RecyclerView.Adapter<HotStocksHistoryAdapter.ViewHolder>{

    private Context context;
    private List<HotStocksForesightBean.DataBean.HistoryBean> list;

    public HotStocksHistoryAdapter(Context context, List<HotStocksForesightBean.DataBean.HistoryBean> list) {
        this.context = context;
        // A null list is replaced by an empty ArrayList, so binding needs no null check on the
        // field. A non-null list is kept by reference.
        if (list!=null){
            this.list=list;
        }else{
            this.list=new ArrayList<>();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.quote_hot_stocks_foresight_item, parent, false);
      return new ViewHolder (view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        // History rows show the view_ishsow view and hide the title icon. The attention-time view
        // is filled further down.
        holder.view.setVisibility(View.VISIBLE);
        holder.img_title_icon.setVisibility(View.GONE);
        holder. tv_title.setText(list.get(position).getName());
        // Whitespace-only descriptions count as empty and hide the content view.
        if (list.get(position).getDescription().trim().length()>0){
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(list.get(position).getDescription());
        }else{
            holder.tv_content.setVisibility(View.GONE);
        }
      // Only the text before the first "T" of the publish date follows the label. A date string
      // without "T" is shown whole, because split then returns the original string as its single
      // element.
      String[] split = list.get(position).getPublishDate().split("T");
        holder.tv_attention_time.setText("关注时间："+split[0]);

       int size = list.get(position).getStocks().size();
        final List<StockRankBean> stockRankList = new ArrayList<>();
       // Both beans are final so the anonymous listeners can capture them. Each branch assigns
       // each bean exactly once.
       final StockRankBean stockRankBean;
       final StockRankBean stockRankBeans;
        // Exactly one stock hides the right column and leaves stockRankBeans null. Any other size
        // reads stocks 0 and 1.
        if (size == 1) {
            stockRankBean=new StockRankBean();
            stockRankBean.setStockId(list.get(position).getStocks().get(0).getSid());
            holder.ll_right.setVisibility(View.GONE);
            holder.tv_left_name.setText(list.get(position).getStocks().get(0).getName());
            holder.tv_left_name.setBackgroundResource(R.color.quote_hot_stocks_touming);
            double riseRate0 = list.get(position).getStocks().get(0).getRiseRate();
            DataHelper.setRate(holder.tv_left_bilv, holder.img_left, riseRate0, 0, true);
            stockRankBeans=null;

        } else {
            stockRankBean=new StockRankBean();
            stockRankBean.setStockId(list.get(position).getStocks().get(0).getSid());
            stockRankBeans=new StockRankBean();
            stockRankBeans.setStockId(list.get(position).getStocks().get(1).getSid());
            stockRankList.add(stockRankBeans);
            holder.ll_right.setVisibility(View.VISIBLE);
            holder.tv_left_name.setText(list.get(position).getStocks().get(0).getName());
            holder.tv_left_name.setBackgroundResource(R.color.quote_hot_stocks_touming);
            holder.tv_right_name.setText(list.get(position).getStocks().get(1).getName());
            holder.tv_right_name.setBackgroundResource(R.color.quote_hot_stocks_touming);
            double riseRate0 = list.get(position).getStocks().get(0).getRiseRate();
            double riseRate1 = list.get(position).getStocks().get(1).getRiseRate();
            DataHelper.setRate(holder.tv_left_bilv, holder.img_left, riseRate0, 0, true);
            DataHelper.setRate(holder.tv_right_bilv, holder.img_right, riseRate1, 0, true);
        }
        // The left name opens stock 0 through the id captured in stockRankBean at bind time. No
        // list lookup happens at click time.
        holder.tv_left_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    StockDetailNavHelper.startStockDetailActivity(context, stockRankBean.getStockId());
                    NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.tv_right_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // A null stockRankBeans marks a one-stock row, so the tap only closes the trace.
                // Both branches call onClickEventExit, so every enter is paired with an exit.
                if (stockRankBeans==null){
                    NBSEventTraceEngine.onClickEventExit();
                }else{
                    StockDetailNavHelper.startStockDetailActivity(context, stockRankBeans.getStockId());
                    NBSEventTraceEngine.onClickEventExit();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    /**
     * Caches the child views of one inflated row, each found by id once. view holds the
     * view_ishsow child and item_view holds the item_view child.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final ImageView img_title_icon;
       private final TextView tv_title;
        private final TextView tv_attention_time;
        private final TextView tv_content;
        private final ImageView img_left;
        private final TextView tv_left_name;
        private final TextView tv_left_bilv;
        private final ImageView img_right;
        private final TextView tv_right_name;
        private final TextView tv_right_bilv;
        private final LinearLayout ll_right;
        private final View item_view;
        public ViewHolder(View view) {
            super(view);
            img_title_icon = (ImageView) view.findViewById(R.id.img_title_top);
            tv_title = (TextView)view.findViewById(R.id.tv_title);
            tv_attention_time = (TextView)view.findViewById(R.id.tv_attention_time);
            tv_content = (TextView)view.findViewById(R.id.tv_content);
            img_left = (ImageView)view.findViewById(R.id.img_left);
            tv_left_name = (TextView)view.findViewById(R.id.tv_left_name);
            tv_left_bilv = (TextView)view.findViewById(R.id.tv_left_bilv);
            img_right = (ImageView)view.findViewById(R.id.img_right);
            tv_right_name = (TextView)view.findViewById(R.id.tv_right_name);
            tv_right_bilv = (TextView)view.findViewById(R.id.tv_right_bilv);
            ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
            this.view = view.findViewById(R.id.view_ishsow);
            this.item_view = view.findViewById(R.id.item_view);
        }
    }
}
