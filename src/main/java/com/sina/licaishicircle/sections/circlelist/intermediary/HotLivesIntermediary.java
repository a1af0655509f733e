/*
 * Binds HotLiveModel items to CircleHotViewHolder rows inflated from the hot item layout, with one
 * holder kind for all rows.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.HotLiveModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHotViewHolder;

public class HotLivesIntermediary extends BaseIntermediary<HotLiveModel> {


    private LayoutInflater inflater;

    public HotLivesIntermediary(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new CircleHotViewHolder(inflater.inflate(R.layout.lcs_circle_hot_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CircleHotViewHolder piv= (CircleHotViewHolder) holder;
        // Unlike the hot rows of CircleHomeIntermediary, show_line is never called here, so the
        // separator keeps whatever state the layout and holder give it.
        piv.renderView(mDatas.get(position));
    }
}
