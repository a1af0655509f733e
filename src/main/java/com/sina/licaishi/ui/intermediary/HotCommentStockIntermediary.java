/*
 * Adapts a list of MOptionalModel stocks into RecyclerView rows for an external adapter, which
 * calls back into getItemCount, getItemViewType, getViewHolder and onBindViewHolder. Data enters
 * through refreshData, which replaces the list, or addData, which appends to it. Each of these
 * notifies the adapter given to setAdapter, so setAdapter must run before either. Binding fills
 * the name, code, price and change-rate button through setQhIndex, and shows a red dot when the
 * last update time is later than the last read time. Row clicks and long clicks are passed with
 * the row position to the listeners set through the two setter methods.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HotCommentStockIntermediary implements View.OnClickListener, IRecyclerViewIntermediary {
    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;
    /**
     * Backing list created in the constructor and only changed in place by refreshData and
     * addData, so it is never reassigned.
     */
    private List<MOptionalModel> stocks;
    /**
     * Adapter notified after each data change; it stays null until setAdapter is called.
     */
    private RecyclerView.Adapter adapter;
    private Context context;
    private OnItemClickListner onItemClickListner;
    private OnItemLongClickListener onItemLongClickListener;

    public HotCommentStockIntermediary(Context context) {
        this.context = context;
        stocks = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored and the current rows stay, while an empty list clears all rows.
     * notifyDataSetChanged needs the adapter already set.
     */
    public void refreshData(List<MOptionalModel> datas) {
        if (datas != null) {
            stocks.clear();
            stocks.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends without checking for duplicates, so the same stock passed twice appears twice. A
     * null list leaves the rows untouched.
     */
    public void addData(List<MOptionalModel> datas) {
        if (stocks != null && datas != null) {
            stocks.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        return stocks == null ? 0 : stocks.size();
    }

    @Override
    public MOptionalModel getItem(int pos) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException from List.get rather than
        // returning null.
        return stocks == null ? null : stocks.get(pos);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same row layout, so viewType does not change the holder
        // built here.
        return new StockViewHolder(View.inflate(context, R.layout.buy_listview_item, null));
    }

    @Override
    public int getItemViewType(int position) {
        // Membership is tested with List.contains, so the result depends on how MOptionalModel
        // defines equality.
        MOptionalModel item = getItem(position);
        // 1 when the stock is already in the user's optional list
        if (LCSApp.userOptionalList.contains(item)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is cast without a type check because getViewHolder only ever creates
        // StockViewHolder.
        final MOptionalModel stock = stocks.get(position);
        StockViewHolder stockHolder = (StockViewHolder) holder;
        if (stockHolder != null) {
            stockHolder.tv_stock_name.setText(TextUtils.isEmpty(stock.getTitle()) ? "--" : stock.getTitle());
            stockHolder.tv_stock_code.setText(stock.getSymbol());
            setQhIndex(stockHolder.tv_current_price, stockHolder.btn_rate, stock);
            String lastSubTime = stock.getLast_sub_time();
            String readRelationTime = stock.getRead_relation_time();
            SimpleDateFormat dateFormat = DateUtils.fullDateTimeFormat;
            // the red dot marks an update newer than the last read time
            if (TextUtils.isEmpty(lastSubTime) || "0000-00-00 00:00:00".equals(lastSubTime)) {
                // An empty time or the all-zero placeholder counts as no update, so the dot is
                // hidden without parsing.
                stockHolder.iv_red_circle.setVisibility(View.INVISIBLE);
            } else {
                try {
                    // Both strings are parsed with the shared full date-time format. For example,
                    // an update one minute after the read time gives lastTime > readTime and shows
                    // the dot, while equal times hide it.
                    long lastTime = dateFormat.parse(lastSubTime).getTime();
                    long readTime = dateFormat.parse(readRelationTime).getTime();
                    if (lastTime > readTime) {
                        stockHolder.iv_red_circle.setVisibility(View.VISIBLE);
                    } else {
                        stockHolder.iv_red_circle.setVisibility(View.INVISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An unparseable time hides the dot, so a recycled row does not keep the dot
                    // from its earlier stock.
                    stockHolder.iv_red_circle.setVisibility(View.INVISIBLE);
                }
            }

        }

        // Stored for the click listeners, which read it only when the click happens, so they
        // report the position from the latest bind.
        stockHolder.position = position;
    }


    /**
     * Intentionally empty; row clicks are handled by the listeners attached in StockViewHolder.
     */
    @Override
    public void onClick(View v) {
    }


    public void setOnItemClickListener(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Holds one row's views; its click and long-click listeners are attached once at construction
     * and forward the stored position.
     */
    private class StockViewHolder extends RecyclerView.ViewHolder {
        public int position;
        public TextView tv_stock_name;
        public TextView tv_stock_code;
        public TextView tv_current_price;
        public Button btn_rate;
        public ImageView iv_red_circle;

        public StockViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }


        private void initView(View view) {
            tv_stock_name = (TextView) view.findViewById(R.id.tv_stock_name);
            tv_stock_code = (TextView) view.findViewById(R.id.tv_stock_code);
            tv_current_price= (TextView) view.findViewById(R.id.tv_current_price);
            btn_rate = (Button) view.findViewById(R.id.btn_rate);
            iv_red_circle = (ImageView) view.findViewById(R.id.iv_red_circle) ;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListner != null) {
                        onItemClickListner.OnItemClick(position);
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long click counts as consumed only when a listener is set; otherwise it
                    // is reported as unhandled.
                    boolean flag = false;
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.OnItemLongClick(position);
                        flag = true;
                    }
                    return flag;
                }
            });


        }


    }

    public interface OnItemClickListner {
        void OnItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(int position);
    }

    /**
     * Colors and labels the rate button from the drift rate. For example, "1.5" gives a red
     * background and "+1.5%", "-0.8" gives green and "-0.8%", and "0" gives grey and shows "--"
     * for a blank price. A stock that SinaLcsUtil.isStockNormal rejects shows getStockInfo text
     * instead of the percentage. An empty rate gives grey with a "--" price. Any exception, such
     * as a non-numeric rate, resets the button and price to grey "--".
     */
    private void setQhIndex(TextView tv_stock_price, Button btn_rate, MOptionalModel s_stock) {
        if (s_stock != null) {
            Resources resources = LCSApp.getInstance().getResources();
            String value;
            String price;
            try {
                value = s_stock.getDrift_rate();
                if (!TextUtils.isEmpty(value)) {
                    float num = Float.parseFloat(s_stock.getDrift_rate());
                    price = s_stock.getCur_price();
                    if (num > 0) { //涨
                        btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_red_btn));
                        value = "+" + value;
                    } else if (num < 0) { //跌
                        btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_green_btn));
                    } else {
                        if (StringUtils.isBlank(price))
                            price = "--";
                        btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_grey_btn));
                    }
                    // Only the zero-change branch replaces a blank price with "--"; positive and
                    // negative rates show the price as given.
                    tv_stock_price.setText(price);
                    if (SinaLcsUtil.isStockNormal(s_stock)) {
                        btn_rate.setText(value + "%");
                    } else {
                        btn_rate.setText(SinaLcsUtil.getStockInfo(s_stock));
                    }

                } else {
                    btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_grey_btn));
                    tv_stock_price.setText("--");
                    if (SinaLcsUtil.isStockNormal(s_stock)) {
                        btn_rate.setText("--");
                    } else {
                        btn_rate.setText(SinaLcsUtil.getStockInfo(s_stock));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_grey_btn));
                tv_stock_price.setText("--");
                btn_rate.setText("--");
            }

        }
    }


}
