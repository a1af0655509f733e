/*
 * Sets up a platform ProgressBar in the default progressBarStyle and switches it to indeterminate
 * mode, so it only spins and never shows a progress value.
 */
package com.sina.licaishi.commonuilib.widget.MaterialProgressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The round, endlessly turning loading indicator of the pay dialogs.
 */
public class MaterialProgressBar extends ProgressBar {

    public MaterialProgressBar(Context context) {
        // Bars created from code pass a null AttributeSet, so they get only the style's defaults.
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
