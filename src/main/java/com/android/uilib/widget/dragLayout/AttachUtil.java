package com.android.uilib.widget.dragLayout;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Whether a scrolling view is at its very top ("attached"), where a drag down should move the
 * DragTopLayout around it rather than the view's own content.
 */
public class AttachUtil {

    public static boolean isAdapterViewAttach(AbsListView listView) {
        if (listView == null || listView.getChildCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
    }

    public static boolean isScrollViewAttach(ScrollView scrollView) {
        return scrollView == null || scrollView.getScrollY() <= 0;
    }
}
