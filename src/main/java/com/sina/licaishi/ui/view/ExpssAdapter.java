/*
 * Feeds one page of expression models to a GridView, showing each as an image in a recycled
 * item_for_exps cell that keeps its ImageView in a ViewHolder tag.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sina.licaishi.R;
import com.pelrezo.framework.model.MExpsModel;

import java.util.List;

public
class ExpssAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Fixed at construction, so later changes to the list do not change getCount.
     */
    private int            size   = 0;
    private List<MExpsModel> exps;

    public ExpssAdapter(Context context, List<MExpsModel> exps) {
        this.inflater =LayoutInflater.from(context);
        this.exps = exps;
        this.size = exps.size();
    }


    @Override
    public
    View getView(int position, View convertView, ViewGroup parent) {
        MExpsModel expsModel = exps.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_for_exps, null);
            holder.img_exp = (ImageView) convertView.findViewById(R.id.img_exp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The delete key always shows its own icon. A model with an empty note gives a blank cell,
        // and clearing the drawable stops a recycled cell from keeping an earlier image.
        if (expsModel.getId() == R.drawable.exp_input_del) {
            holder.img_exp.setImageResource(R.drawable.exp_input_del);
        } else{
            if(TextUtils.isEmpty(expsModel.getNote())){
                holder.img_exp.setImageDrawable(null);
            }else{
                holder.img_exp.setTag(expsModel);
                holder.img_exp.setImageResource(expsModel.getId());
            }
        }

        return convertView;
    }


    @Override
    public
    int getCount() {
        return size;
    }

    @Override
    public
    Object getItem(int position) {
        return exps.get(position);
    }

    @Override
    public
    long getItemId(int position) {
        // Position doubles as the item id; ids are not stable across data changes.
        return position;
    }

    class ViewHolder {
      public  ImageView img_exp;
    }
}
