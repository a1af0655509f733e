package sina.com.cn.courseplugin.ui.baseCommon;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical list that never scrolls by itself, for a list nested in a scrolling row.
 */
public class NoScrollLinerLayoutManager extends LinearLayoutManager {

    public NoScrollLinerLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
