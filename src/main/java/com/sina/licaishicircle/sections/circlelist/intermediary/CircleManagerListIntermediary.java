/*
 * Shows circles in manager rows and stamps every bound model with the circle_type given at
 * construction. Each holder gets a callback that drops its model from the list and redraws the
 * whole adapter. Once the list is empty, the reload callback runs if one is set.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleManagerItemViewHolder;

public class CircleManagerListIntermediary extends BaseIntermediary<MBaseCircleListModel> {
    private int circle_type; //圈子类型
    private Context mContext;

    public interface IntermediaryCallBack{
        void reload();
    }

    private CircleManagerListIntermediary.IntermediaryCallBack intermediaryCallBack;
    public CircleManagerListIntermediary(Context context,int circle_type) {
        super(context);
        mContext = context;
        this.circle_type = circle_type;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new CircleManagerItemViewHolder(mContext, R.layout.lcs_circle_manager_list_itemlayout, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MBaseCircleListModel itemData = getItem(position);
        // This writes into the model object itself, so any other code holding the same object sees
        // this type too.
        itemData.circle_type = circle_type;
        ((CircleManagerItemViewHolder) holder).setViewHolderCallBack(new BaseViewHolder.ViewHolderCallback<MBaseCircleListModel>() {
            @Override
            public void callback(MBaseCircleListModel data) {
                // remove(data) drops the first entry equal to the model, then notifyDataSetChanged
                // rebinds every row, because positions after it have shifted.
                mDatas.remove(data);
                mAdapter.notifyDataSetChanged();
                // The field is read when the callback fires, not at bind time, so
                // setIntermediaryCallBack may be called after rows are bound.
                if(mDatas.size() == 0 && intermediaryCallBack != null){
                    intermediaryCallBack.reload();
                }
            }
        }).renderData(itemData);
    }

    public void setIntermediaryCallBack(IntermediaryCallBack intermediaryCallBack) {
        this.intermediaryCallBack = intermediaryCallBack;
    }
}
