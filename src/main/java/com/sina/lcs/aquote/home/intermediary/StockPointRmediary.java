/*
 * Adapts product-point items for a RecyclerView: it builds StockPointViewHolder rows from the item
 * layout and, on each bind, flags whether the item's divider is hidden before the holder renders
 * the bean.
 */
package com.sina.lcs.aquote.home.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.ProductPoint.DataBeanX.DataBean;
import com.sina.licaishilibrary.ui.adapter.BaseIntermediary;

public class StockPointRmediary extends BaseIntermediary<DataBean> {

    /**
     * 列表父容器Adapter.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Context.
     */
    private Context context;

    public StockPointRmediary(Context context) {
        super(context);
        this.context = context;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, since the RecyclerView attaches item views itself;
        // mInflater comes from BaseIntermediary.
        return new StockPointViewHolder(
                mInflater.inflate(R.layout.lcs_quotation_item_product_point, parent, false), context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DataBean dataBean = getItem(position);
        // Recomputed on every bind because the flag is stored on the bean: position 0 gets true
        // and position 3 gets false, so only the first row hides its divider.
        if (position == 0) {
            dataBean.hideIndexDivider = true;
        } else {
            dataBean.hideIndexDivider = false;
        }
        ((StockPointViewHolder) holder).rendView(dataBean);
    }
}
