/*
 * Feeds a RecyclerView with a grouped list of market quotes: collapsible group headers (Level0),
 * ranking rows (Level1) and a top block of quote tiles. convert picks a binder by view type.
 * Header clicks expand or collapse the group through the base adapter, row clicks pass the row's
 * RankResult to an OnNormalChildClickListener, and tile clicks pass the tile's stock code to an
 * OnTopQuoteItemClickListener. Tiles read prices from topQuoteList, which refreshTopQuote updates
 * one quote at a time before redrawing adapter position 0. Colours follow the sign of a value: red
 * above zero, green below, black at zero.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.lcs_quote_service.model.AmplitudeRank;
import com.sina.lcs.lcs_quote_service.model.Quotation;
import com.sina.lcs.lcs_quote_service.model.RankResult;
import com.sina.lcs.lcs_quote_service.model.TurnoverRateRank;
import com.sina.lcs.lcs_quote_service.model.UpDownRank;
import com.sina.lcs.lcs_quote_service.util.QuotationUtils;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.item.Level0;
import com.sina.lcs.quotation.item.Level1;
import com.sina.lcs.quotation.util.FdStockUtils;
import com.sina.lcs.quotation.widget.QuoteRectangleLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuoteAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type keys reported by each item's getItemType; the constructor maps the first three to
     * layouts, and convert dispatches on them.
     */
    public static final int NORMAL_TYPE_TITLE = 1;
    public static final int NORMAL_TYPE_CHILD = 2;
    public static final int NORMAL_TYPE_TOP_CHILD = 3;
    public static final int NORMAL_TYPE_OPEN_ACCOUNT = 4;
    private static final int ROTATION_CLOSE = 180;
    private static final int ROTATION_OPEN = 0;

    private OnTopQuoteItemClickListener onTopQuoteItemClickListener;
    /**
     * Holds the quotes for the top tiles, matched by market code in getTopItemQuotation;
     * setTopQuoteList stores the caller's list reference itself, so refreshTopQuote later edits
     * that same list in place.
     */
    private ArrayList<Quotation> topQuoteList = new ArrayList<>();

    public void setOnTopQuoteItemClickListener(OnTopQuoteItemClickListener onTopQuoteItemClickListener) {
        this.onTopQuoteItemClickListener = onTopQuoteItemClickListener;
    }

    public void setTopQuoteList(ArrayList<Quotation> topQuoteList) {
        this.topQuoteList = topQuoteList;
    }

    public QuoteAdapter(List data) {
        super(data);
        addItemType(NORMAL_TYPE_TITLE, R.layout.lcs_quotation_item_group);
        addItemType(NORMAL_TYPE_CHILD, R.layout.lcs_quotation_optional_quote_list);
        addItemType(NORMAL_TYPE_TOP_CHILD, R.layout.lcs_quotation_item_quote_top);
    }

    /**
     * Only the last adapter position gets the lcs_quotation_last_bottom_margin bottom margin, and
     * every other row is reset to zero; the reset matters because a recycled view keeps the
     * LayoutParams of the position it showed before.
     */
    private void setItemBottomMargin(final BaseViewHolder helper) {
        int margin = 0;
        int position = helper.getAdapterPosition();
        if (position == getItemCount() - 1) {
            margin = helper.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.lcs_quotation_last_bottom_margin);
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        params.setMargins(0, 0, 0, margin);
        helper.itemView.setLayoutParams(params);

    }

    /**
     * The margin is reapplied on every bind, before the type-specific binding; open-account rows
     * and unknown types get only the margin.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        setItemBottomMargin(helper);
        switch (helper.getItemViewType()) {
            case NORMAL_TYPE_TITLE:
                convertNoramlTitle(helper, item);
                break;
            case NORMAL_TYPE_CHILD:
                covertChild(helper, item);
                break;
            case NORMAL_TYPE_TOP_CHILD:
                convertTopChild(helper);
            case NORMAL_TYPE_OPEN_ACCOUNT:
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Sets the divider when a row is attached rather than in convert: a Level1 that ends its group
     * hides v_bottom_cut_line, and other Level1 rows show it. Layouts without that view are
     * skipped by the null check.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        List<MultiItemEntity> data = getData();
        MultiItemEntity multiItemEntity = data.get(holder.getAdapterPosition());
        View v_bottom_cut_line = holder.getView(R.id.v_bottom_cut_line);
        if (multiItemEntity instanceof Level1 && v_bottom_cut_line != null)
            setNormalChildDivider(v_bottom_cut_line, ((Level1) multiItemEntity).isLastInGroup);
    }

    /**
     * The arrow icon mirrors the group's current expanded state, and a click toggles it through
     * the base adapter's expand or collapse at the holder's position.
     */
    private void convertNoramlTitle(final BaseViewHolder helper, MultiItemEntity item) {
        final Level0 lv0 = (Level0) item;
        final TextView group_title = helper.getView(R.id.tv_group_title);
        group_title.setText(lv0.title);
        final ImageView iv_state = helper.getView(R.id.iv_state);
        iv_state.setImageResource(lv0.isExpanded() ? R.drawable.lcs_quotation_group_state_open : R.drawable.lcs_quotation_group_state_close);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The position is read at click time because rows shift as groups open and close;
                // a negative value means the holder has no current position, so the click is
                // dropped and the trace exit is still called before returning.
                int pos = helper.getAdapterPosition();
                if (pos < 0) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (lv0.isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Every child of index_container is cast to QuoteRectangleLayout and keyed by its stock code.
     * A tile with no matching quote keeps whatever it last showed but still gets a listener that
     * reports its code.
     */
    private void convertTopChild(BaseViewHolder helper) {
        final ConstraintLayout v_parent = helper.getView(R.id.index_container);
        for (int i = 0; i < v_parent.getChildCount(); i++) {
            final QuoteRectangleLayout quoteRectangle = (QuoteRectangleLayout) v_parent.getChildAt(i);
            Quotation topItemQuotation = getTopItemQuotation(quoteRectangle.getStockCode());
            if (topItemQuotation != null) {
                bindData4TopQuoteItem(topItemQuotation, quoteRectangle);
            }
            quoteRectangle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (onTopQuoteItemClickListener != null)
                        onTopQuoteItemClickListener.onTopQuotItemClick(quoteRectangle.getStockCode());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    /**
     * The price text takes its colour from upDown, not from the price itself. Only strictly
     * positive values get a '+' prefix, so for example upDown 0 gets no prefix and the black
     * colour.
     */
    private void bindData4TopQuoteItem(Quotation model, QuoteRectangleLayout v_parent) {
        v_parent.getCurrentPriceText().setText(String.valueOf(QuotationUtils.formatNum(model.now, false, 2)));
        v_parent.getCurrentPriceText().setTextColor(getColor(model.upDown, v_parent.getContext()));
        String pre = model.upDown > 0 ? "+" : "";
        String num = QuotationUtils.formatNum(model.upDown, true, 2);
        v_parent.getUpDownText().setText(new StringBuffer(pre).append(num));
        v_parent.getUpDownText().setTextColor(getColor(model.upDown, v_parent.getContext()));
        pre = model.upDownPercent > 0 ? "+" : "";
        num = QuotationUtils.formatNum(model.upDownPercent, true, 2) + "%";
        v_parent.getUpDownPercentText().setText(new StringBuffer(pre).append(num));
        v_parent.getUpDownPercentText().setTextColor(getColor(model.upDownPercent, v_parent.getContext()));

    }

    /**
     * Linear search by market code. It returns null when the list is null or empty, when code is
     * empty, or when nothing matches; if codes repeat, the first match wins.
     */
    private Quotation getTopItemQuotation(String code) {
        if (topQuoteList == null || topQuoteList.isEmpty())
            return null;
        if (TextUtils.isEmpty(code)) return null;
        Iterator<Quotation> iterator = topQuoteList.iterator();
        while (iterator.hasNext()) {
            Quotation next = iterator.next();
            if (next.getMarketCode().equals(code)) {
                return next;
            }
        }
        return null;
    }

    /**
     * Binds a ranking row from its Level1's RankResult: name, code, price to two decimals, the
     * rank-specific percent column, and a click that hands the same RankResult to the listener.
     */
    private void covertChild(final BaseViewHolder helper, final MultiItemEntity item) {
        ImageView icon = helper.getView(R.id.iv);
        TextView stock_name = helper.getView(R.id.tv_stock_name);
        TextView stock_id = helper.getView(R.id.tv_stock_id);
        TextView last_price = helper.getView(R.id.tv_lastest_quoted_price);
        TextView quote_change = helper.getView(R.id.tv_quoted_price_change);
        bindIconImage(icon, ((Level1) item).result);
        stock_name.setText(((Level1) item).result.name);
        stock_id.setText(((Level1) item).result.code);
        last_price.setText(String.valueOf(QuotationUtils.formatNum(((Level1) item).result.price, false, 2)));
        bindData4Percent(quote_change, (Level1) item);
        bindClickListener(helper.itemView, ((Level1) item).result);
    }

    private void bindIconImage(ImageView icon, RankResult rank) {
    }

    /**
     * After the base class binds, logs each Level1 row's name and isLastInGroup flag.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        List<MultiItemEntity> data = getData();
        MultiItemEntity multiItemEntity = data.get(position);
        if (multiItemEntity instanceof Level1) {
            String msg = ((Level1) multiItemEntity).result.name;
            Log.d(TAG, msg + " " + ((Level1) multiItemEntity).isLastInGroup);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

    }

    /**
     * true uses INVISIBLE rather than GONE, so the divider keeps its space and row height does not
     * change.
     */
    private void setNormalChildDivider(View v, boolean b) {
        v.setVisibility(b ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The listener field is read when the click happens, so a listener set after binding still
     * receives clicks; with none set, clicks do nothing.
     */
    private void bindClickListener(View view, final RankResult result) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onNormalChildClickListener != null)
                    onNormalChildClickListener.onNormalChildItemClick(result);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Chooses the column by comparing the row's title with localized resource strings, so titles
     * must equal those strings exactly. Turnover and amplitude ranks show a plain percentage, and
     * every other title goes to the up/down path.
     */
    private void bindData4Percent(TextView view, Level1 level1) {
        if (view.getContext().getResources().getString(R.string.lcs_quotation_text_turn_over_rank).equals(level1.title)
                || view.getContext().getResources().getString(R.string.lcs_quotation_text_amplitude_rank).equals(level1.title)) {
            bindNormalPercent(view, level1);
        } else {
            bindUpDownPercent(view, level1);
        }
    }

    /**
     * Only the up-rank and down-rank titles fill the value, both from UpDownRank.upDownPercent
     * with sign colour and '+' prefix. Any other title keeps num 0.0, an empty prefix and color 0.
     */
    private void bindUpDownPercent(TextView view, Level1 level1) {
        Context context = view.getContext();
        String pre = "";
        int color = 0;
        double num = 0.0;
        if (context.getResources().getString(R.string.lcs_quotation_text_up_rank).equals(level1.title)) {
            num = ((UpDownRank) level1.result).upDownPercent;
            color = getColor(((UpDownRank) level1.result).upDownPercent, context);
            pre = getPercentPrefix(((UpDownRank) level1.result).upDownPercent);
        }
        if (context.getResources().getString(R.string.lcs_quotation_text_down_rank).equals(level1.title)) {
            num = ((UpDownRank) level1.result).upDownPercent;
            color = getColor(((UpDownRank) level1.result).upDownPercent, context);
            pre = getPercentPrefix(((UpDownRank) level1.result).upDownPercent);
        }
        String num1 = QuotationUtils.formatNum(num, true, 2) + "%";
        view.setText(pre + num1);
        view.setTextColor(color);
    }

    /**
     * Turnover rows read TurnoverRateRank.turnoverRatio and amplitude rows read
     * AmplitudeRank.amplitude. The colour stays black whatever the sign, and no '+' is added.
     */
    private void bindNormalPercent(TextView view, Level1 level1) {
        Context context = view.getContext();
        int color = context.getResources().getColor(R.color.lcs_quotation_quote_black);
        double num = 0.0;
        if (context.getResources().getString(R.string.lcs_quotation_text_turn_over_rank).equals(level1.title)) {
            num = ((TurnoverRateRank) level1.result).turnoverRatio;
        }
        if (context.getResources().getString(R.string.lcs_quotation_text_amplitude_rank).equals(level1.title)) {
            num = ((AmplitudeRank) level1.result).amplitude;
        }
        String num1 = QuotationUtils.formatNum(num, true, 2) + "%";
        view.setText(num1);
        view.setTextColor(color);
    }

    private String getPercentPrefix(double value) {
        String result = "";
        if (value > 0.0) {
            result = "+";
        }
        return result;
    }

    /**
     * Strict comparisons mean that exactly zero, and also -0.0 and NaN, fall to black, because
     * neither value > 0.0 nor value < 0.0 holds for them.
     */
    private int getColor(double value, Context context) {
        int color;
        if (value > 0.0) {
            color = context.getResources().getColor(R.color.lcs_quotation_quote_red);
        } else if (value < 0.0) {
            color = context.getResources().getColor(R.color.lcs_quotation_color_stock_green);
        } else {
            color = context.getResources().getColor(R.color.lcs_quotation_quote_black);
        }
        return color;
    }

    /**
     * Drops the entry that FdStockUtils.contains reports at a non-negative index, appends model,
     * then redraws position 0, so the tile block must be the first item for the update to show.
     * List order does not matter, since tiles look quotes up by code.
     */
    public void refreshTopQuote(Quotation model) {
        int index = FdStockUtils.contains(topQuoteList, model);
        if (index >= 0) {
            topQuoteList.remove(index);
        }
        topQuoteList.add(model);
        notifyItemChanged(0);
    }

    private OnNormalChildClickListener onNormalChildClickListener;

    public void setOnNormalChildClickListener(OnNormalChildClickListener listener) {
        this.onNormalChildClickListener = listener;
    }

    public interface OnNormalChildClickListener {
        void onNormalChildItemClick(RankResult rankResult);
    }

    /**
     * Receives the tapped tile's code as returned by its getStockCode.
     */
    public interface OnTopQuoteItemClickListener {
        void onTopQuotItemClick(String marketCode);
    }
}
