/*
 * Shows a list of string maps as rows of a popup filter menu, displaying each map's share_key
 * value. The row whose position equals the static Constants.CUR_SELECT index is highlighted in a
 * fixed grey, and the others use a selector drawable. Row views are reused through a FilterHolder
 * kept in the view tag.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishilibrary.constants.Constants;

import java.util.List;
import java.util.Map;

public class FilterAdapter extends BaseAdapter {
    private Context context;

    /**
     * May be null; getCount and getItem treat null and empty the same way.
     */
    private List<Map<String, String>> mList;

    private LayoutInflater mInflater;

    public FilterAdapter(Context context, List<Map<String, String>> mList) {
        this.context = context;
        this.mList = mList;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return mList == null || mList.isEmpty() ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null || mList.isEmpty() ? null : mList.get(position);
    }

    /**
     * The position doubles as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {

        Log.i("CommenApi", "getView ");
        FilterHolder holder = null;

        // A new row is inflated and its views looked up once; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_popupwindow,
                    null);
            holder = new FilterHolder();
            holder.ll_filter_item = (LinearLayout) convertView
                    .findViewById(R.id.ll_filter_item);
            holder.tv_list_item = (TextView) convertView
                    .findViewById(R.id.tv_list_item);
            convertView.setTag(holder);
        } else {
            holder = (FilterHolder) convertView.getTag();
        }

        Map<String, String> map = (Map<String, String>) getItem(position);

        // A null map, which only comes from a null or empty list, leaves the row as it was.
        if (map != null) {
            // A map without a share_key entry yields null text.
            String item = map.get("share_key");
            holder.tv_list_item.setText(item);

            // CUR_SELECT is read as a static field on every bind, so a change to it only shows
            // once the list is redrawn. For example, with CUR_SELECT at 0 only the first row gets
            // the grey background.
            if (Constants.CUR_SELECT == position) {
                holder.ll_filter_item.setBackgroundColor(Color
                        .parseColor("#eaeaea")); // #eaeaea 选中的子菜单背景颜色
            } else {
                holder.ll_filter_item.setBackgroundResource(R.drawable.filter_item_selector);
            }

        }
        return convertView;
    }

    class FilterHolder {
        LinearLayout ll_filter_item;
        TextView tv_list_item;
    }
}
