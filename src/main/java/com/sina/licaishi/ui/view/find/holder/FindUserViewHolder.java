/*
 * Shows a horizontal strip of users. For each MUserModel it creates a fresh FindUserItemView, adds
 * it to the LinearLayout inside the scroll view, and then hands it the model and the UI type.
 */
package com.sina.licaishi.ui.view.find.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.view.find.FindUserItemView;
import com.sina.licaishilibrary.model.MUserModel;

import java.util.List;

public class FindUserViewHolder extends RecyclerView.ViewHolder {
    public HorizontalScrollView horizontalScrollView;
    public LinearLayout headerScrollView;

    public FindUserViewHolder(View itemView) {
        super(itemView);
        horizontalScrollView= (HorizontalScrollView) itemView.findViewById(R.id.scrollView);
        headerScrollView= (LinearLayout) itemView.findViewById(R.id.horizontal_view);
    }

    /**
     * A null or empty list returns before clearing, so the previous users stay. Otherwise every
     * bind removes all children and builds new item views without reusing any.
     */
    public void setViewData(List<MUserModel> dataList, int viewUIType,Context context) {
        if(dataList==null||dataList.isEmpty()){
            return;
        }
        headerScrollView.removeAllViews();
        for(MUserModel model:dataList){
            FindUserItemView itemView=new FindUserItemView(context);
            // The item view is attached before refreshData, so it already has its parent when it
            // is filled.
            headerScrollView.addView(itemView);
            itemView.refreshData(model,viewUIType);
        }
    }
}
