package com.sina.licaishi.commonuilib.dialog;

import android.content.Context;
import android.view.View;

/**
 * The common UI library's card dialog: the base library's MaterialDialog (title, message or view,
 * two buttons), whose callers here set the caller's view with setContentView.
 */
public class MaterialDialog extends com.android.uilib.widget.MaterialDialog {

    public MaterialDialog(Context context) {
        super(context);
    }

    /** Shows the caller's view in place of the message. */
    public MaterialDialog setContentView(View view) {
        setView(view);
        return this;
    }
}
