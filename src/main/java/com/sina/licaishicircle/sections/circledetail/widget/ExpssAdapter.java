/*
 * Shows a list of MExpsModel entries as single-image cells, reusing each inflated cell through a
 * holder kept in the view's tag, and fixes the row count when the adapter is built.
 */
package com.sina.licaishicircle.sections.circledetail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sina.licaishicircle.R;
import com.pelrezo.framework.model.MExpsModel;

import java.util.List;

public class ExpssAdapter extends BaseAdapter {
    private int size = 0;
    private LayoutInflater inflater;
    private List<MExpsModel> exps;

    public ExpssAdapter(Context context, List<MExpsModel> exps) {
        this.inflater = LayoutInflater.from(context);
        this.exps = exps;
        // The count is read once here, so entries added to or removed from the list later do not
        // change getCount().
        size = exps.size();

    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int pos) {
        return exps.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View v, ViewGroup arg2) {

        MExpsModel expModel = exps.get(position);
        ViewHolder viewHolder;
        if (v == null) {
            viewHolder = new ViewHolder();
            v = inflater.inflate(R.layout.item_for_exps, null);
            viewHolder.img_exp = (ImageView) v.findViewById(R.id.img_exp);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        // An entry whose id equals the exp_input_del drawable id always shows that drawable,
        // whatever its note. Other entries with a null or empty note get a blank cell. The rest
        // use their id as a drawable resource.
        if (expModel.getId() == R.drawable.exp_input_del) {
            viewHolder.img_exp.setImageResource(R.drawable.exp_input_del);
        } else {
            if (TextUtils.isEmpty(expModel.getNote())) {
                // Clearing the image stops a recycled cell from still showing the picture of an
                // earlier entry.
                viewHolder.img_exp.setImageDrawable(null);
            } else {
                viewHolder.img_exp.setTag(expModel);
                viewHolder.img_exp.setImageResource(expModel.getId());
            }
        }
        return v;
    }

    class ViewHolder {
        public ImageView img_exp;
    }

}
