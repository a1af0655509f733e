package com.sina.licaishi.commonuilib.indicator.callback;

import android.view.View;

/**
 * Told which title of a TabIndicator was tapped.
 */
public interface OnTitleClickListener {
    void onTitleClick(View v, int position);
}
