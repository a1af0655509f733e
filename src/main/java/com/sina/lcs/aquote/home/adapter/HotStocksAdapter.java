/*
 * Binds today's hot-stock topics into RecyclerView rows. Each TodayBean gives a title, an optional
 * description and one or two stocks with their rise rates. A permission check through AppUtil runs
 * on every bind and decides whether stock names are shown and clickable. Without permission the
 * names are blanked over a background drawable and taps do nothing. Clicks open the stock detail
 * screen through StockDetailNavHelper, wrapped in NBSEventTraceEngine enter and exit calls.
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
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.HotStocksForesightBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class HotStocksAdapter  extends RecyclerView.Adapter<HotStocksAdapter.ViewHolder>{

    private Context context;
    private List<HotStocksForesightBean.DataBean.TodayBean> list;

    public HotStocksAdapter(Context context, List<HotStocksForesightBean.DataBean.TodayBean> list) {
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
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The shared item layout has an attention-time view that today's topics never fill, so it
        // is hidden on every bind.
        holder.tv_attention_time.setVisibility(View.GONE);
        holder.tv_title.setText(list.get(position).getName());
        // Whitespace-only descriptions count as empty and hide the content view.
        if (list.get(position).getDescription().trim().length() > 0) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(list.get(position).getDescription());
        } else {
            holder.tv_content.setVisibility(View.GONE);
        }

        int size = list.get(position).getStocks().size();

        // Exactly one stock hides the right column. Any other size is read as at least two stocks,
        // at indexes 0 and 1.
        if (size == 1) {
            holder.ll_right.setVisibility(View.GONE);
            double riseRate0 = list.get(position).getStocks().get(0).getRiseRate();
            DataHelper.setRate(holder.tv_left_bilv, holder.img_left, riseRate0, 0, true);

        } else {
            holder.ll_right.setVisibility(View.VISIBLE);
            double riseRate0 = list.get(position).getStocks().get(0).getRiseRate();
            double riseRate1 = list.get(position).getStocks().get(1).getRiseRate();
            DataHelper.setRate(holder.tv_left_bilv, holder.img_left, riseRate0, 0, true);
            DataHelper.setRate(holder.tv_right_bilv, holder.img_right, riseRate1, 0, true);

        }

        //判断是否有自选股或者热点股票权限
        final boolean chooseStockAndHotStockPermission = AppUtil.hasChooseStockAndHotStockPermission("TYPE_TOT");
        // The permission result is captured in a final local. The click listeners below therefore
        // use the value from bind time and do not check again when tapped.
        if (chooseStockAndHotStockPermission) {
            if (size == 1) {
                holder.ll_right.setVisibility(View.GONE);
                holder.tv_left_name.setText(list.get(position).getStocks().get(0).getName());
                holder.tv_left_name.setBackgroundResource(R.color.quote_hot_stocks_touming);

            } else {
                holder.ll_right.setVisibility(View.VISIBLE);
                holder.tv_left_name.setText(list.get(position).getStocks().get(0).getName());
                holder.tv_left_name.setBackgroundResource(R.color.quote_hot_stocks_touming);
                holder.tv_right_name.setText(list.get(position).getStocks().get(1).getName());
                holder.tv_right_name.setBackgroundResource(R.color.quote_hot_stocks_touming);

            }
        } else {
            // Without permission the name text is emptied and the lcs_hot_stocks_background
            // drawable replaces the transparent colour, so no stock name is visible.
            if (size == 1) {
                holder.tv_left_name.setText("");
                holder.tv_left_name.setBackgroundResource(R.drawable.lcs_hot_stocks_background);
                holder.ll_right.setVisibility(View.GONE);
            } else {
                holder.ll_right.setVisibility(View.VISIBLE);
                holder.tv_left_name.setText("");
                holder.tv_right_name.setText("");
                holder.tv_left_name.setBackgroundResource(R.drawable.lcs_hot_stocks_background);
                holder.tv_right_name.setBackgroundResource(R.drawable.lcs_hot_stocks_background);

            }

        }

        // Listeners are replaced on every bind. At click time they call list.get with the position
        // captured here, so they read whatever topic sits at that index then. The left name opens
        // stock 0, only when permission was granted.
        holder.tv_left_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (chooseStockAndHotStockPermission) {
                    StockDetailNavHelper.startStockDetailActivity(context, list.get(position).getStocks().get(0).getSid());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The right name opens stock index 1. For a one-stock row this view sits inside ll_right,
        // which is GONE.
        holder.tv_right_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (chooseStockAndHotStockPermission) {
                    StockDetailNavHelper.startStockDetailActivity(context, list.get(position).getStocks().get(1).getSid());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });


    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Caches the child views of one inflated row, each found by id once, so binding never searches
     * the view tree. The field view holds the item_view child.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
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
        private final LinearLayout ll_left;
        private final View view;

        public ViewHolder(View view) {
            super(view);
            img_title_icon = (ImageView) view.findViewById(R.id.img_title_top);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_attention_time = (TextView) view.findViewById(R.id.tv_attention_time);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            img_left = (ImageView) view.findViewById(R.id.img_left);
            tv_left_name = (TextView) view.findViewById(R.id.tv_left_name);
            tv_left_bilv = (TextView) view.findViewById(R.id.tv_left_bilv);
            img_right = (ImageView) view.findViewById(R.id.img_right);
            tv_right_name = (TextView) view.findViewById(R.id.tv_right_name);
            tv_right_bilv = (TextView) view.findViewById(R.id.tv_right_bilv);
            ll_right = (LinearLayout) view.findViewById(R.id.ll_right);
            ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
            this.view = view.findViewById(R.id.item_view);

        }
    }
}
