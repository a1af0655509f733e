package sina.com.cn.courseplugin.ui.baseCommon;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that never scrolls by itself, for a grid nested in a scrolling row.
 */
public class NoScrollGradLayoutManger extends GridLayoutManager {

    public NoScrollGradLayoutManger(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
