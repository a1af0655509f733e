/*
 * Fills a ListView with stock search results, showing each stock's name, code, market label and
 * either an add control or an added marker. Rows are reused through a ViewHolder stored as the
 * view's tag. Tapping the add control reports the stock's status, symbol, name, row position and a
 * market code to the registered listener, which decides what adding means. showAddStatus decides
 * whether an added stock is shown as added at all.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.lcs.aquote.home.model.ASerachResultModel;
import com.sina.lcs.quotation.R;

import java.util.List;

public class MyStockASearchAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<ASerachResultModel> datas;
    private Context context;
    private boolean showAddStatus;
    /**
     * Null until set; taps on the add control do nothing while it is null.
     */
    public StockAddingListener stockAddingListener;

    public MyStockASearchAdapter(Context context, List<ASerachResultModel> datas,
                                 boolean showAddStatus) {
        this.datas = datas;
        this.context = context;
        this.showAddStatus = showAddStatus;
    }

    public void setStockAddingListener(StockAddingListener stockAddingListener) {
        this.stockAddingListener = stockAddingListener;
    }

    /**
     * Changes only the flag. Rows show the new setting the next time getView binds them.
     */
    public void updateStockList(boolean showAddStatus) {
        this.showAddStatus = showAddStatus;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Child views are inflated and cached only for a new row; a recycled row brings its holder
        // back through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lcs_quotation_search_stock_list_item, null);

            holder.tv_stock = (TextView) convertView.findViewById(R.id.tv_stock);
            holder.tv_stock_new = (TextView) convertView.findViewById(R.id.tv_stock_number);
            holder.imgOnce = (ImageView) convertView.findViewById(R.id.img_once);
            holder.add_or_not = (TextView) convertView.findViewById(R.id.add_or_not);
            holder.add_or_add = (TextView) convertView.findViewById(R.id.add_or_add);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ASerachResultModel stock = datas.get(position);
        if (stock != null) {
            holder.tv_stock.setText(TextUtils.isEmpty(stock.getName()) ? "--" : stock.getName());
            // The code text prefers the inst value, then the symbol without any sh or sz prefix,
            // then "--". For example, no inst and the symbol "sz000001" show "000001".
            holder.tv_stock_new.setText(TextUtils.isEmpty(stock.getInst()) ?
                    (TextUtils.isEmpty(stock.getSymbol()) ? "--" : subtwo(stock.getSymbol())) : stock.getInst());

            // The added marker shows only when the flag is on and the status is 1; otherwise the
            // add control shows.
            if (showAddStatus && stock.getStatus() == 1) {
                holder.add_or_not.setVisibility(View.GONE);
                holder.add_or_add.setVisibility(View.VISIBLE);
            } else {
                holder.add_or_not.setVisibility(View.VISIBLE);
                holder.add_or_add.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(stock.getType())) {
                String type = stock.getType();
                // Type 11 picks the sh label or the sz label by symbol prefix, and any symbol not
                // starting with "sh" gets the sz one. Types 31 and 41 take the hk and us labels.
                if ("11".equals(type)) {
                    if (stock.getSymbol().startsWith("sh")) {
                        holder.tv_type.setBackgroundResource(R.drawable.lcs_quotation_label_sh);
                    } else {
                        holder.tv_type.setBackgroundResource(R.drawable.lcs_quotation_label_sz);
                    }
                } else if ("31".equals(type)) {
                    holder.tv_type.setBackgroundResource(R.drawable.lcs_quotation_label_hk);
                } else if ("41".equals(type)) {
                    holder.tv_type.setBackgroundResource(R.drawable.lcs_quotation_label_us);
                }
            }
            holder.tv_type.setVisibility(View.VISIBLE);
        }

        // 隐藏非标准指数的添加按钮
        if (stock != null && "41".equals(stock.getType()) && stock.getSymbol().startsWith(".")){
            if (!".dji".equals(stock.getSymbol())
                    && !".inx".equals(stock.getSymbol())
                    && !".ixic".equals(stock.getSymbol())){
                holder.add_or_not.setVisibility(View.GONE);
            }
        }

        // The listener is set on every bind so the captured stock and position match the row's
        // current data.
        holder.add_or_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stockAddingListener != null) {
                    // Market code sent to the listener: type 11 gives 1, 31 gives 2, 41 gives 3,
                    // and any other type falls back to 1.
                    int type = 1;
                    if ("11".equals(stock.getType())){
                        type = 1 ;
                    }else if ("31".equals(stock.getType())){
                        type = 2;
                    }else if ("41".equals(stock.getType())){
                        type = 3;
                    }
                    // The first argument is true when the stock's status is 1.
                    stockAddingListener.checkAdding(stock.getStatus() == 1, stock.getSymbol(),stock.getName(), position, type);
                }

            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_stock;
        private TextView tv_stock_new;
        private ImageView imgOnce;
        private TextView add_or_not;
        private TextView add_or_add;

        private TextView tv_type;
    }

    public interface StockAddingListener {
        /**
         * The arguments are whether the status is 1, the symbol, the name, the row position and
         * the market code from 1 to 3.
         */
        void checkAdding(boolean isAdd, String symbol,String stockName, int position, int type);
    }

    /**
     * Strips only a leading "sh" or "sz"; "hk00700" and "600000" come back unchanged. A null
     * symbol throws NullPointerException.
     */
    public String subtwo(String symbol) {
        if (symbol.startsWith("sh") || symbol.startsWith("sz")) {
            symbol = symbol.substring(2);
        }
        return symbol;
    }
}
