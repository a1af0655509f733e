/*
 * Binds each upcoming-live model in the list to a CircleAdvanceHV holder inflated from the advance
 * layout, with one holder kind for every row.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.AdvanceLiveModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleAdvanceHV;

public class AdvanceIntermediary extends BaseIntermediary<AdvanceLiveModel> {

    private LayoutInflater inflater;

    public AdvanceIntermediary(Context context) {
        super(context);
        // The inflater is built once from the constructor's context and reused for every holder
        // this class creates.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new CircleAdvanceHV(inflater.inflate(R.layout.lcs_circle_advance_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CircleAdvanceHV piv = (CircleAdvanceHV) holder;
        AdvanceLiveModel sub = mDatas.get(position);
        // Passes true for every row, whereas CircleHomeIntermediary passes true only when the next
        // row is also an upcoming-live item.
        piv.renderView(sub, true);
    }
}
