/*
 * Shows a static guide layout in a full-screen translucent dialog that cannot be cancelled. It is
 * closed only by a tap on the layout or by releasing BACK, and either one dismisses the dialog,
 * clears the field and calls the listener. Each call to show builds and shows a new dialog.
 */
package com.sina.licaishi.ui.view.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;

/**
 * 发现页静态提示页面
 *
 */
public class MainFindPageStaticGuide {

    private Activity activity;
    private PageGuideListener pageGuideListener;
    private Dialog guideDialog;

    public MainFindPageStaticGuide(Activity context, PageGuideListener listener) {
        activity = context;
        pageGuideListener = listener;
    }

    /**
     * 发现页静态提示页面显示
     */
    public void show() {
        // The translucent theme lets the page underneath show around the inflated layout.
        guideDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        // The null parent means root layout params from the layout file are not applied here.
        View guideIV = LayoutInflater.from(activity).inflate(R.layout.lay_new_main_find_guideview, null);
        guideDialog.setCancelable(false);
        guideDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (keyEvent == null) {
                    return false;
                }
                // BACK arrives as separate down and up events, so only the up event runs this
                // block. setCancelable(false) means BACK would not close the dialog otherwise.
                if (KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    // 全局导航的物理键拦截
                    if (guideDialog != null) {
                        guideDialog.dismiss();
                        // Nulling the field keeps a second key event or click from dismissing
                        // again.
                        guideDialog = null;
                    }
                    if (pageGuideListener != null) {
                        pageGuideListener.onGuidePageFinish();
                    }
                }
                // Returning false leaves the event unconsumed in every case, including after
                // handling BACK.
                return false;
            }
        });
        guideIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (guideDialog != null) {
                    guideDialog.dismiss();
                    guideDialog = null;
                }
                if (pageGuideListener != null) {
                    pageGuideListener.onGuidePageFinish();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Together with setCancelable(false), this leaves the tap listener and the BACK handler as
        // the only ways to close the dialog.
        guideDialog.setCanceledOnTouchOutside(false);
        guideDialog.setContentView(guideIV);
        guideDialog.show();
    }

    public interface PageGuideListener {
        /**
         * 发现页静态提示页结束时被调用
         */
        void onGuidePageFinish();

    }
}
