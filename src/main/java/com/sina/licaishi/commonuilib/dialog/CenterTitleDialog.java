/*
 * Shows a centered confirm dialog with a message, an optional second line, and two buttons whose
 * labels and colours can be overridden. The three constructors differ only in which of these
 * fields they fill. onCreate applies each field only when it is set, so an empty label or a colour
 * of 0 keeps the layout's own look. A tap on either button always dismisses first and then reports
 * to the listener, and touching outside does not close the dialog.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.commonuilib.R;

/**包含取消，确定，提示文字信息的弹窗
 *
 */
@NBSInstrumented
public class CenterTitleDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Null means unset, and onCreate then leaves the layout's text in place.
     */
    private String title,msecondtxt = null, sure_txt = null,left_txt = null;
    /**
     * 0 means unset, so a colour int of exactly 0 cannot be applied.
     */
    private int leftcolor = 0, rightcolor = 0;
    private CenterTextView textView_content;
    private TextView sure, cancel,submittxt;
    private OnCenterTitleItemCliclListener listener;

    public CenterTitleDialog(@NonNull Context context, String title) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
        this.title = title;

    }

    public CenterTitleDialog(@NonNull Context context, String left_txt,int leftcolor,String sure_txt,int rightcolor,String title,String msecondtxt) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
        this.title = title;
        this.sure_txt = sure_txt;
        this.left_txt=left_txt;
        this.leftcolor = leftcolor;
        this.rightcolor = rightcolor;
        this.msecondtxt=msecondtxt;

    }

    /**
     * Sets only the sure label and the message; the cancel label, colours and second line stay
     * unset.
     */
    public CenterTitleDialog(@NonNull Context context, String sure_txt, String title) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
        this.title = title;
        this.sure_txt = sure_txt;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.lcs_dialog_layout);
        // The context must be an Activity for this cast; the width is 5/7 of the display width.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (display.getWidth() * 5) / 7; //宽度设置为屏幕宽度的5/7
        this.getWindow().setAttributes(p);
        this.setCanceledOnTouchOutside(false);
        textView_content = (CenterTextView) findViewById(R.id.dialog_text);
        sure = (TextView) findViewById(R.id.dialog_sure);
        cancel = (TextView) findViewById(R.id.dialog_cancel);
        submittxt = (TextView) findViewById(R.id.dialog_submittxt);
        textView_content.setText(title);

        if (!TextUtils.isEmpty(sure_txt))
            sure.setText(sure_txt);
        if (!TextUtils.isEmpty(left_txt))
            cancel.setText(left_txt);

        if (leftcolor != 0)
            cancel.setTextColor(leftcolor);
        if (rightcolor != 0)
            sure.setTextColor(rightcolor);
        
        // The second line is shown only when msecondtxt has text and is hidden otherwise.
        if (!TextUtils.isEmpty(msecondtxt)){
            submittxt.setVisibility(View.VISIBLE);
            submittxt.setText(msecondtxt);
        }else {
            submittxt.setVisibility(View.GONE);
        }


        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void setOnCenterTitleItemClickListener(OnCenterTitleItemCliclListener listener) {
        this.listener = listener;

    }

    /**
     * dismiss runs before dispatch for both buttons, so the listener receives an already closed
     * dialog. The listener must be set before either button is tapped.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        dismiss();
        if (v == sure) {
            listener.sure(this, v);
        } else if (v == cancel) {
            listener.cancel(this, v);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 设置弹窗背景透明度
     *
     * @param fadeIn
     */
    public void setWindowAlpa(boolean fadeIn) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            final Window window = ((Activity) context).getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator va;
            if (fadeIn)
                va = ValueAnimator.ofFloat(1f, .5f);
            else
                va = ValueAnimator.ofFloat(.5f, 1f);
            va.setDuration(400);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void onAnimationUpdate(ValueAnimator animation) {
                    float f = (Float) animation.getAnimatedValue();
                    lp.alpha = f;
                    window.setAttributes(lp);
                }
            });
            va.start();
        }
    }

    public interface OnCenterTitleItemCliclListener {
        void sure(CenterTitleDialog dialog, View pView);

        void cancel(CenterTitleDialog dialog, View pView);
    }
}
