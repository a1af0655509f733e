/*
 * Builds the guide list: rows whose int type is 153 get the top guide holder, and every other row
 * gets a recommend holder wired to the selection-change listener. Every row is bound by passing
 * its model to renderData.
 */
package com.sina.licaishicircle.sections.circlelist.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.android.uilib.adapter.BaseViewHolder;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.GuideRecommendViewHolder;
import com.sina.licaishicircle.sections.circlelist.viewholder.GuideTopViewHolder;

public class CircleGuideIntermediary extends BaseIntermediary<MBaseCircleListModel> {
    private Context mContext;
    //选中状态变化的监听
    private CircleChangeListener circleChangeListener;

    public CircleGuideIntermediary(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // 153 为顶部引导视图类型
        if (viewType == 153) {
            return new GuideTopViewHolder(mContext, R.layout.lcs_circle_activity_guide_toplayout, parent);
        } else {
            GuideRecommendViewHolder recommendViewHolder= new GuideRecommendViewHolder(mContext, R.layout.lcs_circle_guide_recommend_item_layout, parent);
            // The listener is read when the holder is created, so setCircleChangeListener must run
            // before holders are made; a listener set later does not reach existing holders.
            recommendViewHolder.setCheckChangeListener(circleChangeListener);
            return recommendViewHolder;
        }
    }

    /**
     * Both holder kinds are bound through the BaseViewHolder cast, so each must extend it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).renderData(mDatas.get(position));
  }

    @Override
    public int getItemViewType(int position) {
           // The view type is the row's own type field, read with no bounds check, so only
           // positions inside the list are valid.
           return mDatas.get(position).type;
    }

    /*选中状态变化监听*/
    public void setCircleChangeListener(CircleChangeListener circleChangeListener){
        this.circleChangeListener=circleChangeListener;
    }
    /*选中状态变化监听器*/
    public interface CircleChangeListener{
        public void checkChange(String optype, boolean id);
    }
}
