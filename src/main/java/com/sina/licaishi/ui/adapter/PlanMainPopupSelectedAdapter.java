/*
 * Feeds a popup list with plain strings, one simple_list_item_1 TextView per row. The row whose
 * position equals color_position is tinted red and every other row grey. The caller moves the
 * highlight with setColor_position, and it starts at row 0.
 */
package com.sina.licaishi.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;

/**
 * 首页计划主题点击激发次级筛OR排序弹框Adapter
 */
public class PlanMainPopupSelectedAdapter extends BaseAdapter{

    private String[] items;
    private int color_position = 0;

    public PlanMainPopupSelectedAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getColor_position() {
        return color_position;
    }

    public void setColor_position(int color_position) {
        this.color_position = color_position;
    }

    @Override
    public View getView(int position, View convertView,  ViewGroup parent) {
        // convertView is ignored, so each call inflates a fresh row.
        TextView tv_title = (TextView) View.inflate(parent.getContext(),android.R.layout.simple_list_item_1,null);
        tv_title.setText(items[position]);

        if(color_position == position){
            tv_title.setTextColor(LCSApp.getInstance().getResources().getColor(R.color.lcs_red));
        }else{
            tv_title.setTextColor(LCSApp.getInstance().getResources().getColor(R.color.color_lcs_grey));
        }
        return tv_title;
    }
}
