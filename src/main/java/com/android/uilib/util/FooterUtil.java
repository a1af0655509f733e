package com.android.uilib.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer row of a paged list: a spinner while the next page loads, "加载更多" when more can be
 * loaded (a tap asks the LoadingMoreListener for it), or a final text such as "没有更多".
 * The list adds getFooterView() as its footer and keeps the state here in step with its requests.
 */
public class FooterUtil {

    /**
     * The list is at its end: the footer only shows its text, and taps load nothing.
     */
    private static final int STATE_END = 0;

    private static final String TEXT_LOADING = "正在加载...";

    private static final String TEXT_LOAD_MORE = "加载更多";

    private final LinearLayout footerView;

    private final ProgressBar progressBar;

    /** The footer's text (callers may set it themselves at the list's end). */
    public final TextView tv_load_more;

    private boolean loading;

    private boolean atEnd;

    private LoadingMoreListener loadingMoreListener;

    public FooterUtil(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.HORIZONTAL);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(padding, padding, padding, padding);
        // A list view's footer needs its own kind of layout params; a RecyclerView converts them.
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        footerView.addView(progressBar);

        tv_load_more = new TextView(context);
        tv_load_more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_load_more.setTextColor(0xFF888888);
        tv_load_more.setPadding(padding / 2, 0, 0, 0);
        tv_load_more.setText(TEXT_LOAD_MORE);
        footerView.addView(tv_load_more);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading && !atEnd && loadingMoreListener != null) {
                    setLoading(true);
                    loadingMoreListener.loadMore();
                }
            }
        });
    }

    public View getFooterView() {
        return footerView;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * true shows the spinner with "正在加载..."; false only takes the spinner away, and the caller
     * then shows the load-more text or the end text.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            atEnd = false;
            progressBar.setVisibility(View.VISIBLE);
            tv_load_more.setText(TEXT_LOADING);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showLoadMoreText() {
        loading = false;
        atEnd = false;
        progressBar.setVisibility(View.GONE);
        tv_load_more.setText(TEXT_LOAD_MORE);
    }

    /**
     * Shows the text; state 0 marks the end of the list, where a tap loads nothing.
     */
    public void setFooterState(int state, String text) {
        loading = false;
        atEnd = state == STATE_END;
        progressBar.setVisibility(View.GONE);
        tv_load_more.setText(text);
    }

    public void addLoadingMoreListener(LoadingMoreListener listener) {
        loadingMoreListener = listener;
    }

    public interface LoadingMoreListener {
        void loadMore();
    }
}
