/*
 * Lists stock search results in a ListView, one item_for_stock_search row per ASerachResultModel.
 * The adapter keeps its own copy of the results, which the constructor and setDatas fill. getView
 * reuses rows through a ViewHolder tag and shows the name and a display code. The code is trimmed
 * or left alone depending on the model's type string. The type field picks the action label text,
 * and only stock-like types show that label.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.lcs.aquote.home.model.ASerachResultModel;
import com.sina.licaishi.R;

import java.util.ArrayList;
import java.util.List;

public class StockSearchAdapter extends BaseAdapter{
    /**
     * The list is the adapter's own copy, so later changes to the caller's list show only after
     * setDatas.
     */
    private List<ASerachResultModel> datas= new ArrayList<>();
    private Context context;
    private int type;

    public StockSearchAdapter(Context context, List<ASerachResultModel> datas, int type) {
        if (datas != null) {
            this.datas.addAll(datas);
        }
        this.context = context;
        this.type = type;
    }

    /**
     * Replaces the whole content with the new results and redraws. An empty list leaves the
     * adapter with zero rows.
     */
    public void setDatas(List<ASerachResultModel> datas) {
        if (this.datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }



    public void setType(int type){
        this.type = type;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder =  new ViewHolder();
            // The ViewHolder tag is attached only to freshly inflated rows, and recycled rows get
            // their holder back from that tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_for_stock_search, null);
            holder.tv_stock = (TextView) convertView.findViewById(R.id.tv_stock);
            holder.tv_stock_new = (TextView) convertView.findViewById(R.id.tv_stock_number);
            holder.add_or_add = (TextView) convertView.findViewById(R.id.add_or_add);
            holder.tv_type = (TextView)convertView.findViewById(com.android.uilib.R.id.tv_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ASerachResultModel model = datas.get(position);
        // The action label is hidden first on every bind because rows are recycled. It is shown
        // again only for type "A" and for unrecognised non-empty types.
        holder.add_or_add.setVisibility(View.GONE);
        if(model!=null){
            holder.tv_stock.setText(TextUtils.isEmpty(model.getName()) ? "--" : model.getName());
            // This is the default code: inst when present, otherwise the symbol upper-cased with
            // its first two characters dropped. For example, "sh600000" gives "600000". The type
            // branches below overwrite it.
            holder.tv_stock_new.setText(TextUtils.isEmpty(model.getInst()) ? (TextUtils.isEmpty(model.getSymbol()) ? "--" : subtwo(model.getSymbol().toUpperCase())) : model.getInst());
            // Type 0 gives "走势预测", and any other value gives "点击诊断".
            holder.add_or_add.setText(type == 0 ? "走势预测" : "点击诊断");
            if(!TextUtils.isEmpty(model.getType())){
                String mType = model.getType();
                if ("A".equals(mType)) {
                    holder.add_or_add.setVisibility(View.VISIBLE);
                    holder.tv_type.setText("股票");
                    holder.tv_stock_new.setText(TextUtils.isEmpty(model.getSymbol()) ? "--" : subtwo(model.getSymbol()).toUpperCase());// 去除前两位，大写
                } else if ("I".equals(mType)) {
                    holder.add_or_add.setVisibility(View.GONE);
                    holder.tv_type.setText("指数");
                    holder.tv_stock_new.setText(TextUtils.isEmpty(model.getSymbol()) ? "--" : subtwo(model.getSymbol()).toUpperCase());// 去除前两位，大写
                }else if ("HYBK".equals(mType)) {
                    holder.tv_type.setText("行业");
                    holder.tv_stock_new.setText(TextUtils.isEmpty(model.getSymbol()) ? "--" : //去除前面2位
                            model.getSymbol().length() > 6?model.getSymbol().substring(2, model.getSymbol().length()):model.getSymbol());
                } else if ("GNBK".equals(mType)) {
                    holder.tv_type.setText(" 概念");
                    holder.tv_stock_new.setText(TextUtils.isEmpty(model.getSymbol()) ? "--" : //去除前面2位
                            model.getSymbol().length() > 6?model.getSymbol().substring(2, model.getSymbol().length()):model.getSymbol());
                } else if ("DYBK".equals(mType)) {
                    holder.tv_type.setText("地区");
                    holder.tv_stock_new.setText(TextUtils.isEmpty(model.getSymbol()) ? "--" : //去除前面2位
                            model.getSymbol().length() > 6?model.getSymbol().substring(2, model.getSymbol().length()):model.getSymbol());
                }else{
                    holder.add_or_add.setVisibility(View.VISIBLE);
                    holder.tv_type.setText("股票");
                    holder.tv_stock_new.setText(TextUtils.isEmpty(model.getSymbol()) ? "--" : subtwo(model.getSymbol()).toUpperCase());// 去除前两位，大写
                }
            }
            // The category label gets text above, but it is hidden for every non-null model, so it
            // never shows.
            holder.tv_type.setVisibility(View.GONE);
        }

        return convertView;
    }


    /**
     * The input must have at least two characters, because substring(2) throws on shorter input.
     * Callers check only for an empty symbol.
     */
    public String subtwo(String str){
        return str.substring(2);
    }

    private class ViewHolder{
        private TextView tv_stock;
        private TextView tv_stock_new;
        private TextView add_or_add;
        private TextView tv_type;
    }
}
