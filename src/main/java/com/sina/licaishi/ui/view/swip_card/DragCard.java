/*
 * Turns an adapter's items into a deck of cards that are swiped away one at a time. fill rebuilds
 * every child from the top index, so the last child added is the front card. onInterceptTouchEvent
 * records the press point and decides when a drag begins. onTouchEvent moves the front card and
 * passes the release to release. When the fly-out animation ends, top advances and fill runs
 * again, and that is the only way the deck moves forward.
 */
package com.sina.licaishi.ui.view.swip_card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.uilib.androids.animation.Animator;
import com.android.uilib.androids.animation.AnimatorListenerAdapter;
import com.android.uilib.androids.animation.ValueAnimator;
import com.sina.licaishi.ui.view.swip_card.utils.AnimUtils;
import com.sina.licaishi.ui.view.swip_card.utils.CardListener;

/**
 * A stack of cards from a BaseGragAdapter, the next ones smaller and lower behind the top one. The
 * top card follows a horizontal drag; let go past a quarter of the width it flies out to that side
 * and the next card comes up, else it springs back.
 */
public class DragCard extends FrameLayout {
    /** Cards shown at once. */
    private static final int SHOWN = 3;
    public static final int DRAG_LEFT = -1;
    public static final int DRAG_RIGHT = 1;

    private BaseGragAdapter adapter;
    private CardListener cardListener;
    /** The item on the top card. */
    private int top;
    /**
     * Raw screen x recorded when a press passes through onInterceptTouchEvent; every dx in
     * onTouchEvent is measured from it.
     */
    private float downX;
    /**
     * Set on the first move of a drag so startSwip fires once per gesture; cleared on each press
     * and in release.
     */
    private boolean dragging;

    public DragCard(Context context) {
        super(context);
    }

    public DragCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseGragAdapter adapter) {
        this.adapter = adapter;
        top = 0;
        fill();
    }

    public void setCardListener(CardListener cardListener) {
        this.cardListener = cardListener;
    }

    /** Lays out the cards from the top item on, the deepest first. */
    public void fill() {
        // Each call starts empty, so a card that has flown out is dropped and the remaining cards
        // are created again from the adapter.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int end = Math.min(top + SHOWN, adapter.getCount());
        // Deepest first, because FrameLayout draws later children on top: the top item must be
        // added last so that it is the front card onTouchEvent takes.
        for (int position = end - 1; position >= top; position--) {
            BaseGragAdapter.ViewHolder holder = adapter.createHolder(position);
            if (holder == null) {
                continue;
            }
            adapter.bindViews(holder, position);
            // Depth 2 gives scale 0.9 and a 40dp downward shift; the front card has depth 0, full
            // size and no offset.
            int depth = position - top;
            View card = holder.itemView;
            addView(card);
            card.setScaleX(1 - 0.05f * depth);
            card.setScaleY(1 - 0.05f * depth);
            card.setTranslationY(20 * getResources().getDisplayMetrics().density * depth);
        }
        if (cardListener != null) {
            // Reports the items left including the front one, so it is 0 after the last card has
            // flown out.
            cardListener.loadEnd(adapter.getCount() - top);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Takes the gesture from the card's own views only after more than 8dp of horizontal
            // travel, so taps and short moves still reach them.
            return Math.abs(event.getRawX() - downX) > 8 * getResources().getDisplayMetrics().density;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View card = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        if (card == null) {
            return false;
        }
        float dx = event.getRawX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging && cardListener != null) {
                    cardListener.startSwip(dx < 0 ? DRAG_LEFT : DRAG_RIGHT);
                }
                dragging = true;
                card.setTranslationX(dx);
                // Tilt grows with travel: a drag of half the width gives 7.5 degrees, a drag of
                // the full width gives 15.
                card.setRotation(dx / getWidth() * 15);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(card, dx);
                return true;
            default:
                return true;
        }
    }

    private void release(View card, float dx) {
        // On a view 1080px wide the cut is 270px. A release at dx -300 flies left to x -1080,
        // fading to alpha 0 and turning to -15 degrees; a release at dx -200 returns to x 0,
        // upright and opaque.
        final boolean out = Math.abs(dx) > getWidth() / 4f;
        final int direction = dx < 0 ? DRAG_LEFT : DRAG_RIGHT;
        ViewPropertity from = ViewPropertity.createProperties(card.getTranslationX(), card.getTranslationY(),
                card.getScaleX(), card.getScaleY(), card.getAlpha(), card.getRotation());
        ViewPropertity to = out
                ? ViewPropertity.createProperties(direction * getWidth(), card.getTranslationY(), 1, 1, 0, direction * 15)
                : ViewPropertity.createProperties(0, card.getTranslationY(), 1, 1, 1, 0);
        ValueAnimator animator = AnimUtils.getValueAnimator(from, to, card);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Advancing top and refilling only after the animation lets the card finish its
                // flight before removeAllViews drops it.
                if (out) {
                    top++;
                    fill();
                }
                if (cardListener != null) {
                    cardListener.endSwip(out ? direction : 0);
                }
            }
        });
        animator.start();
        dragging = false;
    }

    /**
     * Where a card stands: its offset, scale, alpha and rotation.
     */
    public static class ViewPropertity {
        public float x;
        public float y;
        public float s_x;
        public float s_y;
        public float alpha;
        public float rotate;

        public static ViewPropertity createProperties(float x, float y, float s_x, float s_y, float alpha, float rotate) {
            ViewPropertity properties = new ViewPropertity();
            properties.x = x;
            properties.y = y;
            properties.s_x = s_x;
            properties.s_y = s_y;
            properties.alpha = alpha;
            properties.rotate = rotate;
            return properties;
        }
    }
}
