/*
 * A TextWatcher that keeps a RangeSeekBar's selected maximum and a TextView in step with an
 * integer typed into an EditText, held between a minimum and a maximum. The full constructor also
 * installs a focus listener on the EditText. When focus leaves, that listener replaces empty or
 * below-minimum text with the minimum. onTextChanged uses the fields that only the full
 * constructor sets.
 */
package com.sina.lcs.quotation.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class MyTextWatcher implements TextWatcher {
    private String mRangeStr;
    private int mRangeMax, mRangeMin;
    private RangeSeekBar mRangeSeekBar;
    private EditText mEditText;
    private TextView mTextView;

    public MyTextWatcher() {

    }

    public MyTextWatcher(int max, int min, RangeSeekBar rangeSeekBar, final EditText editText, TextView textView) {
        mRangeMax = max;
        mRangeMin = min;
        mRangeSeekBar = rangeSeekBar;
        mEditText = editText;
        mTextView = textView;

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only the lower bound is applied on focus loss; the upper bound is applied while
                // typing, in onTextChanged.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mEditText.getText())) {
                        mEditText.setText(String.valueOf(mRangeMin));
                    } else {
                        if (Integer.parseInt(mEditText.getText().toString()) < mRangeMin) {
                            mEditText.setText(String.valueOf(mRangeMin));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mRangeStr = s.toString();
        System.out.println("rangeStr:" + s.toString());
        // Only non-empty text of at most four characters is acted on. Values above the maximum
        // rewrite the EditText, the bar and the label to the maximum. Values below the minimum
        // update the bar and label only and leave the text as typed for the focus listener.
        // Example: with max 500, typing 9999 sets all three to 500.
        if (mRangeStr != null && mRangeStr.length() <= 4 && !TextUtils.isEmpty(mRangeStr)) {
            int range = Integer.parseInt(mRangeStr);
            System.out.println("range:" + range);
            if (range > mRangeMax) {
                mRangeSeekBar.setSelectedMaxValue(Double.valueOf(mRangeMax).intValue());
                mEditText.setText(String.valueOf(mRangeMax));
                mTextView.setText(String.valueOf(mRangeMax));
            } else if (range < mRangeMin) {
                mRangeSeekBar.setSelectedMaxValue(Double.valueOf(mRangeMin).intValue());
                mTextView.setText(String.valueOf(mRangeMin));
            } else {
                mRangeSeekBar.setSelectedMaxValue(range);
                mTextView.setText(String.valueOf(range));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
