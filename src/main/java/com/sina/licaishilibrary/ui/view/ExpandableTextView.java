/*
 * Shows a block of text with a toggle button under it that caps the text at a line count while
 * collapsed and lifts the cap while expanded. Every change (new text, new cap, a click) goes
 * through applyState. applyState first removes the cap so the whole text can be measured, then in
 * a posted runnable compares the line count with the cap and sets the button and the max lines.
 * setText with a status array reads the row's saved state before the text is set, and onClick
 * writes it back, so recycled list rows keep their own state.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows at most a few lines (8 unless set) while collapsed, with a "全文" toggle under
 * it when the text is longer; the toggle opens it ("收起" closes it again). In a list, the state
 * of each row is kept in the given SparseBooleanArray (true: collapsed).
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int DEFAULT_MAX_COLLAPSED_LINES = 8;

    public final TextView mTv;
    private final TextView mButton;
    private int mMaxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES;
    /**
     * Starts collapsed; this is also the state used when no status array is given.
     */
    private boolean mCollapsed = true;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTv = new TextView(context);
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTv.setTextColor(Color.parseColor("#333333"));
        mButton = new TextView(context);
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mButton.setTextColor(Color.parseColor("#586C95"));
        mButton.setVisibility(GONE);
        mButton.setOnClickListener(this);
        addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMaxCollapsedLines(int maxCollapsedLines) {
        mMaxCollapsedLines = maxCollapsedLines;
        applyState();
    }

    public void setText(CharSequence text) {
        mTv.setText(text);
        applyState();
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // A missing array, or a position never stored, counts as collapsed, so a new row at
        // position 5 opens capped at the limit.
        mCollapsed = collapsedStatus == null || collapsedStatus.get(position, true);
        setText(text);
    }

    public CharSequence getText() {
        return mTv.getText();
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        if (mCollapsedStatus != null) {
            // The new state is stored under this row's position so that a recycled row bound to
            // the same position later restores it.
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        applyState();
    }

    private void applyState() {
        // The cap is removed first so that the line count measured in the runnable is that of the
        // whole text, not one held down by an earlier collapsed cap.
        mTv.setMaxLines(Integer.MAX_VALUE);
        // Posting defers the check until the text view has been laid out again, when getLineCount
        // reflects the new text and width.
        mTv.post(new Runnable() {
            @Override
            public void run() {
                // Example: with the default 8 and a 12-line text, the button shows "全文" and the
                // text is cut to 8 lines; a 5-line text hides the button and keeps no cap.
                boolean longer = mTv.getLineCount() > mMaxCollapsedLines;
                mButton.setVisibility(longer ? VISIBLE : GONE);
                if (longer) {
                    mButton.setText(mCollapsed ? "全文" : "收起");
                    mTv.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
                }
            }
        });
    }
}
