/*
 * Shows an array of time labels as centered TextView rows. The adapter is itself the click
 * listener for every row. Each row's position is stored in its view tag when bound and read back
 * on click. A click is passed to the registered listener, and then the clicked row turns red while
 * the previously red view turns grey. selectedPosition keeps the highlight correct when rows are
 * rebound, and preView records which view to grey on the next click.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;

/**
 * 首页计划主题点击激发次级筛时间筛Adapter
 */
@NBSInstrumented
public class PlanMainTimeAdapter extends RecyclerView.Adapter<PlanMainTimeAdapter.ViewHolder> implements View.OnClickListener{

    private String[] times;
    /**
     * Set in onCreateViewHolder, which always runs before onBindViewHolder uses it.
     */
    private Context context;
    /**
     * Position of the row shown red; row 0 until the first click.
     */
    private int selectedPosition = 0;
    /**
     * The selected row's view, turned back to grey on the next click.
     */
    private View preView = null;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * Receives the clicked row view and the position read from its tag.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , int position);
    }

    public PlanMainTimeAdapter(String[] times) {
        this.times = times;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return times.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewholder, int position) {
        viewholder.tv_title.setText(times[position]);
        // onClick reads this tag back as an Integer, so it must be set before any click on the
        // row.
        viewholder.itemView.setTag(position);

        // The selected row is red; every other row is grey.
        if(position == selectedPosition){
            ((TextView)viewholder.itemView).setTextColor(context.getResources().getColor(R.color.lcs_red));
            // Rebinding the selected row refreshes preView, so the next click greys the view that
            // is actually on screen.
            preView = viewholder.itemView;
        }else{
            ((TextView)viewholder.itemView).setTextColor(context.getResources().getColor(R.color.color_7c7c7c));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        ViewHolder viewHolder;
        View endView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_1, null);
        viewHolder = new ViewHolder(endView);
        // One adapter instance serves as the listener for every row and tells rows apart only by
        // their tags.
        endView .setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // If no listener is set, a click changes nothing, and that includes the colours and the
        // selection.
        if(mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(v , (Integer) v.getTag());
            selectedPosition = (Integer) v.getTag();

            ((TextView)v).setTextColor(v.getContext().getResources().getColor(R.color.lcs_red));
            // Clicking the already selected row skips this step, because preView is v and greying
            // it would undo the red just applied.
            if(preView != null && preView != v){
                ((TextView)preView).setTextColor(v.getContext().getResources().getColor(R.color.color_7c7c7c));
            }
            preView = v;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;

        /**
         * The row root is used directly as the TextView, with text size 16 and margins of 20 on
         * the left and right set through LinearLayout parameters.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView;
            tv_title.setGravity(Gravity.CENTER);
            tv_title.setTextSize(16);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(20, 0, 20, 0);
            tv_title.setLayoutParams(params);
        }

    }
}
