/*
 * Backs a popup list of key/value choices, drawing each entry's key as one text row. refreshData
 * replaces the rows and redraws. setColor_position picks which row is drawn red, with every other
 * row grey. Nothing redraws when that index changes, so the new color shows only the next time
 * getView runs.
 */
package com.sina.licaishi.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.licaishi.R;

import java.util.ArrayList;
import java.util.List;

public class CommonPopupSelectedAdapter extends BaseAdapter {
    public List<PopupSelectEntity> popupSelectEntityList;//数据源
    private Activity activity;

    /**
     * 刷新数据
     */
    public void refreshData(List<PopupSelectEntity> datas) {
        // A null list is ignored and the old rows stay. An empty list clears every row.
        if (datas != null) {
            // The adapter keeps its own list object and refills it in place, so the caller's list
            // is never held directly.
            popupSelectEntityList.clear();
            popupSelectEntityList.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    public CommonPopupSelectedAdapter(Activity activity) {
        this.activity = activity;
        popupSelectEntityList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return popupSelectEntityList.size();
    }

    @Override
    public PopupSelectEntity getItem(int position) {
        return popupSelectEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 记录文字改变的位置
     */
    private int color_position = 0;

    /**
     * Any int is accepted. A value matching no row, such as -1, leaves every row grey, and the
     * default 0 highlights the first row.
     */
    public void setColor_position(int position) {
        this.color_position = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call, so convertView is not reused here.
        TextView mTextView = (TextView) View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
        mTextView.setText(popupSelectEntityList.get(position).key);
        if (color_position == position) {
            mTextView.setTextColor(activity.getResources().getColor(R.color.lcs_red));
        } else {
            mTextView.setTextColor(activity.getResources().getColor(R.color.color_lcs_grey));
        }
        return mTextView;
    }

    /******************************************************
     * 功    能：数据model
     ******************************************************/
    public static class PopupSelectEntity {
        public String key;//显示的key值
        public Object value;//key值所对应的值

        @Override
        public String toString() {
            return "PopupSelectEntity{" +
                    "key='" + key + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

}
