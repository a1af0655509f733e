/*
 * Adapts a list of notice models for a RecyclerView: each row gets a CircleNoticeListViewHolder
 * built from the notice item layout. Before a row is drawn, the single planner info held by this
 * adapter is written into that row's model, so every row shows the same avatar and name.
 */
package com.sina.licaishicircle.sections.notice.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishicircle.model.MPlannerInfoModel;
import com.sina.licaishicircle.sections.notice.viewholder.CircleNoticeListViewHolder;

/**
 * 通知列表中介类
 */
public class CircleNoticeIntermediary extends BaseIntermediary<MBaseNoticeModel> {

    public CircleNoticeIntermediary(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new CircleNoticeListViewHolder(mContext, R.layout.lcs_circle_notice_item_layout, parent);
    }

    /**
     * Shared by all rows and null until the setter runs; while it is null the holder skips setting
     * icon and title.
     */
    private MPlannerInfoModel mPlannerInfoModel;

    public void setmPlannerInfoModel(MPlannerInfoModel mPlannerInfoModel) {
        this.mPlannerInfoModel = mPlannerInfoModel;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MBaseNoticeModel item = getItem(position);
        // Written on every bind, so after calling the setter, rows pick up the new planner info
        // when they are rebound.
        item.mPlannerInfoModel = mPlannerInfoModel;
        ((CircleNoticeListViewHolder) holder).renderData(item);
    }

}
