/*
 * Feeds a RecyclerView with MAskModel items, choosing one of three holder layouts per item. Items
 * come from the constructor or refreshData. getItemViewType sorts each item into the top, paid or
 * free type, getViewHolder inflates the matching layout, and onBindViewHolder renders it, passing
 * sys_time to the paid and free holders. setMyAdapter must be called before refreshData, because
 * refreshData notifies that adapter.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.uilib.adapter.BaseIntermediary;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.viewHolder.Lcs_AskHolder_free;
import com.sina.licaishi.ui.viewHolder.Lcs_AskHolder_pay;
import com.sina.licaishi.ui.viewHolder.Lcs_AskHolder_top;
import com.sina.licaishi.mock_trade.model.MAskModel;

import java.util.List;

public class AskListAdapter extends BaseIntermediary {

    private static final int TOP_TYPE    = 1;
    private static final int ASK_FREE_TYPE = 2;
    private static final int ASK_PAY_TYPE  = 3;
    /**
     * Overwritten on every getItemViewType call; it holds the last item classified.
     */
    private MAskModel data;
    private List<MAskModel> mDatas;
    private Context mcontext;
    private String sys_time;
    /**
     * Stays null until setMyAdapter is called.
     */
    private RecyclerView.Adapter adapter;

    public AskListAdapter(Context context, List<MAskModel> list) {
        super(context);
        mcontext = context;
        this.mDatas = list;
    }

    /**
     * isRefresh true replaces the contents and false appends: 10 items plus 5 new ones give 15.
     * The list passed to the constructor is the same object, so it is changed in place.
     */
    public void refreshData(List<MAskModel> list, boolean isRefresh) {
        if (mDatas != null) {
            if(isRefresh) mDatas.clear();
            mDatas.addAll(list);
        } else {
            mDatas = list;
        }
        adapter.notifyDataSetChanged();
    }

    public void setMyAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setSysTime(String sys_time) {
        this.sys_time = sys_time;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no data; otherwise List.get throws for an out-of-range
        // position.
        return (mDatas == null || mDatas.isEmpty()) ? null : mDatas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        data = mDatas.get(position);
        if (position > mDatas.size()) {
        } else {
            int num = 0;
            int time = 0;
            // Both fields are parsed only when both are present; otherwise num and time stay 0 and
            // the top test fails. Integer.valueOf throws on non-numeric text.
            if (data.getQ_num() != null && data.getResp_time() != null) {
                num = Integer.valueOf(data.getQ_num());
                // Integer division by 60 and then by 24: resp_time "600" gives 10 and then 0, so
                // it counts as under one; "1500" gives 25 and then 1, so it does not.
                time = (Integer.valueOf(data.getResp_time())) / 60 / 24;
            }
            // The top check wins over the price flag. For example q_num "12" with resp_time "600"
            // gives TOP_TYPE whatever is_price says.
            if (num > 10 && time < 1) {//理财师状态最顶部
                viewType = TOP_TYPE;
            } else if ("1".equals(data.getIs_price())) {//已定价
                viewType = ASK_PAY_TYPE;
            } else if ("0".equals(data.getIs_price())) {//免费回答
                viewType = ASK_FREE_TYPE;
            } else {
                viewType = super.getItemViewType(position);
            }
        }

        return viewType;
    }

    @Override
    public int getItemCount() {

        return (mDatas == null || mDatas.isEmpty()) ? 0 : mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TOP_TYPE) {
            return new Lcs_AskHolder_top(mInflater.inflate(R.layout.lcs_ask_list_new_item_top, parent, false), mcontext);
        } else if (viewType == ASK_PAY_TYPE) {
            return new Lcs_AskHolder_pay(mInflater.inflate(R.layout.lcs_ask_list_new_item, parent, false), mcontext);
        } else if (viewType == ASK_FREE_TYPE) {
            //Lcs_AskHolder_free免费回答
            return new Lcs_AskHolder_free(mInflater.inflate(R.layout.lcs_ask_list_new_item_free, parent, false), mcontext);
        }
        // Any type other than the three constants gets no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the data, so it matches the holder only while the item at
        // this position is unchanged.
        int viewType = getItemViewType(position);
        if (viewType == TOP_TYPE) {
            ((Lcs_AskHolder_top) holder).rendView((MAskModel) getItem(position));
        } else if (viewType == ASK_PAY_TYPE) {
            ((Lcs_AskHolder_pay) holder).rendView((MAskModel) getItem(position), sys_time);
        } else if (viewType == ASK_FREE_TYPE) {
            ((Lcs_AskHolder_free) holder).rendView((MAskModel) getItem(position), sys_time);
        }
    }
}
