/*
 * Draws group headers over a RecyclerView from a StickyHeaderAdapter. getItemOffsets reserves a
 * header's height above each item that starts a group. onDrawOver then draws those headers into
 * that gap, and draws the header of the first visible child pinned at the top. header() makes one
 * view holder per header id, rebinds and re-measures it on every call, and getItemOffsets and
 * onDrawOver both read from that cache. A pinned header slides up as the next group's header
 * reaches it.
 */
package com.android.uilib.StickHeaderRecyclerView;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws each group's header above its first item, and keeps the header of the group at the top
 * of the list pinned there until the next group's header pushes it up.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter adapter;
    /**
     * One holder per header id, reused for every item of that group until clearHeaderCache.
     */
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    /** Forgets the made headers (after the data changed). */
    public void clearHeaderCache() {
        headers.clear();
    }

    private boolean hasHeader(int position) {
        // NO_POSITION comes up for views that are being removed. The adapter's fixed header rows
        // and negative ids never get a group header.
        return position != RecyclerView.NO_POSITION && position >= adapter.getHeaderSize() && adapter.getHeaderId(position) >= 0;
    }

    private boolean startsGroup(int position) {
        // True for the first item of a group. For example, with header size 2 and ids 5, 5 at
        // positions 2 and 3, position 2 starts a group because position 1 has no header, and
        // position 3 does not.
        return hasHeader(position) && (!hasHeader(position - 1) || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position));
    }

    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(id, holder);
        }
        adapter.onBindHeaderViewHolder(holder, position);
        View view = holder.itemView;
        // Measures the header at the list's width minus its horizontal padding, with a height that
        // wraps its content.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        view.measure(ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                params != null ? params.width : ViewGroup.LayoutParams.MATCH_PARENT),
                ViewGroup.getChildMeasureSpec(heightSpec, 0, params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT));
        // Lays it out at the origin, so drawing only needs a canvas translation to place it.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsGroup(position) ? header(parent, position).getHeight() : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first visible child is always drawn, because its group's header is the pinned
            // one. Other children are drawn only where a group starts.
            if (!hasHeader(position) || (i != 0 && !startsGroup(position))) {
                continue;
            }
            View header = header(parent, position);
            // Puts the header in the gap above its first item, but never above the list's top
            // edge.
            int top = Math.max(0, child.getTop() - (startsGroup(position) ? header.getHeight() : 0));
            if (i == 0) {
                // The top group's header stays pinned, pushed up by the next group's header.
                top = 0;
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (startsGroup(nextPosition) && adapter.getHeaderId(nextPosition) != adapter.getHeaderId(position)) {
                        int nextHeaderTop = next.getTop() - header(parent, nextPosition).getHeight();
                        // Pushes the pinned header up by the amount it overlaps the next header.
                        // For example, with both headers 40 high and the next child's top at 70,
                        // the next header's top is 30, so top = min(0, 30 - 40) = -10.
                        top = Math.min(0, nextHeaderTop - header.getHeight());
                        break;
                    }
                }
            }
            canvas.save();
            // Shifts right by the left padding to match the width the header was measured with.
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
