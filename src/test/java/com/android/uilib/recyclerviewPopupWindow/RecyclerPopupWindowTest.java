/*
 * Checks the pop-up list chooser over three items, the second marked active. After
 * showPopupWindow, the test reads the inner popupWindow field by reflection and lays its
 * RecyclerView out by hand so the rows exist, then clicks the third row. The callback must get
 * that item's id and name, the active mark must move to it and the window must close. A second
 * chooser over the same list is then dismissed without a tap. The shared callback must then be
 * called with a null id and name, overwriting the earlier values.
 */
package com.android.uilib.recyclerviewPopupWindow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pop list: a tap reports the item and moves the mark; closing without a tap reports nothing chosen. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerPopupWindowTest {

    @Test
    public void aTapReportsTheItemAndClosingWithoutOneReportsNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        List<Item> items = new ArrayList<>(Arrays.asList(new Item("1", "近一周", false),
                new Item("2", "近一月", true), new Item("3", "近一年", false)));
        // Non-null starting values, so the final assertion can tell a call with nulls apart from
        // no call at all.
        final String[] reported = {"unset", "unset"};
        RecyclerPopupWindow.CallBack callBack = (id, name) -> {
            reported[0] = id;
            reported[1] = name;
        };

        RecyclerPopupWindow chooser = new RecyclerPopupWindow(items);
        chooser.setCallBack(callBack);
        chooser.showPopupWindow(activity, anchor, 300, 5, 0, 0);
        // the list shows in the window it builds; the RecyclerPopupWindow (a PopupWindow itself) is never shown
        PopupWindow shown = ReflectionHelpers.getField(chooser, "popupWindow");
        assertTrue(shown.isShowing());
        RecyclerView rows = (RecyclerView) shown.getContentView().findViewById(com.android.uilib.R.id.rv_function_wash_time);
        // Measuring and laying out the list explicitly creates its row views; getChildAt(2) needs
        // the third row to exist.
        rows.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 300, 400);
        rows.getChildAt(2).performClick();
        // Lets any work the click posted to the main looper run before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new String[]{"3", "近一年"}, reported);
        assertTrue(items.get(2).isActive());
        assertFalse(items.get(1).isActive());
        assertFalse(shown.isShowing());

        // Same item list, now with the third item active, and the same callback, so reported gets
        // overwritten.
        RecyclerPopupWindow other = new RecyclerPopupWindow(items);
        other.setCallBack(callBack);
        other.showPopupWindow(activity, anchor, 300, 5, 0, 0);
        ((PopupWindow) ReflectionHelpers.getField(other, "popupWindow")).dismiss();
        assertArrayEquals(new String[]{null, null}, reported);
    }
}
