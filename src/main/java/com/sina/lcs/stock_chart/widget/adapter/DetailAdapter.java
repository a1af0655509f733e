/*
 * Keeps the trade rows in one list and binds each row to a view with its time, its price to two
 * decimals and its volume, the volume coloured by trade type. refreshData replaces the whole list
 * and redraws it all. preData puts rows in front and addData puts rows at the end, and each tells
 * the RecyclerView only which range was inserted, so the rows already shown stay in place. addData
 * with isRefresh set goes through refreshData instead.
 */
package com.sina.lcs.stock_chart.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.TradeDetail;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the tick list (DetailView), oldest first: time, price and volume, the volume coloured
 * by the side that started the trade.
 */
public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailViewHolder> {

    /**
     * Row i of the RecyclerView is items.get(i), so each change to this list has to be followed by
     * the matching notify call.
     */
    private final List<TradeDetail> items = new ArrayList<>();

    /** Replaces all rows. */
    public void refreshData(List<TradeDetail> list) {
        // The list is cleared before the null check, so a null list empties the rows instead of
        // keeping the old ones.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Puts older trades in front of the rows. */
    public void preData(List<TradeDetail> list, boolean autoScroll) {
        // Null or empty input returns before any notify call, so no zero-length insert is
        // reported.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Inserting at index 0 shifts every existing row down by list.size(). For example, 20 rows
        // plus 5 older trades turns the old row 0 into row 5, and notifyItemRangeInserted(0, 5)
        // tells the view exactly that.
        items.addAll(0, list);
        notifyItemRangeInserted(0, list.size());
    }

    /** Appends newer trades, or replaces all rows when refreshing. */
    public void addData(List<TradeDetail> list, boolean isRefresh) {
        if (isRefresh) {
            refreshData(list);
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        // The old size is the index of the first new row. For example, 20 rows plus 3 new trades
        // gives notifyItemRangeInserted(20, 3).
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public TradeDetail getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException from the list.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing the parent
        // still applies the row layout's own layout params.
        return new DetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        TradeDetail detail = items.get(position);
        holder.tvTradeTime.setText(detail.time == null ? "--" : detail.time);
        DataHelper.setNum(holder.tvTradePrice, detail.price, 2);
        holder.tvTradeAmount.setText(String.valueOf(detail.volume / 100));
        // BUY is red and SELL is green. Any other type, a null one included, falls through to
        // black.
        int colorId = detail.type == TradeDetail.Type.BUY ? R.color.red_rise
                : detail.type == TradeDetail.Type.SELL ? R.color.green_fall : R.color.black_equal;
        holder.tvTradeAmount.setTextColor(holder.tvTradeAmount.getResources().getColor(colorId));
    }

    static class DetailViewHolder extends RecyclerView.ViewHolder {

        TextView tvTradeTime, tvTradePrice, tvTradeAmount;

        DetailViewHolder(View itemView) {
            super(itemView);
            tvTradeTime = itemView.findViewById(R.id.tv_trade_time);
            tvTradePrice = itemView.findViewById(R.id.tv_trade_price);
            tvTradeAmount = itemView.findViewById(R.id.tv_trade_amount);
        }
    }
}
