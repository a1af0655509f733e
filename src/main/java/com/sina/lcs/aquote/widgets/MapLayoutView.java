/*
 * Lays out and draws a tree map from the root's children. The constructor keeps children whose
 * item has a positive size and sorts them largest first. onSizeChanged rebuilds one rectangle per
 * item by recursive splitting. onDraw fills each tile, adding text only when it fits, and
 * onTouchEvent maps a lifted finger to the tile under it. items and rects share indexes, so the
 * rectangle at i always belongs to the item at i.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.sina.lcs.aquote.widgets.treemap.TreeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Draws the children of a TreeModel as a tree map: each tile's area follows its item's size. The tiles,
 * largest first, are split into two groups of about equal weight across the longer side of the space,
 * again and again. A tile shows its label over its value text; a tap hands its model to the listener.
 */
public class MapLayoutView extends View {

    public interface OnTreeMapItemClickListener<T> {
        void onClick(T model);
    }

    /**
     * Parallel to rects: index i of one matches index i of the other.
     */
    private final List<TreeMapItem> items = new ArrayList<>();
    private final List<RectF> rects = new ArrayList<>();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One dp of space; each tile is inset by half of it, so neighbouring tiles end up a full gap
     * apart.
     */
    private final float gap;
    private OnTreeMapItemClickListener listener;

    public MapLayoutView(Context context, TreeModel root) {
        super(context);
        for (TreeModel child : root.getChildren()) {
            // Only positive sizes are kept, so every tile has area and place never divides by a
            // zero total.
            if (child.getItem() != null && child.getItem().getSize() > 0) {
                items.add(child.getItem());
            }
        }
        // Largest first, because place splits each range into a leading part and the rest.
        Collections.sort(items, (a, b) -> Double.compare(b.getSize(), a.getSize()));
        gap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnItemClickListener(OnTreeMapItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // rects is refilled to one per item before place writes into it by index.
        rects.clear();
        for (int i = 0; i < items.size(); i++) {
            rects.add(new RectF());
        }
        // With no items, rects stays empty and onDraw draws nothing.
        if (!items.isEmpty()) {
            place(0, items.size(), new RectF(0, 0, w, h));
        }
    }

    /**
     * Places items [from, to) in the area.
     */
    private void place(int from, int to, RectF area) {
        if (to - from == 1) {
            rects.get(from).set(area);
            return;
        }
        double total = 0;
        for (int i = from; i < to; i++) {
            total += items.get(i).getSize();
        }
        double half = 0;
        int split = from;
        // Adds items while adding half of the next one stays under half the total, and stops at to
        // − 1 so the second part keeps at least one item. With sizes 5, 3, 2 (total 10): 0 + 2.5 <
        // 5 takes the 5, then 5 + 1.5 < 5 fails, giving [5] and [3, 2] with share 0.5.
        while (split < to - 1 && half + items.get(split).getSize() / 2 < total / 2) {
            half += items.get(split).getSize();
            split++;
        }
        // Makes sure the first part holds at least one item, so neither recursive call gets an
        // empty range.
        if (split == from) {
            half = items.get(from).getSize();
            split = from + 1;
        }
        float share = (float) (half / total);
        // Cuts across the longer side; a 300×200 area with share 0.5 splits at x = 150.
        if (area.width() >= area.height()) {
            float x = area.left + area.width() * share;
            place(from, split, new RectF(area.left, area.top, x, area.bottom));
            place(split, to, new RectF(x, area.top, area.right, area.bottom));
        } else {
            float y = area.top + area.height() * share;
            place(from, split, new RectF(area.left, area.top, area.right, y));
            place(split, to, new RectF(area.left, y, area.right, area.bottom));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineHeight = textPaint.getTextSize() * 1.2f;
        for (int i = 0; i < rects.size(); i++) {
            TreeMapItem item = items.get(i);
            RectF rect = rects.get(i);
            // The item's colour string is parsed on each draw.
            fillPaint.setColor(Color.parseColor(item.getColor()));
            canvas.drawRect(rect.left + gap / 2, rect.top + gap / 2, rect.right - gap / 2, rect.bottom - gap / 2, fillPaint);
            // Text is skipped when the tile is shorter than two lines, the label is empty, or the
            // label is wider than the tile.
            if (rect.height() < lineHeight * 2 || TextUtils.isEmpty(item.getLabel())
                    || textPaint.measureText(item.getLabel()) > rect.width()) {
                continue;
            }
            // The label baseline sits a quarter line above the centre and the title's three
            // quarters below it, so the pair straddles the centre.
            canvas.drawText(item.getLabel(), rect.centerX(), rect.centerY() - lineHeight / 4, textPaint);
            if (!TextUtils.isEmpty(item.getTitle()) && textPaint.measureText(item.getTitle()) <= rect.width()) {
                canvas.drawText(item.getTitle(), rect.centerX(), rect.centerY() + lineHeight * 3 / 4, textPaint);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the down event makes the matching up event come to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < rects.size(); i++) {
                // RectF.contains excludes the right and bottom edges, so a point on a shared edge
                // belongs to the tile that starts there.
                if (rects.get(i).contains(event.getX(), event.getY())) {
                    if (listener != null) {
                        // The listener is stored raw, so the model is passed unchecked.
                        listener.onClick(items.get(i).getModel());
                    }
                    // Runs the view's own click handling and accessibility event for the tap.
                    performClick();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
