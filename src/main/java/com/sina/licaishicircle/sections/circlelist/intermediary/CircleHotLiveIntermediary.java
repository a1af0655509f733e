/*
 * Binds PeopleHotModel.DataBean items to CircleHotLiveViewHolder rows from the hot-live item
 * layout, with one holder kind for all rows, and sets each row's separator from its neighbour's
 * view type.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.PeopleHotModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHotLiveViewHolder;

public class CircleHotLiveIntermediary extends BaseIntermediary<PeopleHotModel.DataBean>{
    private LayoutInflater inflater;
    private Context context;
    public CircleHotLiveIntermediary(Context context) {
        super(context);
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new CircleHotLiveViewHolder(inflater.inflate(R.layout.lcs_circle_hot_live_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CircleHotLiveViewHolder piv= (CircleHotLiveViewHolder) holder;
        piv.renderView(mDatas.get(position));
        // The separator shows only when position + 1 reports the same view type as this row; the
        // lookup is BaseIntermediary's, since the type method is not overridden here.
        if (getItemViewType(position + 1) == getItemViewType(position)) {
            piv.show_line(true);
        } else {
            piv.show_line(false);
        }
    }
}
