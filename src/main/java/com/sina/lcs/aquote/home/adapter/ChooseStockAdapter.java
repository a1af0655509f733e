/*
 * Binds stock rows whose scrollable middle section stays horizontally in step across all rows, by
 * reporting each scroll to the parent HorizontalRecyclerView and reading its offset back on bind.
 * Each row shows name, code, price, rate, main inflow and a ratio, plus an action button whose
 * state comes from whether the row's symbol is in selectIds. Tapping the button passes position,
 * symbol and name to OnAddStockListener, and tapping the row or a data cell opens stock detail.
 * Callers update the selected ids through refreshAddStatus or setDatas.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.lcs.aquote.home.entity.ChooseStockBean;
import com.sina.lcs.aquote.widgets.CustomHScrollView;
import com.sina.lcs.aquote.widgets.HorizontalRecyclerView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseStockAdapter extends RecyclerView.Adapter<ChooseStockAdapter.ChooseStockHolder> {
    private List<ChooseStockBean> datas;
    private Context context;
    /**
     * Owned by the adapter: the callers' id lists are copied in with clear plus addAll, so later
     * changes to a caller's list do not show here.
     */
    private List<String> selectIds = new ArrayList<>();
    /**
     * Set on the first onCreateViewHolder and used by every later bind, so the cast requires the
     * hosting RecyclerView to be a HorizontalRecyclerView.
     */
    private HorizontalRecyclerView parent;
    private OnAddStockListener listener;

    public ChooseStockAdapter(Context context, List<ChooseStockBean> datas, OnAddStockListener listener) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
    }

    /**
     * A null id list keeps the previous ids. Only the given row is rebound, so other rows show the
     * new ids only when they are next bound. An out-of-range position still updates the ids.
     */
    public void refreshAddStatus(int position, List<String> selectIds){
        if(selectIds != null){
            this.selectIds.clear();
            this.selectIds.addAll(selectIds);
        }
        if(null != datas && position >= 0 && datas.size() > position) {
            // This flag is not read when binding, where the button state comes from selectIds.
            datas.get(position).setStockAdd(true);
            notifyItemChanged(position);
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, and a null id list leaves the current
     * selection as it is.
     */
    public void setDatas(List<ChooseStockBean> datas, List<String> selectIds) {
        this.datas = datas;
        if(selectIds != null){
            this.selectIds.clear();
            this.selectIds.addAll(selectIds);
        }
        notifyDataSetChanged();
    }

    @Override
    public ChooseStockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent is kept, since every holder is created for the same RecyclerView.
        if(this.parent == null){
            this.parent = (HorizontalRecyclerView) parent;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_stock, parent, false);
        CustomHScrollView itemView = view.findViewById(R.id.scroll_choose_stock);
        if(itemView != null){
            itemView.setOnXScrollChangedListener(new CustomHScrollView.OnXScrollChangedListener() {
                @Override
                public void onXScrollChanged(int l) {
                    // Any row's horizontal scroll is pushed to the parent, and onBindViewHolder
                    // later reads the shared offset back from it.
                    ChooseStockAdapter.this.parent.setCurrentXScroll(l);
                }
            });
        }

        return new ChooseStockHolder(view);
    }

    @Override
    public void onBindViewHolder(ChooseStockHolder holder, final int position) {
        final ChooseStockBean bean = datas.get(position);
        holder.tvName.setText(bean.getName());
        // Drops a two-character prefix: "sh600000" becomes "600000". Symbols of two characters or
        // fewer are shown whole, and a null or empty symbol shows "".
        holder.tvCode.setText(TextUtils.isEmpty(bean.getSymbol())? "" : (bean.getSymbol().length() > 2? bean.getSymbol().substring(2): bean.getSymbol()));
        DataHelper.setFormatBigNum(holder.tvPrice, bean.getPrice(),2, true);
        DataHelper.setRate(holder.tvRate, bean.getRate(),0.0, true);
        // Must run after setRate, so the price takes the color that setRate gave the rate text.
        holder.tvPrice.setTextColor(holder.tvRate.getCurrentTextColor());
        DataHelper.setFormatBigNum(holder.tvIn, bean.getMainIn(), 2, true);
        // The ratio is held as a fraction and shown as a percent, e.g. 0.125 becomes 12.5.
        DataHelper.setRate(holder.tvZb, bean.getMainZb() * 100,0.0, true);
        // Matching is by equals on the full symbol, including its prefix, not on the shortened
        // code shown in tvCode.
        if(!selectIds.contains(bean.getSymbol())) {
            holder.tvAction.setText("+ 自选");
            holder.tvAction.setTextColor(context.getResources().getColor(R.color.quote_red_ff484a));
            holder.tvAction.setBackground(context.getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_add));
            // The listener gets the position captured at bind time.
            holder.tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onAddStock(position, bean.getSymbol(), bean.getName());
                    }
                }
            });
        }else{
            holder.tvAction.setText("已添加");
            holder.tvAction.setTextColor(context.getResources().getColor(R.color.quote_color_999999));
            holder.tvAction.setBackground(context.getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_enable));
            // Removes the add handler a recycled holder may still carry from an unselected row.
            holder.tvAction.setOnClickListener(null);
        }
        // 跳转股票详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol());
            }
        });
        // The data cells get the same detail handler as the row, so taps on them also open stock
        // detail.
        holder.tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol());
            }
        });
        holder.tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol());
            }
        });
        holder.tvIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol());
            }
        });
        holder.tvZb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol());
            }
        });
        // Recycled rows keep their old offset, so each bind scrolls the row to the shared offset
        // held by the parent.
        holder.horizontalScrollView.scrollTo(parent.getChildScrollX(), 0);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return datas != null ? datas.size() : 0;
    }

    /**
     * Views are looked up once per holder. An id missing from the layout leaves its field null.
     */
    class ChooseStockHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        TextView tvCode;
        TextView tvPrice;
        TextView tvRate;
        TextView tvIn;
        TextView tvZb;
        TextView tvAction;
        CustomHScrollView horizontalScrollView;

        public ChooseStockHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_funds_name);
            tvCode = itemView.findViewById(R.id.item_funds_name_code);
            tvPrice = itemView.findViewById(R.id.item_choose_stock_price);
            tvRate = itemView.findViewById(R.id.item_choose_stock_rate);
            tvIn = itemView.findViewById(R.id.item_choose_stock_main_in);
            tvZb = itemView.findViewById(R.id.item_choose_stock_zhanbi);
            tvAction = itemView.findViewById(R.id.item_choose_stock_action);
            horizontalScrollView = itemView.findViewById(R.id.scroll_choose_stock);
        }
    }

    /**
     * Fired only from the button of a row whose symbol is not yet selected.
     */
    public interface OnAddStockListener{
        void onAddStock(int position, String symbol, String name);
    }
}
