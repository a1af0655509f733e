package com.sina.licaishilibrary.interf;

import android.support.v4.app.FragmentManager;

/**
 * The logic behind one of the shared dialogs: it shows the dialog, fills it once its views are
 * made, and closes it.
 */
public interface DialogLogicInterf {
    void showDialog(FragmentManager manager);

    void logic();

    void closeDialog();
}
