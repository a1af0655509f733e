/*
 * Shows a wrap-content popup with a transparent background whose layout holds a close button,
 * wired to the listener the caller passes in, and a guide image that bobs up and down. The bobbing
 * animator starts when the window is built, starts again if the image is attached while it is not
 * running, and is cancelled whenever the image leaves the window.
 */
package com.sina.licaishi_discover.sections.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sina.licaishi_discover.R;

public class TopPopuwindow extends PopupWindow {

    private View popview;
    private Context context;
    private View.OnClickListener myOnClick;
    private Button close;

    private ImageView iv_guid;
    private LinearInterpolator linearInterpolator;
    private ObjectAnimator guidAnimator;

    public TranslateAnimation animation;

    public TopPopuwindow(Activity context, View.OnClickListener myOnClick) {
        super(context);
        this.context = context;
        this.myOnClick = myOnClick;
        init();
    }

    private void init() {
        // Inflating with no parent leaves the popup's own width and height settings to decide its
        // size.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popview = inflater.inflate(R.layout.popwinlayout, null);
        close = (Button) popview.findViewById(R.id.bt_close);
        iv_guid = (ImageView) popview.findViewById(R.id.iv_guid);

        close.setOnClickListener(myOnClick);

        // 加载布局
        setContentView(popview);
        // 设置动画效果
        setAnimationStyle(R.style.AnimBottom);
        // 设置外部不可点击
        setOutsideTouchable(false);
        //解决遮盖popupwindow底部
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹窗的宽高
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置背景透明
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        startAnimation();
        // The detach branch cancels the loop, so the attach branch is what restarts it when the
        // popup is shown again; the isStarted check avoids restarting a loop already running from
        // startAnimation.
        iv_guid.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (guidAnimator != null && !guidAnimator.isStarted()) {
                    guidAnimator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (guidAnimator != null) {
                    guidAnimator.cancel();
                }
            }
        });
    }

    /**
     * Any earlier animator is cancelled first so two loops never drive translationY at once. Each
     * 1500 ms cycle moves the image from -4 to 4 and back to -4 pixels; reverse mode replays that
     * same symmetric path, so the motion loops without a jump.
     */
    public void startAnimation() {
        linearInterpolator = new LinearInterpolator();
        if (guidAnimator != null) {
            guidAnimator.cancel();
        }
        ObjectAnimator animation = ObjectAnimator.ofFloat(iv_guid, "translationY", -4f, 4f, -4F);
        guidAnimator = animation;
        animation.setDuration(1500);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.REVERSE);
        animation.setInterpolator(linearInterpolator);
        animation.start();
    }
}
