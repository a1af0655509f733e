/*
 * Builds the header shown during trading hours: a live-video card, a rotating card that shows
 * either featured views or the latest views and answers, and a filter bar for the feed below it.
 * Callers push data in through setVideoInfoData, setBestViewPointData and
 * setLastViewPointLastAskData. Taps and changes in the live card's visibility go back out through
 * the two listener interfaces. The rotating card reuses two item views that take turns inside
 * fl_content: a java.util.Timer picks the next item on its own thread and posts it to mHandler,
 * which fills the hidden view and slides it in. Both rotation modes share the timer, the task and
 * the index counters, so starting either mode cancels the other through cancelTimer.
 */
package com.sina.licaishi.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.VMLCSLiveBestViewModel;
import com.sina.licaishilibrary.model.VMLCSLiveVideoInfoModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.util.ToastUtils;
import com.pelrezo.framework.util.DateUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Desc: 交易时间顶部视频，最新观点等整个视图
 */
public class TradeTimeTopLayout extends FrameLayout {

    private Context mContext;
    /**
     * These codes go to onBalaClick. Codes 1 to 4 come from the radio group, 5 from a tap on the
     * title text, and 0 from a tap on the filter selector.
     */
    public final static int BALABALA_ALL = 1;//全部
    public final static int BALABALA_GREAT = 2;//好观点
    public final static int BALABALA_UP = 3;//看多
    public final static int BALABALA_DOWN = 4;//看空
    public final static int BALABALA_TITLE = 5;//标题
    public final static int BALABALA_FILTER = 0;//过滤
    public LinearLayout ll_header_root;
    public View lcs_live_living;
    public LinearLayout lcs_live_balabala;//播一播
    private View lcs_live_great_viewpoint;//金牌观点
    private TextView tv_online_lcs, tv_live_title, tv_live_lcs_name, tv_live_lcs_company, tv_live_time, tv_bestview_title1, tv_msg_type1, tv_lcs_name1, tv_lcs_company1,
            tv_lcs_viewpoint_time1, tv_bestview_title2, tv_msg_type2, tv_lcs_name2, tv_lcs_company2, tv_lcs_viewpoint_time2, tv_filter_selector, tv_balabala;
    /**
     * Both are inflated with no parent, so each can be added to fl_content and removed again.
     * Between animations only one of them is attached, and the setters compare fl_content's child
     * 0 with each one to tell which is on screen.
     */
    private View repeatContentView1, repeatContentView2;//两个循环播放的view
    private ImageView iv_live_lcs_img, iv_lcs_img1, iv_lcs_img2 , iv_unread;
    public View iv_turn_arrow, fl_live_status;
    private View tv_next_lcs, tv_wait_live_status;
    private FrameLayout fl_content;
    public LinearLayout ll_rg_content;
    public RelativeLayout rl_balabala_title;//标题
    private RadioGroup rg_single_selecor;

    /**
     * Index into the featured-view list. The timer thread advances it before each read, and
     * cancelTimer resets it to 0.
     */
    private int count = 0;
    private static final int START_SHOW_BESTVIEW = 1;
    private static final int START_SHOW_LASKVIEW_LASKASK = 2;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view. Items that
     * the Timer thread picks are therefore applied to the views on that thread. Message.what
     * selects the kind of rotation, and msg.obj carries the item to show.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_SHOW_LASKVIEW_LASKASK:
                    if (msg.obj instanceof MViewModel) {
                        MViewModel item = (MViewModel) msg.obj;
                        setLastViewPointItem(item, false);
                    }
                    if (msg.obj instanceof MAskModel) {
                        MAskModel item = (MAskModel) msg.obj;
                        setLastAskItem(item, false);
                    }
                    break;
                case START_SHOW_BESTVIEW:
                    if (msg.obj instanceof MViewModel) {
                        MViewModel item = (MViewModel) msg.obj;
                        setBestViewPointItemData(item, false);
                    }
                    break;
                default:
                    break;

            }
            // Drops any other queued messages of the same kind. If ticks pile up while the thread
            // is busy, only the one just handled takes effect, and no burst of back-to-back
            // animations follows.
            removeMessages(msg.what);
        }
    };

    /**
     * imageLoader is set before init, so it is ready before any data setter can run.
     */
    public TradeTimeTopLayout(Context context) {
        super(context);
        this.mContext = context;
        imageLoader = ImageLoader.getInstance();
        init();
    }

    /**
     * Order matters: the layout must be inflated into this view before bindViews can find children
     * in it, and the views must be bound before setViewListener attaches listeners to them.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.lay_lcs_live_tradetime_headview,
                this);
        bindViews();
        setViewListener();
    }


    private ImageLoader imageLoader;

    /**
     * The two rotating items are inflated from the same item layout. Each set of fields (suffix 1
     * or 2) points into one item, so the setters below come in matching pairs.
     */
    private void bindViews() {
        repeatContentView1 = LayoutInflater.from(mContext).inflate(R.layout.lay_lcs_live_tradetime_headitem2_item, null);
        tv_bestview_title1 = (TextView) repeatContentView1.findViewById(R.id.tv_great_viewpoint_title);
        tv_msg_type1 = (TextView) repeatContentView1.findViewById(R.id.tv_msg_type);
        iv_lcs_img1 = (ImageView) repeatContentView1.findViewById(R.id.iv_lcs_img);
        tv_lcs_name1 = (TextView) repeatContentView1.findViewById(R.id.tv_lcs_name);
        tv_lcs_company1 = (TextView) repeatContentView1.findViewById(R.id.tv_lcs_company);
        tv_lcs_viewpoint_time1 = (TextView) repeatContentView1.findViewById(R.id.tv_lcs_viewpoint_time);

        repeatContentView2 = LayoutInflater.from(mContext).inflate(R.layout.lay_lcs_live_tradetime_headitem2_item, null);
        tv_bestview_title2 = (TextView) repeatContentView2.findViewById(R.id.tv_great_viewpoint_title);
        tv_msg_type2 = (TextView) repeatContentView2.findViewById(R.id.tv_msg_type);
        iv_lcs_img2 = (ImageView) repeatContentView2.findViewById(R.id.iv_lcs_img);
        tv_lcs_name2 = (TextView) repeatContentView2.findViewById(R.id.tv_lcs_name);
        tv_lcs_company2 = (TextView) repeatContentView2.findViewById(R.id.tv_lcs_company);
        tv_lcs_viewpoint_time2 = (TextView) repeatContentView2.findViewById(R.id.tv_lcs_viewpoint_time);


        ll_header_root = (LinearLayout) findViewById(R.id.ll_header_root);
        lcs_live_living = findViewById(R.id.lcs_live_living);
        tv_online_lcs = (TextView) findViewById(R.id.tv_online_lcs);
        tv_live_title = (TextView) findViewById(R.id.tv_live_title);
        fl_live_status = findViewById(R.id.fl_live_status);
        ll_living_status = findViewById(R.id.ll_living_status);
        tv_wait_live_status = findViewById(R.id.tv_wait_live_status);
        iv_turn_arrow = findViewById(R.id.iv_turn_arrow);
        iv_live_lcs_img = (ImageView) findViewById(R.id.iv_live_lcs_img);
        tv_next_lcs = findViewById(R.id.tv_next_lcs);
        tv_live_lcs_name = (TextView) findViewById(R.id.tv_live_lcs_name);
        tv_live_lcs_company = (TextView) findViewById(R.id.tv_live_lcs_company);
        tv_live_time = (TextView) findViewById(R.id.tv_live_time);
        lcs_live_great_viewpoint = findViewById(R.id.lcs_live_great_viewpoint);
        fl_content = (FrameLayout) lcs_live_great_viewpoint.findViewById(R.id.fl_content);
        // repeatContentView1 starts as child 0. The first item shown therefore always fills the
        // view1 fields.
        fl_content.addView(repeatContentView1);
        //播一播头部标题
        lcs_live_balabala = (LinearLayout) findViewById(R.id.lcs_live_balabala);
        rl_balabala_title = (RelativeLayout) lcs_live_balabala.findViewById(R.id.rl_balabala_title);
        ll_rg_content = (LinearLayout) lcs_live_balabala.findViewById(R.id.lay_lcs_live_tradetime_headitem3_filter);
        iv_unread = (ImageView) lcs_live_balabala.findViewById(R.id.iv_unread);
        tv_balabala = (TextView) lcs_live_balabala.findViewById(R.id.tv_balabala);
        //播一播头部标题
        tv_filter_selector = (TextView) lcs_live_balabala.findViewById(R.id.tv_filter_selector);
        rg_single_selecor = (RadioGroup) ll_rg_content.findViewById(R.id.rg_single_selecor);
    }

    /**
     * The argument is passed straight to setVisibility, so callers pass View.VISIBLE,
     * View.INVISIBLE or View.GONE, not a count.
     */
    public void setBaLaUnread(int unread) {
        iv_unread.setVisibility(unread);
    }

    /**
     * Each click handler checks mLiveViewBalaClickListenr when the click happens, so the listener
     * may be set after construction. Clicks before that are ignored. The NBSEventTraceEngine enter
     * and exit calls wrap each handler for click tracing.
     */
    private void setViewListener() {
        lcs_live_living.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (null != mLiveViewBalaClickListenr)
                    mLiveViewBalaClickListenr.onLiveClick();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        lcs_live_great_viewpoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (null != mLiveViewBalaClickListenr)
                    mLiveViewBalaClickListenr.onBestViewClick(LAST_TYPE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tv_filter_selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (null != mLiveViewBalaClickListenr)
                    mLiveViewBalaClickListenr.onBalaClick(BALABALA_FILTER);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tv_balabala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (null != mLiveViewBalaClickListenr)
                    mLiveViewBalaClickListenr.onBalaClick(BALABALA_TITLE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 筛选单选组：全部、好观点、看多、看空
        rg_single_selecor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the four known radio button ids are reported. Any other checked id,
                // including -1 when the selection is cleared, does nothing.
                switch (checkedId) {
                    case R.id.rb_all:
                        if (null != mLiveViewBalaClickListenr)
                            mLiveViewBalaClickListenr.onBalaClick(BALABALA_ALL);
                        break;
                    case R.id.rb_great:
                        if (null != mLiveViewBalaClickListenr)
                            mLiveViewBalaClickListenr.onBalaClick(BALABALA_GREAT);
                        break;
                    case R.id.rb_up:
                        if (null != mLiveViewBalaClickListenr)
                            mLiveViewBalaClickListenr.onBalaClick(BALABALA_UP);
                        break;
                    case R.id.rb_down:
                        if (null != mLiveViewBalaClickListenr)
                            mLiveViewBalaClickListenr.onBalaClick(BALABALA_DOWN);
                        break;
                }
            }
        });
    }

    private LiveViewBalaClickListenr mLiveViewBalaClickListenr;
    private View ll_living_status;

    public void setLiveViewBalaClickListenr(LiveViewBalaClickListenr liveViewBalaClickListenr) {
        this.mLiveViewBalaClickListenr = liveViewBalaClickListenr;
    }

    /**
     * The receiver of taps on the live card, the rotating card and the filter bar. The onBalaClick
     * codes are the BALABALA_ constants.
     */
    public interface LiveViewBalaClickListenr {
        void onLiveClick();

        void onBestViewClick(int type);//0观点，1问答

        void onBalaClick(int type);
    }


    /**
     * Chooses one of five display states from the model and reports VISIBLE or GONE to
     * onLiveVisibilityChangeListener in each state. The card is hidden when the model is null,
     * when is_display is "0", or when there is neither an online planner nor a next planner. The
     * other three states set up the title, the status badge, the avatar, the name, the company and
     * the time row for live only, preview only, or live with a following session.
     */
    public void setVideoInfoData(VMLCSLiveVideoInfoModel videoInfoModel) {
        if (null == videoInfoModel) {
            lcs_live_living.setVisibility(View.GONE);
            if (null != onLiveVisibilityChangeListener) {
                onLiveVisibilityChangeListener.onLiveVisibility(View.GONE);
            }
        } else if ("0".equals(videoInfoModel.getIs_display())) {//不展示直播,隐藏直播视频
            lcs_live_living.setVisibility(View.GONE);
            if (null != onLiveVisibilityChangeListener)
                onLiveVisibilityChangeListener.onLiveVisibility(View.GONE);
        } else if (null == videoInfoModel.getOnline_play_planner() && null == videoInfoModel.getNext_play_planner()) {//没有直播
            lcs_live_living.setVisibility(View.GONE);
            if (null != onLiveVisibilityChangeListener)
                onLiveVisibilityChangeListener.onLiveVisibility(View.GONE);
        } else if (null != videoInfoModel.getOnline_play_planner() && null == videoInfoModel.getNext_play_planner()) {//直播中
            lcs_live_living.setVisibility(View.VISIBLE);
            if (null != onLiveVisibilityChangeListener)
                onLiveVisibilityChangeListener.onLiveVisibility(View.VISIBLE);
            tv_online_lcs.setVisibility(View.GONE);
            tv_live_title.setText(TextUtils.isEmpty(videoInfoModel.getTitle()) ? "--" : videoInfoModel.getTitle());
            ll_living_status.setVisibility(View.VISIBLE);
            tv_wait_live_status.setVisibility(View.GONE);
            iv_live_lcs_img.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(videoInfoModel.getOnline_play_planner().getImage())) {
                imageLoader.displayImage(videoInfoModel.getOnline_play_planner().getImage(), iv_live_lcs_img, AppConfig.radiu_360_options);
            }
            tv_next_lcs.setVisibility(View.GONE);
            tv_live_lcs_name.setText(TextUtils.isEmpty(videoInfoModel.getOnline_play_planner().getName()) ? "--" : videoInfoModel.getOnline_play_planner().getName());
            tv_live_lcs_company.setVisibility(View.VISIBLE);
            tv_live_lcs_company.setText(TextUtils.isEmpty(videoInfoModel.getOnline_play_planner().getCompany_name()) ? "--" : videoInfoModel.getOnline_play_planner().getCompany_name());
            // The elapsed live time comes from DateUtils.formatLiveDuration, using the session's
            // start time and the app's stored system time.
            tv_live_time.setText(DateUtils.formatLiveDuration(videoInfoModel.getStart_time(), LCSApp.getInstance().getSys_time()));
        } else if (null != videoInfoModel.getNext_play_planner() && null == videoInfoModel.getOnline_play_planner()) {//直播预告
            lcs_live_living.setVisibility(View.VISIBLE);
            if (null != onLiveVisibilityChangeListener)
                onLiveVisibilityChangeListener.onLiveVisibility(View.VISIBLE);
            tv_online_lcs.setVisibility(View.GONE);
            tv_live_title.setText(TextUtils.isEmpty(videoInfoModel.getNext_title()) ? "--" : videoInfoModel.getNext_title());
            tv_wait_live_status.setVisibility(View.VISIBLE);
            ll_living_status.setVisibility(View.GONE);
            iv_live_lcs_img.setVisibility(View.GONE);
            tv_next_lcs.setVisibility(View.GONE);
            tv_live_lcs_name.setText(TextUtils.isEmpty(videoInfoModel.getNext_play_planner().getName()) ? "--" : videoInfoModel.getNext_play_planner().getName());
            tv_live_lcs_company.setVisibility(View.VISIBLE);
            tv_live_lcs_company.setText(TextUtils.isEmpty(videoInfoModel.getNext_play_planner().getCompany_name()) ? "--" : videoInfoModel.getNext_play_planner().getCompany_name());
            //开播时间，截去开头5个字符和末尾3个字符后加“开播”
            tv_live_time.setText(TextUtils.isEmpty(videoInfoModel.getNext_time()) ? "--" : videoInfoModel.getNext_time().substring(5, videoInfoModel.getNext_time().length() - 3) + " 开播");
        } else if (null != videoInfoModel.getOnline_play_planner() && null != videoInfoModel.getNext_play_planner()) {//直播中且有下一场
            lcs_live_living.setVisibility(View.VISIBLE);
            if (null != onLiveVisibilityChangeListener)
                onLiveVisibilityChangeListener.onLiveVisibility(View.VISIBLE);
            tv_online_lcs.setVisibility(View.VISIBLE);
            // The current presenter's name goes in front of the live title with a trailing ": ".
            // The planner row below then describes the next session, so the avatar and company are
            // hidden.
            tv_online_lcs.setText(TextUtils.isEmpty(videoInfoModel.getOnline_play_planner().getName()) ? "--: " : videoInfoModel.getOnline_play_planner().getName() + ": ");
            tv_live_title.setText(TextUtils.isEmpty(videoInfoModel.getTitle()) ? "--" : videoInfoModel.getTitle());
            ll_living_status.setVisibility(View.VISIBLE);
            tv_wait_live_status.setVisibility(View.GONE);
            iv_live_lcs_img.setVisibility(View.GONE);
            tv_next_lcs.setVisibility(View.VISIBLE);
            tv_live_lcs_name.setText(TextUtils.isEmpty(videoInfoModel.getNext_play_planner().getName()) ? "--" : videoInfoModel.getNext_play_planner().getName());
            tv_live_lcs_company.setVisibility(View.GONE);
            // The substring needs next_time to be at least 8 characters long, or it throws
            // StringIndexOutOfBoundsException. For example, a 19-character value keeps characters
            // 5 to 15, which is 11 characters, and then appends " 开播".
            tv_live_time.setText(TextUtils.isEmpty(videoInfoModel.getNext_time()) ? "--" : videoInfoModel.getNext_time().substring(5, videoInfoModel.getNext_time().length() - 3) + " 开播");
        }
    }

    private OnLiveVisibilityChangeListener onLiveVisibilityChangeListener;

    /**
     * Despite its name, this only stores the listener that setVideoInfoData notifies with
     * View.VISIBLE or View.GONE.
     */
    public void setLiveVisibility(OnLiveVisibilityChangeListener onLiveVisibilityChangeListener) {
        this.onLiveVisibilityChangeListener = onLiveVisibilityChangeListener;
    }

    public interface OnLiveVisibilityChangeListener {
        void onLiveVisibility(int live);
    }

    /**
     * Shows featured views and rotates them every 5 seconds when there is more than one. A null
     * model or an empty list shows an error toast and returns before cancelTimer, so any rotation
     * already running keeps going. Items with an empty title are removed from the list that
     * getData returned.
     */
    public void setBestViewPointData(VMLCSLiveBestViewModel bestViewModel) {
        if (null == bestViewModel) {
            ToastUtils.showToast(mContext, "Error：牛观点信息对象为空！");
        } else {
            final List<MViewModel> datas = bestViewModel.getData();
            if (null == datas || datas.size() <= 0) {
                ToastUtils.showToast(mContext, "Error：牛观点信息列表为空！");
            } else {
                // Stepping i back after a removal keeps the loop from skipping the element that
                // moves into slot i. Null elements are not removed; the item setters skip them
                // when they come up, and the card keeps its previous content.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i) != null && TextUtils.isEmpty(datas.get(i).getTitle())) {
                        datas.remove(i);
                        i--;
                    }
                }
                if (datas.isEmpty()) {
                    ToastUtils.showToast(mContext, "Error：牛观点信息列表为空！");
                    return;
                }
                // The timer is cancelled before anything is shown. This stops a rotation in either
                // mode and resets count to 0, so the first item displayed is the list's first
                // entry.
                cancelTimer();
                setBestViewPointItemData(datas.get(count), true);
                if (datas.size() > 1) {
                    timer = new Timer();
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = Message.obtain();
                            msg.what = START_SHOW_BESTVIEW;
                            // Example with 3 items: item 0 is shown at once, then count goes 1, 2,
                            // 3, which gives items 1, 2 and 0 (3 % 3) at 4, 9 and 14 seconds.
                            msg.obj = datas.get((++count) % datas.size());
                            mHandler.sendMessage(msg);
                        }
                    };
                    // The first switch comes 4 seconds after the call, and each later switch 5
                    // seconds after that.
                    timer.schedule(task, 4000, 5000);
                }
            }
        }
    }

    /**
     * 给牛观点赋值
     */
    private void setBestViewPointItemData(MViewModel mViewModel, boolean initFlag) {
        // With initFlag set, the item is written into whichever view is on screen, with no
        // animation. Otherwise it goes into the view that is not attached, and that view slides
        // in. Either way the on-screen view is read from fl_content's child 0.
        if (initFlag) {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setBestViewItem1Content(mViewModel);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setBestViewItem2Content(mViewModel);
            }
        } else {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setBestViewItem2Content(mViewModel);
                startTranslationAnimation(repeatContentView1, repeatContentView2);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setBestViewItem1Content(mViewModel);
                startTranslationAnimation(repeatContentView2, repeatContentView1);
            }
        }
    }

    /**
     * The incoming view is attached and slides up from one container height below to this layout's
     * own translationY. At the same time the outgoing view slides up by one container height and
     * fades out. All three animations last 1000 ms. The outgoing view is detached when its slide
     * ends, which makes the incoming view child 0 again; the next switch depends on that.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startTranslationAnimation(final View oldView, final View newView) {
        fl_content.addView(newView);//将要显示的View添加到容器中
        // The view being brought in may be the one that faded to alpha 0 on the previous switch.
        // Without this reset it would slide in invisible.
        newView.setAlpha(1);//复位透明度，上次淡出后为0
        ObjectAnimator oa_follow_in = ObjectAnimator.ofFloat(newView, "translationY", new float[]{fl_content.getMeasuredHeight(), getTranslationY()});
        oa_follow_in.setDuration(1000);
        oa_follow_in.start();
        ObjectAnimator oa_recommend_out = ObjectAnimator.ofFloat(oldView, "translationY", new float[]{getTranslationY(), -fl_content.getMeasuredHeight()});
        ObjectAnimator oa_recommend_out_alpha = ObjectAnimator.ofFloat(oldView, "alpha", new float[]{1, 0});
        oa_recommend_out.setDuration(1000);
        oa_recommend_out_alpha.setDuration(1000);
        oa_recommend_out.start();
        oa_recommend_out_alpha.start();
        // The listener is added after start() but before the animation ends, so it still gets
        // onAnimationEnd.
        oa_recommend_out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                fl_content.removeView(oldView);
            }
        });
    }

    /**
     * 设置item1的牛观点内容
     */
    private void setBestViewItem1Content(MViewModel mViewModel) {
        // A null model changes nothing. A null planner updates only the title. An empty image URL
        // leaves this reused view's earlier avatar in place. The type label and icon are not
        // touched, so they keep whatever the latest-view or latest-answer setters last put there.
        if (null != mViewModel) {
            tv_bestview_title1.setText(TextUtils.isEmpty(mViewModel.getTitle()) ? "" : mViewModel.getTitle());
            MUserModel plannerModel = mViewModel.getPlanner_info();
            if (null != plannerModel) {

                if (!TextUtils.isEmpty(plannerModel.getImage())) {
                    imageLoader.displayImage(plannerModel.getImage(), iv_lcs_img1, AppConfig.radiu_360_options);
                }
                tv_lcs_name1.setText(TextUtils.isEmpty(plannerModel.getName()) ? "--" : plannerModel.getName());
                tv_lcs_company1.setText(TextUtils.isEmpty(plannerModel.getCompany()) ? "--" : plannerModel.getCompany());
                tv_lcs_viewpoint_time1.setText(TextUtils.isEmpty(mViewModel.getP_time()) ? "--" : LcsUtil.formatTimeline(mViewModel.getP_time()));
            }
        }
    }

    /**
     * 设置item2的牛观点内容
     */
    private void setBestViewItem2Content(MViewModel mViewModel) {
        // Same as setBestViewItem1Content, but it fills the fields inside repeatContentView2.
        if (null != mViewModel) {
            tv_bestview_title2.setText(TextUtils.isEmpty(mViewModel.getTitle()) ? "" : mViewModel.getTitle());
            MUserModel plannerModel = mViewModel.getPlanner_info();
            if (null != plannerModel) {
                if (!TextUtils.isEmpty(plannerModel.getImage())) {
                    imageLoader.displayImage(plannerModel.getImage(), iv_lcs_img2, AppConfig.radiu_360_options);
                }
                tv_lcs_name2.setText(TextUtils.isEmpty(plannerModel.getName()) ? "--" : plannerModel.getName());
                tv_lcs_company2.setText(TextUtils.isEmpty(plannerModel.getCompany()) ? "--" : plannerModel.getCompany());
                tv_lcs_viewpoint_time2.setText(TextUtils.isEmpty(mViewModel.getP_time()) ? "--" : LcsUtil.formatTimeline(mViewModel.getP_time()));
            }
        }
    }


    /**
     * 给item1赋值最新观点
     */
    private void setLastViewItem1Content(MViewModel mViewModel) {
        // Fills view 1 from the latest-view fields (p_image, p_name, p_company_name,
        // p_time_first), labels it as a view with the hot-viewpoint icon, and sets LAST_TYPE to 0.
        // The rotation logic reads LAST_TYPE to pick an answer next.
        if (null != mViewModel) {
            tv_bestview_title1.setText(TextUtils.isEmpty(mViewModel.getTitle()) ? "" : mViewModel.getTitle());
            if (!TextUtils.isEmpty(mViewModel.getP_image())) {
                imageLoader.displayImage(mViewModel.getP_image(), iv_lcs_img1, AppConfig.radiu_360_options);
            }
            tv_lcs_name1.setText(TextUtils.isEmpty(mViewModel.getP_name()) ? "--" : mViewModel.getP_name());
            tv_lcs_company1.setText(TextUtils.isEmpty(mViewModel.getP_company_name()) ? "--" : mViewModel.getP_company_name());
            tv_lcs_viewpoint_time1.setText(TextUtils.isEmpty(mViewModel.getP_time_first()) ? "--" : LcsUtil.formatTimeline(mViewModel.getP_time_first()));
            tv_msg_type1.setText("观点");
            tv_msg_type1.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_hot_viewpoint), null, null, null);
            LAST_TYPE = 0;
        }
    }

    /**
     * 给item2赋值最新观点
     */
    private void setLastViewItem2Content(MViewModel mViewModel) {
        // The view 2 counterpart of setLastViewItem1Content. It also sets LAST_TYPE to 0.
        if (null != mViewModel) {
            tv_bestview_title2.setText(TextUtils.isEmpty(mViewModel.getTitle()) ? "" : mViewModel.getTitle());
            if (!TextUtils.isEmpty(mViewModel.getP_image())) {
                imageLoader.displayImage(mViewModel.getP_image(), iv_lcs_img2, AppConfig.radiu_360_options);
            }
            tv_lcs_name2.setText(TextUtils.isEmpty(mViewModel.getP_name()) ? "--" : mViewModel.getP_name());
            tv_lcs_company2.setText(TextUtils.isEmpty(mViewModel.getP_company_name()) ? "--" : mViewModel.getP_company_name());
            tv_lcs_viewpoint_time2.setText(TextUtils.isEmpty(mViewModel.getP_time_first()) ? "--" : LcsUtil.formatTimeline(mViewModel.getP_time_first()));
            tv_msg_type2.setText("观点");
            tv_msg_type2.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_hot_viewpoint), null, null, null);
            LAST_TYPE = 0;
        }
    }

    /**
     * 给item1赋值最新问答
     */
    private void setLastAskItem1Content(MAskModel mAskModel) {
        // Fills view 1 from an answer: its content becomes the title line and its answer time the
        // time line, and it is labelled as a Q&A with the ask icon. It sets LAST_TYPE to 1, so the
        // rotation picks a view next.
        if (null != mAskModel) {
            tv_bestview_title1.setText(TextUtils.isEmpty(mAskModel.getContent()) ? "" : mAskModel.getContent());
            if (!TextUtils.isEmpty(mAskModel.getP_image())) {
                imageLoader.displayImage(mAskModel.getP_image(), iv_lcs_img1, AppConfig.radiu_360_options);
            }
            tv_lcs_name1.setText(TextUtils.isEmpty(mAskModel.getP_name()) ? "--" : mAskModel.getP_name());
            tv_lcs_company1.setText(TextUtils.isEmpty(mAskModel.getP_company_name()) ? "--" : mAskModel.getP_company_name());
            tv_lcs_viewpoint_time1.setText(TextUtils.isEmpty(mAskModel.getAnswer_time()) ? "--" : LcsUtil.formatTimeline(mAskModel.getAnswer_time()));
            tv_msg_type1.setText("问答");
            tv_msg_type1.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_ask_xing), null, null, null);
            LAST_TYPE = 1;
        }
    }

    /**
     * 给item2赋值最新问答
     */
    private void setLastAskItem2Content(MAskModel mAskModel) {
        // The view 2 counterpart of setLastAskItem1Content. It also sets LAST_TYPE to 1.
        if (null != mAskModel) {
            tv_bestview_title2.setText(TextUtils.isEmpty(mAskModel.getContent()) ? "" : mAskModel.getContent());
            if (!TextUtils.isEmpty(mAskModel.getP_image())) {
                imageLoader.displayImage(mAskModel.getP_image(), iv_lcs_img2, AppConfig.radiu_360_options);
            }
            tv_lcs_name2.setText(TextUtils.isEmpty(mAskModel.getP_name()) ? "--" : mAskModel.getP_name());
            tv_lcs_company2.setText(TextUtils.isEmpty(mAskModel.getP_company_name()) ? "--" : mAskModel.getP_company_name());
            tv_lcs_viewpoint_time2.setText(TextUtils.isEmpty(mAskModel.getAnswer_time()) ? "--" : LcsUtil.formatTimeline(mAskModel.getAnswer_time()));
            tv_msg_type2.setText("问答");
            tv_msg_type2.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_ask_xing), null, null, null);
            LAST_TYPE = 1;
        }
    }

    /**
     * Rotates the latest views and latest answers every 4 seconds. Entries with an empty title, or
     * an empty content for answers, are first removed from the lists passed in. Unlike
     * setBestViewPointData, the timer is cancelled even when both lists end up empty, so an
     * earlier rotation stops before the error toast.
     */
    public void setLastViewPointLastAskData(final List<MViewModel> last_view, final List<MAskModel> last_ask) {
        if (null != last_view) {
            for (int i = 0; i < last_view.size(); i++) {
                if (last_view.get(i) != null && TextUtils.isEmpty(last_view.get(i).getTitle())) {
                    last_view.remove(i);
                    i--;
                }
            }
        }
        if (null != last_ask) {
            for (int i = 0; i < last_ask.size(); i++) {
                if (last_ask.get(i) != null && TextUtils.isEmpty(last_ask.get(i).getContent())) {
                    last_ask.remove(i);
                    i--;
                }
            }
        }

        cancelTimer();
        // Views take priority for the first card. An answer is shown first only when there are no
        // views.
        if (null != last_view && !last_view.isEmpty()) {
            setLastViewPointItem(last_view.get(viewPointCount), true);
        } else if (null != last_ask && !last_ask.isEmpty()) {
            setLastAskItem(last_ask.get(askCount), true);
        } else {
            ToastUtils.showToast(mContext, "Error: 最新观点和最新问答数据为空！");
            return;
        }
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = START_SHOW_LASKVIEW_LASKASK;
                // Only one list has items here, so this branch rotates through that list alone.
                // Its first item is already on screen, so the rotation starts at index 1.
                if (null != last_view && !last_view.isEmpty() && (null == last_ask || last_ask.isEmpty())) {
                    msg.obj = last_view.get((++viewPointCount) % last_view.size());
                } else if (null != last_ask && !last_ask.isEmpty() && (null == last_view || last_view.isEmpty())) {
                    msg.obj = last_ask.get((++askCount) % last_ask.size());
                } else if (null != last_view && null != last_ask) {
                    if (LAST_TYPE == 0) {
                        msg.obj = last_ask.get((askCount++) % last_ask.size());
                    }
                    if (LAST_TYPE == 1) {
                        msg.obj = last_view.get((++viewPointCount) % last_view.size());
                    }
                }
                mHandler.sendMessage(msg);
            }
        };
        // A single item in one list still gets a timer. Index 1 % 1 is 0, so the same item slides
        // in again every 4 seconds.
        timer.schedule(task, 4000, 4000);
    }

    /**
     * Follows the same choice between views as setBestViewPointItemData, using the latest-view
     * setters. initFlag is a boxed Boolean and is unboxed in the test, so it must not be null.
     */
    private void setLastViewPointItem(MViewModel mViewModel, Boolean initFlag) {
        if (initFlag) {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setLastViewItem1Content(mViewModel);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setLastViewItem2Content(mViewModel);
            }
        } else {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setLastViewItem2Content(mViewModel);
                startTranslationAnimation(repeatContentView1, repeatContentView2);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setLastViewItem1Content(mViewModel);
                startTranslationAnimation(repeatContentView2, repeatContentView1);
            }
        }
    }

    /**
     * The answer counterpart of setLastViewPointItem. It uses the latest-answer setters and the
     * same child-0 check.
     */
    private void setLastAskItem(MAskModel mAskModel, Boolean initFlag) {
        if (initFlag) {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setLastAskItem1Content(mAskModel);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setLastAskItem2Content(mAskModel);
            }
        } else {
            if (fl_content.getChildAt(0) == repeatContentView1) {
                setLastAskItem2Content(mAskModel);
                startTranslationAnimation(repeatContentView1, repeatContentView2);
            } else if (fl_content.getChildAt(0) == repeatContentView2) {
                setLastAskItem1Content(mAskModel);
                startTranslationAnimation(repeatContentView2, repeatContentView1);
            }
        }
    }

    /**
     * Indexes into the latest-view and latest-answer lists. Like count, they are advanced on the
     * Timer thread and reset by cancelTimer.
     */
    private int viewPointCount = 0;
    private int askCount = 0;
    /**
     * Shared by both rotation modes. At most one timer is referenced at a time, because each mode
     * calls cancelTimer before it creates a new one.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Each instance keeps its own value. It is written on the main thread by the content setters
     * and read on the Timer thread when the next item is picked, so it is volatile.
     */
    private volatile int LAST_TYPE = 0;//0代表牛观点，1代表牛提问

    /**
     * The null check allows this to be called even when bindViews did not find the selector.
     */
    public void setFilterTextString(String label) {
        if (tv_filter_selector != null)
            tv_filter_selector.setText(label);
    }


    /**
     * The three counters are reset only when a timer existed. Cancelling both the Timer and its
     * task stops any further ticks from posting messages.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            viewPointCount = 0;
            askCount = 0;
            count = 0;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears messages already waiting in mHandler, so no queued item is applied after the view
        // leaves the window.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

}
