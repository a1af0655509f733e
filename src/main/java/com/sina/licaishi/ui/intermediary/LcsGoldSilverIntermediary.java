/*
 * Drives a reorderable list of quote rows for the codes returned by StockUtils.getGoldSilverStock,
 * which set both the row count and the order. Quotes arrive later as a code-to-quote map through
 * refreshData, and each bind looks its code up in that map. Drag and swipe callbacks move or
 * remove codes in stocksList and subtract the header count of the wrapping
 * RecyclerViewHeaderFooterAdapter from adapter positions. setAdapter must be called with that
 * adapter before refreshData, onItemMove or onItemDismiss, because each of them uses it.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.widget.itemTouchHelper.ItemTouchHelperAdapter;
import com.android.uilib.widget.itemTouchHelper.ItemTouchHelperViewHolder;
import com.android.uilib.widget.itemTouchHelper.OnStartDragListener;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.util.StockUtils;
import com.pelrezo.framework.model.MStockHqModel;

import java.util.List;
import java.util.Map;

/**
 * Des:贵金属分开的intermediary
 */
public class LcsGoldSilverIntermediary implements IRecyclerViewIntermediary, ItemTouchHelperAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Codes in display order. onItemMove and onItemDismiss change the list in place, and because
     * it is public, other code can also read or change it.
     */
    public List<String> stocksList;
    private final OnStartDragListener mDragStartListener;
    /**
     * Code-to-quote map from refreshData; until that call it is null and every row shows
     * placeholders.
     */
    private Map<String, MStockHqModel> map;
    /**
     * The adapter wrapping this intermediary. refreshData notifies it, and the drag callbacks cast
     * it to RecyclerViewHeaderFooterAdapter to read its header count.
     */
    private RecyclerView.Adapter adapter;

    public LcsGoldSilverIntermediary(Context mContext, OnStartDragListener dragListener) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(this.mContext);
        mDragStartListener = dragListener;
        // Row count and order are set here from StockUtils and change afterwards only through
        // stocksList.
        stocksList = StockUtils.getGoldSilverStock(mContext);
    }

    public static class StockViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public final TextView tv_lcslive_topitem_name;
        public final TextView tv_lcslive_topitem_price;
        public final TextView tv_lcslive_topitem_value;

        public StockViewHolder(final View itemView) {
            super(itemView);
            tv_lcslive_topitem_name = (TextView) itemView.findViewById(R.id.tv_lcslive_topitem_name);
            tv_lcslive_topitem_price = (TextView) itemView.findViewById(R.id.tv_lcslive_topitem_price);
            tv_lcslive_topitem_value = (TextView) itemView.findViewById(R.id.tv_lcslive_topitem_value);
        }

        /**
         * Selecting or releasing a row during a drag leaves its appearance unchanged.
         */
        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }


    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The new map replaces the previous one instead of merging with it, so a code missing from the
     * new map falls back to placeholders; all rows are then redrawn.
     */
    public void refreshData(Map<String, MStockHqModel> map) {
        this.map = map;
        adapter.notifyDataSetChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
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
        // With a null parent, the item root's layout_ attributes from XML are not applied, and the
        // layout manager supplies default layout parameters.
        return new StockViewHolder(mInflater.inflate(R.layout.lay_lcslive_topstock_item, null));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StockViewHolder stockHolder = (StockViewHolder) holder;
        String stockCode = stocksList.get(position);
        MStockHqModel model = null;
        if (map != null) {
            model = map.get(stockCode);
        }

        // A code with no quote in the map shows placeholders, a white price and no arrow.
        if (model == null) {
            stockHolder.tv_lcslive_topitem_name.setText("--");
            stockHolder.tv_lcslive_topitem_price.setText("--");
            stockHolder.tv_lcslive_topitem_value.setText("--  --");
            stockHolder.tv_lcslive_topitem_price.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            stockHolder.tv_lcslive_topitem_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
        //名称
        String modelName = model.getName();
        //价格
        String modelPrice = model.getCur_price();
        //涨跌额
        String modelValue = model.getDrift_price();
        //涨跌幅
        String modelStep = model.getDrift_rate();

        stockHolder.tv_lcslive_topitem_name.setText(TextUtils.isEmpty(modelName) ? "--" : modelName);
        stockHolder.tv_lcslive_topitem_price.setText(TextUtils.isEmpty(modelPrice) ? "--" : modelPrice);
        // If either the change amount or the change rate is empty, the name and price still show,
        // but the change line, colour and arrow fall back to the no-quote look.
        if (TextUtils.isEmpty(modelValue) || TextUtils.isEmpty(modelStep)) {
            stockHolder.tv_lcslive_topitem_value.setText("--  --");
            stockHolder.tv_lcslive_topitem_price.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            stockHolder.tv_lcslive_topitem_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // The sign of drift_price, not drift_rate, chooses the colour and arrow; text that is
            // not a number makes Float.parseFloat throw NumberFormatException.
            float changePercentFloat = Float.parseFloat(model.getDrift_price());
            if (changePercentFloat > 0) {
                // A rise prefixes both parts with "+", so "1.20" and "0.50" become "+1.20  +0.50";
                // falls are printed as given, with their own sign.
                stockHolder.tv_lcslive_topitem_value.setText("+" + modelValue + "  +" + modelStep);
                // A rise colours the price red and a fall colours it green; zero keeps it white.
                stockHolder.tv_lcslive_topitem_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_lcs_red));
            } else if (changePercentFloat < 0) {
                stockHolder.tv_lcslive_topitem_value.setText(modelValue + "  " + modelStep);
                stockHolder.tv_lcslive_topitem_price.setTextColor(ContextCompat.getColor(mContext, R.color.color_lcs_green));
            } else {
                stockHolder.tv_lcslive_topitem_value.setText(modelValue + "  " + modelStep);
                stockHolder.tv_lcslive_topitem_price.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
            // The arrow sits to the right of the name: up for a rise, down for a fall, none for
            // zero.
            if (changePercentFloat > 0) {
                stockHolder.tv_lcslive_topitem_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.stock_arrow_up, 0);
            } else if (changePercentFloat < 0) {
                stockHolder.tv_lcslive_topitem_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.stock_arrow_down, 0);
            } else {
                stockHolder.tv_lcslive_topitem_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Adapter positions count header rows, so subtracting the header count gives the
        // stocksList index; with one header, a drag from adapter position 3 to 1 moves index 2 to
        // index 0.
        int headersSize = ((RecyclerViewHeaderFooterAdapter) adapter).getHeadersSize();
        String stockCode = stocksList.get(fromPosition - headersSize);
        // Removing first shifts later codes down, so adding at the target index lands the code
        // exactly there: [A, B, C] moving 0 to 2 becomes [B, C], then [B, C, A].
        stocksList.remove(fromPosition - headersSize);
        stocksList.add(toPosition - headersSize, stockCode);
        // The notification uses the raw adapter positions, since the adapter counts its own
        // headers.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Uses the same header offset as onItemMove: the list index is shifted, while the removal
        // notice gets the unshifted adapter position.
        int headersSize = ((RecyclerViewHeaderFooterAdapter) adapter).getHeadersSize();
        stocksList.remove(position - headersSize);
        adapter.notifyItemRemoved(position);
    }
}
