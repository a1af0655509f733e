package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sina.licaishi.R;

/**
 * Tells the user the phone number was verified; back (BackClickListener) hides the keyboard left
 * from the number entry and closes.
 */
public class VerifyPhoneNumberSuccActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone_succ);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
    }

    void hiddenKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void reloadData() {
    }
}
