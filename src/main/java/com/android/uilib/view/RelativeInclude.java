package com.android.uilib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout shell shared by several item layouts: each item names the container of the
 * shell that holds its content (the anchor) and its own content view (the custom view), and the
 * custom view is moved into the anchor once both are known.
 */
public class RelativeInclude extends RelativeLayout {

    private int mAnchorLayoutId = View.NO_ID;

    private int mCustomLayoutId = View.NO_ID;

    public RelativeInclude(Context context) {
        super(context);
    }

    public RelativeInclude(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeInclude(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnchorLayoutId(int anchorLayoutId) {
        mAnchorLayoutId = anchorLayoutId;
        include();
    }

    public void setCustomLayoutId(int customLayoutId) {
        mCustomLayoutId = customLayoutId;
        include();
    }

    private void include() {
        if (mAnchorLayoutId == View.NO_ID || mCustomLayoutId == View.NO_ID) {
            return;
        }
        View anchor = findViewById(mAnchorLayoutId);
        View custom = findViewById(mCustomLayoutId);
        if (!(anchor instanceof ViewGroup) || custom == null || custom == anchor || custom.getParent() == anchor) {
            return;
        }
        ViewGroup.LayoutParams params = custom.getLayoutParams();
        ((ViewGroup) custom.getParent()).removeView(custom);
        ((ViewGroup) anchor).addView(custom, params == null
                ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new ViewGroup.LayoutParams(params.width, params.height));
    }
}
