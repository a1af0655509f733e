/*
 * A bottom-anchored dialog that shows the result of a payment status query as either a loading
 * state or a failure state with a reload button. onCreate inflates dialog_bottom_pay_status,
 * widens the window to the screen width, looks up the views and sends their clicks through onClick
 * to an OnButtonClickListener. showfail switches between the two states and works only after
 * onCreate has assigned the views. setWindowAlpa animates the alpha of the owning Activity's
 * window. The context must be an Activity, because both onCreate and setWindowAlpa cast it.
 */
package com.sina.licaishi.ui.view;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.commonuilib.widget.MaterialProgressbar.MaterialProgressBar;

@NBSInstrumented
public class PayStatusDialog extends Dialog implements View.OnClickListener {

    private TextView title, btn_sure, btn_cancel, btn_roload, content;
    private ImageView close_commend;
    public MaterialProgressBar loading;
    private OnButtonClickListener buttonClickListener;
    private Context mcontext;

    public PayStatusDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        mcontext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.dialog_bottom_pay_status);
        // The display width is written into the window attributes so the dialog spans the full
        // screen width.
        Display d = ((Activity) mcontext).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = d.getWidth(); // 设置dialog的宽度为当前手机屏幕的宽度
        this.getWindow().setAttributes(p);  //设置生效
        title = (TextView) this.findViewById(R.id.pay_status_title);
        loading = (MaterialProgressBar) this.findViewById(R.id.loading);
        content = (TextView) this.findViewById(R.id.pay_status_content);
        // btn_sure is resolved through the mock_trade module's R class, and onClick matches it
        // against the same constant.
        btn_sure = (TextView) this.findViewById(com.sina.licaishi.mock_trade.R.id.btn_sure);
        btn_cancel = (TextView) this.findViewById(R.id.btn_cancel);
        btn_roload = (TextView) this.findViewById(R.id.btn_roload);
        close_commend = (ImageView) this.findViewById(R.id.close_commend);
        btn_sure.setOnClickListener(this);
        btn_roload.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        close_commend.setOnClickListener(this);
        //点击外部dialog不消失
        setCanceledOnTouchOutside(false);
    }

    public void setOnButClickListener(OnButtonClickListener onButClickListener) {
        buttonClickListener = onButClickListener;
    }

    /**
     * close_commend and btn_cancel both map to cancel. onClick never dismisses the dialog, so the
     * dialog is passed in for the listener to close.
     */
    public interface OnButtonClickListener {
        void sure(PayStatusDialog dialog);

        void cancel(PayStatusDialog dialog);

        void roload(PayStatusDialog dialog);
    }

    //如果是true表示失败，false表示正在加载
    public void showfail(boolean isFail, String description) {
        // Failure state: an empty description shows the default title and the network hint. A
        // non-empty description replaces the title and hides the content line. In both cases only
        // the reload button stays visible, with the sure background.
        if (isFail) {
            title.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            btn_cancel.setVisibility(View.GONE);
            btn_sure.setVisibility(View.GONE);
            btn_roload.setVisibility(View.VISIBLE);
            btn_roload.setBackgroundResource(R.drawable.dialog_pay_btn_sure_bg);
            if (TextUtils.isEmpty(description)) {
                content.setText("失败原因可能由于网络不佳造成，请重新获取");
                title.setText("订单支付状态获取失败");
            } else {
                content.setVisibility(View.GONE);
                title.setText(description);
            }

        } else {
            // Loading state: spinner and waiting text, title hidden, and the reload button kept
            // visible with the cancel background.
            loading.setVisibility(View.VISIBLE);
            btn_roload.setVisibility(View.VISIBLE);
            btn_roload.setBackgroundResource(R.drawable.dialog_pay_btn_cancel_bg);
            title.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            content.setText("加载中,请稍等...");
            btn_cancel.setVisibility(View.GONE);
            btn_sure.setVisibility(View.GONE);
        }
    }

    /**
     * 按钮点击事件回调给监听者处理
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // buttonClickListener is used without a null check, so setOnButClickListener must be
        // called before any button can be tapped.
        switch (v.getId()) {
            case com.sina.licaishi.mock_trade.R.id.btn_sure:
                buttonClickListener.sure(this);
                break;
            case R.id.btn_cancel:
                buttonClickListener.cancel(this);
                break;
            case R.id.close_commend:
                buttonClickListener.cancel(this);
                break;
            case R.id.btn_roload:
                buttonClickListener.roload(this);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * 显示的时候调用透明度
     */
    public void setWindowAlpa(final boolean vaisi) {
        // On platforms older than HONEYCOMB nothing happens, and the Activity window keeps its
        // alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 透明度调整
            final Window window = ((Activity) mcontext).getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator valueAnimator;
            // true fades the Activity window from 1.0 to 0.5 over 400 ms, and false fades it back
            // from 0.5 to 1.0. Each frame writes the animated value into the same LayoutParams and
            // applies them again.
            if (vaisi) {
                valueAnimator = ValueAnimator.ofFloat(1.0f, 0.5f);
            } else {
                valueAnimator = ValueAnimator.ofFloat(0.5f, 1.0f);

            }
            valueAnimator.setDuration(400);
            valueAnimator
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float alpha = (Float) animation.getAnimatedValue();
                            lp.alpha = alpha;
                            window.setAttributes(lp);
                        }
                    });
            valueAnimator.start();
        }

    }

}
