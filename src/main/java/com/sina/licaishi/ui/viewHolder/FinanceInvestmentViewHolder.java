/*
 * Fills a horizontal strip with one FinanceInvestmentItemView per investment model and sets an
 * optional heading. The constructor only looks up the views. setViewData can be called repeatedly
 * to rebuild the strip from a new list.
 */
package com.sina.licaishi.ui.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishi.ui.view.finance.FinanceInvestmentItemView;
import com.sina.licaishilibrary.model.finance.FinanceInvestmentModel;

import java.util.List;

public class FinanceInvestmentViewHolder extends RecyclerView.ViewHolder {
    public HorizontalScrollView horizontalScrollView;
    public LinearLayout headerScrollView;
    private TextView title;
    private Context context;

    public FinanceInvestmentViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        horizontalScrollView = (HorizontalScrollView) itemView.findViewById(R.id.scrollView);
        headerScrollView = (LinearLayout) itemView.findViewById(R.id.horizontal_view);
        title = (TextView) itemView.findViewById(R.id.title);
    }

    public void setViewData(List<FinanceInvestmentModel> headLinesModels, Context context, String titleStr) {
        // A null or empty title leaves the layout's existing heading text unchanged.
        if(!TextUtils.isEmpty(titleStr))title.setText(titleStr);
        if (headLinesModels != null && !headLinesModels.isEmpty()) {
            // Old children are cleared only when a non-empty list arrives. A null or empty list
            // leaves the previous items visible.
            headerScrollView.removeAllViews();
            for (FinanceInvestmentModel model : headLinesModels) {
                // Each item view is attached to the container before it receives its model through
                // refreshData.
                FinanceInvestmentItemView headerItem = new FinanceInvestmentItemView(context);
                headerScrollView.addView(headerItem);
                headerItem.refreshData(model);
            }
        }
    }
}
