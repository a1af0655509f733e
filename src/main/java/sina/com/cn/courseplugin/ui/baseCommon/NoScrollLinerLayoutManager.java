package sina.com.cn.courseplugin.ui.baseCommon;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list that does not scroll by itself unless enabled, for a list nested in a scrolling row.
 */
public class NoScrollLinerLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = false;

    public NoScrollLinerLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
