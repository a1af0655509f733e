/*
 * Builds a chat input bar inside a LinearLayout. It has a text field with a length limit, a voice
 * recorder, a paged emoticon grid, a "+" menu of shortcuts, and a six-slot gift picker whose first
 * slot becomes free when a countdown ends. onFinishInflate runs setup in a fixed order: inflate
 * the children, build the emoticon pages, bind the pager and gift slots, then attach listeners.
 * The emoticon, add, gift and audio panels are toggled so that opening one closes the others, and
 * user actions are forwarded to an OnSubmitListener. Gift state shared across clicks (model,
 * gift_num, isfree, ischeck and the isadd flags) decides what sendGift receives.
 */
package com.sina.licaishicircle.sections.circledetail.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.Space;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.util.ViewUtil;
import com.android.uilib.widget.media.audio.recorder.AudioRecorderView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleConfig;
import com.sina.licaishicircle.sections.circledetail.CircleActivity;
import com.sina.licaishicircle.sections.circledetail.CustomerPushListActivity;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.adapter.ExpViewPagerAdapter;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.model.MExpsModel;
import com.pelrezo.framework.model.MGiftModel;
import com.pelrezo.framework.network.volley.StatusEvent;
import com.pelrezo.framework.util.ToastUtils;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.DisplayUtils;
import com.pelrezo.framework.util.ExpsManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick serves every view registered in setViewListener, and onItemClick serves every
 * emoticon grid page. The hosting context is cast to Activity for the gift list and menu
 * shortcuts, and to CircleActivity when a panel opens.
 */
@NBSInstrumented
public class CommonInputLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Passed to sendNotice by the notice menu item; TYPE_LIVE below is passed by the live menu
     * item.
     */
    public static final int TYPE_NOTICE = 1;
    public static final int TYPE_LIVE = 2;
    private Context context;
    private ViewPager viewPager;
    public LinearLayout ll_emoticon_cursor;
    private EditText et_content;
    public AudioRecorderView view_audio_recorder;
    private Button btn_send;
    private ImageView iv_audio, iv_pic, iv_trend, iv_emoticon, iv_gift, iv_add, iv_share_live, iv_gift_icon1, iv_gift_icon2
            , iv_gift_icon3, iv_gift_icon4, iv_gift_icon5, iv_gift_icon6, right_tag1, right_tag2, right_tag3, right_tag4, right_tag5, right_tag6;

    public LinearLayout ll_emoticon, ll_add, ll_gift;
    private Space reward_space;
    private LinearLayout ll_recharge;
    private LinearLayout ll_gift_num;
    private TextView tv_time_countdown, send_gift_tv, tv_addgift, tv_gift_num, tv_gift_name1, tv_gift_name2, tv_gift_name3,
            tv_gift_name4, tv_gift_name5, tv_gift_name6, tv_gift_price1, tv_gift_price2, tv_gift_price3, tv_gift_price4, tv_gift_price5, tv_gift_price6, tv_remove_gift, tv_recharge;
    private RelativeLayout gift_root1, gift_root2, gift_root3, gift_root4, gift_root5, gift_root6;
    private LinearLayout linear_gift, linear_gift2;
    private ExpViewPagerAdapter expViewPagerAdapter;
    private ArrayList<ImageView> pointViews;
    private ArrayList<View> viewPages;
    private List<List<MExpsModel>> expss;
    private List<ExpssAdapter> expssAdapters;
    private List<MGiftModel> gifts;
    /**
     * Index into expssAdapters for the visible emoticon page; it is the pager index minus one
     * because page 0 is a blank pad.
     */
    private int current = 0;
    /**
     * Measured in calculateLength units, where ASCII counts half, so the default of 200 admits 400
     * ASCII characters or 200 wide characters.
     */
    private int mMaxCount = DEFAULT_MAX_COUNT;
    /**
     * Quantity sent with the selected gift. Every change path here keeps it between 1 and 99.
     */
    public int gift_num = 1;
    private static final int DEFAULT_MAX_COUNT = 200;
    /**
     * Cleared on every countdown tick and set again when the countdown finishes; while it is true,
     * the first slot is sent as free and its quantity is locked at 1.
     */
    public boolean isfree = true;
    public boolean ischeck = false;//是否点击的是第一个免费礼物，true是，false不是
    private OnSubmitListener onSubmitListener;
    private CountDownTimer countDownTimer;
    private List<View> giftviews;
    public boolean isgiftVisible = false;
    public boolean isEmojiVisible = false;
    /**
     * Gift handed to sendGift. renderGiftView sets it to the second gift so that a default exists,
     * and each slot tap replaces it.
     */
    private MGiftModel model;
    /**
     * Starts at 8. renderGiftView replaces it with the first gift's numeric price unless that
     * price is the free marker, and startCountDown shows it on slot 1.
     */
    private int freeniu = 8;//免费牛rmb价格
    /**
     * At most one of these flags is true, the one for the slot tapped last. A repeat tap on that
     * slot increments gift_num instead of resetting it to 1.
     */
    private boolean isadd1 = false, isadd2 = false, isadd3 = false, isadd4 = false, isadd5 = false, isadd6 = false;

    /**
     * Each constructor only stores the context. Views exist only after onFinishInflate, so the
     * public setters need inflation to have finished first.
     */
    public CommonInputLayout(Context context) {
        super(context);
        init(context);
    }

    public CommonInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Keeps the constructor context, which later code casts to Activity and CircleActivity.
     */
    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        // The order matters: expss must be loaded before initVPager reads it, and initVPager must
        // fill viewPages before initData wraps them in the adapter.
        super.onFinishInflate();
        //获取所有表情图文混排数据
        expss = ExpsManager.getInstance().expsList;
        initView();
        initVPager();
        initData();
        setViewListener();
    }

    /**
     * Sets the hint from a string; setHint below takes a resource id instead.
     */
    public void setHintText(String value) {
        et_content.setHint(value);
    }
    private void initView() {
        // Inflates with attachToRoot set to true, so the layout's views become children of this
        // view and the findViewById calls below can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.lcs_circle_layout_common_input, this, true);
        et_content = (EditText) findViewById(R.id.et_content);
        btn_send = (Button) findViewById(R.id.btn_send);
        iv_audio = (ImageView) findViewById(R.id.iv_audio);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        iv_trend = (ImageView) findViewById(R.id.iv_trend);
        iv_emoticon = (ImageView) findViewById(R.id.iv_emoticon);
        iv_gift = (ImageView) findViewById(R.id.iv_reward);
        reward_space = (Space) findViewById(R.id.reward_space);
        iv_share_live = (ImageView) findViewById(R.id.iv_share_live);
        //礼物按钮只在 app source 为 1 时显示
        if (ModuleProtocolUtils.getAppSource(context) != 1) {
            setGiftButtonShow(false);
        } else {
            setGiftButtonShow(true);
        }
        iv_add = (ImageView) findViewById(R.id.iv_add_circle);
        // Tag "0" marks the add menu as closed and "1" as open; setAddOperationState toggles
        // between them, and the other panel methods reset it to "0".
        iv_add.setTag("0");
        linear_gift = (LinearLayout) findViewById(R.id.linear_gift);
        linear_gift2 = (LinearLayout) findViewById(R.id.linear_gift2);
        ll_recharge = (LinearLayout) findViewById(R.id.ll_recharge);
        send_gift_tv = (TextView) findViewById(R.id.send_tv);
        ll_gift_num = (LinearLayout) findViewById(R.id.ll_gift_num);
        tv_addgift = (TextView) findViewById(R.id.tv_addgift);
        tv_gift_num = (TextView) findViewById(R.id.tv_gift_num);
        tv_remove_gift = (TextView) findViewById(R.id.tv_remove_gift);
        ll_emoticon = (LinearLayout) findViewById(R.id.ll_emoticon);
        ll_gift = (LinearLayout) findViewById(R.id.ll_gift);
        ll_add = (LinearLayout) findViewById(R.id.lay_add_operation);
        viewPager = (ViewPager) findViewById(R.id.viewpager_emoticon);
        ll_emoticon_cursor = (LinearLayout) findViewById(R.id.ll_emoticon_cursor);
        view_audio_recorder = (AudioRecorderView) findViewById(R.id.view_audio_recorder);
        view_audio_recorder.setMinRecorderTime(1); //设置最短录音时间
        view_audio_recorder.setMaxRecorderTime(60);   //设置最长录音时间
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        gift_root1 = (RelativeLayout) findViewById(R.id.gift_root1);
        gift_root2 = (RelativeLayout) findViewById(R.id.gift_root2);
        gift_root3 = (RelativeLayout) findViewById(R.id.gift_root3);
        gift_root4 = (RelativeLayout) findViewById(R.id.gift_root4);
        gift_root5 = (RelativeLayout) findViewById(R.id.gift_root5);
        gift_root6 = (RelativeLayout) findViewById(R.id.gift_root6);
        iv_gift_icon1 = (ImageView) findViewById(R.id.iv_gift_icon1);
        iv_gift_icon2 = (ImageView) findViewById(R.id.iv_gift_icon2);
        iv_gift_icon3 = (ImageView) findViewById(R.id.iv_gift_icon3);
        iv_gift_icon4 = (ImageView) findViewById(R.id.iv_gift_icon4);
        iv_gift_icon5 = (ImageView) findViewById(R.id.iv_gift_icon5);
        iv_gift_icon6 = (ImageView) findViewById(R.id.iv_gift_icon6);
        right_tag1 = (ImageView) findViewById(R.id.right_tag1);
        right_tag2 = (ImageView) findViewById(R.id.right_tag2);
        right_tag3 = (ImageView) findViewById(R.id.right_tag3);
        right_tag4 = (ImageView) findViewById(R.id.right_tag4);
        right_tag5 = (ImageView) findViewById(R.id.right_tag5);
        right_tag6 = (ImageView) findViewById(R.id.right_tag6);
        tv_gift_name1 = (TextView) findViewById(R.id.tv_gift_name1);
        tv_gift_name2 = (TextView) findViewById(R.id.tv_gift_name2);
        tv_gift_name3 = (TextView) findViewById(R.id.tv_gift_name3);
        tv_gift_name4 = (TextView) findViewById(R.id.tv_gift_name4);
        tv_gift_name5 = (TextView) findViewById(R.id.tv_gift_name5);
        tv_gift_name6 = (TextView) findViewById(R.id.tv_gift_name6);
        tv_gift_price1 = (TextView) findViewById(R.id.tv_gift_price1);
        tv_gift_price2 = (TextView) findViewById(R.id.tv_gift_price2);
        tv_gift_price3 = (TextView) findViewById(R.id.tv_gift_price3);
        tv_gift_price4 = (TextView) findViewById(R.id.tv_gift_price4);
        tv_gift_price5 = (TextView) findViewById(R.id.tv_gift_price5);
        tv_gift_price6 = (TextView) findViewById(R.id.tv_gift_price6);
        tv_time_countdown = (TextView) findViewById(R.id.tv_time_countdown);
        // On screens narrower than 720 pixels, the recharge label drops to size 10, in scaled
        // pixels as TextView.setTextSize uses.
        if (getScreenWidth() < 720) {
            tv_recharge.setTextSize(10);
        }
    }

    /**
     * Returns the display width in raw pixels, not dp.
     */
    public int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * cutTime is the seconds already elapsed out of time seconds, and the remaining time is
     * converted to milliseconds. For example, time 3600 and cutTime 600 give 3,000,000 ms. When
     * cutTime is at least time, only 1000 ms is left, so onFinish comes almost at once. When
     * cutTime is zero or less, the full time is used. Any earlier timer is cancelled first so that
     * two timers never update the label together.
     */
    public void startCountDown(int cutTime, int time) {
        right_tag1.setVisibility(GONE);
        endCountDown();
        long cut = 0;
        if (cutTime > 0) {
            if (cutTime >= time) {
                cut = 1 * 1000;
            } else {
                cut = (time - cutTime) * 1000;
            }
        } else {
            cut = time * 1000;
        }
        // Slot 1 shows the paid price while counting, and the first shared gift object gets that
        // price too, so sendGift receives a priced gift until the countdown ends.
        tv_gift_price1.setText(freeniu + "财富值");
        tv_gift_price1.setTextColor(getResources().getColor(R.color.color_808080));
        gifts.get(0).setPrice(freeniu + "");
        // The interval is one minute, so the label changes once a minute and shows only hours and
        // minutes.
        countDownTimer = new CountDownTimer(cut, 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String timeString = DateUtils.formatTimeOfDayGmt(millisUntilFinished); //13:12:08
                // Drops the trailing ":ss". For example, 5,400,000 ms formats as "01:30:00" and
                // becomes "01:30".
                String endString = timeString.substring(0, timeString.length() - 3);//取前面
                tv_time_countdown.setText(endString + "后免费");
                // Set on every tick, so the first slot counts as paid for as long as the timer
                // runs.
                isfree = false;
            }

            @Override
            public void onFinish() {
                // Restores the free label and red price and drops the timer. The first gift's
                // price string is not reset here; a later tap on slot 1 sets it to free while
                // isfree is true.
                tv_time_countdown.setText("分享送出");
                tv_gift_price1.setText("免费");
                tv_gift_price1.setTextColor(getResources().getColor(R.color.lcs_red));
                isfree = true;
                endCountDown();
                countDownTimer = null;

            }
        };

        countDownTimer.start();
    }

    /**
     * Cancels without clearing the reference, and does nothing when no timer has been created.
     */
    public void endCountDown() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * The spacer is hidden together with the gift icon, so the toolbar has no empty gap where the
     * icon was.
     */
    public void setGiftButtonShow(boolean isShow) {
        iv_gift.setVisibility(isShow ? VISIBLE : GONE);
        reward_space.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Starts the pager on index 1 because index 0 is the blank pad view added by initVPager.
     */
    private void initData() {
        expViewPagerAdapter = new ExpViewPagerAdapter(viewPages);
        viewPager.setAdapter(expViewPagerAdapter);
        viewPager.setCurrentItem(1);
        current = 0;

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                NBSEventTraceEngine.onPageSelectedEnter(i, this);
                //只显示一组表情，不轮换
                current = i - 1;
                viewPager.setCurrentItem(1);
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //解决viewpager点击穿透
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The gift list has to be read from the application before renderGiftView fills the six
        // slots.
        structureGiftData();
        renderGiftView();
    }

    /**
     * Fills the slots only when there are at least six gifts; otherwise they stay as inflated.
     * Slot 1 always shows the free marker here, whatever its stored price.
     */
    private void renderGiftView() {
        if (gifts != null && gifts.size() > 5) {
            model = gifts.get(1);
            if ("免费".equals(gifts.get(0).getPrice())) {
                freeniu = 8;
            } else {
                // A price other than the free marker must be integer text for this parse to work.
                freeniu = Integer.valueOf(gifts.get(0).getPrice());
            }
            ImageLoader.getInstance().displayImage(gifts.get(0).getImage(), iv_gift_icon1, AppConfig.no_radius_options);//免费
            ImageLoader.getInstance().displayImage(gifts.get(1).getImage(), iv_gift_icon2, AppConfig.no_radius_options);
            ImageLoader.getInstance().displayImage(gifts.get(2).getImage(), iv_gift_icon3, AppConfig.no_radius_options);
            ImageLoader.getInstance().displayImage(gifts.get(3).getImage(), iv_gift_icon4, AppConfig.no_radius_options);
            ImageLoader.getInstance().displayImage(gifts.get(4).getImage(), iv_gift_icon5, AppConfig.no_radius_options);
            ImageLoader.getInstance().displayImage(gifts.get(5).getImage(), iv_gift_icon6, AppConfig.no_radius_options);

            tv_gift_name1.setText(gifts.get(0).getTitle());
            tv_gift_name2.setText(gifts.get(1).getTitle());
            tv_gift_name3.setText(gifts.get(2).getTitle());
            tv_gift_name4.setText(gifts.get(3).getTitle());
            tv_gift_name5.setText(gifts.get(4).getTitle());
            tv_gift_name6.setText(gifts.get(5).getTitle());

            tv_gift_price1.setText("免费");
            tv_gift_price2.setText(gifts.get(1).getPrice() + "财富值");
            tv_gift_price3.setText(gifts.get(2).getPrice() + "财富值");
            tv_gift_price4.setText(gifts.get(3).getPrice() + "财富值");
            tv_gift_price5.setText(gifts.get(4).getPrice() + "财富值");
            tv_gift_price6.setText(gifts.get(5).getPrice() + "财富值");
        }
    }

    private void structureGiftData() {
        // Holds the application's list itself, not a copy, so the price changes made in
        // startCountDown and the slot-1 tap land on those shared gift objects.
        gifts = ((FrameworkApp) ((Activity) context).getApplication()).mGiftModels;
    }

    /**
     * While a send is in flight, the button is made unclickable, relabelled as sending and given a
     * gray background; passing true restores it.
     */
    public void setSendGiftButnStates(boolean clickable) {
        send_gift_tv.setClickable(clickable);
        send_gift_tv.setText(clickable ? "送出" : "送出中");
        send_gift_tv.setBackgroundResource(clickable ? R.drawable.red_boder_radius10dp : R.drawable.gayg_boder_radius10dp);
    }

    /**
     * Starts at 1 because dot 0 is the hidden pad. Only the dot at index gets the focused shape.
     */
    public void draw_Point(int index) {
        for (int i = 1; i < pointViews.size(); i++) {
            if (index == i) {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_focused_shape);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.dot_normal_shape);
            }
        }
    }

    /**
     * Adds one dot per pager page, pads included, hides the first and last dots, and focuses dot 1
     * to match the starting page. Sizes and margins are raw pixels.
     */
    private void initPoint() {
        pointViews = new ArrayList<>();
        ImageView imageView;
        for (int i = 0; i < viewPages.size(); i++) {
            imageView = new ImageView(getContext());
            imageView.setBackgroundResource(R.drawable.dot_normal_shape);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            ll_emoticon_cursor.addView(imageView, layoutParams);
            if (i == 0 || i == viewPages.size() - 1) {
                imageView.setVisibility(View.GONE);
            }
            if (i == 1) {
                imageView.setBackgroundResource(R.drawable.dot_focused_shape);
            }
            pointViews.add(imageView);
        }
    }

    /**
     * Wraps the grids with transparent pad views at both ends. One seven-column GridView is built
     * for each emoticon group except the last, so page n uses expssAdapters.get(n - 1). With one
     * group or none, only the two pads exist.
     */
    private void initVPager() {
        viewPages = new ArrayList<>();
        View nullView = new View(getContext());
        nullView.setBackgroundColor(Color.TRANSPARENT);
        viewPages.add(nullView);
        expssAdapters = new ArrayList<>();
        for (int i = 0; i < expss.size() - 1; i++) {
            GridView view = new GridView(getContext());
            ExpssAdapter baseAdapter = new ExpssAdapter(getContext(), expss.get(i));
            view.setAdapter(baseAdapter);
            expssAdapters.add(baseAdapter);
            // Every grid shares this class as its item listener; onItemClick tells the pages apart
            // through current.
            view.setOnItemClickListener(this);
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(1);
            view.setVerticalSpacing(1);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 0, 5, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            viewPages.add(view);
        }
        View nullView2 = new View(getContext());
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        viewPages.add(nullView2);
    }

    private void setViewListener() {
        // Registers this view as the click listener for every toolbar button, the menu items, the
        // quantity controls and all six gift slots.
        ViewUtil.setViewClickListener(this, btn_send, iv_audio, iv_pic, iv_trend, iv_emoticon, iv_gift, iv_share_live, iv_add, ll_recharge, send_gift_tv, findViewById(R.id.tv_menu_ask)
                , findViewById(R.id.tv_menu_live), findViewById(R.id.tv_menu_notice), findViewById(R.id.tv_menu_plan)
                , findViewById(R.id.tv_menu_view), findViewById(R.id.tv_menu_pkg), tv_addgift, tv_remove_gift, gift_root1, gift_root2, gift_root3, gift_root4, gift_root5, gift_root6);
        et_content.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the text field closes any open panel before focusing it. Returning false
                // lets the EditText still handle the touch, so the cursor moves and the keyboard
                // appears.
                resetIconStatus();
                et_content.requestFocus();
                return false;
            }
        });
        view_audio_recorder.setRecorderViewListener(new AudioRecorderView.AudioRecorderViewListener() {

            @Override
            public void onAudioRecorderStart() {
                // Recording start posts code -3000. The finally block below posts -3001 after
                // every stop, including failures and thrown exceptions, so the two events always
                // come in pairs.
                EventBus.getDefault().post(new StatusEvent(-3000, null));
            }

            @Override
            public void onAudioRecorderBegin(String path) {

            }

            @Override
            public void onAudioRecorderProcess(int seconds) {

            }

            @Override
            public void onAudioRecorderStop(AudioRecorderView.AudioRecorderViewListener.AudioRecorderResultType resultType, String resultData) {
                try {
                    // A failed recording shows a toast chosen by the failure type and returns
                    // without submitting.
                    if (resultType != AudioRecorderView.AudioRecorderViewListener.AudioRecorderResultType.SUCCESS) {
                        if (resultType == AudioRecorderView.AudioRecorderViewListener.AudioRecorderResultType.FAILURE_UNDERFLOW) {
                            ToastUtils.showToast(getContext().getApplicationContext(), "音频录制时间太短，请重新录制!");
                        } else if (resultType == AudioRecorderView.AudioRecorderViewListener.AudioRecorderResultType.FAILURE_OVERFLOW) {
                            ToastUtils.showToast(getContext().getApplicationContext(), "音频录制时间太长，请重新录制!");
                        } else {
                            ToastUtils.showToast(getContext().getApplicationContext(), "音频录制失败，请重试!");
                        }
                        return;
                    }
                    String filename = resultData.substring(resultData.lastIndexOf("/") + 1);// a.aac
                    filename = filename.substring(0, filename.lastIndexOf("."));// a
                    Log.d("TAG", "onAudioRecorderStop resultData: " + resultData);
                    if (null != onSubmitListener) {
                        // Submits the full file path, not the trimmed name, as a voice message.
                        onSubmitListener.submit(MessageEnum.VOICE, resultData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    EventBus.getDefault().post(new StatusEvent(-3001, null));
                }
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(
                    CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                /**
                 * 修复输入以空格开头的文本，无法显示第一个字
                 */
                boolean startSpace = false;
                String newStr = null;
                // Detaches the watcher first, so that clearing and rewriting the text below does
                // not call this method again.
                et_content.removeTextChangedListener(this);
                try {
                    String str = s.toString();
                    int len = str.length();
                    int first = -1;
                    // Finds the first non-space index. For "  ab", first is 2 and the text becomes
                    // "ab". For text of only spaces, first stays -1, newStr stays null, and the
                    // field is emptied.
                    for (int i = 0; i < len; i++) {// 查找首个不为空格的字符下标
                        if (' ' == str.charAt(i)) {
                            startSpace = true;
                        } else {
                            first = i;
                            break;
                        }
                    }
                    if (startSpace) {
                        if (first >= 0 && first < len)
                            newStr = str.substring(first); // 截取字符串至当前位置，防止第一个文字不显示的问题
                    }
                } catch (Throwable e1) {
                }
                if (startSpace) {
                    newStr = TextUtils.isEmpty(newStr) ? "" : newStr;
                    s.clear();
                    s.append(newStr);
                }

                // The selection is read after any leading spaces are removed, so the trimming loop
                // below works from the current cursor.
                editStart = et_content.getSelectionStart();
                editEnd = et_content.getSelectionEnd();
                et_content.removeTextChangedListener(this);
                // 限制最大字数
                while (calculateLength(s.toString()) > mMaxCount) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    ToastUtils.showToast(context, "字数已超过" + mMaxCount + "字");
                }
                // Puts the cursor back and reattaches the watcher, which was removed at the top of
                // this method.
                et_content.setSelection(editStart);
                et_content.addTextChangedListener(this);


            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine
                .onClickEventEnter(v, CommonInputLayout.this);
        // Dispatches on the clicked view's id. Every listener call in the branches is skipped when
        // no listener has been set.
        int i = v.getId();
        if (i == R.id.btn_send) {
            if (null != onSubmitListener) {
                String content = et_content.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // Strips whitespace anywhere in the text, so "hi there" is sent as "hithere".
                    // Empty text is still passed to submit, and the field is cleared afterwards.
                    content = content.replaceAll("\\s*", "");
                }
                onSubmitListener.submit(MessageEnum.TXT, content);
                et_content.setText("");
            }
        } else if (i == R.id.iv_audio) {
            setAudioStatus();
        } else if (i == R.id.iv_pic) {
            // Picture, emoticon and gift clicks close the keyboard and all panels before handing
            // control to the listener.
            hideSoftInput();
            resetIconStatus();
            if (null != onSubmitListener) {
                onSubmitListener.selectPicture();
            }
        } else if (i == R.id.iv_trend) {
            if (null != onSubmitListener) {
                onSubmitListener.selectStock();
            }
        } else if (i == R.id.iv_emoticon) {
            hideSoftInput();
            resetIconStatus();
            if (null != onSubmitListener) {
                onSubmitListener.clickEmotion();
            }
        } else if (i == R.id.iv_add_circle) {
            setAddOperationState();
        } else if (i == R.id.iv_reward) {
            hideSoftInput();
            resetIconStatus();
            if (null != onSubmitListener) {
                onSubmitListener.clickGift();
            }
        } else if (i == R.id.iv_share_live) {
            if (null != onSubmitListener) {
                onSubmitListener.share();
            }
        } else if (i == R.id.ll_recharge) {
            if (null != onSubmitListener) {
                onSubmitListener.prepaid();
            }
        } else if (i == R.id.send_tv) {
            // Needs both a listener and a selected gift. The gift defaults to the second slot once
            // renderGiftView has run.
            if (onSubmitListener != null && model != null) {
                onSubmitListener.sendGift(model, gift_num);
            }
        } else if (i == R.id.tv_menu_ask) {
            // Each menu shortcut opens the push list with its own push_type value: 4, 3, 2 or 1.
            turn2CustomerPushListActivity((Activity) context, 4);
        } else if (i == R.id.tv_menu_notice) {
            if (null != onSubmitListener) {
                onSubmitListener.sendNotice(TYPE_NOTICE);
            }
        } else if (i == R.id.tv_menu_live) {
            if (null != onSubmitListener) {
                onSubmitListener.sendNotice(TYPE_LIVE);
            }
        } else if (i == R.id.tv_menu_plan) {
            turn2CustomerPushListActivity((Activity) context, 3);
        } else if (i == R.id.tv_menu_view) {
            turn2CustomerPushListActivity((Activity) context, 2);
        } else if (i == R.id.tv_menu_pkg) {
            turn2CustomerPushListActivity((Activity) context, 1);
        } else if (i == R.id.tv_addgift) {
            // Increments unless the free first gift is selected while free, so the free gift stays
            // at quantity 1. The count is capped at 99.
            if (!ischeck || !isfree) {
                gift_num += 1;
                if (gift_num>=99){
                    gift_num=99;
                }
                tv_gift_num.setText(gift_num + "");
            }
        } else if (i == R.id.tv_remove_gift) {
            if (!(ischeck && isfree)) {//选中并且是可免费状态
                // Decrements the count with a floor of 1; the free first gift is left unchanged,
                // as with the increment branch.
                gift_num -= 1;
                if (gift_num <= 0)
                    gift_num = 1;
                tv_gift_num.setText(gift_num + "");
            }
        } else if (i == R.id.gift_root1) {
            // With fewer than six gifts, the tap only reloads the gift config and reads the list
            // again; no slot is selected.
            if (gifts != null && gifts.size() > 5) {
                ischeck = true;
                model = gifts.get(0);
                // ischeck was just set, so this reduces to isfree. The shared first gift is then
                // marked free before it can be sent.
                if (ischeck && isfree) {
                    model.setPrice("免费");
                }
                // For example, while the countdown runs, two taps give 1 and then 2. While the
                // gift is free, every tap resets the count to 1.
                if (isadd1 && !isfree) {//连续点击并且不是可免费状态
                    gift_num += 1;
                    if (gift_num >= 99) {
                        gift_num = 99;
                    }
                    tv_gift_num.setText(gift_num + "");
                } else {
                    gift_num = 1;
                    tv_gift_num.setText(gift_num + "");
                }
                isadd1 = true;
                isadd2 = false;
                isadd3 = false;
                isadd4 = false;
                isadd5 = false;
                isadd6 = false;
                // Highlights slot 1 and grays the rest, and hides the corner tags of slots 2 to 6.
                // Slot 1's own tag is left as it is.
                gift_root1.setBackgroundResource(R.drawable.red_boder_shape);
                gift_root2.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root3.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root4.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root5.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root6.setBackgroundResource(R.drawable.gray_boder_shape);
                right_tag2.setVisibility(GONE);
                right_tag3.setVisibility(GONE);
                right_tag4.setVisibility(GONE);
                right_tag5.setVisibility(GONE);
                right_tag6.setVisibility(GONE);
                tv_gift_name1.setTextColor(getResources().getColor(R.color.lcs_red));
                tv_gift_name2.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name3.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name4.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name5.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name6.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_price1.setTextColor(getResources().getColor(R.color.lcs_red));
                tv_gift_price2.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price3.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price4.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price5.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price6.setTextColor(getResources().getColor(R.color.color_808080));
            } else {
                CircleConfig.initGift(context);
                structureGiftData();
            }
        } else if (i == R.id.gift_root2) {
            if (gifts != null && gifts.size() > 5) {
                // Slots 2 to 6 follow one pattern: clear ischeck, select gift index n-1, increment
                // on a repeat tap or reset to 1, highlight this slot, and show only its own corner
                // tag.
                ischeck = false;
                model = gifts.get(1);
                if (isadd2) {
                    gift_num += 1;
                    if (gift_num >= 99) {
                        gift_num = 99;
                    }
                    tv_gift_num.setText(gift_num + "");
                } else {
                    gift_num = 1;
                    tv_gift_num.setText(gift_num + "");
                }
                isadd2 = true;
                isadd1 = false;
                isadd3 = false;
                isadd4 = false;
                isadd5 = false;
                isadd6 = false;
                gift_root2.setBackgroundResource(R.drawable.red_boder_shape);
                gift_root1.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root3.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root4.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root5.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root6.setBackgroundResource(R.drawable.gray_boder_shape);
                right_tag2.setVisibility(VISIBLE);
                right_tag1.setVisibility(GONE);
                right_tag3.setVisibility(GONE);
                right_tag4.setVisibility(GONE);
                right_tag5.setVisibility(GONE);
                right_tag6.setVisibility(GONE);
                tv_gift_name2.setTextColor(getResources().getColor(R.color.lcs_red));
                tv_gift_name1.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name3.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name4.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name5.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name6.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_price2.setTextColor(getResources().getColor(R.color.lcs_red));
                tv_gift_price1.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price3.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price4.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price5.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price6.setTextColor(getResources().getColor(R.color.color_808080));
                // Turns slot 1's price back to red while it is free, so slot 1 still reads as free
                // after another slot is picked.
                if (isfree) {//解决切换免费礼物的问题
                    tv_gift_price1.setTextColor(getResources().getColor(R.color.lcs_red));
                }
            } else {
                CircleConfig.initGift(context);
                structureGiftData();
            }
        } else if (i == R.id.gift_root3) {
            // Same as slot 2, using the third gift.
            if (gifts != null && gifts.size() > 5) {
                ischeck = false;
                model = gifts.get(2);
                if (isadd3) {
                    gift_num += 1;
                    if (gift_num >= 99) {
                        gift_num = 99;
                    }
                    tv_gift_num.setText(gift_num + "");
                } else {
                    gift_num = 1;
                    tv_gift_num.setText(gift_num + "");
                }
                isadd3 = true;
                isadd1 = false;
                isadd2 = false;
                isadd4 = false;
                isadd5 = false;
                isadd6 = false;
                gift_root3.setBackgroundResource(R.drawable.red_boder_shape);
                gift_root1.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root2.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root4.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root5.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root6.setBackgroundResource(R.drawable.gray_boder_shape);
                right_tag3.setVisibility(VISIBLE);
                right_tag2.setVisibility(GONE);
                right_tag1.setVisibility(GONE);
                right_tag4.setVisibility(GONE);
                right_tag5.setVisibility(GONE);
                right_tag6.setVisibility(GONE);
                tv_gift_name3.setTextColor(getResources().getColor(R.color.lcs_red));
                tv_gift_name2.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name1.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name4.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name5.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name6.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_price3.setTextColor(getResources().getColor(R.color.lcs_red));
                tv_gift_price2.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price1.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price4.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price5.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price6.setTextColor(getResources().getColor(R.color.color_808080));
                if (isfree) {
                    tv_gift_price1.setTextColor(getResources().getColor(R.color.lcs_red));
                }
            } else {
                CircleConfig.initGift(context);
                structureGiftData();
            }


        } else if (i == R.id.gift_root4) {
            // Same as slot 2, using the fourth gift.
            if (gifts != null && gifts.size() > 5) {
                ischeck = false;
                model = gifts.get(3);
                if (isadd4) {
                    gift_num += 1;
                    if (gift_num >= 99) {
                        gift_num = 99;
                    }
                    tv_gift_num.setText(gift_num + "");
                } else {
                    gift_num = 1;
                    tv_gift_num.setText(gift_num + "");
                }
                isadd4 = true;
                isadd1 = false;
                isadd2 = false;
                isadd3 = false;
                isadd5 = false;
                isadd6 = false;
                gift_root4.setBackgroundResource(R.drawable.red_boder_shape);
                gift_root1.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root2.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root3.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root5.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root6.setBackgroundResource(R.drawable.gray_boder_shape);
                right_tag4.setVisibility(VISIBLE);
                right_tag1.setVisibility(GONE);
                right_tag2.setVisibility(GONE);
                right_tag3.setVisibility(GONE);
                right_tag5.setVisibility(GONE);
                right_tag6.setVisibility(GONE);
                tv_gift_name4.setTextColor(getResources().getColor(R.color.lcs_red));
                tv_gift_name2.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name3.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name1.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name5.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name6.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_price4.setTextColor(getResources().getColor(R.color.lcs_red));
                tv_gift_price2.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price3.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price1.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price5.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price6.setTextColor(getResources().getColor(R.color.color_808080));
                if (isfree) {
                    tv_gift_price1.setTextColor(getResources().getColor(R.color.lcs_red));
                }
            } else {
                CircleConfig.initGift(context);
                structureGiftData();
            }
        } else if (i == R.id.gift_root5) {
            // Same as slot 2, using the fifth gift.
            if (gifts != null && gifts.size() > 5) {
                ischeck = false;
                model = gifts.get(4);
                if (isadd5) {
                    gift_num += 1;
                    if (gift_num >= 99) {
                        gift_num = 99;
                    }
                    tv_gift_num.setText(gift_num + "");
                } else {
                    gift_num = 1;
                    tv_gift_num.setText(gift_num + "");
                }
                isadd5 = true;
                isadd1 = false;
                isadd2 = false;
                isadd3 = false;
                isadd4 = false;
                isadd6 = false;
                gift_root5.setBackgroundResource(R.drawable.red_boder_shape);
                gift_root1.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root2.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root3.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root4.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root6.setBackgroundResource(R.drawable.gray_boder_shape);
                right_tag5.setVisibility(VISIBLE);
                right_tag1.setVisibility(GONE);
                right_tag2.setVisibility(GONE);
                right_tag3.setVisibility(GONE);
                right_tag4.setVisibility(GONE);
                right_tag6.setVisibility(GONE);
                tv_gift_name5.setTextColor(getResources().getColor(R.color.lcs_red));
                tv_gift_name2.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name3.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name4.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name1.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name6.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_price5.setTextColor(getResources().getColor(R.color.lcs_red));
                tv_gift_price2.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price3.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price4.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price1.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price6.setTextColor(getResources().getColor(R.color.color_808080));
                if (isfree) {
                    tv_gift_price1.setTextColor(getResources().getColor(R.color.lcs_red));
                }
            } else {
                CircleConfig.initGift(context);
                structureGiftData();
            }
        } else if (i == R.id.gift_root6) {
            // Same as slot 2, using the sixth and last gift.
            if (gifts != null && gifts.size() > 5) {
                ischeck = false;
                model = gifts.get(5);
                if (isadd6) {
                    gift_num += 1;
                    if (gift_num >= 99) {
                        gift_num = 99;
                    }
                    tv_gift_num.setText(gift_num + "");
                } else {
                    gift_num = 1;
                    tv_gift_num.setText(gift_num + "");
                }
                isadd6 = true;
                isadd1 = false;
                isadd2 = false;
                isadd3 = false;
                isadd4 = false;
                isadd5 = false;
                gift_root6.setBackgroundResource(R.drawable.red_boder_shape);
                gift_root1.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root2.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root3.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root4.setBackgroundResource(R.drawable.gray_boder_shape);
                gift_root5.setBackgroundResource(R.drawable.gray_boder_shape);
                right_tag6.setVisibility(VISIBLE);
                right_tag1.setVisibility(GONE);
                right_tag2.setVisibility(GONE);
                right_tag3.setVisibility(GONE);
                right_tag4.setVisibility(GONE);
                right_tag5.setVisibility(GONE);
                tv_gift_name6.setTextColor(getResources().getColor(R.color.lcs_red));
                tv_gift_name2.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name3.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name4.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name5.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_name1.setTextColor(getResources().getColor(R.color.color_333333));
                tv_gift_price6.setTextColor(getResources().getColor(R.color.lcs_red));
                tv_gift_price2.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price3.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price4.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price5.setTextColor(getResources().getColor(R.color.color_808080));
                tv_gift_price1.setTextColor(getResources().getColor(R.color.color_808080));
                if (isfree) {
                    tv_gift_price1.setTextColor(getResources().getColor(R.color.lcs_red));
                }
            } else {
                CircleConfig.initGift(context);
                structureGiftData();
            }
        }
        NBSEventTraceEngine
                .onClickEventExit();
    }

    /**
     * 设置礼物状态
     */
    public void setGiftStatus() {
        // Closes the keyboard, the recorder and the emoticon and add panels, then opens or closes
        // the gift panel. The choice follows the isgiftVisible flag rather than the panel's
        // visibility. Opening it scrolls the CircleActivity to the bottom.
        hideSoftInput();// 影藏可能打开的输入法
        if (view_audio_recorder.getVisibility() == VISIBLE) {
            view_audio_recorder.setVisibility(GONE);
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
        }
        if (ll_add.getVisibility() == VISIBLE) {
            iv_add.setTag("0"); // state
            iv_add.setImageResource(R.drawable.lcs_icon_msg_menu_add);
            ll_add.setVisibility(GONE);
        }
        //如果表情打开则先关闭
        if (ll_emoticon.getVisibility() == VISIBLE) {
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
            ll_emoticon.setVisibility(GONE);
        }
        if (!isgiftVisible) {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_open);
            ll_gift.setVisibility(VISIBLE);
            ((CircleActivity) context).scrollToBottom();
            isgiftVisible = true;
        } else {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_close);
            ll_gift.setVisibility(GONE);
            isgiftVisible = false;
        }
    }

    /**
     * Closes the keyboard and the other panels, then toggles the add menu based on its tag,
     * swapping the icon between add and delete.
     */
    private void setAddOperationState() {
        hideSoftInput();// 影藏可能打开的输入法
        if (view_audio_recorder.getVisibility() == VISIBLE) {
            view_audio_recorder.setVisibility(GONE);
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
        }
        if (ll_emoticon.getVisibility() == VISIBLE) {
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
            ll_emoticon.setVisibility(GONE);
        }
        if (ll_gift.getVisibility() == VISIBLE) {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_close);
            ll_gift.setVisibility(GONE);
        }
        if ("0".equals((String) iv_add.getTag())) { // state
            iv_add.setTag("1"); // state
            iv_add.setImageResource(R.drawable.lcs_icon_msg_menu_delete);
            ll_add.setVisibility(VISIBLE);
        } else {
            iv_add.setTag("0"); // state
            iv_add.setImageResource(R.drawable.lcs_icon_msg_menu_add);
            ll_add.setVisibility(GONE);
        }
    }

    /**
     * 设置表情状态
     */
    public void setEmoticonStatus() {
        // Works like setGiftStatus, but toggles the emoticon panel through the isEmojiVisible flag
        // and swaps the laugh icon between pressed and normal.
        hideSoftInput();// 影藏可能打开的输入法
        if (view_audio_recorder.getVisibility() == VISIBLE) {
            view_audio_recorder.setVisibility(GONE);
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
        }
        if (ll_gift.getVisibility() == VISIBLE) {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_close);
            ll_gift.setVisibility(GONE);
        }
        if (ll_add.getVisibility() == VISIBLE) {
            iv_add.setTag("0"); // state
            iv_add.setImageResource(R.drawable.lcs_icon_msg_menu_add);
            ll_add.setVisibility(GONE);
        }
        if (!isEmojiVisible) {
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_pressed);
            ll_emoticon.setVisibility(VISIBLE);
            ((CircleActivity) context).scrollToBottom();
            isEmojiVisible = true;
        } else {
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
            ll_emoticon.setVisibility(GONE);
            isEmojiVisible = false;
        }
    }

    /**
     * Closes the keyboard and the other panels, then toggles the recorder based on its current
     * visibility, so repeated taps alternate it.
     */
    private void setAudioStatus() {
        hideSoftInput();// 影藏可能打开的输入法

        if (ll_emoticon.getVisibility() == VISIBLE) {
            ll_emoticon.setVisibility(GONE);
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
        }
        if (ll_add.getVisibility() == VISIBLE) {
            ll_add.setVisibility(GONE);
            iv_add.setTag("0"); // state
            iv_add.setImageResource(R.drawable.lcs_icon_msg_menu_add);
        }
        if (ll_gift.getVisibility() == VISIBLE) {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_close);
            ll_gift.setVisibility(GONE);
        }
        if (view_audio_recorder.getVisibility() == GONE) {
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_pressed);
            view_audio_recorder.setVisibility(VISIBLE);
        } else {
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
            view_audio_recorder.setVisibility(GONE);
        }
    }

    /**
     * Hides all four panels and restores their icons and the add tag. It changes neither the
     * keyboard nor the isgiftVisible and isEmojiVisible flags.
     */
    public void resetIconStatus() {
        if (ll_emoticon.getVisibility() == VISIBLE) {
            ll_emoticon.setVisibility(GONE);
            iv_emoticon.setImageResource(R.drawable.lcs_icon_laugh_normal);
        }
        if (view_audio_recorder.getVisibility() == VISIBLE) {
            view_audio_recorder.setVisibility(GONE);
            iv_audio.setImageResource(R.drawable.lcs_icon_audio_medium_normal);
        }
        if (ll_add.getVisibility() == VISIBLE) {
            iv_add.setTag("0"); // state
            iv_add.setImageResource(R.drawable.lcs_icon_msg_menu_add);
            ll_add.setVisibility(GONE);
        }
        if (ll_gift.getVisibility() == VISIBLE) {
            iv_gift.setImageResource(R.drawable.lcs_circle_gift_close);
            ll_gift.setVisibility(GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine
                .onItemClickEnter(view, position, CommonInputLayout.this);
        // The tapped item is looked up through current, the adapter of the visible page.
        MExpsModel data = (MExpsModel) expssAdapters.get(current).getItem(position);
        if (data.getId() == R.drawable.exp_input_del) {
            int index = et_content.getSelectionStart(); //获取光标当前位置
            String content = et_content.getText().toString();
            if (index > 0) {//往前退一格
                // endStr runs from one character before the cursor to the end of the text. It
                // equals "]" only when the cursor sits right after a closing bracket at the very
                // end.
                String endStr = content.substring(index - 1);
                if ("]".equals(endStr)) {//如果是表情尾，则先找到表情头
                    // Deletes back to the last "[" in the whole text. For example, "ab[smile]"
                    // with the cursor at 9 becomes "ab". Otherwise a single character before the
                    // cursor is removed.
                    int star = content.lastIndexOf("[");//找到表情头位置
                    if (star >= 0) {
                        Editable e = et_content.getText();
                        e.delete(star, index);//删除整个表情，
                        NBSEventTraceEngine
                                .onItemClickExit();
                        return;
                    }
                }
                Editable e = et_content.getText();
                e.delete(index - 1, index);
            }
        }

        // The delete key also reaches this step, but only items with a non-empty note are turned
        // into a 20 dp image span. The span is appended at the end of the text, not at the cursor.
        if (!TextUtils.isEmpty(data.getNote())) {
            SpannableString span = (SpannableString) ExpsManager.getInstance().toExpSpan(getContext(), data.getId(),
                    data.getNote(), DisplayUtils.dp2px(getContext(), 20));
            et_content.append(span);
        }
        NBSEventTraceEngine
                .onItemClickExit();
    }

    public void addStockData(ArrayList<MOptionalModel> mOptionalModels) {
        // Appends each stock as red text. A null or empty list changes nothing.
        if (mOptionalModels != null && mOptionalModels.size() > 0) {
            for (MOptionalModel sq : mOptionalModels) {
                et_content.append(getSpannableString(getOptionalStr(sq)));
            }
        }
    }

    private String getOptionalStr(MOptionalModel model) {
        String optionHtml = "";
        if (model != null) {
            StringBuilder sb = new StringBuilder();
            // Produces "$title(symbol)$", for example "$ABC(sz000001)$". When the symbol is empty,
            // "--" replaces the title and the result is "$--()$". A null model gives an empty
            // string.
            sb.append("$").append(TextUtils.isEmpty(model.getSymbol()) ? "--" : model.getTitle())
                    .append("(").append(model.getSymbol()).append(")").append("$");
            optionHtml = sb.toString();
        }
        return optionHtml;
    }

    public SpannableString getSpannableString(String value) {
        SpannableString span = new SpannableString(value);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.lcs_red));
        // Colors the whole value red. EXCLUSIVE_EXCLUSIVE stops text typed at either edge from
        // taking the color.
        span.setSpan(colorSpan, 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public void hideSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses this view's window token, so it works whichever child has focus; errors are
            // only printed.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Aims the forced keyboard at the text field; errors are only printed.
            imm.showSoftInput(et_content, InputMethodManager.SHOW_FORCED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCommentSubmitListener(OnSubmitListener listener) {
        this.onSubmitListener = listener;
    }

    public void setHint(int hintId) {
        et_content.setHint(hintId);
    }

    /**
     * Replaces the text without moving the cursor. With focus requested, it closes every panel and
     * opens the keyboard.
     */
    public void setContent(String content, boolean isNeedFocusable) {
        et_content.setText(content);
        if (isNeedFocusable) {
            resetIconStatus();
            showSoftInput();
        }
    }

    public void setContent(String content, boolean isNeedFocusable, boolean prefix) {
        // With prefix set, the new text goes in front of the existing text. For example, "@A " and
        // "hello" become "@A hello". The cursor is then placed at the end.
        if (prefix) {
            content = content + et_content.getText();
        }
        et_content.setText(content);
        if (!content.isEmpty()) {
            et_content.setSelection(content.length());
        }
        if (isNeedFocusable) {
            resetIconStatus();
            showSoftInput();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Besides this layout, only the text field's focusability and the audio, picture, stock
        // and emoticon icons are switched. The send button and gift controls keep their state.
        et_content.setFocusable(enabled);
        ViewUtil.setViewEnable(enabled, iv_audio, iv_pic, iv_trend, iv_emoticon);
    }

    public static void turn2CustomerPushListActivity(Activity activity, int startMode) {
        Bundle bundle = new Bundle();
        bundle.putInt("start_mode", 2);//0：订阅 1:包订阅， 2:投顾观点 3:投顾计划 4:客服
        // push_type carries the caller's mode, and start_mode is always 2.
        bundle.putInt("push_type", startMode);

        Intent intent = new Intent(activity, CustomerPushListActivity.class);
        intent.putExtras(bundle);
        // Started for a result with request code 153, so the result arrives in the calling
        // activity's onActivityResult under that code.
        activity.startActivityForResult(intent, 153);
    }

    public void setAddIcon(int visible) {
        // Takes a View visibility constant and applies it to both the add icon and the audio icon.
        iv_add.setVisibility(visible);
        iv_audio.setVisibility(visible);
    }

    /**
     * Callbacks through which this view hands every action to its host. Each call site here checks
     * for a null listener first.
     */
    public interface OnSubmitListener {
        void submit(MessageEnum type, String content);

        void selectPicture();

        void selectStock();

        void clickEmotion();

        void clickGift();

        void prepaid();

        void sendGift(MGiftModel model, int num);

        void share();

        void sendNotice(int type);
    }

    /**
     * Characters with codes 1 to 126 count half, and every other char counts one; the sum is
     * rounded half up. For example, "ab中" weighs 2 and "abc" weighs 1.5, which rounds to 2. A
     * surrogate pair counts as two chars.
     */
    public static long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * Exposes the text field itself, so callers can read it or attach their own listeners.
     */
    public EditText getEt_content() {
        return et_content;
    }
}
