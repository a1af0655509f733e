/*
 * RecyclerView adapter for plate ranking rows. Each PlateRankBean shows its plate name, lead name
 * and rate as a signed percent, coloured by the rate's sign. refresh replaces the data and add
 * appends to it, and each sends the matching change notification. Every row view routes clicks to
 * this adapter, which reads the position stored in the row's tag at bind time and forwards it to
 * the optional OnItemClickListener.
 */
package com.sina.lcs.aquote.quote.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.PlateRankBean;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PlateRankAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Null until setOnItemClickListener is called; until then, clicks are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private Context mContext;
    private List<PlateRankBean> mDatas;

    public PlateRankAdapter(Context context) {
        this.mContext = context;
        mDatas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_plate_rank, parent, false);
        // for OnItemClickListener
        PlateRankViewHolder holder = new PlateRankViewHolder(view);
        // One adapter-wide listener serves every row; the row is identified by the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlateRankBean bean = getItem(position);
        PlateRankViewHolder _holder = (PlateRankViewHolder) holder;
        _holder.tvPlateName.setText(bean.getPlateName());
        _holder.tvLead.setText(bean.getTopName());

        float rate = bean.getPlateRate();
        // The rate is scaled by 100 for display, so 0.0123 becomes "+1.23%".
        _holder.tvProfit.setText(QuoteUtil.formatPercentWithSymbol(rate * 100f, 2));

        // Colour follows the raw rate, not the rounded text, so 0.00001 shows "0.00%" but uses the
        // red colour.
        if (rate < 0) {
            _holder.tvProfit.setTextColor(mContext.getResources().getColor(R.color.quote_lcs_green));
        } else if (rate > 0) {
            _holder.tvProfit.setTextColor(mContext.getResources().getColor(R.color.quote_lcs_red));
        } else {
            _holder.tvProfit.setTextColor(mContext.getResources().getColor(R.color.quote_lcs_gray));
        }

        // Stored as an Integer because onClick casts the tag back to Integer.
        holder.itemView.setTag(position);
    }

    public void add(List<PlateRankBean> datas) {
        int start = mDatas.size();
        // addAll returns false for an empty list, so no notification is sent; otherwise only the
        // range appended after the old size is announced.
        if (mDatas.addAll(datas)) {
            notifyItemRangeInserted(start, mDatas.size() - start);
        }
    }

    /**
     * Copies the caller's items into the adapter's own list rather than keeping that list, then
     * redraws every row.
     */
    public void refresh(List<PlateRankBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mDatas == null) {
            return 0;
        }
        return mDatas.size();
    }

    public PlateRankBean getItem(int position) {
        if (mDatas == null) {
            return null;
        }
        return mDatas.get(position);
    }

    public boolean isEmpty() {
        return mDatas.size() == 0;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the click handling for the instrumentation engine and
        // must stay paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer)v.getTag());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class PlateRankViewHolder extends RecyclerView.ViewHolder {

        public TextView tvPlateName;
        public TextView tvProfit;
        public TextView tvLead;

        public PlateRankViewHolder(View itemView) {
            super(itemView);
            tvPlateName = (TextView)itemView.findViewById(R.id.tv_plate_name);
            tvProfit = (TextView)itemView.findViewById(R.id.tv_profit);
            tvLead = (TextView)itemView.findViewById(R.id.tv_lead);
        }
    }
}
