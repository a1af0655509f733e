// Stand-in for MPAndroidChart (com.github.mikephil.charting, 3.0-era API and the fork this project used),
// written from the project's callers only.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Colour constants. COLOR_NONE marks a colour that was not set, so the renderers fall back to the
 * data set's own colour.
 */
public final class ColorTemplate {

    public static final int COLOR_NONE = 0x00FFFFFE;

    /** Colour a data set starts with before any colour is set. */
    public static final int DEFAULT_COLOR = Color.rgb(64, 137, 204);
}
