/*
 * Shows a centred modal dialog with a message, a sure button, a cancel button and optional submit
 * text, and passes sure and cancel taps to a DialogListener. The constructor only stores texts and
 * colours. onCreate inflates the layout, sizes the window and applies those values. onClick calls
 * the listener directly, so setListener must be called before a button can be tapped.
 */
package sina.com.cn.courseplugin.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.ui.view.CenterTextView;

@NBSInstrumented
public class CenterTitleDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String message;
    /**
     * A null or empty text keeps the layout's own text for that view.
     */
    private String submitText = null;
    private String sureText  = null;
    private String cancelText = null;
    /**
     * The colour fields hold colour resource ids, not colour values, and 0 keeps the layout's
     * colour.
     */
    private int cancelColor = 0;
    private int sureColor = 0;
    private CenterTextView contentText;
    private TextView sureButton;
    private TextView cancelButton;
    private TextView submitButton;
    private DialogListener listener;

    public CenterTitleDialog(@NonNull Context context, String cancelText,int cancelColor,  String sureText, int sureColor,String message,String submitText) {
        super(context, R.style.lcs_course_MyDialog);
        this.context = context;
        this.message = message;
        this.sureText = sureText;
        this.cancelText =cancelText;
        this.cancelColor = cancelColor;
        this.sureColor = sureColor;
        this.submitText = submitText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);
        this.setContentView(R.layout.lcs_course_dialog_layout);
        // The context must be an Activity, or this cast throws ClassCastException when the dialog
        // is created.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();

        // The width is five sevenths of the display width, using integer division. For example, a
        // display 1080 px wide gives 5400 / 7 = 771 px.
        params.width = (display.getWidth() * 5 / 7);
        this.getWindow().setAttributes(params);
        // Touching outside the dialog does not close it, so only the buttons or back can close it.
        this.setCanceledOnTouchOutside(false);
        contentText = (CenterTextView) findViewById(R.id.dialog_text);
        sureButton = (TextView) findViewById(R.id.dialog_sure);
        cancelButton = (TextView) findViewById(R.id.dialog_cancel);
        submitButton = (TextView)findViewById(R.id.dialog_submittxt);
        contentText.setText(message);
        if (!TextUtils.isEmpty(sureText))
        sureButton.setText(sureText);
        if (!TextUtils.isEmpty(cancelText))
        cancelButton.setText(cancelText);
        if (cancelColor != 0){
            cancelButton.setTextColor(context.getResources().getColor(cancelColor));
        }
        if (sureColor !=0){
            sureButton.setTextColor(context.getResources().getColor(sureColor));
        }
        // The submit view is shown only when its text is non-empty, and no click listener is
        // attached to it.
        if (!TextUtils.isEmpty(submitText)){
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText(submitText);
        }else {
            submitButton.setVisibility(View.GONE);
        }

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    // 设置dialog的监听事件
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The dialog is dismissed before the listener runs, so the callback always gets a dialog
        // that is already closing.
        this.dismiss();
        if (view == sureButton) {
            listener.sure(this, view);
        } else if (view == cancelButton) {
            listener.cancel(this, view);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    // 自定义接口控制点击事件
    public interface DialogListener {
        abstract void sure(CenterTitleDialog dialog, View view);

        abstract void cancel(CenterTitleDialog dialog, View view);
    }
}
