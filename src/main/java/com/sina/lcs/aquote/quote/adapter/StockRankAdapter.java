/*
 * RecyclerView adapter for a stock ranking list whose rate column changes meaning with the
 * HSRankType given at construction. Each bind shows the name, the id without its first two
 * characters, and LsPri at two decimals. The price colour comes from LsPri minus PreClPri, while
 * handleRate decides how the rate is formatted and coloured. refresh replaces the rows and add
 * appends to them. Clicks are forwarded with the position stored in each row view's tag.
 */
package com.sina.lcs.aquote.quote.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.stock_chart.formatter.TurnoverValueFormatter;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class StockRankAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private static final String QUOTE_DEFAULT_STRING = "--";
    /**
     * ARGB colour ints used directly instead of resources: dark gray for unchanged, red for up,
     * green for down.
     */
    private static final int COLOR_TEXT_GRAY = 0xFF333333;
    private static final int COLOR_TEXT_RED = 0xFFF22121;
    private static final int COLOR_TEXT_GREEN = 0xFF00A13E;

    private OnItemClickListener mOnItemClickListener = null;
    private Context mContext;
    private List<StockRankBean> mDatas;
    /**
     * Fixed for the adapter's lifetime; selects the formatting branch in handleRate.
     */
    private HSRankType mRankType;

    public StockRankAdapter(Context context, HSRankType type) {
        this.mContext = context;
        this.mRankType = type;
        mDatas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_in_plate_rank, parent, false);
        // for OnItemClickListener
        StockRankViewHolder holder = new StockRankViewHolder(view);
        // A single listener on the adapter handles every row; onClick identifies the row from the
        // view's tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StockRankBean bean = getItem(position);

        StockRankViewHolder _holder = (StockRankViewHolder)holder;
        _holder.tvStockName.setText(bean.getStockName());
        // 去掉代码前两位的市场前缀
        _holder.tvStockId.setText(TextUtils.isEmpty(bean.getStockId()) ? QUOTE_DEFAULT_STRING : bean.getStockId().substring(2));

        _holder.tvPrice.setText(QuoteUtil.format(bean.getLsPri(), 2));

        handleRate(_holder, bean.getRate());
        // Price colour depends only on the price difference, independently of the rate column,
        // which may hold turnover or a ratio.
        handleColor(_holder, bean.getLsPri() - bean.getPreClPri());

        holder.itemView.setTag(position);
    }

    private void handleColor(StockRankViewHolder holder, float quantity) {
        int color = COLOR_TEXT_GRAY;
        // Exact float comparison: any non-zero difference, however small, makes the price red or
        // green.
        if (quantity == 0f) {
            color = COLOR_TEXT_GRAY;
        } else if (quantity > 0f) {
            color = COLOR_TEXT_RED;
        } else {
            color = COLOR_TEXT_GREEN;
        }
        holder.tvPrice.setTextColor(color);
    }

    private void handleRate(StockRankViewHolder holder, float rate) {
        // mRankType must be non-null for this switch; a type without a case leaves tvRate
        // unchanged.
        switch (mRankType) {
            case RISE:
            case FASTRISE:
            case FALL:
                int rateColor = COLOR_TEXT_GRAY;
                if (rate > 0f) {
                    rateColor = COLOR_TEXT_RED;
                } else if (rate < 0f) {
                    rateColor = COLOR_TEXT_GREEN;
                } else {
                    rateColor = COLOR_TEXT_GRAY;
                }
                // Change-type ranks show a signed percent, so 0.05 gives "+5.00%" in red.
                holder.tvRate.setText(QuoteUtil.formatPercentWithSymbol(rate * 100f, 2));
                holder.tvRate.setTextColor(rateColor);
                break;
            case HANDOFF:
            case SHAKE:
                // Shown as an unsigned percent in gray, so 0.035 gives "3.50%".
                holder.tvRate.setText(QuoteUtil.formatPercent(rate * 100f, 2));
                holder.tvRate.setTextColor(COLOR_TEXT_GRAY);
                break;
            case RATIO:
                int ratioColor = COLOR_TEXT_GRAY;
                // The ratio is centred on 1, not 0: 1.35 is red, 0.8 green, and exactly 1 gray.
                if (rate != 1f) {
                    if (rate > 1f) {
                        ratioColor = COLOR_TEXT_RED;
                    } else {
                        ratioColor = COLOR_TEXT_GREEN;
                    }
                } else {
                    ratioColor = COLOR_TEXT_GRAY;
                }
                holder.tvRate.setText(QuoteUtil.format(rate, 2));
                holder.tvRate.setTextColor(ratioColor);
                break;
            case TURNOVER:
                // A new formatter is created for each bind; only the value is passed, and the
                // other two arguments are null.
                holder.tvRate.setText(new TurnoverValueFormatter().getFormattedValue(rate, null, null));
                holder.tvRate.setTextColor(COLOR_TEXT_GRAY);
                break;
        }
    }

    public void add(List<StockRankBean> datas) {
        int start = mDatas.size();
        // No notification for an empty list; otherwise only the newly appended range is announced.
        if (mDatas.addAll(datas)) {
            notifyItemRangeInserted(start, mDatas.size() - start);
        }
    }

    /**
     * Copies the items into the adapter's own list and redraws every row.
     */
    public void refresh(List<StockRankBean> datas) {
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

    public StockRankBean getItem(int position) {
        if (mDatas == null) {
            return null;
        }
        return mDatas.get(position);
    }

    /**
     * Returns the live backing list; changes made through it are not announced to the
     * RecyclerView.
     */
    public List<StockRankBean> getDatas() {
        return mDatas;
    }

    public boolean isEmpty() {
        return mDatas.size() == 0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (mOnItemClickListener != null) {
            // The tag holds the position at bind time; callers can map it back to a row with
            // getItem.
            mOnItemClickListener.onItemClick(v, (Integer)v.getTag());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class StockRankViewHolder extends RecyclerView.ViewHolder {

        public TextView tvStockName;
        public TextView tvStockId;
        public TextView tvRate;
        public TextView tvPrice;

        public StockRankViewHolder(View itemView) {
            super(itemView);
            tvStockName = (TextView)itemView.findViewById(R.id.tv_stock_name);
            tvStockId = (TextView)itemView.findViewById(R.id.tv_stock_id);
            tvRate = (TextView)itemView.findViewById(R.id.tv_rate);
            tvPrice = (TextView)itemView.findViewById(R.id.tv_price);
        }
    }
}
