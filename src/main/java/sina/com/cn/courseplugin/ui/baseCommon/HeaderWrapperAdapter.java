/*
 * Lays out positions as headers, then the inner adapter's rows, then footers, and each callback
 * turns a wrapper position into one of these three ranges. A header or footer view type is a base
 * plus the view's index, so onCreateViewHolder can find the exact view from the type; other types
 * pass through to the inner adapter. For a GridLayoutManager, the constructor replaces the span
 * lookup so fixed views span the whole row and inner rows keep their own spans.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter with header views before its rows and footer views after them (the
 * load-more footer of the course lists). In a grid, headers and footers take the whole row.
 */
public class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Inner adapter view types must stay below 100000 or they would be taken for headers; for
     * example, header 2 gets type 100002.
     */
    private static final int TYPE_HEADER_BASE = 100000;
    /**
     * Footer types start here, so footer 0 is 200000. onCreateViewHolder checks footers first
     * because every footer type is also at least the header base.
     */
    private static final int TYPE_FOOTER_BASE = 200000;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();

    public HeaderWrapperAdapter(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter) {
        this.innerAdapter = innerAdapter;
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The previous lookup is kept and asked with the inner position; for example, with 1
            // header, grid position 5 asks it about row 4.
            final GridLayoutManager.SpanSizeLookup innerLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return innerLookup.getSpanSize(position - headerViews.size());
                }
            });
        }
    }

    public void addHeaderView(View view) {
        // A full notify is needed because every inner row moves down one position.
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        notifyDataSetChanged();
    }

    private boolean isHeader(int position) {
        return position < headerViews.size();
    }

    private boolean isFooter(int position) {
        // Worked out from the inner count on each call, so footers follow the rows as they grow;
        // with 1 header and 10 rows, position 11 and above are footers.
        return position >= headerViews.size() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER_BASE + position;
        }
        if (isFooter(position)) {
            // Example: with 1 header and 10 rows, position 12 is footer index 1, which gives type
            // 200001.
            return TYPE_FOOTER_BASE + position - headerViews.size() - innerAdapter.getItemCount();
        }
        return innerAdapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_FOOTER_BASE) {
            return new FixedViewHolder(footerViews.get(viewType - TYPE_FOOTER_BASE));
        }
        if (viewType >= TYPE_HEADER_BASE) {
            return new FixedViewHolder(headerViews.get(viewType - TYPE_HEADER_BASE));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            // Header and footer views are fixed and need no binding.
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - headerViews.size());
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount() + footerViews.size();
    }

    /**
     * Holds a header or footer view as it is and binds nothing.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
