/*
 * The constructor picks the clear drawable and adds a text watcher that re-runs updateClearMark on
 * each edit, showing or hiding the drawable in the right compound slot (index 2). onTouchEvent
 * treats a lift over that slot as a clear.
 */
package com.sina.licaishi.mock_trade.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text field with a clear mark at its right while it holds text; tapping the mark empties it and tells the
 * listener.
 */
public class ClearableEditText extends AppCompatEditText {

    public interface OnClearTextListener {
        void onClearText();
    }

    private OnClearTextListener onClearTextListener;
    private Drawable clearDrawable;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A right drawable set in XML is reused as the mark; otherwise the platform's close icon
        // is loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without this the mark
        // would have zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        updateClearMark();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnClearTextListener(OnClearTextListener listener) {
        this.onClearTextListener = listener;
    }

    private void updateClearMark() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = getText() != null && getText().length() > 0;
        // Left, top and bottom drawables are passed back unchanged; only the right slot toggles.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only acts while the mark is showing. Example: with width 600, right padding 20 and a
        // mark 48 wide, an up event at x 532 or more clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            if (onClearTextListener != null) {
                onClearTextListener.onClearText();
            }
            // Returning true keeps the event from the base class; setText has already fired the
            // watcher, which hides the mark.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
