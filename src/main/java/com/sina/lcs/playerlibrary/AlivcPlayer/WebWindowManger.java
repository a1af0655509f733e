/*
 * Builds one shared floating overlay window that is nearly screen-wide at a 16:9 ratio and holds a
 * replaceable video view with a close button. init must store a context before the first get(),
 * because the constructor reads it only once; if it is null, the cached instance has no window and
 * every other method does nothing. Callers place a player with setPlayerView, then toggle the
 * window with show and close.
 */
package com.sina.lcs.playerlibrary.AlivcPlayer;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.DensityUtil;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.R;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;
import com.sina.lcs.playerlibrary.window.FloatWindow;
import com.sina.lcs.playerlibrary.window.FloatWindowParams;

public class WebWindowManger {
    private static WebWindowManger instance;

    /**
     * Static and set by init; get() never supplies one, so the constructor depends on this being
     * set beforehand.
     */
    private static Context mcontext;

    /**
     * Double-checked locking creates the instance at most once, so a later init cannot rebuild an
     * instance created without a context.
     */
    public static WebWindowManger get() {
        if (instance == null) {
            synchronized (WebWindowManger.class) {
                if (instance == null) {
                    instance = new WebWindowManger();
                }
            }
        }
        return instance;
    }



    public  Context getContext(){
        return mcontext;
    };


    public static void init(Context context){
        mcontext=context;
    };




    private FloatWindow mFloatWindow;
    private FrameLayout mWindowVideoContainer;

    private FrameLayout videoRoot;
    private ImageView iv_close;

    private WebWindowManger() {
        if (mcontext == null) {
            return;
        }
        // Leaves 4dp of screen width free; e.g. a 1080px screen with dp2px returning 12 gives
        // 1068, and the height below is 1068*9/16 = 600 after integer truncation.
        int width= ScreenUtils.getWidth(getContext())-DensityUtil.dp2px(mcontext,4);

        // TYPE_APPLICATION_OVERLAY on O and later, TYPE_PHONE before
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 2038 : 2002;
        mWindowVideoContainer = new FrameLayout(mcontext);
        mFloatWindow = new FloatWindow(mcontext,
                mWindowVideoContainer,
                new FloatWindowParams().setWindowType(windowType).setX(100).setY(400)
                        .setWidth(width)
                        .setHeight(width * 9 / 16)
        );

        mFloatWindow.setBackgroundColor(0xFF000000);

        // Separate child so setPlayerView can clear and replace the video without removing the
        // close button, which is added after it and so draws above it.
        videoRoot=new FrameLayout(mcontext);
        mWindowVideoContainer.addView(videoRoot,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        iv_close=new ImageView(mcontext);
        iv_close.setImageResource(R.drawable.alivc_icon_close);

        // A 20dp square pinned 3dp inside the top-right corner.
        FrameLayout.LayoutParams layoutParams= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.TOP | Gravity.END;
        layoutParams.width=DensityUtil.dp2px(mcontext,20);
        layoutParams.height=DensityUtil.dp2px(mcontext,20);
        layoutParams.topMargin= DensityUtil.dp2px(mcontext,3);
        layoutParams.rightMargin= DensityUtil.dp2px(mcontext,3);
        mWindowVideoContainer.addView(iv_close,layoutParams);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Closes through the same guarded path as external callers.
                close();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }


    public void setPlayerView(BaseVideoView view){
        if (videoRoot!=null){
            // Clears any earlier player so the window holds one view at a time.
            videoRoot.removeAllViews();
            videoRoot.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void show() {
        if (mFloatWindow == null) {
            return;
        }

        // Skips a repeated show while the window is already visible.
        if (mFloatWindow.isWindowShow()) {
            return;
        }
        mFloatWindow.setElevationShadow(20);
        mFloatWindow.show();
    }

    public void close(){
        if (mFloatWindow==null ){
            return;
        }
        // Closing a hidden window is a no-op.
        if (!mFloatWindow.isWindowShow()) {
            return;
        }

        mFloatWindow.close();
    }


}
