/*
 * Shows pairs of buy and sell points as a list in an AlertDialog. The constructor inflates the
 * layout, attaches the private adapter and wires the close button; the two-argument constructor
 * then copies the caller's items into mData, which the adapter reads. Each row shows the sell and
 * buy price and date, plus the percentage change from buy to sell when both are present. Data must
 * be supplied at construction, because nothing updates mData or notifies the adapter afterwards;
 * show() then displays the dialog.
 */
package com.sina.lcs.quotation;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.lcs_quote_service.astock.model.BSPointItem;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class BSPointDialog {


    private AlertDialog alertDialog;
    private Context mContext;
    private View rootView;
    private View closeBtn;
    private ListView remindList;

    private MyAdapter adapter;
    /**
     * Filled by copying, so later changes to the caller's list do not reach the rows.
     */
    private List<BSPointItem> mData = new ArrayList<>();

    public BSPointDialog(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_dialog_remind_list, null);
        alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.setView(rootView);
        // Touches outside the dialog do not dismiss it; the close button does.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.lcs_quotation_shape_00000000);
        remindList = (ListView) rootView.findViewById(R.id.remindList);
        adapter = new MyAdapter();
        remindList.setAdapter(adapter);
        closeBtn = rootView.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit trace calls bracket the handler so the tracing agent records
                // the click around the dismiss.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    public BSPointDialog(Context context, List<BSPointItem> data) {
        this(context);
        // A null list leaves the dialog with zero rows. Otherwise the items are copied after
        // this(context) has already attached the adapter.
        if(data != null) {
            mData.clear();
            mData.addAll(data);
        }
        
    }

    public void show() {
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from each item's hashCode, so equal items or a hash collision give the same
            // id.
            return mData.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler holer;
            // A new row is inflated and tagged only when ListView has none to recycle. A recycled
            // row reuses the ViewHoler stored in its tag, which skips the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_quotation_dialog_remind_list_item, null);
                holer = new ViewHoler(convertView);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }

            this.onBindViewHolder(holer, position);

            return convertView;
        }

        public void onBindViewHolder(ViewHoler holer, int position) {
            if (mData.size() > 0) {
                BSPointItem data = mData.get(position);
                if (data != null) {
                    // Sell views are shown or hidden on every bind, so a recycled row never keeps
                    // the sell state of the item it showed before.
                    holer.sell_txt.setVisibility(data.sellPoint == null ? View.GONE : View.VISIBLE);
                    holer.sell_price.setVisibility(data.sellPoint == null ? View.GONE : View.VISIBLE);
                    holer.sell_time.setVisibility(data.sellPoint == null ? View.GONE : View.VISIBLE);

                    if (data.sellPoint != null) {
                        holer.sell_txt.setText("卖出");
                        // The option time is wrapped in a Joda DateTime and formatted as a
                        // year-month-day date.
                        holer.sell_time.setText(DateUtil.format_yyyy_MM_dd(new DateTime(data.sellPoint.getOptiontime())));
                        holer.sell_price.setText(data.sellPoint.price);
                    }

                    if (data.buyPoint != null) {
                        holer.buy_txt.setText("买入");
                        holer.buy_time.setText(DateUtil.format_yyyy_MM_dd(new DateTime(data.buyPoint.getOptiontime())));
                        holer.buy_price.setText(data.buyPoint.price);
                    }

                    // The change is (sell - buy) / buy times 100. With sell 11.00 and buy 10.00,
                    // (11 - 10) / 10 = 0.1, so 10.0 goes to setTextNum with 2 as its last
                    // argument. Both prices are strings parsed with Double.parseDouble.
                    if (data.sellPoint != null && data.buyPoint != null) {
                        holer.rise.setVisibility(View.VISIBLE);
                        double rice = Double.parseDouble(data.sellPoint.price) - Double.parseDouble(data.buyPoint.price);
                        rice = rice/Double.parseDouble(data.buyPoint.price);
                        DataHelper.setTextNum(holer.rise, rice * 100D, 2);
                    } else {
                        holer.rise.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private static class ViewHoler {
        TextView sell_txt;
        TextView buy_txt;
        TextView sell_time;
        TextView buy_time;
        TextView sell_price;
        TextView buy_price;
        TextView rise;

        public ViewHoler(View view) {
            sell_txt = (TextView) view.findViewById(R.id.sell_txt);
            buy_txt = (TextView) view.findViewById(R.id.buy_txt);
            sell_time = (TextView) view.findViewById(R.id.sell_time);
            buy_time = (TextView) view.findViewById(R.id.buy_time);
            sell_price = (TextView) view.findViewById(R.id.sell_price);
            buy_price = (TextView) view.findViewById(R.id.buy_price);
            rise = (TextView) view.findViewById(R.id.rise);
        }
    }
}
