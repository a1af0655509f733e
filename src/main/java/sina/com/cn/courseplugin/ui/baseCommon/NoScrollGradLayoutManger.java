package sina.com.cn.courseplugin.ui.baseCommon;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that does not scroll by itself unless enabled, for a grid nested in a scrolling row.
 */
public class NoScrollGradLayoutManger extends GridLayoutManager {

    private boolean isScrollEnabled = false;

    public NoScrollGradLayoutManger(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
