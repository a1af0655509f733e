/*
 * Shows a time-divider row: the item's content field, not its created time, goes into the single
 * text view, and a null item leaves the previous text in place.
 */
package com.sina.licaishi_discover.sections.ui.viewhodler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishi_discover.R;
import com.sina.fennenix_discover.model.DiscoverTopLinModel;

public class TopLinTimeViewHolder extends  RecyclerView.ViewHolder{
    public TextView tv_time;
    public TopLinTimeViewHolder(View itemView) {
        super(itemView);
        tv_time = itemView.findViewById(R.id.tv_dis_time);
    }
    public void setViewData(DiscoverTopLinModel.DataBean model , Context context){
        if (model != null) {
            setItemData(model, tv_time);
        }
    }
    public void setItemData(DiscoverTopLinModel.DataBean model,TextView tv_time){
        tv_time.setText(model.getContent());
    }


}
