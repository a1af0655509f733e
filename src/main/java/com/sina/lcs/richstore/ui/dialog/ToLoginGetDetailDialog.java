/*
 * A dialog that asks a guest to log in: the cancel button only closes it, and the confirm button
 * opens the host's login screen and then closes it.
 */
package com.sina.lcs.richstore.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sina.lcs.richstore.LcsRichStoreInitHelper;
import com.sina.lcs.richstore.R;

/**
 * Asks a guest who shared an article to log in to get the fortune reward; "去登录" opens the
 * host's login screen.
 */
public class ToLoginGetDetailDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is shown as a plain embedded view; the title bar
        // is removed only when it runs as a dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.lcs_rich_dialog_to_login, container, false);
        view.findViewById(R.id.btn_to_login_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_to_login_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code passed is -1 and the dialog closes right after, so nothing here
                // waits for or reacts to the login result.
                LcsRichStoreInitHelper.getInstance().getLcsRichStoreService().turnToLoginActivity(getActivity(), -1);
                dismiss();
            }
        });
        return view;
    }
}
