package com.android.uilib.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that shows header views, then the intermediary's rows, then footer views.
 * Headers and footers take the whole width of a grid. Positions given to the intermediary count
 * from its first row; getHeadersSize() is the offset to add for adapter positions.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types of headers and footers lie below this, away from the intermediary's own types.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;

    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final List<View> mHeaders = new ArrayList<>();

    private final List<View> mFooters = new ArrayList<>();

    private final IRecyclerViewIntermediary mIntermediary;

    private final RecyclerView.LayoutManager mLayoutManager;

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, IRecyclerViewIntermediary intermediary) {
        mLayoutManager = layoutManager;
        mIntermediary = intermediary;
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup rowLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return rowLookup.getSpanSize(position - mHeaders.size());
                }
            });
        }
    }

    /**
     * For a list laid out by a vertical LinearLayoutManager of the given context.
     */
    public RecyclerViewHeaderFooterAdapter(Context context, IRecyclerViewIntermediary intermediary) {
        this(new LinearLayoutManager(context), intermediary);
    }

    /**
     * The layout manager this adapter lays its header, rows and footer out for.
     */
    public RecyclerView.LayoutManager getCustomLinearLayoutManager() {
        return mLayoutManager;
    }

    public void addHeader(View header) {
        if (header != null && !mHeaders.contains(header)) {
            mHeaders.add(header);
            notifyItemInserted(mHeaders.size() - 1);
        }
    }

    public void removeHeader(View header) {
        int index = mHeaders.indexOf(header);
        if (index >= 0) {
            mHeaders.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void addFooter(View footer) {
        if (footer != null && !mFooters.contains(footer)) {
            mFooters.add(footer);
            notifyItemInserted(mHeaders.size() + mIntermediary.getItemCount() + mFooters.size() - 1);
        }
    }

    public void removeFooter(View footer) {
        int index = mFooters.indexOf(footer);
        if (index >= 0) {
            mFooters.remove(index);
            notifyItemRemoved(mHeaders.size() + mIntermediary.getItemCount() + index);
        }
    }

    public int getHeadersSize() {
        return mHeaders.size();
    }

    /**
     * The intermediary's item at an adapter position, or null on a header or footer.
     */
    public Object getItem(int position) {
        if (isHeader(position) || isFooter(position)) {
            return null;
        }
        return mIntermediary.getItem(position - mHeaders.size());
    }

    private boolean isHeader(int position) {
        return position < mHeaders.size();
    }

    private boolean isFooter(int position) {
        return position >= mHeaders.size() + mIntermediary.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mIntermediary.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER_BASE + position;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER_BASE + position - mHeaders.size() - mIntermediary.getItemCount();
        }
        return mIntermediary.getItemViewType(position - mHeaders.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaders.size()) {
            return new HeaderFooterViewHolder(parent, mHeaders.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooters.size()) {
            return new HeaderFooterViewHolder(parent, mFooters.get(viewType - TYPE_FOOTER_BASE));
        }
        return mIntermediary.getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderFooterViewHolder) {
            View view = isHeader(position)
                    ? mHeaders.get(position)
                    : mFooters.get(position - mHeaders.size() - mIntermediary.getItemCount());
            ((HeaderFooterViewHolder) holder).show(view);
            prepareHeaderFooter((HeaderFooterViewHolder) holder, view);
            return;
        }
        mIntermediary.onBindViewHolder(holder, position - mHeaders.size());
    }

    /**
     * Called as a header or footer view is shown in its holder: subclasses find their views in it.
     */
    protected void prepareHeaderFooter(HeaderFooterViewHolder viewHolder, View parent) {
    }

    /**
     * Holds one header or footer view in a frame, so that the same view can move between holders
     * when rows are added or removed.
     */
    protected final class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

        HeaderFooterViewHolder(ViewGroup parent, View view) {
            super(new FrameLayout(parent.getContext()));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                itemView.setLayoutParams(params);
            }
            show(view);
        }

        void show(View view) {
            FrameLayout frame = (FrameLayout) itemView;
            if (frame.getChildCount() == 1 && frame.getChildAt(0) == view) {
                return;
            }
            frame.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
