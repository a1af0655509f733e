/*
 * Listens to a ViewPager and sends one tracking event each time the page at index 1 is selected;
 * the scroll callbacks are empty and selecting any other page does nothing.
 */
package com.sina.lcs.richstore.ui.activity

import android.support.v4.view.ViewPager

import com.tortatec.EventTrack

class RichListPageChangeListener : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        if (position == 1) {
            EventTrack.getInstance().add("element_content", "财富明细-兑换记录")
                    .add("page_title", "财富明细").track()
        }

    }
}
