/*
 * Keeps one floating overlay window that shows a live-video player outside the video activity and
 * sends the user back to LcsLiveVideoActivity when it is tapped. init must store a Context before
 * the first get(). The private constructor builds the window, close button and video container
 * only when that Context is set, and because the instance is cached, a later init doesn't build
 * them. setAliyunVodPlayerView attaches a player and records the circle and planner ids that every
 * click path puts into the activity Intent. show and close then toggle the window, and close also
 * tears down the player.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tortatec.EventTrack;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.AliyunVodPlayerView;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.DensityUtil;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.TipsView;
import com.sina.lcs.playerlibrary.window.FloatWindow;
import com.sina.lcs.playerlibrary.window.FloatWindowParams;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.LcsLiveVideoActivity;

public class LcsWindowManger {
    /**
     * get() creates the instance lazily; mcontext is static so the argument-less constructor can
     * read what init stored.
     */
    private static LcsWindowManger   instance;
    private static Context          mcontext;
    /**
     * Stays null when mcontext was unset at construction, which turns show into a no-op and makes
     * setAliyunVodPlayerView skip attaching the player.
     */
    private              FloatWindow mFloatWindow;
    private FrameLayout mWindowVideoContainer;
    /**
     * The listeners read these at click time, so they carry the ids from the latest
     * setAliyunVodPlayerView call.
     */
    private String                  circleId;
    private String                  plannerId;
    private String                  p_name;
    private ImageView               iv_close;
    private AliyunVodPlayerView     aliyunVodPlayerView;
    private FrameLayout             videoRoot;

    /**
     * Checks instance once without the lock and again inside it, so concurrent first calls
     * construct only one instance.
     */
    public static LcsWindowManger get() {
        if (instance == null) {
            synchronized (LcsWindowManger.class) {
                if (instance == null) {
                    instance = new LcsWindowManger();
                }
            }
        }
        return instance;
    }


    public String getCurrentCircleId() {
        return circleId;
    }

    public Context getMcontext() {
        return mcontext;
    }


    /**
     * Call this before the first get(); the stored Context is also used to start activities from
     * the click handlers.
     */
    public static void init(Context context) {
        mcontext = context;
    }

    private LcsWindowManger() {
        if (mcontext != null) {
            // This value becomes the window width, and the height is width * 9 / 16, giving a 16:9
            // box; e.g. a 390 px width gives 3510 / 16 = 219 px after integer division.
            int height = DensityUtil.dp2px(mcontext, 195);
            int windowType;
            // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app windows drawn over
            // other apps, and older releases use TYPE_PHONE.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                windowType = WindowManager.LayoutParams.TYPE_PHONE;
            }
            mWindowVideoContainer = new FrameLayout(mcontext);
            // The window is placed relative to the bottom-right corner: x is the screen width
            // minus 170 dp and y is the screen height minus 165 dp, in pixels from getScreenWidth
            // and getScreenHeight.
            mFloatWindow = new FloatWindow(mcontext, mWindowVideoContainer,
                    new FloatWindowParams().setWindowType(windowType)
                            .setX(getScreenWidth(mcontext) - DensityUtil.dp2px(mcontext, 170))
                            .setY(getScreenHeight(mcontext) - DensityUtil.dp2px(mcontext, 165))
                            .setWidth(height).setHeight(height * 9 / 16));
            mFloatWindow.setBackgroundColor(Color.BLACK);
            // videoRoot holds the player and is added first, so the close icon added after it
            // draws on top.
            videoRoot = new FrameLayout(mcontext);
            mWindowVideoContainer.addView(videoRoot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv_close = new ImageView(mcontext);
            iv_close.setImageResource(R.drawable.alivc_icon_close);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pins a 20 dp close icon to the top-end corner with 3 dp insets.
            params.gravity = Gravity.TOP | Gravity.END;
            params.width = DensityUtil.dp2px(mcontext, 20);
            params.height = DensityUtil.dp2px(mcontext, 20);
            params.topMargin = DensityUtil.dp2px(mcontext, 3);
            params.rightMargin = DensityUtil.dp2px(mcontext, 3);
            mWindowVideoContainer.addView(iv_close, params);
            // Tapping the icon only closes the window, without reopening the activity.
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    close();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Tapping the window body closes it, reopens LcsLiveVideoActivity with the stored ids
            // and logs a click event; FLAG_ACTIVITY_NEW_TASK is needed because mcontext need not
            // be an Activity.
            mFloatWindow.setOnViewClickListener(new FloatWindow.onViewClickListener() {
                @Override
                public void onclick() {
                    close();
                    Intent intent;
                    intent = new Intent(mcontext, LcsLiveVideoActivity
                            .class);
                    intent.putExtra("circle_id", circleId);
                    intent.putExtra("planner_id", plannerId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);
                    EventTrack.getInstance().add("element_content", "视频直播间-视频小窗口点击").add("page_title", "视频直播页").track();
                }
            });
        }
    }

    /**
     * Resumes the given player, routes its tip actions back to the activity, stores the ids, then
     * moves the player into videoRoot; isVisiable chooses VISIBLE or GONE. A null player throws on
     * onResume.
     */
    public void setAliyunVodPlayerView(AliyunVodPlayerView aliyunVodPlayerView,
                                       String circleId, String plannerId, String p_name, boolean
                                               isVisiable) {
        this.aliyunVodPlayerView = aliyunVodPlayerView;
        this.aliyunVodPlayerView.onResume();
        if (aliyunVodPlayerView.getTipsView() != null) {
            // All four tip actions (continue, stop, retry, replay) do the same thing: close the
            // window and reopen LcsLiveVideoActivity for the stored circle and planner.
            aliyunVodPlayerView.getTipsView().setOnTipClickListener(new TipsView
                    .OnTipClickListener() {
                @Override
                public void onContinuePlay() {
                    // 点击进入
                    LcsWindowManger.this.close();
                    Intent intent = new Intent(mcontext,
                            LcsLiveVideoActivity.class);
                    intent.putExtra("circle_id", LcsWindowManger.this.circleId);
                    intent.putExtra("planner_id", LcsWindowManger.this.plannerId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);

                }

                @Override
                public void onStopPlay() {
                    //返回
                    LcsWindowManger.this.close();
                    Intent intent = new Intent(mcontext,
                            LcsLiveVideoActivity.class);
                    intent.putExtra("circle_id", LcsWindowManger.this.circleId);
                    intent.putExtra("planner_id", LcsWindowManger.this.plannerId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);
                }

                @Override
                public void onRetryPlay() {
                    //重试
                    LcsWindowManger.this.close();
                    Intent intent = new Intent(mcontext,
                            LcsLiveVideoActivity.class);
                    intent.putExtra("circle_id", LcsWindowManger.this.circleId);
                    intent.putExtra("planner_id", LcsWindowManger.this.plannerId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);
                }

                @Override
                public void onReplay() {
                    //重播
                    LcsWindowManger.this.close();
                    Intent intent = new Intent(mcontext,
                            LcsLiveVideoActivity.class);
                    intent.putExtra("circle_id", LcsWindowManger.this.circleId);
                    intent.putExtra("planner_id", LcsWindowManger.this.plannerId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);
                }
            });
        }
        // These are stored after the listener is set, which still works because the listener reads
        // the fields only when a tip is clicked.
        this.circleId = circleId;
        this.plannerId = plannerId;
        this.p_name = p_name;
        if (videoRoot != null) {
            // Clearing first leaves at most one player in the window when this is called again; a
            // player still attached to another parent would make addView throw
            // IllegalStateException.
            videoRoot.removeAllViews();
            if (isVisiable) {
                aliyunVodPlayerView.setVisibility(View.VISIBLE);
            } else {
                aliyunVodPlayerView.setVisibility(View.GONE);
            }
            videoRoot.addView(aliyunVodPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void show() {
        // Skipped when the window was never built or is already showing, so repeated calls don't
        // show it twice.
        if (mFloatWindow != null && !mFloatWindow.isWindowShow()) {
            mFloatWindow.setElevationShadow(20);
            mFloatWindow.show();
        }

    }

    public void close() {
        // Destroys the current player even when the window isn't showing, then hides the window
        // only if it is shown.
        if (aliyunVodPlayerView != null) {
            aliyunVodPlayerView.onDestroy();
        }
        if (mFloatWindow != null && mFloatWindow.isWindowShow()) {
            mFloatWindow.close();
        }

    }



    /**
     * Both sizes come from the resources' display metrics, in pixels.
     */
    public int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;// 获取屏幕分辨率宽度
        return screenWidth;
    }

    public int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;// 获取屏幕分辨率高度
        return screenHeight;
    }

}
