/*
 * Scales and shifts each page by how far its center sits from the pager's center, so side cards
 * shrink and slide inward.
 */
package com.sina.licaishi.commonuilib.cardviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Scales pages down and shifts them toward the center according to their distance from the middle of the pager.
 */
class CardTransformer implements ViewPager.PageTransformer {

    private ViewPager mViewPager;

    private int mMaxTranslateOffsetX;

    private float mScaleRate;

    CardTransformer(int maxTranslateOffsetX, float scaleRate) {
        this.mMaxTranslateOffsetX = maxTranslateOffsetX;
        this.mScaleRate = scaleRate;
    }

    /**
     * The parent pager is cached from the first page. For a 1000 px pager, an 800 px page at left
     * 1000 and scrollX 100, the offset is 800; with scaleRate 0.2, rate is 0.16, scale 0.84, and
     * the shift is −0.16 × max offset. If scale is 0 or less, the page keeps its previous
     * transform.
     */
    @Override
    public void transformPage(View page, float position) {
        if (mViewPager == null) {
            mViewPager = (ViewPager) page.getParent();
        }
        float rate = (page.getLeft() - mViewPager.getScrollX() + page.getMeasuredWidth() / 2 - mViewPager.getMeasuredWidth() / 2) * mScaleRate / mViewPager.getMeasuredWidth();
        float scale = 1 - Math.abs(rate);
        if (scale > 0) {
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationX(-mMaxTranslateOffsetX * rate);
        }
    }
}
