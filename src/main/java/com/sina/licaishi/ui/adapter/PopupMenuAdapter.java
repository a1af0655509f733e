/*
 * Feeds a popup menu list of MenuModel entries, each drawn as a title with its icon above the
 * text. The row at index selectedItem is marked selected so a state-dependent style can highlight
 * it. setSelectedItem only stores the index, and rows show the change the next time getView runs
 * for them.
 */
package com.sina.licaishi.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.model.MenuModel;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter {
    private List<MenuModel> list;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Defaults to 0, so the first entry is highlighted until setSelectedItem is called.
     */
    private int selectedItem;

    public PopupMenuAdapter(Context context, List<MenuModel> list){
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is not called for it.
        if (list != null && !list.isEmpty()) {
            return list.size();
        }
        return 0;
    }

    @Override
    public MenuModel getItem(int position) {
        if (list != null && !list.isEmpty()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopUpMenuHolder holder ;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.popup_menu_item, null);
            holder = new PopUpMenuHolder();
            // The title id comes from the com.sina.lcs.richstore R class, while the background id
            // comes from the app's own R class.
            holder.name = (TextView)convertView.findViewById(com.sina.lcs.richstore.R.id.tv_title);
            holder.iv_menu_bg = (ImageView)convertView.findViewById(R.id.iv_menu_bg);
            convertView.setTag(holder);
        }else{
            holder = (PopUpMenuHolder)convertView.getTag();
        }
        MenuModel menuModel = list.get(position);
        if(menuModel != null){
            holder.name.setText(menuModel.getName());
            // The menu icon is drawn on top of the text, sized by the drawable's intrinsic bounds;
            // getIcon_id must be a valid drawable resource id or getDrawable throws.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(menuModel.getIcon_id()) , null, null);
            // Selection is set in both branches because rows are recycled, and a reused view would
            // otherwise keep its old selected state.
            if (selectedItem == position) {// 选中的条目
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

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Caches the title and background views of an inflated menu row, stored as the row's tag.
     */
    class PopUpMenuHolder{
        TextView name;
        ImageView iv_menu_bg;
    }

    
}
