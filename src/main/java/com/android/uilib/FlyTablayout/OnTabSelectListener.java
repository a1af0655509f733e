package com.android.uilib.FlyTablayout;

/**
 * Told when a tab is chosen, or tapped again while chosen.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
