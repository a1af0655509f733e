/*
 * Base DialogFragment for the shared dialogs. A subclass only picks the layout; this class
 * inflates it, keeps the views found by fixed ids, and exposes them through the
 * CurrencyDialogInterf getters. Dialog logic sets a ViewRenderingCompleteListener, then shows the
 * dialog, and receives renderingComplete once the views are stored so it can fill them. A listener
 * set after the view is made is not called for that view.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.interf.CurrencyDialogInterf;
import com.sina.licaishilibrary.interf.ViewRenderingCompleteListener;

/**
 * The views of the shared ("万能") dialogs: a top picture, a close button, a title, a text and
 * one or two buttons under a split line. Each kind has its own layout; the dialog logic fills the
 * views once they are made (renderingComplete).
 */
public abstract class CurrencyBaseDialog extends DialogFragment implements CurrencyDialogInterf {

    /**
     * Each of these is null before onCreateView runs. A view is also null when the subclass layout
     * lacks its id.
     */
    private ImageView iv_close;
    private View split_line;
    private TextView tv_left_button;
    private TextView tv_right_button;
    private TextView tv_content;
    private TextView tv_title;
    private RelativeLayout rl_top_image;
    private ImageView iv_top_image;
    private ViewRenderingCompleteListener viewRenderingCompleteListener;

    /**
     * The layout inflated in onCreateView. Each subclass returns its own.
     */
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed and the window made transparent, so only the layout's own
        // shapes show. requestWindowFeature must run before the dialog's content is set.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Inflated with attachToRoot false, because the fragment attaches the view to the dialog
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        iv_close = (ImageView) view.findViewById(R.id.currency_dialog_close);
        split_line = view.findViewById(R.id.currency_dialog_split_line);
        tv_left_button = (TextView) view.findViewById(R.id.currency_dialog_left_button);
        tv_right_button = (TextView) view.findViewById(R.id.currency_dialog_right_button);
        tv_content = (TextView) view.findViewById(R.id.currency_dialog_content);
        tv_title = (TextView) view.findViewById(R.id.currency_dialog_title);
        rl_top_image = (RelativeLayout) view.findViewById(R.id.currency_dialog_top_image_layout);
        iv_top_image = (ImageView) view.findViewById(R.id.currency_dialog_top_image);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has stored the views, so the listener finds them ready to fill.
        if (viewRenderingCompleteListener != null) {
            viewRenderingCompleteListener.renderingComplete();
        }
    }

    @Override
    public ImageView getCloseIV() {
        return iv_close;
    }

    @Override
    public Activity getCurrActivity() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public View getSplitLine() {
        return split_line;
    }

    @Override
    public TextView getLeftButton() {
        return tv_left_button;
    }

    @Override
    public TextView getRightButton() {
        return tv_right_button;
    }

    @Override
    public TextView getContentTV() {
        return tv_content;
    }

    @Override
    public TextView getTitleTV() {
        return tv_title;
    }

    @Override
    public RelativeLayout getTopImageLayout() {
        return rl_top_image;
    }

    @Override
    public ImageView getTopImageView() {
        return iv_top_image;
    }

    @Override
    public void setViewRenderingCompleteListener(ViewRenderingCompleteListener viewRenderingCompleteListener) {
        this.viewRenderingCompleteListener = viewRenderingCompleteListener;
    }

    @Override
    public void closeDialog() {
        // Unlike dismiss, this does not throw after the activity's state was saved. The dismissal
        // may be lost if that state is restored.
        dismissAllowingStateLoss();
    }

    @Override
    public void showDialog(FragmentManager fragmentManager) {
        // The tag is the simple class name, for example CurrencyNoTopImgDialog, so dialogs of one
        // kind share a tag.
        show(fragmentManager, getClass().getSimpleName());
    }
}
