/*
 * A control bar that inflates its button layout into itself, toggles the full-screen button's
 * activated state and icon on click, and forwards each of its four buttons' clicks to one
 * OnControlClickListener. The host must call setOnControlClickListener before any button is
 * tapped, since onClick calls the listener without a null check. setBtnScreeen switches the chat,
 * like and share buttons between shown and hidden, and getBtn_screen lets callers read or change
 * the full-screen button directly.
 */
package com.sina.licaishicircle.AlivcLiveRoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishicircle.R;

@NBSInstrumented
public class AlivcControlView extends RelativeLayout implements View.OnClickListener {

    private OnControlClickListener onControlClickListener;
    private ImageView btnShare;
    private TextView btChat;
    private ImageView btnLike;
    private ImageView btn_screen;
    private boolean isback = false;

    public AlivcControlView(Context context, boolean isback) {
        super(context);
        initView(isback);
    }

    public AlivcControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AlivcControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        initView(false);
    }

    /**
     * Inflates with attachToRoot true so the layout becomes this view's children, which is why
     * findViewById on this view finds the buttons right afterwards.
     */
    private void initView(boolean isback) {
        LayoutInflater.from(getContext().getApplicationContext()).
                inflate(R.layout.alivc_control_bar_view_layout, this, true);

        btnShare = (ImageView) findViewById(R.id.share_btn);
        btChat = (TextView) findViewById(R.id.tv_chat);
        btnLike = (ImageView) findViewById(R.id.btn_like);
        btn_screen = (ImageView) findViewById(R.id.btn_screen);
        btnLike.setOnClickListener(this);
        btChat.setOnClickListener(this);
        btn_screen.setOnClickListener(this);
        btnShare.setOnClickListener(this);
    }


    public ImageView getBtn_screen() {
        return btn_screen;
    }

    @Override
    public void onClick(View v) {
        // The trace-engine enter and exit calls bracket the whole handler, so any new branch must
        // stay between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_chat) {
            onControlClickListener.showMessageInPut();
        } else if (id == R.id.btn_like) {
            onControlClickListener.onLike();
        } else if (id == R.id.btn_screen) {
            // Activated marks full-screen mode: a click flips it and swaps the icon to match, then
            // calls onScreen, so the listener can read the new state through getBtn_screen.
            if (btn_screen.isActivated()) {
                btn_screen.setActivated(false);
                btn_screen.setImageResource(R.drawable.icon_live_fullscreen);

            } else {
                btn_screen.setActivated(true);
                btn_screen.setImageResource(R.drawable.icon_live_exit_fullscreen);

            }
            onControlClickListener.onScreen();
        } else if (id == R.id.share_btn) {
            onControlClickListener.onShare();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * True shows chat, like and share; false hides chat with INVISIBLE, which keeps its space,
     * while like and share use GONE and free theirs. The full-screen button is left as it is.
     */
    public void setBtnScreeen(boolean isLand) {
        if (isLand) {
            btChat.setVisibility(VISIBLE);
            btnLike.setVisibility(VISIBLE);
            btnShare.setVisibility(VISIBLE);
        } else {
            btChat.setVisibility(INVISIBLE);
            btnLike.setVisibility(GONE);
            btnShare.setVisibility(GONE);
        }
    }

    /**
     * 设置控制栏的点击事件回调
     *
     * @param onControlClickListener 点击事件接口
     */
    public void setOnControlClickListener(OnControlClickListener onControlClickListener) {
        this.onControlClickListener = onControlClickListener;
    }

    /**
     * 控制bar的点击事件回调接口
     */
    public interface OnControlClickListener {
        void showMessageInPut();

        void onLike();

        void onScreen();

        void onShare();
    }

}
