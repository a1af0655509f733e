/*
 * Binds a list of course entries to LcsCourseHolder rows for an adapter that calls in through
 * IRecyclerViewIntermediary. Each row receives the shared sys_time and a flag saying whether it is
 * the last row. refreshData appends to or replaces the list and then notifies the adapter given to
 * setAdapter.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishi.R;
import com.sina.licaishi.model.PlannerRelationMsgModel;
import com.sina.licaishi.ui.viewHolder.LcsCourseHolder;

import java.util.ArrayList;
import java.util.List;

public class CourseIntermediary implements IRecyclerViewIntermediary {
    private Context mcontext;
    private List<PlannerRelationMsgModel.CourseListBean.DataBean> list;
    private RecyclerView.Adapter adapter;
    /**
     * Passed unchanged to every row at bind time; it is null until setSys_time is called.
     */
    private String sys_time;

    public CourseIntermediary(Context context, List<PlannerRelationMsgModel.CourseListBean.DataBean> list) {
        this.mcontext = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PlannerRelationMsgModel.CourseListBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_lcs_coursel, parent, false);
        LcsCourseHolder holder = new LcsCourseHolder(view, mcontext);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the final position passes true; for example, with 3 items only position 2 does.
        if(position == list.size()-1){
            ((LcsCourseHolder) holder).rendView(getItem(position), sys_time,true,position);
        }else {
            ((LcsCourseHolder) holder).rendView(getItem(position), sys_time,false,position);
        }

    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void refreshData(List<PlannerRelationMsgModel.CourseListBean.DataBean> list,boolean isClear) {
        // If both lists are non-null, the new entries are appended, after a clear when isClear is
        // true. If the stored list is null, the passed list itself is adopted, not a copy. If the
        // passed list is null, the stored data stays. The adapter is notified in every case, so
        // setAdapter must be called first.
        if (this.list != null && list != null) {
            if (isClear){
                this.list.clear();
            }
            this.list.addAll(list);
        } else if (list != null) {
            this.list = list;
        } else if (list == null) {
            list = new ArrayList<>();
        }
        adapter.notifyDataSetChanged();
    }
}
