package com.sina.lcs.aquote.quote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups can open and close with a short fade of the rows shown.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 200;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Expands the group and fades its rows in.
     */
    public boolean expandGroupWithAnimation(int groupPosition) {
        boolean expanded = expandGroup(groupPosition);
        animateRows();
        return expanded;
    }

    /**
     * Collapses the group and fades the rows that remain in.
     */
    public boolean collapseGroupWithAnimation(int groupPosition) {
        boolean collapsed = collapseGroup(groupPosition);
        animateRows();
        return collapsed;
    }

    private void animateRows() {
        Animation fade = new AlphaAnimation(0.3f, 1f);
        fade.setDuration(ANIMATION_DURATION);
        setLayoutAnimation(new LayoutAnimationController(fade, 0f));
        startLayoutAnimation();
    }
}
