/*
 * Shows a centered dialog with a title, one text field, sure and cancel buttons and a clear icon,
 * for entering a short name. Every edit is filtered to ASCII letters, digits and common CJK
 * ideographs, then cut to a weighted length of 10. The TextWatcher computes the filtered text in
 * onTextChanged and applies the cut in afterTextChanged. Clicks go through onClick to the listener
 * with the trimmed text. The context must be an Activity, since onCreate and setWindowAlpa cast it
 * to reach the display and window.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.commonuilib.R;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@NBSInstrumented
public class CenterEditDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String title, hiti, name;
    private TextView textView_content, sure, cancel;
    private EditText editText;
    private OnCenterTitleItemCliclListener listener;
    /**
     * Trimmed field text captured on each click; emptied by the clear icon.
     */
    private String editname = "";
    private ImageView remove_text;

    /**
     * hiti becomes the hint and editname the initial text; onCreate applies each only when it is
     * not "".
     */
    public CenterEditDialog(@NonNull Context context, String title, String hiti, String editname) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
        this.title = title;
        this.hiti = hiti;
        this.name = editname;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.lcs_dialogedit_layout);
        // Width uses integer math, e.g. a 1080 px display gives 5400 / 7 = 771 px.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (display.getWidth() * 5) / 7; //宽度设置为屏幕宽度的5/7
        this.getWindow().setAttributes(p);
        this.setCanceledOnTouchOutside(true);
        textView_content = (TextView) findViewById(R.id.dialog_text);
        sure = (TextView) findViewById(R.id.dialog_sure);
        cancel = (TextView) findViewById(R.id.dialog_cancel);
        editText = (EditText) findViewById(R.id.edit_groupname);
        remove_text = (ImageView) findViewById(R.id.clear_edit);
        if (!"".equals(hiti))
            editText.setHint(hiti);
        // The cursor is placed after the initial text.
        if (!"".equals(name)) {
            editText.setText(name);
            editText.setSelection(name.length());
        }

        editText.addTextChangedListener(new TextWatcher() {
            String imputtxt;
            String filteredText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field has text.
                if (!TextUtils.isEmpty(s)) {
                    remove_text.setVisibility(View.VISIBLE);
                } else if (TextUtils.isEmpty(s)) {
                    remove_text.setVisibility(View.GONE);
                }
                // Reads the field rather than s; the filtered result is kept for afterTextChanged
                // to limit.
                imputtxt = editText.getText().toString();
                filteredText = stringFilter(imputtxt);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText runs only when the limited text differs from the current text. The
                // watcher fires again after setText, but the text then matches, so it stops. If
                // filtering leaves nothing, the field is cleared.
                String realText = getLimitSubstring(filteredText);
                if (!realText.equals(imputtxt)) {
                    editText.setText(realText);
                    editText.setSelection(realText.length());
                }
            }
        });

        textView_content.setText(title);
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
        remove_text.setOnClickListener(this);
    }

    /**
     * Walks the input one char at a time, adding 2 for a char whose UTF-8 form is 3 bytes and 1
     * otherwise, and returns the prefix before the first char that pushes the total past 10.
     * Example: "abc" followed by four 3-byte chars sums 3, 5, 7, 9, 11, so the fourth is dropped
     * and six chars remain. Input within the limit is returned unchanged.
     */
    private String getLimitSubstring(String input) {
        int realLength = 0;
        int len = input.length();
        for (int i = 0; i < len; i++) {
            String bef = input.substring(i, i + 1);
            //加上去长度超过限制的话，就截断字符串
            try {
                if (bef.getBytes("utf-8").length == 3) {
                    realLength = realLength + 2;
                } else {

                    realLength = realLength + 1;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //如果当前长度超出限制
            if (realLength > 10) {
                return input.substring(0, i);
            }
        }
        return input;
    }

    /**
     * Counts the chars for which isChineseChar is true; null or empty input gives 0.
     */
    private int countChineseChar(CharSequence input) {
        int result = 0;
        if (!TextUtils.isEmpty(input)) {
            for (int i = 0; i < input.length(); ++i) {
                if (isChineseChar(input.charAt(i))) {
                    ++result;
                }
            }
        }
        return result;
    }

    /**
     * 是否为汉字或中文标点
     */
    public static boolean isChineseChar(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                // 中文标点
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                // 全角符号标点等
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION) {
            return true;
        }
        return false;
    }

    /**
     * 只保留字母、数字和汉字
     *
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String input) throws PatternSyntaxException {
        String emoji = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern pattern = Pattern.compile(emoji);
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("").trim();
    }

    public void setOnCenterTitleItemClickListener(OnCenterTitleItemCliclListener listener) {
        this.listener = listener;

    }

    /**
     * The trimmed text is read before branching, so it is current for sure. Sure leaves the dialog
     * open and lets the listener decide when to dismiss; cancel dismisses first and then notifies.
     * The listener must be set before either button is tapped. The clear icon only empties the
     * field and hides itself, with no callback.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        editname=editText.getText().toString().trim();
        if (v == sure) {
            listener.sure(this,editText, v,editname);

        } else if (v == cancel) {
            this.dismiss();
            listener.cancel(this, v);
        }else if(v==remove_text){
            editname="";
            editText.getText().clear();
            remove_text.setVisibility(View.GONE);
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
        void sure(CenterEditDialog dialog,EditText editText, View pView, String editname);

        void cancel(CenterEditDialog dialog, View pView);
    }
}
