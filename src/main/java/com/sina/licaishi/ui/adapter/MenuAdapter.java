/*
 * Renders a ListView menu in which each row is one TextView showing a MenuModel's name with its
 * icon drawn at the left. The row whose position equals selectedItem is drawn in the selected
 * state. Rows are recycled through a MenuHolder kept in the view's tag.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.model.MenuModel;

import java.util.List;

/**
 * 菜单的adapter
 */
public class MenuAdapter extends ArrayAdapter<MenuModel> {

    private List<MenuModel> list;
    private Context context;
    /**
     * Defaults to 0, so the first row shows as selected until setSelectedItem is called.
     */
    private int selectedItem;
    private LayoutInflater mInflater;

    public MenuAdapter(Context context, int textViewResourceId,
                       List<MenuModel> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_menu_item, null);
            holder = new MenuHolder();
            holder.name = (TextView) convertView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }

        MenuModel item = list.get(position);
        // A null entry skips binding, so a recycled view keeps whatever the previous row set on
        // it.
        if (item != null) {
            //设置标题
            holder.name.setText(item.getName());
            //设置图标
            holder.name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(item.getIcon_id()), null, null, null);

            if (selectedItem == position) {
                holder.name.setSelected(true);
            } else {
                holder.name.setSelected(false);
            }
        }

        return convertView;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Only stores the index; rows show the change the next time getView runs for them.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    class MenuHolder {
        TextView name;
    }

}
