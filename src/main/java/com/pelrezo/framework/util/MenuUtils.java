/*
 * Recolors a menu item's title by wrapping its current text in one foreground color span and
 * setting it back.
 */
package com.pelrezo.framework.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;

public class MenuUtils {

    public static void setMenuItemColor(MenuItem item, int color) {

        SpannableString styledString = new SpannableString(item.getTitle());

        // The span runs from 0 to the full length, so every character of the title takes the
        // color.
        styledString.setSpan(new ForegroundColorSpan(color), 0, styledString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        item.setTitle(styledString);

    }

}
