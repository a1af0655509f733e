/*
 * Lists broker entries in a plain ListView adapter: each row shows the broker's icon, name and
 * summary title, plus an action label chosen once per adapter from the type passed to the
 * constructor. Rows reuse a tagged ViewHolder, and the last row swaps which of two divider views
 * is visible.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.model.BrokerModel;

import java.util.List;

public class MyAccountBrokerListAdapter extends BaseAdapter {

    private ImageLoader imageLoader;
    private Context context;
    private LayoutInflater mInflater;
    private List<BrokerModel> list;//券商列表集合
    private int type = 0;//页面类型标识，决定操作按钮的文字：2、3 或其他

    /**
     * The list is kept by reference, so changes the caller makes to it appear once the adapter is
     * notified of the data change.
     */
    public MyAccountBrokerListAdapter(Context context, List<BrokerModel> list,int type) {
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_for_broker_list, null);
            viewHolder = new ViewHolder();
            viewHolder.trader_img = (ImageView) convertView.findViewById(R.id.iv_trader_img);
            viewHolder.trader_name = (TextView) convertView.findViewById(R.id.tv_trader_name);
            viewHolder.trader_desc = (TextView) convertView.findViewById(R.id.tv_trader_desc);
            viewHolder.tv_operation = (TextView) convertView.findViewById(R.id.tv_operation);
            viewHolder.vw_line = convertView.findViewById(R.id.line);
            viewHolder.vw_line1 = convertView.findViewById(R.id.line1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BrokerModel model = list.get(position);
        if (model != null) {
            imageLoader.displayImage(model.getIos_icon(),viewHolder.trader_img);
            viewHolder.trader_name.setText(model.getName());
            viewHolder.trader_desc.setText(model.getSummary_title());
            //根据页面类型  显示判断文字状态
            if(type == 2){
                viewHolder.tv_operation.setText(context.getResources().getString(R.string.to_related_tip));
            }else if(type == 3){
                viewHolder.tv_operation.setText(context.getResources().getString(R.string.tv_start_trade));
            }else{
                viewHolder.tv_operation.setText(context.getResources().getString(R.string.tv_open_broke));
            }
        }
        // Only the last row shows line1 instead of line: with 5 rows, position 4 gives 4 + 1 == 5.
        // Both visibilities are set on every bind because recycled views keep the state from their
        // previous row.
        if (position + 1 == getCount()) {
            viewHolder.vw_line1.setVisibility(View.VISIBLE);
            viewHolder.vw_line.setVisibility(View.GONE);
        } else {
            viewHolder.vw_line1.setVisibility(View.GONE);
            viewHolder.vw_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView trader_img;
        private TextView trader_name;
        private TextView trader_desc;
        private ImageView iv_broker_bottom;
        private TextView tv_operation;
        private View vw_line;
        private View vw_line1;
    }
}
