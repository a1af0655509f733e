/*
 * An indeterminate ProgressBar whose spinner is a CircularProgressDrawable set up from XML
 * attributes, with a resource default for each missing value. The constructor reads color, stroke
 * width, sweep and rotation speed, an optional color array and the sweep angle limits, then builds
 * and installs the drawable. The progressiveStop methods forward to that drawable and need it to
 * still be installed.
 */
package com.jalvirex.fxc.android.widget.circularprogressbar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jalvirex.fxc.mobile.account.R;

public class CircularProgressBar extends ProgressBar {
    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        // Uses the cpbStyle theme attribute as the default style, so a theme can style every bar
        // at once.
        this(context, attrs, R.attr.cpbStyle);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor no styled attributes are read; the drawable is built from the
        // context alone, with the Builder's second argument set to true.
        if (isInEditMode()) {
            setIndeterminateDrawable(new CircularProgressDrawable.Builder(context, true).build());
        } else {
            Resources res = context.getResources();
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.CircularProgressBar, defStyle, 0);

            int color = a.getColor(R.styleable.CircularProgressBar_cpb_color,
                    res.getColor(R.color.cpb_default_color));
            float strokeWidth = a.getDimension(R.styleable.CircularProgressBar_cpb_stroke_width,
                    res.getDimension(R.dimen.cpb_default_stroke_width));
            // Speed defaults are stored as string resources and parsed to float, so a non-numeric
            // string there throws NumberFormatException.
            float sweepSpeed = a.getFloat(R.styleable.CircularProgressBar_cpb_sweep_speed,
                    Float.parseFloat(res.getString(R.string.cpb_default_sweep_speed)));
            float rotationSpeed = a.getFloat(R.styleable.CircularProgressBar_cpb_rotation_speed,
                    Float.parseFloat(res.getString(R.string.cpb_default_rotation_speed)));
            // 0 means no colors array was given.
            int colorsId = a.getResourceId(R.styleable.CircularProgressBar_cpb_colors, 0);
            int minSweepAngle = a.getInteger(R.styleable.CircularProgressBar_cpb_min_sweep_angle,
                    res.getInteger(R.integer.cpb_default_min_sweep_angle));
            int maxSweepAngle = a.getInteger(R.styleable.CircularProgressBar_cpb_max_sweep_angle,
                    res.getInteger(R.integer.cpb_default_max_sweep_angle));
            // Recycled after the last read from it; the later color lookup goes through Resources
            // only.
            a.recycle();

            int[] colors = null;
            if (colorsId != 0) {
                colors = res.getIntArray(colorsId);
            }

            CircularProgressDrawable.Builder builder = new CircularProgressDrawable.Builder(context)
                    .sweepSpeed(sweepSpeed)
                    .rotationSpeed(rotationSpeed)
                    .strokeWidth(strokeWidth)
                    .minSweepAngle(minSweepAngle)
                    .maxSweepAngle(maxSweepAngle);

            // A non-empty colors array wins over the single color; an empty array falls back to
            // color.
            if (colors != null && colors.length > 0) {
                builder.colors(colors);
            } else {
                builder.color(color);
            }

            setIndeterminateDrawable(builder.build());
        }
    }

    /**
     * Provides a {@link com.jalvirex.fxc.android.widget.circularprogressbar.CircularProgressDrawable.StopListener} object to call back when the drawable has stopped.
     *
     * @param stopListener The {@link com.jalvirex.fxc.android.widget.circularprogressbar.CircularProgressDrawable.StopListener} object.
     */
    public void progressiveStop(CircularProgressDrawable.StopListener stopListener) {
        checkIndeterminateDrawable().progressiveStop(stopListener);
    }

    /**
     * Gradually stop the drawable.
     */
    public void progressiveStop() {
        checkIndeterminateDrawable().progressiveStop();
    }

    private CircularProgressDrawable checkIndeterminateDrawable() {
        Drawable ret = getIndeterminateDrawable();
        // Throws if the drawable is null or was replaced with another type through
        // setIndeterminateDrawable, so progressiveStop fails with a clear message instead of a
        // failed cast.
        if (ret == null || !(ret instanceof CircularProgressDrawable))
            throw new RuntimeException("The drawable is not a CircularProgressDrawable");
        return (CircularProgressDrawable)ret;
    }
}
