/*
 * Base class for trade confirmation dialogs. Subclasses supply a layout, initDialog and
 * sendRequest. By default the subclass layout is inflated into a shared template's container, and
 * with overrideLayout it becomes the whole content. Cancel dismisses the dialog and reports false
 * to the listener. Confirm shows a progress dialog and calls sendRequest, which leaves reporting
 * the outcome to the subclass.
 */
package com.sina.lcs.aquote.trade.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.quotation.R;

/**
 * 基础弹出框
 */

@NBSInstrumented
public abstract class BaseTradeDialog extends Dialog implements View.OnClickListener {
    public void setTradeDialogListener(TradeDialogListener tradeDialogListener) {
        this.tradeDialogListener = tradeDialogListener;
    }

    /**
     * The dialogCode is passed back through onTradeOk, so one listener can tell several dialogs
     * apart. It stays -1 when it is never set.
     */
    public void setTradeDialogListener(int dialogCode, TradeDialogListener tradeDialogListener) {
        this.dialogCode = dialogCode;
        this.tradeDialogListener = tradeDialogListener;
    }

    public interface TradeDialogListener {
        void onTradeOk(int dialogCode, boolean isSuccess);
    }

    protected int dialogCode = -1;
    protected TradeDialogListener tradeDialogListener;
    protected TextView titleView;
    protected TextView rightView;
    protected TextView leftView;
    protected ProgressDialog progressDialog;
    private boolean overrideLayout = false;

    public BaseTradeDialog(Context context) {
        this(context, R.style.quote_trade_dialog);
    }

    public BaseTradeDialog(Context context, boolean overrideLayout) {
        this(context, R.style.quote_trade_dialog);
        // This flag is set after the delegated constructor has run but before onCreate reads it,
        // so it still chooses the layout path.
        this.overrideLayout = overrideLayout;
    }

    public BaseTradeDialog(Context context, int themeResId) {
        super(context, themeResId);

        // A context that implements the listener receives the callbacks automatically, and either
        // setter can replace it later.
        if (context instanceof TradeDialogListener) {
            tradeDialogListener = (TradeDialogListener) context;
        }

        // One progress dialog is built per trade dialog and reused. Because it is not cancelable,
        // it can only close through dismiss().
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.quote_committing));
        progressDialog.setCancelable(false);
    }

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!overrideLayout) {
            setContentView(R.layout.quote_dialog_trade_template);
            FrameLayout flContainer = (FrameLayout) findViewById(R.id.rl_container);
            LayoutInflater.from(getContext()).inflate(getLayoutResource(), flContainer);
        } else {
            setContentView(getLayoutResource());
        }

        // Both the template and a custom layout are searched by the same ids. A layout may lack
        // some of these views, which is why the null checks follow.
        titleView = (TextView) findViewById(R.id.tv_title);
        rightView = (TextView) findViewById(R.id.tv_confirm);
        leftView = (TextView) findViewById(R.id.tv_cancel);

        if (leftView != null) {
            leftView.setOnClickListener(this);
        }
        if (rightView != null) {
            rightView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the click handling for instrumentation tracing.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_cancel) {
            onCancelClick();
        } else if (v.getId() == R.id.tv_confirm) {
            onConfirmClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void onCancelClick() {
        dismiss();
        // The listener is told after dismissal, with isSuccess false.
        if (tradeDialogListener != null) {
            tradeDialogListener.onTradeOk(dialogCode, false);
        }
    }

    public void onConfirmClick() {
        progressDialog.show();
        // The progress dialog stays visible until dismiss() is called.
        sendRequest();
    }

    @Override
    public void show() {
        super.show();
        // initDialog runs after super.show(), so onCreate has already bound the views on the first
        // show.
        initDialog();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dismissing the trade dialog also closes any progress dialog still showing.
        progressDialog.dismiss();
    }

    protected abstract void initDialog();
    protected abstract void sendRequest();
}
