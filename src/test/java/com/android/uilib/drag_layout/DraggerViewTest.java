/*
 * Exercises the draggable panel of the evaluation-rules screen under Robolectric. One test clicks
 * the close view and expects the panel to slide until its top equals the container height and the
 * activity to finish. The other drags the panel a quarter of the height down, lets go, and expects
 * it back at top 0 with the screen still open. Nothing draws the view here, so both loops advance
 * the main looper and call computeScroll by hand to move the settling along.
 */
package com.android.uilib.drag_layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.ui.activity.EvaluateRuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The drag-to-leave panel of the evaluation rules. */
@RunWith(RobolectricTestRunner.class)
public class DraggerViewTest {

    @Test
    public void closingSlidesThePanelOffAndEndsTheScreen() {
        // The type extra 7 ends up as the type query parameter at the end of the rules page URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateRuleActivity.class).putExtra("type", 7);
        EvaluateRuleActivity activity = Robolectric.buildActivity(EvaluateRuleActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.evaluate_rule_webview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("evaluateRule?type=7"));

        DraggerView dragger = activity.dragger_view;
        activity.findViewById(R.id.evaluate_rule_close).performClick();
        // At most 50 rounds of 50 ms looper time, 2.5 s in all, stopping as soon as the activity
        // is finishing.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            dragger.computeScroll();
        }
        // The top equals the container height only once the panel has moved fully below the
        // visible area.
        assertEquals(dragger.getHeight(), dragger.getDragView().getTop());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortDragLetGoReturnsThePanelAndTheScreenStays() {
        EvaluateRuleActivity activity = Robolectric.buildActivity(EvaluateRuleActivity.class).setup().get();
        DraggerView dragger = activity.dragger_view;
        int x = dragger.getWidth() / 2;
        // A quarter of the height, e.g. 250 px for a 1000 px container, spread over ten moves of
        // 25 px each from y 200.
        int distance = dragger.getHeight() / 4;
        long time = SystemClock.uptimeMillis();
        dragger.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 200, 0));
        for (int step = 1; step <= 10; step++) {
            dragger.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, 200 + distance * step / 10f, 0));
        }
        // While dragged, the panel follows the finger, so its top is already past half the
        // distance, yet not beyond the limit that would close the screen.
        assertTrue(dragger.getDragView().getTop() > distance / 2);
        assertFalse(dragger.isDragViewAboveTheLimit());
        // Releasing where the drag ended leaves it below the limit, so the panel must spring back
        // instead of closing.
        dragger.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, 200 + distance, 0));
        for (int i = 0; i < 50 && dragger.getDragView().getTop() != 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            dragger.computeScroll();
        }
        assertEquals(0, dragger.getDragView().getTop());
        assertFalse(activity.isFinishing());
    }
}
