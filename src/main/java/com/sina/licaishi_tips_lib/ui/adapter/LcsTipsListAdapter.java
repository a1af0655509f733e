/*
 * Backs a RecyclerView list of LcsTipsModel.DataBean rows, each drawn by a TipsListHolder inflated
 * from lcstips_item. Changes are reported only through the adapter given to setMyAdapter, so that
 * call must come before refreshData. The string from setSysTime is handed to every bind.
 */
package com.sina.licaishi_tips_lib.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishi_tips_lib.R;
import com.sina.licaishi_tips_lib.model.LcsTipsModel;
import com.sina.licaishi_tips_lib.ui.viewholder.TipsListHolder;

import java.util.List;

public class LcsTipsListAdapter extends BaseIntermediary {


    private List<LcsTipsModel.DataBean> mDatas;
    private Context mcontext;

    private String sys_time;

    private RecyclerView.Adapter adapter;

    public LcsTipsListAdapter(Context context, List<LcsTipsModel.DataBean> mDatas) {
        super(context);
        this.mcontext = context;
        this.mDatas = mDatas;
    }


    /**
     * Clearing happens only when clear is true, so page one replaces rows and later pages append.
     * When no list was held, the caller's list is kept as the backing list and is modified by
     * later refreshes.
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
        // A missing or empty list yields null here and 0 from getItemCount.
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
        View view = mInflater.inflate(R.layout.lcstips_item, parent, false);
        TipsListHolder holder = new TipsListHolder(view, mcontext);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the final row gets false as the third argument to rendview; with four rows,
        // positions 0 to 2 pass true and position 3 passes false.
        if (position == mDatas.size() - 1) {
            ((TipsListHolder) holder).rendview((LcsTipsModel.DataBean) getItem(position), sys_time, false);
        } else {
            ((TipsListHolder) holder).rendview((LcsTipsModel.DataBean) getItem(position), sys_time, true);
        }
    }

}
