/*
 * Centres its text horizontally and vertically from either constructor; the one-argument
 * constructor passes no attributes on.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** The text of a centre dialog, centred. */
public class CenterTextView extends TextView {

    public CenterTextView(Context context) {
        this(context, null);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
