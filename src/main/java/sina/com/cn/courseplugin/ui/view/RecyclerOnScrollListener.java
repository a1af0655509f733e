package sina.com.cn.courseplugin.ui.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of the course lists: passes each scroll-state change on to
 * onScrollStateChanged(int) and calls onBottom() when the list comes to rest at its last row.
 */
public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        onScrollStateChanged(newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtBottom(recyclerView)) {
            onBottom();
        }
    }

    public void onScrollStateChanged(int newState) {
    }

    public void onBottom() {
    }

    private boolean isAtBottom(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getItemCount() == 0) {
            return false;
        }
        return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == layoutManager.getItemCount() - 1;
    }
}
