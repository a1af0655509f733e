package com.sina.licaishilibrary.ui.view;

/**
 * A pull header or footer that follows the states of a pull to refresh: the pull's progress, its
 * release, the refresh and its end.
 */
public interface CanRefresh {
    void setIsHeaderOrFooter(boolean isHeaderOrFooter);

    void onReset();

    void onPrepare();

    void onComplete();

    void onRelease();

    void onPositionChange(float currentPercent);
}
