/*
 * Backs a RecyclerView list of LcsTipsModel.DataBean rows, each drawn by a MyTipsListHolder
 * inflated from mytips_item. setMyAdapter must be called before refreshData, because refreshData
 * reports changes only through that outer adapter. setSysTime supplies the time string passed into
 * every bind.
 */
package com.sina.licaishi_tips_lib.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishi_tips_lib.R;
import com.sina.licaishi_tips_lib.model.LcsTipsModel;
import com.sina.licaishi_tips_lib.ui.viewholder.MyTipsListHolder;

import java.util.List;

public class LcsMyTipsListAdapter extends BaseIntermediary {


    private List<LcsTipsModel.DataBean> mDatas;
    private Context mcontext;

    private String sys_time;
    private RecyclerView.Adapter adapter;

    public LcsMyTipsListAdapter(Context context, List<LcsTipsModel.DataBean> mDatas) {
        super(context);
        this.mcontext = context;
        this.mDatas = mDatas;
    }


    /**
     * With clear set, the held list is emptied and then refilled; otherwise the new rows are
     * appended. If no list was held, the given list itself becomes the backing list, so later
     * refreshes change it in place.
     */
    public void refreshData(List<LcsTipsModel.DataBean> list, boolean clear) {
        if (mDatas != null) {
            if (clear) {
                mDatas.clear();
            }
            mDatas.addAll(list);
        } else {
            mDatas = list;
        }
        adapter.notifyDataSetChanged();
    }


    public void setMyAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setSysTime(String s) {
        sys_time = s;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a missing or empty list, the same cases in which getItemCount reports
        // 0.
        if (mDatas != null && !mDatas.isEmpty()) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (mDatas != null && !mDatas.isEmpty()) {
            return mDatas.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewtype) {
        View view = mInflater.inflate(R.layout.mytips_item, parent, false);
        MyTipsListHolder holder = new MyTipsListHolder(view, mcontext);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The last row passes false as the third argument and every other row passes true; with
        // three rows, positions 0 and 1 pass true and position 2 passes false.
        if (position == mDatas.size() - 1) {
            ((MyTipsListHolder) holder).rendView((LcsTipsModel.DataBean) getItem(position), sys_time, false);
        } else {
            ((MyTipsListHolder) holder).rendView((LcsTipsModel.DataBean) getItem(position), sys_time, true);
        }
    }

}
