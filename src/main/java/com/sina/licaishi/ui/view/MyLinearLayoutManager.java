/*
 * Sizes a RecyclerView from its items rather than from the parent's bounds. Each adapter position
 * is fetched from the recycler, measured with padding and margins, and then recycled. Along the
 * orientation axis the item sizes are summed. Across that axis the first item's size is used. An
 * EXACTLY spec from the parent overrides the computed value on that axis.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

public class MyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch buffer shared by every child measurement: index 0 receives width and index 1 height,
     * both including margins, and each call overwrites them.
     */
    private int[] mMeasuredDimension = new int[2];

    public MyLinearLayoutManager(Context context, int orientation,
            boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
            RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = MeasureSpec.getMode(widthSpec);
        final int heightMode = MeasureSpec.getMode(heightSpec);
        final int widthSize = MeasureSpec.getSize(widthSpec);
        final int heightSize = MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Example, vertical with three items 100, 120 and 80 tall and the first one 300 wide:
        // height becomes 300 and width 300. With zero items both stay 0.
        for (int i = 0; i < getItemCount(); i++) {
            measureScrapChild(recycler, i,
                    MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // Only EXACTLY replaces the computed width with the spec size. AT_MOST and UNSPECIFIED
        // keep the content-derived value, and the height switch below works the same way.
        switch (widthMode) {
        case MeasureSpec.EXACTLY:
            width = widthSize;
        case MeasureSpec.AT_MOST:
        case MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
        case MeasureSpec.EXACTLY:
            height = heightSize;
        case MeasureSpec.AT_MOST:
        case MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    /**
     * getChildMeasureSpec combines the given spec with the manager's padding and the child's
     * LayoutParams. The measured size plus margins is then written into measuredDimension.
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position,
            int widthSpec, int heightSpec, int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);
        if (null != view) {
            // The cast requires each item view to carry RecyclerView.LayoutParams.
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view
                    .getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            measuredDimension[0] = view.getMeasuredWidth()
                    + p.leftMargin
                    + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight()
                    + p.bottomMargin
                    + p.topMargin;
            // Handing the view back to the recycler lets the real layout pass reuse it.
            recycler.recycleView(view);
        }
    }

}
