/*
 * Binds a list of related stocks to rows showing name, symbol, price, two figures and an
 * add-to-watchlist button. Each bind reads one AboutModel. A status of "00" shows live figures
 * through DataHelper, and any other status shows a suspended row. Tapping a row opens the stock
 * detail screen. Tapping the button starts the add flow and can flip the model's add_stock flag to
 * "1", so later binds show the stock as added.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.model.AboutModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.util.List;

public class AboutStockAdapter extends RecyclerView.Adapter<AboutStockAdapter.ViewHolder> {
    /**
     * Held by reference: the adapter reads this list and changes its models' add_stock flags in
     * place.
     */
    private List<AboutModel> modelList;
    private Context mcontext;


    public AboutStockAdapter(Context context, List<AboutModel> modelList) {
        this.mcontext = context;
        this.modelList = modelList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        View view = inflater.inflate(R.layout.aboutstock_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The row's adapter position is stored as its tag.
        holder.itemView.setTag(position);
        final AboutModel model = modelList.get(position);
        if (model != null) {
            holder.about_stock_name.setText(model.getName());
            holder.about_stock_number.setText(model.getSymbol());
            if ("00".equals(model.getStatus())) {
                // The price is colored against getPrice_zuo, and the left figure against 0. The
                // right figure is shown as a rate, or "--" when it is empty.
                DataHelper.setNum(holder.stock_price, model.getPrice(), model.getPrice_zuo().doubleValue(), true);
                DataHelper.setNum(holder.left_stock, model.getLeft_txt(), 0, true);
                if (TextUtils.isEmpty(model.getRight_txt())) {
                    DataHelper.setText(holder.right_stock, "--");
                } else {
                    DataHelper.setRate(holder.right_stock, model.getRight_txt(), 0, true);
                }

                // add_stock "0" gives the red add button. For "1", the grey added look is applied
                // only while getStocknum() is below 200. Otherwise, and for any other value, the
                // button is left as is.
                if ("0".equals(model.getAdd_stock())) {
                    holder.about_add_stock.setText("+自选");
                    holder.about_add_stock.setTextColor(mcontext.getResources().getColor(R.color.lcs_red));
                    holder.about_add_stock.setBackgroundResource(R.drawable.addstock_bg);
                } else if ("1".equals(model.getAdd_stock())) {
                    if (model.getStocknum() < 200) {
                        holder.about_add_stock.setText("已添加");
                        holder.about_add_stock.setTextColor(mcontext.getResources().getColor(R.color.lcs_gray_B));
                        holder.about_add_stock.setBackgroundResource(R.drawable.addstock_grey_bg);
                    }
                }
            } else {

                // Any status other than "00" shows the suspended label and dashes, all in the same
                // grey.
                holder.stock_price.setText("停牌");
                holder.left_stock.setText("--");
                holder.right_stock.setText("--");
                holder.stock_price.setTextColor(mcontext.getResources().getColor(R.color.color_778595));
                holder.left_stock.setTextColor(mcontext.getResources().getColor(R.color.color_778595));
                holder.right_stock.setTextColor(mcontext.getResources().getColor(R.color.color_778595));
            }

            // Both listeners are created on every bind and capture this row's model, so a reused
            // holder acts on its current item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    StockDetailNavHelper.startStockDetailActivity(mcontext, model.getSymbol(), model.getName());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            holder.about_add_stock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The add flow starts whatever the count. The button turns grey and the model
                    // is marked "1" only when getStocknum() is below 200, and because the model
                    // changes, a later rebind shows the stock as added. A click when the flag is
                    // already "1" does nothing.
                    if ("0".equals(model.getAdd_stock())) {//加自选

                        ModuleProtocolUtils.getCommonModuleProtocol(mcontext).turntoAddCustomChooseActivity(mcontext, model.getSymbol(), model.getName(), true);
                        if (model.getStocknum() < 200) {
                            holder.about_add_stock.setText("已添加");
                            holder.about_add_stock.setTextColor(mcontext.getResources().getColor(R.color.lcs_gray_B));
                            holder.about_add_stock.setBackgroundResource(R.drawable.addstock_grey_bg);
                            model.setAdd_stock("1");
                        }
                    } else if ("1".equals(model.getAdd_stock())) {

                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

        }
    }


    /**
     * Drops the first two characters, so "ab1234" becomes "1234". Null or empty input is returned
     * unchanged, and a one-character name throws StringIndexOutOfBoundsException.
     */
    private String subtwo(String name) {
        return TextUtils.isEmpty(name) ? name : name.substring(2, name.length());
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        int count = 0;
        if (modelList != null && modelList.size() > 0) {
            count = modelList.size();
        }
        return count;
    }


    /**
     * Holds the six text views of one row so binding avoids repeated findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView stock_price, left_stock, right_stock, about_stock_name, about_stock_number, about_add_stock;

        public ViewHolder(View view) {
            super(view);
            stock_price = (TextView) view.findViewById(R.id.stock_price);
            left_stock = (TextView) view.findViewById(R.id.left_stock);
            right_stock = (TextView) view.findViewById(R.id.right_stock);
            about_add_stock = (TextView) view.findViewById(R.id.about_add_stock);
            about_stock_name = (TextView) view.findViewById(R.id.about_stock_name);
            about_stock_number = (TextView) view.findViewById(R.id.about_stock_number);

        }
    }


}
