/*
 * A FrameLayout that wraps exactly one content child from XML and switches between it and three
 * inflated state views: empty, error and progress. After inflation, onFinishInflate checks the
 * child count. init then adds the hidden state views and records the content child as the one
 * shown. Each show method hides the currently shown view and makes the requested one visible. The
 * state views exist only after onFinishInflate, so the show methods and
 * setOnEmptyViewClickListener rely on the layout having been inflated.
 */
package com.sina.lcs.quotation.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.lcs.quotation.R;

public class ProgressLayout extends FrameLayout {
    private View emptyView, errorView, progressView, contentView;
    private View showView;
    private View refresh;
    private OnRefreshListener onRefreshListener;

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public ProgressLayout(@NonNull Context context) {
        this(context, null);
    }

    public ProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The state views are inflated without a parent, then added after the content child so
        // they are drawn on top of it in the frame.
        emptyView = layoutInflater.inflate(R.layout.lcs_quotation_switcher_empty_view_no_swipe, null, false);
        errorView = layoutInflater.inflate(R.layout.lcs_quotation_switcher_error_view, null, false);
        progressView = layoutInflater.inflate(R.layout.lcs_quotation_switcher_progress_view, null, false);

        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        progressView.setVisibility(GONE);

        // Index 0 is the single content child checked in onFinishInflate, and it starts as the
        // shown view.
        contentView = getChildAt(0);
        showView = contentView;

        addView(emptyView);
        addView(errorView);
        addView(progressView);

        // tv_refresh is searched across all children, so it must exist in the content or a state
        // layout. A click shows progress and refreshes only when a listener is set.
        refresh = findViewById(R.id.tv_refresh);
        refresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRefreshListener != null) {
                    showProgress();
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            throw new IllegalStateException("Content child must be provided");
        }
        // Only one content child is accepted, since only that child is ever shown or hidden.
        if (getChildCount() > 1) {
            throw new IllegalStateException("supports only one content child");
        }
        init();
    }

    public void setOnEmptyViewClickListener(OnClickListener onClickListener) {
        // emptyView is set only by init, so this throws if called before inflation has finished.
        if (emptyView == null) {
            throw new IllegalStateException("Empty view should be provided in layout");
        }
        emptyView.setOnClickListener(onClickListener);
    }

    private void showView(View view) {
        // Showing the already-shown view does nothing; otherwise the previous view is hidden,
        // leaving one of the four views visible.
        if (view != showView) {
            if (showView != null) {
                showView.setVisibility(GONE);
            }
            view.setVisibility(VISIBLE);
            showView = view;
        }
    }

    public void showContent() {
        showView(contentView);
    }

    public void showProgress() {
        showView(progressView);
    }

    public void showEmpty() {
        showView(emptyView);
    }

    public void showError() {
        showView(errorView);
    }

    public void setEmptyText(String text) {
        // The view is looked up on each call across all children, and nothing happens if no
        // tv_empty_view exists.
        TextView textView = (TextView) findViewById(R.id.tv_empty_view);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
