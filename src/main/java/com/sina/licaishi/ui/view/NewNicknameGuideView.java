/*
 * Plays a staged intro animation across three panels: a first page, a panel of eight rotated text
 * views, and a final panel with an avatar, rings, a name, stars, messages and a button.
 * startViewGuide shows the first panel and then uses delayed messages on a main-looper Handler to
 * fade in a cross icon and reveal a next-step icon. Tapping next-step shows the second panel and,
 * after another delay, flies its eight text views off. When the last of those ends, a chain of
 * animators reveals the final panel piece by piece, each started from the previous one's update
 * listener. Two busy flags block overlapping runs, and a stop flag checked at each step halts the
 * chain for good.
 */
package com.sina.licaishi.ui.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;

/**
 * Inflates its layout into itself, so the three panels are children of this LinearLayout and are
 * switched by setting their visibility.
 */
public class NewNicknameGuideView extends LinearLayout {

    // 首页
    private RelativeLayout mFirstPageRelativeLayout;
    /**
     * Cross icon, faded in by startFirstPageAnimation; it is hidden on each entry to the first
     * panel so every run starts blank.
     */
    private ImageView mFirstPageCrossImageView;
    /**
     * Next-step icon; it stays invisible until message 101 calls showNextStepIcon, and its click
     * handler is what moves the guide from the first panel to the second.
     */
    private ImageView mFirstPageNextStepImageView;

    // 旧笔名
    private RelativeLayout mOldNickNameRelativeLayout;
    /**
     * initAllOldNickNameView gives each of these a starting rotation, and
     * startOldNickNameAnimation spins each from that same angle, so the two sets of angles must
     * stay in step.
     */
    private TextView mOldNickNameValue1;
    private TextView mOldNickNameValue2;
    private TextView mOldNickNameValue3;
    private TextView mOldNickNameValue4;
    private TextView mOldNickNameValue5;
    private TextView mOldNickNameValue6;
    private TextView mOldNickNameValue7;
    private TextView mOldNickNameValue8;

    // 新笔名
    private FrameLayout mNewNickNameFrameLayout;
    /**
     * startTwinkle runs on this view while the bottom message fades in, and stopTwinkle is called
     * when that fade ends.
     */
    private TwinkleTextView mNewNickNameTopMsg;
    /**
     * The three rings are revealed in reverse order: circle 3 first, then 2, then 1, each growing
     * from zero scale over 500 ms.
     */
    private View mNewNickNameCircle1;
    private View mNewNickNameCircle2;
    private View mNewNickNameCircle3;
    private ImageView mNewNickNameStarBig;
    private ImageView mNewNickNameStarSmall;
    /**
     * The avatar and name views are exposed through the public getters so a caller can fill them
     * in; the final panel animates whatever they hold.
     */
    private ImageView mNewNickNameAvatar;
    private TextView mNewNickNameValue;
    private TextView mNewNickNameBottomMsg;
    /**
     * This button only becomes visible in the last step, and addKnownButtonClickListener attaches
     * the caller's handler to it.
     */
    private ImageView mNewNickNameKnown;

    // 屏幕高度
    private int screenHeight;

    // 是否处于开始状态
    private boolean isStartingFirstPage;
    /**
     * Busy flag for the second and third panels. The next-step tap sets it, and it is cleared when
     * the known button's fade ends or at once on pre-Honeycomb devices. While it is true, further
     * taps and startNickNameGuides are ignored.
     */
    private boolean isStartingNewNickName;
    /**
     * The steps, delayed runnables, handleMessage and most animator listeners check this flag.
     * Nothing in the class sets it back to false, so a stopped view cannot be restarted.
     */
    private boolean isStopViewGuide;

    /**
     * Bound to the main looper, so delayed runnables and messages 100, 101 and 200 execute on the
     * UI thread, where views may be touched.
     */
    private NewNickNameGuideViewHandler guideViewHandler;

    /**
     * Every constructor defers all setup to initView, so the view is wired the same way whichever
     * inflation path creates it.
     */
    public NewNicknameGuideView(Context context) {
        super(context);
        initView(context);
    }

    public NewNicknameGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The three-argument LinearLayout constructor exists from API 11 and the four-argument one
     * from API 21, hence the TargetApi annotations.
     */
    @TargetApi(11)
    public NewNicknameGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @TargetApi(21)
    public NewNicknameGuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * initView looks this view up once, so the same instance is returned for the life of the view.
     */
    public final ImageView getUserAvatarImageView() {
        return mNewNickNameAvatar;
    }

    public final TextView getUserNameTextView() {
        return mNewNickNameValue;
    }

    /**
     * Replaces any earlier click listener on the known button with a wrapper around the given one;
     * if the layout lacked the button, nothing is attached.
     */
    public void addKnownButtonClickListener(View.OnClickListener listener) {
        if (mNewNickNameKnown != null) {
            mNewNickNameKnown.setOnClickListener(new View.OnClickListener() {

                private View.OnClickListener listener;

                // Stores the argument and returns the instance, so the configured wrapper can be
                // passed straight to setOnClickListener.
                public View.OnClickListener initData(View.OnClickListener listener) {
                    this.listener = listener;
                    return this;
                }

                @Override
                public void onClick(View v) {
                    // The enter and exit calls bracket the handler for click tracing; the checks
                    // sit between them, so each enter is matched by an exit.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // After stopViewGuide, taps are swallowed and the caller's listener is
                    // skipped; a null listener is also tolerated.
                    if (!hasStopViewGuide()) {
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            }.initData(listener));
        }
    }

    /**
     * Public entry point; it does nothing once stopped, and startNickNameGuides also ignores calls
     * while either phase is running.
     */
    public void startViewGuide() {
        if (!hasStopViewGuide()) {
            startNickNameGuides();
        }
    }

    /**
     * Removing callbacks and messages with a null token drops every pending delayed step.
     * Animators already running keep going, but their listeners see the flag and start nothing
     * new.
     */
    public void stopViewGuide() {
        isStopViewGuide = true;
        if (guideViewHandler != null) {
            guideViewHandler.removeCallbacksAndMessages(null);
        }
    }

    private boolean hasStopViewGuide() {
        return isStopViewGuide;
    }

    /**
     * Starts phase one. The three guards mean a call during phase one or phase two, or after stop,
     * does nothing.
     */
    private void startNickNameGuides() {

        if (hasStopViewGuide()) {
            return;
        }

        if (isStartingFirstPage) {
            return;
        }

        if (isStartingNewNickName) {
            return;
        }

        // Stays true until showNextStepIcon clears it, which keeps the next-step tap inert while
        // the cross is still fading in.
        isStartingFirstPage = true;

        // Resets the panels so a repeat run starts on the first page even if the final panel was
        // showing.
        mFirstPageRelativeLayout.setVisibility(VISIBLE);
        mOldNickNameRelativeLayout.setVisibility(GONE);
        mNewNickNameFrameLayout.setVisibility(GONE);

        // initView creates guideViewHandler before any public method can run. The icons are hidden
        // here, and 500 ms later message 100 runs startFirstPageAnimation.
        if (guideViewHandler != null) {
            mFirstPageCrossImageView.setVisibility(INVISIBLE);
            mFirstPageNextStepImageView.setVisibility(INVISIBLE);

            if (!hasStopViewGuide()) {
                guideViewHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is checked again when the runnable fires, not only when it was
                        // posted.
                        if (hasStopViewGuide()) {
                            return;
                        }

                        if (guideViewHandler != null) {
                            // Routing through handleMessage applies its stop check as well,
                            // instead of calling the view directly.
                            Message message = new Message();
                            message.what = 100;
                            guideViewHandler.sendMessage(message);
                        }
                    }
                }, 500);
            }
        } else {
            // With no handler, nothing would animate the icons in, so they are shown at once.
            mFirstPageCrossImageView.setVisibility(VISIBLE);
            mFirstPageNextStepImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * A static Handler that reaches the view only through the field set by setGuideView; until
     * that call, every message is ignored.
     */
    static class NewNickNameGuideViewHandler extends Handler {
        private NewNicknameGuideView guideView;

        public NewNickNameGuideViewHandler(Looper mainLooper) {
            super(mainLooper);
        }

        public void setGuideView(NewNicknameGuideView guideView) {
            this.guideView = guideView;
        }

        @Override
        public void handleMessage(Message msg) {
            // Message codes: 100 starts the cross fade, 101 reveals the next-step icon after that
            // fade, and 200 starts the second panel's fly-out. Any other code, or a stopped view,
            // does nothing.
            if (msg != null && msg.what == 100) {
                if (guideView != null) {
                    if (!guideView.hasStopViewGuide()) {
                        guideView.startFirstPageAnimation();
                    }
                }
            } else if (msg != null && msg.what == 101) {
                if (guideView != null) {
                    if (!guideView.hasStopViewGuide()) {
                        guideView.showNextStepIcon();
                    }
                }
            } else if (msg != null && msg.what == 200) {
                if (guideView != null) {
                    if (!guideView.hasStopViewGuide()) {
                        guideView.startOldNickNameAnimation();
                    }
                }
            }
        }
    }

    /**
     * The handler and flags are set up before inflation. Inflating with this view as root lets the
     * init helpers find the layout's children through findViewById.
     */
    private void initView(Context context) {
        guideViewHandler = new NewNickNameGuideViewHandler(context.getMainLooper());
        guideViewHandler.setGuideView(this);

        isStartingFirstPage = false;
        isStartingNewNickName = false;
        isStopViewGuide = false;

        LayoutInflater.from(context).inflate(R.layout.lay_new_nickname_guideview, this);

        // screenHeight is measured once here, in pixels. If the window service or display is
        // unavailable it stays 0, and the name's drop in startNewNickNameAnimationValueDisappear
        // then starts at its resting place.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            if (display != null) {
                int sdkVersion = android.os.Build.VERSION.SDK_INT;
                // Display.getSize exists from API 13 (HONEYCOMB_MR2), so older devices use the
                // deprecated getHeight.
                if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
                    Point size = new Point();
                    display.getSize(size);
                    screenHeight = size.y;
                } else {
                    screenHeight = display.getHeight();
                }
            }
        }

        // 初始化首页
        initFirstPageView();

        // 初始化旧笔名
        initAllOldNickNameView();

        // 初始化新笔名
        initAllNewNickNameView();

        // Everything is hidden after setup, so nothing shows until startViewGuide runs. The icons
        // are INVISIBLE rather than GONE, so they keep their place in the layout.
        mFirstPageRelativeLayout.setVisibility(GONE);
        mOldNickNameRelativeLayout.setVisibility(GONE);
        mNewNickNameFrameLayout.setVisibility(GONE);
        mFirstPageCrossImageView.setVisibility(INVISIBLE);
        mFirstPageNextStepImageView.setVisibility(INVISIBLE);
    }

    /**
     * Looks up the first-panel views and wires the next-step tap, which is the only way from the
     * first panel to the second.
     */
    private void initFirstPageView() {

        mFirstPageRelativeLayout = (RelativeLayout) findViewById(R.id.rl_guideFirstPage);
        mFirstPageCrossImageView = (ImageView) findViewById(R.id.iv_newNickNameCross);
        mFirstPageNextStepImageView = (ImageView) findViewById(R.id.iv_firstGuide_nextStep);

        mFirstPageNextStepImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                // The tap counts only when the view is not stopped, phase one has ended through
                // showNextStepIcon, and phase two is not already running, so a double tap starts
                // the sequence once.
                if (!hasStopViewGuide() && !isStartingFirstPage && !isStartingNewNickName) {

                    // Set first, so a second tap arriving during the 500 ms delay is rejected by
                    // the check above.
                    isStartingNewNickName = true;

                    int sdkVersion = android.os.Build.VERSION.SDK_INT;
                    // On Honeycomb and later, the second panel is shown and message 200 animates
                    // it after 500 ms. Older devices skip straight to the final panel, which then
                    // appears fully drawn.
                    if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        mFirstPageRelativeLayout.setVisibility(GONE);
                        mOldNickNameRelativeLayout.setVisibility(VISIBLE);
                        mNewNickNameFrameLayout.setVisibility(GONE);

                        if (!hasStopViewGuide()) {
                            if (guideViewHandler != null) {
                                guideViewHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (hasStopViewGuide()) {
                                            return;
                                        }

                                        if (guideViewHandler != null) {
                                            Message message = new Message();
                                            message.what = 200;
                                            guideViewHandler.sendMessage(message);
                                        }
                                    }
                                }, 500);
                            } else {
                                // Fallback with no handler: go straight to the final panel without
                                // the fly-out.
                                startNewNickNameAnimation();
                            }
                        }
                    } else {
                        startNewNickNameAnimation();
                    }
                }

                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mFirstPageRelativeLayout.setVisibility(GONE);
    }

    /**
     * Ends phase one. Reached through message 101 about 100 ms after the cross fade finishes, it
     * shows the icon and clears the busy flag so the next-step tap is accepted.
     */
    private void showNextStepIcon() {
        mFirstPageNextStepImageView.setVisibility(VISIBLE);
        isStartingFirstPage = false;
    }

    /**
     * Fades the cross in over 1000 ms. Once the animator reports a play time of at least 1000 ms,
     * a 100 ms delayed message 101 is posted.
     */
    private void startFirstPageAnimation() {
        if (hasStopViewGuide()) {
            return;
        }

        // Repeats the panel and icon reset so message 100 always starts from the first panel with
        // both icons hidden.
        mFirstPageRelativeLayout.setVisibility(VISIBLE);
        mOldNickNameRelativeLayout.setVisibility(GONE);
        mNewNickNameFrameLayout.setVisibility(GONE);
        mFirstPageCrossImageView.setVisibility(INVISIBLE);
        mFirstPageNextStepImageView.setVisibility(INVISIBLE);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            mFirstPageCrossImageView.setVisibility(VISIBLE);

            // 从0到1，同时显示叉号
            PropertyValuesHolder pvhAlphaCross = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);

            // Scale runs from 1 to 1, so only alpha visibly changes while scale is held at 1.
            PropertyValuesHolder pvhScaleXCross = PropertyValuesHolder.ofFloat("scaleX", 1f, 1f);
            PropertyValuesHolder pvhScaleYCross = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);

            ObjectAnimator crossAnimator = ObjectAnimator.ofPropertyValuesHolder(mFirstPageCrossImageView, pvhAlphaCross, pvhScaleXCross, pvhScaleYCross);
            crossAnimator.setDuration(1000).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int sdkVersion = android.os.Build.VERSION.SDK_INT;
                    if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        // The listener fires on every frame. Only frames whose play time has
                        // reached the 1000 ms duration post the follow-up, so nothing is posted if
                        // the fade stops early.
                        if (animation.getCurrentPlayTime() >= 1000) {
                            mFirstPageCrossImageView.setVisibility(VISIBLE);
                            if (!hasStopViewGuide()) {
                                if (guideViewHandler != null) {
                                    guideViewHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (hasStopViewGuide()) {
                                                return;
                                            }

                                            if (guideViewHandler != null) {
                                                Message message = new Message();
                                                message.what = 101;
                                                guideViewHandler.sendMessage(message);
                                            }
                                        }
                                    }, 100);
                                }
                            }
                        }
                    }

                }
            });

            if (!hasStopViewGuide()) {
                crossAnimator.start();
            }
        } else {
            // Without property animation, both icons appear at once and phase one ends
            // immediately.
            mFirstPageCrossImageView.setVisibility(VISIBLE);
            mFirstPageNextStepImageView.setVisibility(VISIBLE);
            isStartingFirstPage = false;
        }
    }

    private void initAllOldNickNameView() {
        mOldNickNameRelativeLayout = (RelativeLayout) findViewById(R.id.rl_oldNickName);

        mOldNickNameValue1 = (TextView) findViewById(R.id.tv_oldNickNameValue1);
        mOldNickNameValue2 = (TextView) findViewById(R.id.tv_oldNickNameValue2);
        mOldNickNameValue3 = (TextView) findViewById(R.id.tv_oldNickNameValue3);
        mOldNickNameValue4 = (TextView) findViewById(R.id.tv_oldNickNameValue4);
        mOldNickNameValue5 = (TextView) findViewById(R.id.tv_oldNickNameValue5);
        mOldNickNameValue6 = (TextView) findViewById(R.id.tv_oldNickNameValue6);
        mOldNickNameValue7 = (TextView) findViewById(R.id.tv_oldNickNameValue7);
        mOldNickNameValue8 = (TextView) findViewById(R.id.tv_oldNickNameValue8);

        mOldNickNameRelativeLayout.setVisibility(GONE);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        // These angles are the start values of the rotation holders in startOldNickNameAnimation,
        // so the spin begins without a jump. setRotation needs API 11, hence the version check.
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            mOldNickNameValue1.setRotation(90);
            mOldNickNameValue2.setRotation(270);
            mOldNickNameValue3.setRotation(180);
            mOldNickNameValue4.setRotation(0);
            mOldNickNameValue5.setRotation(90);
            mOldNickNameValue6.setRotation(270);
            mOldNickNameValue7.setRotation(180);
            mOldNickNameValue8.setRotation(0);
        }
    }

    /**
     * Flies the eight text views off in parallel over 1000 ms. Each fades from 1 to 0, shrinks
     * from scale 1 to 0, spins and moves by its own offset. Only view 8's animator is watched; at
     * 1000 ms it starts the final panel.
     */
    private void startOldNickNameAnimation() {
        if (hasStopViewGuide()) {
            return;
        }

        mFirstPageRelativeLayout.setVisibility(GONE);
        mOldNickNameRelativeLayout.setVisibility(VISIBLE);
        mNewNickNameFrameLayout.setVisibility(GONE);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // 从1到0
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);

            // 1
            float translationX1 = dp2px(104.666664f);
            float translationY1 = 0 - dp2px(65.333336f);
            PropertyValuesHolder pvhTranslationX1 = PropertyValuesHolder.ofFloat("translationX", 0f, translationX1);
            PropertyValuesHolder pvhTranslationY1 = PropertyValuesHolder.ofFloat("translationY", 0f, translationY1);
            // Rotation runs from 90 to 450 degrees, one full turn from the start angle. Views 2 to
            // 8 turn 340, 320, 300, 280, 260, 240 and 220 degrees.
            PropertyValuesHolder pvhRotation1 = PropertyValuesHolder.ofFloat("rotation", 90, 90 * 5);
            ObjectAnimator animatorAlpha1 = ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue1, pvhAlpha, pvhScaleX, pvhScaleY, pvhRotation1, pvhTranslationX1, pvhTranslationY1);
            animatorAlpha1.setDuration(1000).start();

            // 2
            translationX1 = 0 - translationX1;
            translationY1 = 0 - translationY1;
            PropertyValuesHolder pvhTranslationX2 = PropertyValuesHolder.ofFloat("translationX", 0f, translationX1);
            PropertyValuesHolder pvhTranslationY2 = PropertyValuesHolder.ofFloat("translationY", 0f, translationY1);
            PropertyValuesHolder pvhRotation2 = PropertyValuesHolder.ofFloat("rotation", 90 * 3f, 610f);
            ObjectAnimator animatorAlpha2 = ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue2, pvhAlpha, pvhScaleX, pvhScaleY, pvhRotation2, pvhTranslationX2, pvhTranslationY2);
            animatorAlpha2.setDuration(1000).start();

            // 3
            float translationX3 = dp2px(14f);
            float translationY3 = dp2px(89f);
            PropertyValuesHolder pvhTranslationX3 = PropertyValuesHolder.ofFloat("translationX", 0f, translationX3);
            PropertyValuesHolder pvhTranslationY3 = PropertyValuesHolder.ofFloat("translationY", 0f, translationY3);
            PropertyValuesHolder pvhRotation3 = PropertyValuesHolder.ofFloat("rotation", 180f, 500f);
            ObjectAnimator animatorAlpha3 = ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue3, pvhAlpha, pvhScaleX, pvhScaleY, pvhRotation3, pvhTranslationX3, pvhTranslationY3);
            animatorAlpha3.setDuration(1000).start();

            // 4
            translationX3 = 0 - translationX3;
            translationY3 = 0 - translationY3;
            PropertyValuesHolder pvhTranslationX4 = PropertyValuesHolder.ofFloat("translationX", 0f, translationX3);
            PropertyValuesHolder pvhTranslationY4 = PropertyValuesHolder.ofFloat("translationY", 0f, translationY3);
            PropertyValuesHolder pvhRotation4 = PropertyValuesHolder.ofFloat("rotation", 0f, 0f + 90f * 10f / 3f);
            ObjectAnimator animatorAlpha4 = ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue4, pvhAlpha, pvhScaleX, pvhScaleY, pvhRotation4, pvhTranslationX4, pvhTranslationY4);
            animatorAlpha4.setDuration(1000).start();

            // 5
            float translationX5 = dp2px(61f);
            float translationY5 = 0 - dp2px(37 * 2f / 3f);
            PropertyValuesHolder pvhTranslationX5 = PropertyValuesHolder.ofFloat("translationX", 0f, translationX5);
            PropertyValuesHolder pvhTranslationY5 = PropertyValuesHolder.ofFloat("translationY", 0f, translationY5);
            PropertyValuesHolder pvhRotation5 = PropertyValuesHolder.ofFloat("rotation", 90, 370f);
            ObjectAnimator animatorAlpha5 = ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue5, pvhAlpha, pvhScaleX, pvhScaleY, pvhRotation5, pvhTranslationX5, pvhTranslationY5);
            animatorAlpha5.setDuration(1000).start();

            // 6
            translationX5 = 0 - translationX5;
            translationY5 = 0 - translationY5;
            PropertyValuesHolder pvhTranslationX6 = PropertyValuesHolder.ofFloat("translationX", 0f, translationX5);
            PropertyValuesHolder pvhTranslationY6 = PropertyValuesHolder.ofFloat("translationY", 0f, translationY5);
            PropertyValuesHolder pvhRotation6 = PropertyValuesHolder.ofFloat("rotation", 90 * 3f, 90 * 3f + 90f * 26f / 9f);
            ObjectAnimator animatorAlpha6 = ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue6, pvhAlpha, pvhScaleX, pvhScaleY, pvhRotation6, pvhTranslationX6, pvhTranslationY6);
            animatorAlpha6.setDuration(1000).start();

            // 7
            float translationX7 = dp2px(5f);
            float translationY7 = dp2px(160f / 3f);
            PropertyValuesHolder pvhTranslationX7 = PropertyValuesHolder.ofFloat("translationX", 0f, translationX7);
            PropertyValuesHolder pvhTranslationY7 = PropertyValuesHolder.ofFloat("translationY", 0f, translationY7);
            PropertyValuesHolder pvhRotation7 = PropertyValuesHolder.ofFloat("rotation", 180, 420f);
            ObjectAnimator animatorAlpha7 = ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue7, pvhAlpha, pvhScaleX, pvhScaleY, pvhRotation7, pvhTranslationX7, pvhTranslationY7);
            animatorAlpha7.setDuration(1000).start();

            // 8
            PropertyValuesHolder pvhTranslationX8 = PropertyValuesHolder.ofFloat("translationX", 0f, 0f);
            PropertyValuesHolder pvhTranslationY8 = PropertyValuesHolder.ofFloat("translationY", 0f, 0f - translationY7);
            PropertyValuesHolder pvhRotation8 = PropertyValuesHolder.ofFloat("rotation", 0, 0 + 90f * 22f/9f);
            ObjectAnimator animatorAlpha8 = ObjectAnimator.ofPropertyValuesHolder(mOldNickNameValue8, pvhAlpha, pvhScaleX, pvhScaleY, pvhRotation8, pvhTranslationX8, pvhTranslationY8);
            // Only this animator carries a listener. It starts last, after the listener is
            // attached, and the other seven run for the same 1000 ms alongside it.
            animatorAlpha8.setDuration(1000).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!hasStopViewGuide()) {
                        int sdkVersion = android.os.Build.VERSION.SDK_INT;
                        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            // Reaching 1000 ms hands over to startNewNickNameAnimation, which
                            // hides this panel and shows the final one.
                            if (animation.getCurrentPlayTime() >= 1000) {
                                startNewNickNameAnimation();
                            }
                        }
                    }
                }
            });

            if (!hasStopViewGuide()) {
                animatorAlpha8.start();
            }
        } else {
            // Without property animation, the fly-out is skipped.
            startNewNickNameAnimation();
        }
    }

    /**
     * The casts rely on the layout declaring the top message as a TwinkleTextView and the other
     * views as the matching widget types.
     */
    private void initAllNewNickNameView() {
        mNewNickNameFrameLayout = (FrameLayout) findViewById(R.id.fl_newNickName);
        mNewNickNameTopMsg = (TwinkleTextView) findViewById(R.id.tv_newNickName_topMsg);
        mNewNickNameCircle1 = findViewById(R.id.v_newNickName_Circle1);
        mNewNickNameCircle2 = findViewById(R.id.v_newNickName_Circle2);
        mNewNickNameCircle3 = findViewById(R.id.v_newNickName_Circle3);
        mNewNickNameStarBig = (ImageView) findViewById(R.id.iv_newNickNameStar_big);
        mNewNickNameStarSmall = (ImageView) findViewById(R.id.iv_newNickNameStar_small);
        mNewNickNameAvatar = (ImageView) findViewById(R.id.iv_userAvatar);
        mNewNickNameValue = (TextView) findViewById(R.id.tv_newNickName);
        mNewNickNameBottomMsg = (TextView) findViewById(R.id.tv_newNickName_bottomMsg);
        mNewNickNameKnown = (ImageView) findViewById(R.id.iv_newNickName_known);

        mNewNickNameFrameLayout.setVisibility(GONE);
    }

    /**
     * Switches to the final panel. On Honeycomb and later, every child is hidden and then revealed
     * in order: avatar, circles 3, 2 and 1, name drop, name shake, stars, messages, known button.
     * Measured by the thresholds, the chain takes about 5.4 s. Older devices show every child at
     * once and clear the busy flag.
     */
    private void startNewNickNameAnimation() {

        if (hasStopViewGuide()) {
            return;
        }

        mFirstPageRelativeLayout.setVisibility(GONE);
        mOldNickNameRelativeLayout.setVisibility(GONE);
        mNewNickNameFrameLayout.setVisibility(VISIBLE);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            mNewNickNameTopMsg.setVisibility(GONE);
            mNewNickNameCircle1.setVisibility(GONE);
            mNewNickNameCircle2.setVisibility(GONE);
            mNewNickNameCircle3.setVisibility(GONE);
            mNewNickNameStarBig.setVisibility(GONE);
            mNewNickNameStarSmall.setVisibility(GONE);
            mNewNickNameValue.setVisibility(GONE);
            mNewNickNameAvatar.setVisibility(GONE);
            mNewNickNameBottomMsg.setVisibility(GONE);
            mNewNickNameKnown.setVisibility(GONE);

            startNewNickNameAnimationAvatar();
        } else {
            mNewNickNameTopMsg.setVisibility(VISIBLE);
            mNewNickNameCircle1.setVisibility(VISIBLE);
            mNewNickNameCircle2.setVisibility(VISIBLE);
            mNewNickNameCircle3.setVisibility(VISIBLE);
            mNewNickNameStarBig.setVisibility(VISIBLE);
            mNewNickNameStarSmall.setVisibility(VISIBLE);
            mNewNickNameValue.setVisibility(VISIBLE);
            mNewNickNameAvatar.setVisibility(VISIBLE);
            mNewNickNameBottomMsg.setVisibility(VISIBLE);
            mNewNickNameKnown.setVisibility(VISIBLE);
            isStartingNewNickName = false;
        }
    }

    /**
     * Pops the avatar in with scale keyframes 0, 1.2, 0.9, 1, spread evenly over 1000 ms (about
     * 333 ms per segment). It overshoots to 1.2 and settles back to 1.
     */
    private void startNewNickNameAnimationAvatar() {

        if (hasStopViewGuide()) {
            return;
        }

        mNewNickNameAvatar.setVisibility(VISIBLE);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // X轴
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 0.9f, 1f);

            // Y轴
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 0.9f, 1f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameAvatar, pvhX, pvhY);
            animator.setDuration(1000).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // The flag lives in the anonymous listener, so each avatar animator has its own.
                private boolean circle3Started;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!hasStopViewGuide()) {
                        int sdkVersion = android.os.Build.VERSION.SDK_INT;
                        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            // Starts circle 3 once at 900 ms, overlapping the last 100 ms of the
                            // avatar's bounce.
                            if (!circle3Started && animation.getCurrentPlayTime() >= 900) {
                                circle3Started = true;
                                startNewNickNameAnimationCircle3();
                            }
                        }
                    }
                }
            });

            if (!hasStopViewGuide()) {
                animator.start();
            }
        }
    }

    /**
     * Grows circle 3 from nothing to full size in 500 ms, then starts circle 2, which in turn
     * starts circle 1.
     */
    private void startNewNickNameAnimationCircle3() {

        if (hasStopViewGuide()) {
            return;
        }

        mNewNickNameCircle3.setVisibility(VISIBLE);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // X轴
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);

            // Y轴
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameCircle3, pvhX, pvhY);
            animator.setDuration(500).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!hasStopViewGuide()) {
                        int sdkVersion = android.os.Build.VERSION.SDK_INT;
                        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            // Frames at or past 500 ms start the next ring; the stop check above
                            // keeps a stopped view from chaining on.
                            if (animation.getCurrentPlayTime() >= 500) {
                                startNewNickNameAnimationCircle2();
                            }
                        }
                    }
                }
            });

            if (!hasStopViewGuide()) {
                animator.start();
            }
        }
    }

    /**
     * Same pattern as circle 3; it hands over to circle 1 at 500 ms.
     */
    private void startNewNickNameAnimationCircle2() {

        if (hasStopViewGuide()) {
            return;
        }

        mNewNickNameCircle2.setVisibility(VISIBLE);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // X轴
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);

            // Y轴
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameCircle2, pvhX, pvhY);
            animator.setDuration(500).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!hasStopViewGuide()) {
                        int sdkVersion = android.os.Build.VERSION.SDK_INT;
                        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            if (animation.getCurrentPlayTime() >= 500) {
                                startNewNickNameAnimationCircle1();
                            }
                        }
                    }
                }
            });

            if (!hasStopViewGuide()) {
                animator.start();
            }
        }
    }

    /**
     * Last ring; when its 500 ms ends, the name drop begins.
     */
    private void startNewNickNameAnimationCircle1() {

        if (hasStopViewGuide()) {
            return;
        }

        mNewNickNameCircle1.setVisibility(VISIBLE);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // X轴
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);

            // Y轴
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameCircle1, pvhX, pvhY);
            animator.setDuration(500).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!hasStopViewGuide()) {
                        int sdkVersion = android.os.Build.VERSION.SDK_INT;
                        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            if (animation.getCurrentPlayTime() >= 500) {
                                startNewNickNameAnimationValueDisappear();
                            }
                        }
                    }
                }
            });

            if (!hasStopViewGuide()) {
                animator.start();
            }
        }
    }

    /**
     * Over 1000 ms, drops the name from half a screen above its resting place while it fades in
     * from 0 and shrinks from 3x to 1x; at the end the shake starts.
     */
    private void startNewNickNameAnimationValueDisappear() {

        if (hasStopViewGuide()) {
            return;
        }

        mNewNickNameValue.setVisibility(VISIBLE);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Y轴
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0 - screenHeight / 2, 0f);

            // 从0到1
            PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);

            // 从3到1
            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 3f, 1f);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 3f, 1f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameValue, pvhY, pvhAlpha, pvhScaleX, pvhScaleY);
            animator.setDuration(1000).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!hasStopViewGuide()) {
                        int sdkVersion = android.os.Build.VERSION.SDK_INT;
                        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            if (animation.getCurrentPlayTime() >= 1000) {
                                startNewNickNameAnimationValueShake();
                            }
                        }
                    }
                }
            });

            if (!hasStopViewGuide()) {
                animator.start();
            }
        }
    }

    /**
     * Shakes the name with scale keyframes 1, 1.5, 1, 0.9, 1: four 125 ms segments over 500 ms,
     * followed by the stars.
     */
    private void startNewNickNameAnimationValueShake() {

        if (hasStopViewGuide()) {
            return;
        }

        mNewNickNameValue.setVisibility(VISIBLE);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // X轴
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f, 1f, 0.9f, 1f);

            // Y轴
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f, 1f, 0.9f, 1f);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameValue, pvhX, pvhY);
            animator.setDuration(500).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!hasStopViewGuide()) {
                        int sdkVersion = android.os.Build.VERSION.SDK_INT;
                        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            if (animation.getCurrentPlayTime() >= 500) {
                                startNewNickNameAnimationStar();
                            }
                        }
                    }
                }
            });

            if (!hasStopViewGuide()) {
                animator.start();
            }
        }
    }

    /**
     * Shows both stars and pops them with eight scale keyframes, seven segments of about 71 ms
     * over 500 ms. The pvhX and pvhY holders are used by both animators.
     */
    private void startNewNickNameAnimationStar() {

        if (hasStopViewGuide()) {
            return;
        }

        mNewNickNameStarBig.setVisibility(VISIBLE);
        mNewNickNameStarSmall.setVisibility(VISIBLE);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // X轴
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f, 1.2f, 1f, 0.9f, 1f, 0.9f, 1f);

            // Y轴
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f, 1.2f, 1f, 0.9f, 1f, 0.9f, 1f);

            ObjectAnimator animatorBig = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameStarBig, pvhX, pvhY);
            animatorBig.setDuration(500).start();

            // Only the small star's animator carries the hand-off listener. Both run 500 ms and
            // start one after the other, so the big star finishes alongside it.
            ObjectAnimator animatorSmall = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameStarSmall, pvhX, pvhY);
            animatorSmall.setDuration(500).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!hasStopViewGuide()) {
                        int sdkVersion = android.os.Build.VERSION.SDK_INT;
                        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            if (animation.getCurrentPlayTime() >= 500) {
                                startNewNickNameAnimationMsg();
                            }
                        }
                    }
                }
            });

            if (!hasStopViewGuide()) {
                animatorSmall.start();
            }
        }
    }

    /**
     * Shows both messages, starts the top one twinkling and fades the bottom one in over 500 ms.
     * When that fade ends, the known button's fade starts and the twinkle stops.
     */
    private void startNewNickNameAnimationMsg() {

        if (hasStopViewGuide()) {
            return;
        }

        mNewNickNameTopMsg.setVisibility(VISIBLE);
        mNewNickNameBottomMsg.setVisibility(VISIBLE);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            mNewNickNameTopMsg.startTwinkle();

            PropertyValuesHolder pvhAlphaCross = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);

            ObjectAnimator crossAnimator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameBottomMsg, pvhAlphaCross);
            crossAnimator.setDuration(500).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!hasStopViewGuide()) {
                        int sdkVersion = android.os.Build.VERSION.SDK_INT;
                        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            if (animation.getCurrentPlayTime() >= 500) {
                                // The button fade is started before stopTwinkle, so both happen on
                                // the same frame.
                                startNewNickNameAnimationBottom();
                                mNewNickNameTopMsg.stopTwinkle();
                            }
                        }
                    }
                }
            });

            if (!hasStopViewGuide()) {
                crossAnimator.start();
            }
        }
    }

    /**
     * Last step: fades the known button in over 500 ms and clears isStartingNewNickName when done,
     * so startNickNameGuides will accept a new run.
     */
    private void startNewNickNameAnimationBottom() {

        if (hasStopViewGuide()) {
            return;
        }

        mNewNickNameKnown.setVisibility(VISIBLE);

        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            PropertyValuesHolder pvhAlphaCross = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);

            ObjectAnimator crossAnimator = ObjectAnimator.ofPropertyValuesHolder(mNewNickNameKnown, pvhAlphaCross);
            crossAnimator.setDuration(500).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // This listener has no stop check, so the busy flag is cleared even if
                    // stopViewGuide ran during the fade; the stop flag still blocks any restart.
                    int sdkVersion = android.os.Build.VERSION.SDK_INT;
                    if (sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                        if (animation.getCurrentPlayTime() >= 500) {
                            isStartingNewNickName = false;
                        }
                    }
                }
            });

            if (!hasStopViewGuide()) {
                crossAnimator.start();
            }
        }
    }

    /**
     * Converts dp to pixels by display density, rounding to the nearest whole pixel: 14 dp at
     * density 3.0 gives (int)(42 + 0.5) = 42. Callers pass positive values and negate afterwards,
     * so rounding is the same in both directions. Without a context, the dp value is returned
     * unchanged.
     */
    private float dp2px(float dpValue) {
        if (getContext() != null) {
            final float scale = getContext().getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }

        return dpValue;
    }
}
