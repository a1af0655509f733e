package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * List of watch-list stock rows. Each row has a name, a code, the current price, a change-rate
 * button, and a red dot that marks unread posts.
 */
public class StockListAdapter extends BaseAdapter {
    private Context context;
    private List<MOptionalModel> datas;
    private ListView swipeMenuListView;

    public StockListAdapter(Context context, List<MOptionalModel> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Returns 1 when the item is in LCSApp.userOptionalList (matched by the model's equals),
     * otherwise 0. Both rows use the same layout, but the type keeps recycled views apart. The
     * value must stay below getViewTypeCount().
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        MOptionalModel m = getItem(position);
        if(LCSApp.userOptionalList.contains(m)){
            type = 1;
        }else{
            type = 0;
        }
        return type;
    }

    /**
     * Must equal the number of distinct values getItemViewType can return (0 and 1).
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public StockListAdapter(Context context, List<MOptionalModel> datas, ListView swipeMenuListView) {
        this(context, datas);
        this.swipeMenuListView = swipeMenuListView;
    }

    /**
     * Copies into the list passed to the constructor, so the caller's list changes too. Does
     * nothing if the adapter was built with a null list.
     */
    public void refreshData(List<MOptionalModel> datas) {
        if (this.datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the existing rows; a null argument is ignored.
     */
    public void addData(List<MOptionalModel> datas) {
        if (datas != null) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public MOptionalModel getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.buy_listview_item, null);
            holder.tv_stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.tv_stock_code = (TextView) convertView.findViewById(R.id.tv_stock_code);
            holder.tv_current_price = (TextView) convertView.findViewById(R.id.tv_current_price);
            holder.btn_rate = (Button) convertView.findViewById(R.id.btn_rate);
            holder.iv_red_circle = (ImageView) convertView.findViewById(R.id.iv_red_circle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MOptionalModel mModel = datas.get(position);
        // The price and rate are only rebound for a non-null model; otherwise the recycled row
        // keeps its old values.
        if (mModel != null) {
            holder.tv_stock_name.setText(TextUtils.isEmpty(mModel.getTitle()) ? "--" : mModel.getTitle());
            holder.tv_stock_code.setText(mModel.getSymbol());
            setQhIndex(holder.tv_current_price, holder.btn_rate, mModel);
        }
        // 判定有无新说说
        String last_sub_time = mModel.getLast_sub_time();
        String read_relation_time = mModel.getRead_relation_time();
        SimpleDateFormat sdf = DateUtils.fullDateTimeFormat;
        // The red dot shows only when last_sub_time is set, is not the all-zero placeholder, and
        // parses to a time later than read_relation_time. A parse failure hides it.
        if (!TextUtils.isEmpty(last_sub_time) && !"0000-00-00 00:00:00".equals(last_sub_time)) {
            try {
                long last_long = sdf.parse(last_sub_time).getTime();
                long read_long = sdf.parse(read_relation_time).getTime();
                if (last_long > read_long) {
                    holder.iv_red_circle.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_red_circle.setVisibility(View.INVISIBLE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                holder.iv_red_circle.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.iv_red_circle.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * 设置现价及涨跌幅按钮
     */
    private void setQhIndex(TextView tv_current_price, Button btn_rate, MOptionalModel model) {
        if (model == null) {
            return;
        }
        Resources resources = LCSApp.getInstance().getResources();

        try {
            String drift_rate = model.getDrift_rate();
            if (!TextUtils.isEmpty(drift_rate)) {
                float driftRate = Float.parseFloat(model.getDrift_rate());
                String cur_price = model.getCur_price();
                if (driftRate > 0) {
                    btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_red_btn));
                    // Example: a rate of "1.25" is shown as "+1.25%". Negative rates already carry
                    // their own sign.
                    drift_rate = "+" + drift_rate;
                } else if (driftRate < 0) {
                    btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_green_btn));

                } else {
                    // Only the zero-rate branch replaces a blank price with "--". The red and
                    // green branches show the price string as it comes.
                    if (StringUtils.isBlank(cur_price)) {
                        cur_price = "--";
                    }
                    btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_grey_btn));
                }
                tv_current_price.setText(cur_price);

                // When the stock is not trading normally, the button shows the status text from
                // SinaLcsUtil instead of a percentage.
                if (SinaLcsUtil.isStockNormal(model)) {
                    btn_rate.setText(drift_rate + "%");
                } else {
                    btn_rate.setText(SinaLcsUtil.getStockInfo(model));
                }
            } else {
                btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_grey_btn));
                tv_current_price.setText("--");
                if (SinaLcsUtil.isStockNormal(model)) {
                    btn_rate.setText("--");
                } else {
                    btn_rate.setText(SinaLcsUtil.getStockInfo(model));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            btn_rate.setBackgroundDrawable(resources.getDrawable(R.drawable.circle_grey_btn));
            tv_current_price.setText("--");
            btn_rate.setText("--");
        }
    }


    private class ViewHolder {
        private TextView tv_stock_name;
        private TextView tv_stock_code;
        private TextView tv_current_price;
        private Button btn_rate;
        private ImageView iv_red_circle;
    }
}
