/*
 * Binds MBaseCircleListModel items to CircleMsgViewHolder rows from the circle item layout,
 * showing each row's separator only when the next position reports the same view type.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleMsgViewHolder;

public class CircleAttentionIntermediary extends BaseIntermediary<MBaseCircleListModel>{

    private LayoutInflater inflater;
    /**
     * The context is kept to hand to each CircleMsgViewHolder this class creates.
     */
    private Context context;
    public CircleAttentionIntermediary(Context context) {
        super(context);
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new CircleMsgViewHolder(context,inflater.inflate(R.layout.lcs_circle_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CircleMsgViewHolder piv= (CircleMsgViewHolder) holder;
        piv.renderData(mDatas.get(position));
        // Asks getItemViewType for position + 1, one past the row being bound; for the last row
        // that index lies past the list, so the answer comes from BaseIntermediary's
        // getItemViewType.
        if (getItemViewType(position + 1) == getItemViewType(position)) {
            piv.show_line(true);
        } else {
            piv.show_line(false);
        }
    }
}
