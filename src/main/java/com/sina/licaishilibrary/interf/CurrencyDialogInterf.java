/*
 * Lets callers reach a dialog's individual views and host activity to customise them, register a
 * listener for when rendering finishes, and show the dialog through a support FragmentManager or
 * close it.
 */
package com.sina.licaishilibrary.interf;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface CurrencyDialogInterf {
    ImageView getCloseIV();

    Activity getCurrActivity();

    View getSplitLine();

    TextView getLeftButton();

    TextView getRightButton();

    TextView getContentTV();

    TextView getTitleTV();

    RelativeLayout getTopImageLayout();

    ImageView getTopImageView();

    void setViewRenderingCompleteListener(ViewRenderingCompleteListener viewRenderingCompleteListener);

    void closeDialog();

    void showDialog(FragmentManager fragmentManager);
}
