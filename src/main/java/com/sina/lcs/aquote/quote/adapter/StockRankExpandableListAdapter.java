/*
 * Shows rank lists as an expandable list. Each group is one rank list, headed by its title and an
 * arrow for its open state. Its children are the stock rows followed by one extra "more" row.
 * getChild returns null for that extra position, and getChildType turns the null into view type 1,
 * so ExpandableListView recycles stock rows and the more row separately. bindRate formats and
 * colours the rate column by rank type. A tap on a row opens that stock's detail, and a tap on the
 * more row opens the full list for the group's rank type.
 */
package com.sina.lcs.aquote.quote.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sina.lcs.aquote.home.entity.StockRankWrapper;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.quote.StockRankActivity;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.StockRankBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.formatter.TurnoverValueFormatter;

import java.util.List;

/**
 * The rank lists of the A-share page as expandable groups: a group per HSRankType, its first rows as
 * children, and a last child "查看更多" that opens the whole rank (StockRankActivity). A tapped stock
 * opens its detail.
 */
public class StockRankExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Shown as the code when the id is empty or too short to drop its two-character prefix.
     */
    private static final String QUOTE_DEFAULT_STRING = "--";
    /**
     * colorOf picks gray for a value equal to its base, red above it and green below it.
     */
    private static final int COLOR_TEXT_GRAY = 0xFF333333;
    private static final int COLOR_TEXT_RED = 0xFFF22121;
    private static final int COLOR_TEXT_GREEN = 0xFF00A13E;

    private final Context context;
    /**
     * One wrapper per group, kept as given and read on every call, so refreshData is enough after
     * its contents change.
     */
    private final List<StockRankWrapper> data;

    public StockRankExpandableListAdapter(Context context, List<StockRankWrapper> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Redraws the groups after their rows changed.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // With a null list there are no groups, so the other getters, which index data directly,
        // only run with a non-null list.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<StockRankBean> rows = data.get(groupPosition).getRankBeanList();
        // Plus one for the more row, so a group with null or empty rows still has one child; 5
        // rows give 6 children, with 0–4 as stocks and 5 as more.
        return (rows == null ? 0 : rows.size()) + 1;
    }

    @Override
    public StockRankWrapper getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public StockRankBean getChild(int groupPosition, int childPosition) {
        List<StockRankBean> rows = data.get(groupPosition).getRankBeanList();
        // Null exactly at the last position; getChildType and getChildView use this null to pick
        // the more row.
        return rows == null || childPosition >= rows.size() ? null : rows.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within the group only, matching hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Type 0 is a stock row and type 1 the more row, matching the count of 2 above.
        return getChild(groupPosition, childPosition) == null ? 1 : 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled title, otherwise builds one 44dp high with 16sp text.
        TextView title = convertView instanceof TextView ? (TextView) convertView : newTextView(44, 16, Gravity.CENTER_VERTICAL);
        title.setText((isExpanded ? "▼  " : "▶  ") + getGroup(groupPosition).getRankType().getTitle());
        return title;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final HSRankType rankType = getGroup(groupPosition).getRankType();
        final StockRankBean bean = getChild(groupPosition, childPosition);
        if (bean == null) {
            TextView more = convertView instanceof TextView ? (TextView) convertView : newTextView(40, 13, Gravity.CENTER);
            more.setText("查看更多");
            // Set on every bind because a recycled more row may have belonged to another group;
            // rankType is captured per bind.
            more.setOnClickListener(v -> StockRankActivity.startAction(context, rankType));
            return more;
        }
        // Because types are separate, a non-null convertView here is always an inflated stock row.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.quotation_item_stock_rank_row, parent, false);
        ((TextView) row.findViewById(R.id.tv_stock_name)).setText(bean.getStockName());
        // 去掉代码前两位的市场前缀
        String id = bean.getStockId();
        ((TextView) row.findViewById(R.id.tv_stock_id)).setText(TextUtils.isEmpty(id) || id.length() < 2 ? QUOTE_DEFAULT_STRING : id.substring(2));
        TextView price = (TextView) row.findViewById(R.id.tv_price);
        price.setText(QuoteUtil.format(bean.getLsPri(), 2));
        // Last price minus previous close, against 0; e.g. 10.5 − 10.0 = 0.5 gives red.
        price.setTextColor(colorOf(bean.getLsPri() - bean.getPreClPri(), 0f));
        bindRate((TextView) row.findViewById(R.id.tv_rate), rankType, bean.getRate());
        // Re-set on every bind so a recycled row opens the stock now bound to it.
        row.setOnClickListener(v -> StockDetailNavHelper.startStockDetailActivity(context, bean.getStockId(), bean.getStockName()));
        return row;
    }

    private void bindRate(TextView tvRate, HSRankType rankType, float rate) {
        // Each of the seven rank types has a case, and each case sets both text and colour.
        switch (rankType) {
            case RISE:
            case FASTRISE:
            case FALL:
                // rate is a fraction; 0.0523 becomes 5.23 with a sign, coloured red because it is
                // above 0.
                tvRate.setText(QuoteUtil.formatPercentWithSymbol(rate * 100f, 2));
                tvRate.setTextColor(colorOf(rate, 0f));
                break;
            case HANDOFF:
            case SHAKE:
                // Same ×100 scale but unsigned and always gray.
                tvRate.setText(QuoteUtil.formatPercent(rate * 100f, 2));
                tvRate.setTextColor(COLOR_TEXT_GRAY);
                break;
            case RATIO:
                tvRate.setText(QuoteUtil.format(rate, 2));
                // A volume ratio is compared with 1, not 0: 1.35 gives red and 0.8 gives green.
                tvRate.setTextColor(colorOf(rate, 1f));
                break;
            case TURNOVER:
                // A new formatter on each bind; the entry and handler arguments are passed as
                // null.
                tvRate.setText(new TurnoverValueFormatter().getFormattedValue(rate, null, null));
                tvRate.setTextColor(COLOR_TEXT_GRAY);
                break;
        }
    }

    private static int colorOf(float value, float base) {
        return value > base ? COLOR_TEXT_RED : value < base ? COLOR_TEXT_GREEN : COLOR_TEXT_GRAY;
    }

    private TextView newTextView(int heightDp, int textSizeSp, int gravity) {
        TextView textView = new TextView(context);
        // dp to pixels; 44dp at density 2 gives 88px, and the padding below is then 29px per side
        // after integer division.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, context.getResources().getDisplayMetrics());
        // AbsListView.LayoutParams because the view is handed straight to the list as a row.
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        textView.setGravity(gravity);
        textView.setPadding(height / 3, 0, height / 3, 0);
        textView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return textView;
    }
}
