/*
 * Builds a BannerView with a three-title adapter, its own dot drawables and a 1000 ms auto-play
 * interval, attaches it to an activity and advances the main looper to watch it. Page indices are
 * compared modulo 3, so the test relies only on the remainder of the pager's current item. One
 * interval must turn the page and move the current-dot drawable along. A held touch must stop
 * turning for three intervals. Clicking the page that shows the second title must report adapter
 * position 1.
 */
package com.android.uilib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The auto-playing banner: pages turn on their own, the dot follows, a touch holds it, a tap names the real item. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    @Test
    public void pagesTurnOnTheirOwnUntilHeldAndATapNamesTheItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(activity, null);
        ColorDrawable dot = new ColorDrawable(Color.GRAY);
        ColorDrawable currentDot = new ColorDrawable(Color.RED);
        // Kept in locals so the dot backgrounds can be compared by identity later.
        banner.setPageIndicatorDrawabel(dot);
        banner.setCurrentPageIndicatorDrawabel(currentDot);
        banner.setAutoPlayInterval(1000);
        final String[] titles = {"早盘", "午评", "收评"};
        banner.setAdapter(TextView.class, new BannerView.BannerAdapter<TextView>() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public void configItemView(BannerView bannerView, TextView itemView, int positionInAdapter) {
                itemView.setText(titles[positionInAdapter]);
            }
        });
        final int[] tapped = {-1};
        banner.setOnItemClickListener((bannerView, itemView, positionInAdapter) -> tapped[0] = positionInAdapter);
        // A fixed 300 px height gives the banner a real size when the activity lays it out.
        activity.setContentView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        // Called after the adapter and click listener are set; the idle that follows runs whatever
        // was posted before the first checks.
        banner.refreshData();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = banner.getViewPager();
        // Reaches the dot row by position: the banner's second child holds the LinearLayout of
        // dots as its first child, and three dots means one per adapter item.
        LinearLayout dots = (LinearLayout) ((ViewGroup) banner.getChildAt(1)).getChildAt(0);
        assertEquals(3, dots.getChildCount());
        assertEquals(0, pager.getCurrentItem() % 3);
        // Advancing exactly one interval, 1000 ms, turns from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, pager.getCurrentItem() % 3);
        // Dot 1 now carries the current-dot drawable, and dot 0 is back to the plain one.
        assertSame(currentDot, dots.getChildAt(1).getBackground());
        assertSame(dot, dots.getChildAt(0).getBackground());

        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, never UP, so the finger stays down through the next 3000 ms,
        // three intervals in which the page must not change.
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("held while touched", 1, pager.getCurrentItem() % 3);

        // Searches every page view by its text; clicking each one that shows the second title must
        // report adapter position 1.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView page = (TextView) pager.getChildAt(i);
            if ("午评".contentEquals(page.getText())) {
                page.performClick();
            }
        }
        assertEquals(1, tapped[0]);
    }
}
