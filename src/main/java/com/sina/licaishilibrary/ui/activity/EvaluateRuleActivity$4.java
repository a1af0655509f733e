package com.sina.licaishilibrary.ui.activity;

import com.android.uilib.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.android.uilib.widget.observablescrollview.ScrollState;

class EvaluateRuleActivity$4 implements ObservableScrollViewCallbacks {
    final EvaluateRuleActivity activity;

    EvaluateRuleActivity$4(EvaluateRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Sliding on dragger_view is allowed only while the content is at the very top. Any
        // scrollY above 0 turns it off, so scrolling the content does not start a slide.
        this.activity.dragger_view.setSlideEnabled(scrollY == 0);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }
}
