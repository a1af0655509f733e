/*
 * Shows MAbilityIndModel entries as name labels, each with an icon drawn above the name. getView
 * reuses a holder kept in the row's tag, sets the name, and passes the model's ind id to
 * setCDrawable, which picks one of eight drawables.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.MAbilityIndModel;

import java.util.List;

public class PutOptionsAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes to the caller's list show up after the adapter is told to
     * refresh.
     */
    private List<MAbilityIndModel> list;
    private Context context;
    private LayoutInflater mInflater;

    public PutOptionsAdapter(Context context, List<MAbilityIndModel> list){
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        if (list != null && !list.isEmpty()) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (list != null && !list.isEmpty()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HyHolder holder = null ;
        if(convertView == null){
            holder = new HyHolder();
            convertView = mInflater.inflate(R.layout.hy_select_item, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }else{
            holder = (HyHolder)convertView.getTag();
        }
        // getItem is declared to return Object here, so the result is cast back to the model type;
        // a null from an empty list skips binding.
        MAbilityIndModel model = (MAbilityIndModel) getItem(position);
        if(model != null){
            holder.tv_name.setText(model.getName());
            setCDrawable(model.getInd_id(), holder.tv_name);
        }
        return convertView;
    }

    /**
     * Ids 1 through 8 each map to one top drawable, for example id 3 sets icon_future_new above
     * the text. Any other id makes no call, so the view's compound drawables stay as they were.
     */
    private void setCDrawable(int hyid, TextView tv){
        switch (hyid) {
        case 1:
            tv.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(R.drawable.icon_stock_a_new), null, null);     
            break;
        case 2:
            tv.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(R.drawable.icon_fund_new), null, null);     
            break;
        case 3:
            tv.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(R.drawable.icon_future_new), null, null);     
            break;
        case 4:
            tv.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(R.drawable.icon_gold_new), null, null);     
            break;
        case 5:
            tv.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(R.drawable.icon_others_new), null, null);     
            break;
        case 6:
            tv.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(R.drawable.icon_stock_us_new), null, null);     
            break;
        case 7:
            tv.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(R.drawable.icon_stock_hk_new), null, null);     
            break;
        case 8:
            tv.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(R.drawable.icon_insurance_new), null, null);     
            break;

        default:
            break;
        }
    }

    /**
     * Caches the single name TextView of a row, stored as the row's tag.
     */
    class HyHolder{
        TextView tv_name;
    }
}
