/*
 * Manages a list footer view with a text and a progress bar, and tracks a state where 0 means idle
 * and 1 means loading. A tap while idle, with a listener present, switches to loading and calls
 * loadMore. The owner then calls setLoading(false), setState(0) or showLoadFailed so a later tap
 * can load again.
 */
package sina.com.cn.courseplugin.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import sina.com.cn.courseplugin.R;

public class LoadMoreFooter {
    private View footerView;
    private ProgressBar progressBar;
    public TextView loadMoreText;

    private LoadMoreListener listener;
    /**
     * 0 is idle and 1 is loading. Other values are stored, but neither setter changes the views
     * for them.
     */
    private int state;
    private Context context;

    public interface LoadMoreListener {
        void loadMore();
    }

    public LoadMoreFooter(Context con) {
        this.context = con;
        initView();
    }

    /**
     * The constructor already inflates the view, so this normally returns that same instance. It
     * inflates a new one only if footerView is null.
     */
    public View getView() {
        if (footerView == null) {
            initView();
        }
        return footerView;
    }

    private void initView() {
        footerView = LayoutInflater.from(context).inflate(R.layout.lcs_course_item_listview_load_more, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.tv_load_more);
        progressBar = (ProgressBar) footerView.findViewById(R.id.pb_load_more);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // The state guard stops repeat taps during loading from calling loadMore again.
                // The state is set to 1 before loadMore runs, so a reset to 0 inside loadMore is
                // not overwritten.
                if (state == 0 && LoadMoreFooter.this.listener != null) {
                    setState(1);
                    LoadMoreFooter.this.listener.loadMore();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void showLoadMoreText() {
        // isShown is also false when an ancestor is hidden, and setting VISIBLE again is harmless.
        if (!loadMoreText.isShown()) {
            loadMoreText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does the same as setState(1) or setState(0), using the fixed resource texts.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            state = 1;
            setState(state);
        } else {
            state = 0;
            setState(state);
        }
    }

    public void setState(int state) {
        this.state = state;
        if (state == 0) {
            loadMoreText.setText(context.getResources().getString(R.string.lcs_course_listview_load_more));
            progressBar.setVisibility(View.GONE);
        } else if (state == 1) {
            loadMoreText.setText(context.getResources().getString(R.string.listView_loading));
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike setState, the caller supplies the text, and the text view is always made visible.
     */
    public void setStateWithText(int state, String stateText) {
        this.state = state;
        loadMoreText.setText(stateText);
        loadMoreText.setVisibility(View.VISIBLE);
        if (state == 0) {
            progressBar.setVisibility(View.GONE);
        } else if (state == 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed load: the failure text, and state 0 so that a tap loads again.
     */
    public void showLoadFailed() {
        setStateWithText(0, context.getResources().getString(R.string.plan_loadmore_failed_tip));
    }
}
