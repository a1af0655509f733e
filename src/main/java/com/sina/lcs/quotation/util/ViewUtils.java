package com.sina.lcs.quotation.util;

import android.view.View;

/**
 * View helpers of the quotation module.
 */
public class ViewUtils {

    /**
     * Sets the visibility of a view that may be absent; a null view is skipped.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
