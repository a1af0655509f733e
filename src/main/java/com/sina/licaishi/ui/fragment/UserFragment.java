/*
 * Renders the signed-in user's "mine" page: a header with name, avatar, VIP styling and badges,
 * plus a grid of entries that each open another screen. initData binds the views, sizes the
 * status-bar strip, routes every entry's clicks to onClick, paints the header from cached user
 * info and requests an ad/config payload that toggles some entries. onResume fetches user info
 * from the network, repaints, pulls the unread count from the host MainTabActivity and restarts
 * the VIP-card bob animation. Shared state ties the methods together: mActivity lives from
 * onAttach to onDetach, isVisible spans onResume to onPause, setUserInfo writes wait_pay_order for
 * turn2OrderListActivity, and getAdvertising writes myGift_url for turn2MyGift. initView must run
 * before anything that touches the view fields.
 */
package com.sina.licaishi.ui.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.licaishi.commonuilib.dialog.CenterTitleDialog;
import com.android.uilib.util.DialogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortatec.EventTrack;
import com.tortatec.SensorStatisticEvent;
import com.sina.deviceidjnisdk.DeviceId;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.SwitchConstans;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.commonuilib.SinaBanner.SinaViewHolder;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.activity.CouponActivity;
import com.sina.licaishi.ui.activity.CourseIMWebActivity;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.MsgActivity;
import com.sina.licaishi.ui.activity.MyAccountBrokerLoginActivity;
import com.sina.licaishi.ui.activity.MyProfileActivity;
import com.sina.licaishi.ui.activity.MyViewPointActivity;
import com.sina.licaishi.ui.activity.OrderListActivity;
import com.sina.licaishi.ui.activity.SettingActivity;
import com.sina.licaishi.ui.activity.StocksAccountAndTransactionActivity;
import com.sina.licaishi.ui.activity.UserAnswerActivity;
import com.sina.licaishi.ui.activity.UserFeedBackActivity;
import com.sina.licaishi.ui.activity.UserLcsActivity;
import com.sina.licaishi.ui.activity.UserPeepTradeActivity;
import com.sina.licaishi.ui.activity.UserPlanNewActivity;
import com.sina.licaishi.ui.activity.VerifyPhoneNumberActivity;
import com.sina.licaishi.ui.activity.VipPlusWebActivity;
import com.sina.licaishi.ui.activity.VirtualRechargeActivity;
import com.sina.licaishi.ui.activity.kotlin.ContestantDynamicActivity;
import com.sina.licaishi.ui.view.SlideShowView;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.LcsMsgEvent;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi_tips_lib.ui.activity.MyTipsActivity;
import com.sina.licaishicircle.model.UserAdvertisingModel;
import com.sina.licaishilibrary.model.MOptionModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.model.WbUserModel;
import com.sina.licaishilibrary.model.toujiao.MuserisBuyorNot;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.ApiCallback;
import com.pelrezo.framework.util.DateUtils;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The NBSInstrumented marker goes with the NBSEventTraceEngine enter/exit calls in onClick, where
 * each return path calls onClickEventExit before leaving.
 */
@NBSInstrumented
public class UserFragment extends BaseFragment implements View.OnClickListener {
    private ImageView imageViewSetting;
    private RelativeLayout re_unread_msg;
    private TextView tv_unread_msg;
    private ImageView lcs_image_message;
    private RelativeLayout rl_userfeedback;
    private View rl_my_niu_currency_parent;
    private RelativeLayout mMyProfileRelativeLayout;
    private List<TalkTopModel> talkBannerList;
    private View mMyShareRelativeLayout;
    private View mMyQuesRelativeLayout;
    private View mCouponRelativeLayout;
    private TextView mTv_coupon_number;
    private View mMyPointRelativeLayout;
    private View mMyGiftRelativeLayout;
    private View mMyCourseRelativeLayout;
    private View mMySilkRelativeLayout;
    private View mMyPlanRelativeLayout;
    private View mMyNBRelativeLayout;
    private View mContestantDynamicRelativeLayout;
    private ImageView mVipPlus;
    private ImageView mAvatarImageView;
    private TextView mNameTextView;
    private TextView mMyNBNumberTextView;
    private TextView mUnpaidTextView;
    private View mMyPlannerRelativeLayout;
    private View mTradeRelativeLayout;
    private View mMyOrderRelativeLayout;
    private SlideShowView headerView;
    private ImageView user_arrow_right;

    private View div_course, div_silk, div_plan, div_ask;
    /**
     * Last uid recorded by getUserInfo while the page was visible; it is replaced only when the
     * cached user's uid differs from it.
     */
    private String uid = "";

    private RelativeLayout re_arrow_right;
    private Activity mActivity;
    /**
     * True between onResume and onPause, so a network reply that lands while the page is paused
     * does not update uid.
     */
    private boolean isVisible;
    /**
     * Holds the avatar URL exactly as received, before setUserInfo rewrites its path segment for
     * display.
     */
    private String user_img_url = "";
    /**
     * Set from the ad config in getAdvertising; while it is null, turn2MyGift does nothing for a
     * logged-in user.
     */
    private String myGift_url;

    private View gift_bottom_line;
    private ImageView rl_vip_card_layout;
    private RelativeLayout rl_top_toolbar_layout;
    private RelativeLayout rootlayout_top_bg;
    private ImageView iv_lcs_vip_plus_bg;
    private LinearLayout status_layout;
    private RelativeLayout rl_my_kefu;
    private LinearLayout ll_rich_store;
    /**
     * Written by getUserInfo from plus_info.status: true only when that status is 1.
     */
    private boolean isVipPlus;
    private TextView tv_text_lcs;
    private View userfeedback_bottom_lines; //输入反馈下面的线条

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        // initView runs first because the status bar, listener and user-info steps all dereference
        // the fields it fills.
        initView();
        initStatusBar();
        setViewListener();
        // Paints cached user info immediately so the header is filled before any network reply
        // arrives.
        setUserInfo();
        // Only the ad/config request runs here; the user-info request runs on each onResume
        // instead.
        getAdvertising();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Captured as the Context for most Intents and login checks; cleared again in onDetach.
        mActivity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // Starts the network refresh; the setUserInfo call on the next line repaints from cache
        // now, and onSuccess repaints again once the fetch finishes.
        getUserInfo();
        setUserInfo();
        // The unread count is read from the host only when it is a MainTabActivity; otherwise the
        // badge waits for an LcsMsgEvent.
        if (getActivity() != null && getActivity() instanceof MainTabActivity) {
            setUnReadNum(((MainTabActivity) getActivity()).getMsg_unread_num());
        }
        // Each resume starts a fresh bob animation on the VIP card, since the previous one stops
        // after a fixed number of repeats.
        startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * EventBus delivers on the main thread so the badge can be touched directly; only event type 1
     * carries an unread count, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUnReadMsg(LcsMsgEvent event) {
        switch (event.type) {
            case 1:
                setUnReadNum(event.msgCount);
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /**
     * Binds every view field from contentView; the coupon row and its count are resolved through a
     * different generated R class than the other views.
     */
    private void initView() {
        imageViewSetting = findViewById(R.id.image_setting);
        re_unread_msg = findViewById(R.id.re_unread_msg);
        tv_unread_msg = findViewById(R.id.tv_unread_msg);
        lcs_image_message = findViewById(R.id.lcs_image_message);

        mMyProfileRelativeLayout = contentView.findViewById(R.id.rl_my_profile);
        mAvatarImageView = contentView.findViewById(R.id.iv_avatar);
        mVipPlus = contentView.findViewById(R.id.iv_vip_plus);
        mNameTextView = contentView.findViewById(R.id.tv_name);
        mMyShareRelativeLayout = contentView.findViewById(R.id.rl_share_account);
        mContestantDynamicRelativeLayout = contentView.findViewById(R.id.rl_contestant_dynamic);
        mMyQuesRelativeLayout = contentView.findViewById(R.id.rl_my_ques_answer);
        mMyPointRelativeLayout = contentView.findViewById(R.id.rl_my_viewpoint);
        mMyPlanRelativeLayout = contentView.findViewById(R.id.rl_my_plan);
        mMyPlannerRelativeLayout = contentView.findViewById(R.id.rl_personal_planner);
        mTradeRelativeLayout = contentView.findViewById(R.id.rl_my_trade);
        mMyGiftRelativeLayout = contentView.findViewById(R.id.rl_my_gift);
        mMyCourseRelativeLayout = contentView.findViewById(R.id.rl_my_course);
        mMySilkRelativeLayout = contentView.findViewById(R.id.rl_my_silk);
        mMyNBRelativeLayout = contentView.findViewById(R.id.rl_my_niu_currency);
        mMyNBNumberTextView = contentView.findViewById(R.id.tv_my_niu_number);
        mCouponRelativeLayout = contentView.findViewById(cn.com.galvevio.licaishi.client.pro.R.id.rl_coupon);
        mTv_coupon_number = contentView.findViewById(cn.com.galvevio.licaishi.client.pro.R.id.tv_coupon_number);
        mMyOrderRelativeLayout = contentView.findViewById(R.id.rl_my_order);
        mUnpaidTextView = contentView.findViewById(R.id.tv_unpaid_order);
        rl_my_niu_currency_parent = contentView.findViewById(R.id.rl_my_niu_currency_parent);
        tv_text_lcs = contentView.findViewById(R.id.tv_text_lcs);
        gift_bottom_line = contentView.findViewById(R.id.gift_bottom_line);
        user_arrow_right = contentView.findViewById(R.id.user_arrow_right);
        rl_userfeedback = contentView.findViewById(R.id.rl_userfeedback);
        userfeedback_bottom_lines = contentView.findViewById(R.id.userfeedback_bottom_lines);
        re_arrow_right = contentView.findViewById(R.id.re_arrow_right);
        rl_vip_card_layout = contentView.findViewById(R.id.rl_vip_card_layout);
        rl_top_toolbar_layout = contentView.findViewById(R.id.rl_top_toolbar_layout);
        rootlayout_top_bg = contentView.findViewById(R.id.rootlayout_top_bg);
        iv_lcs_vip_plus_bg = contentView.findViewById(R.id.iv_lcs_vip_plus_bg);
        ll_rich_store = contentView.findViewById(R.id.ll_rich_store);
        status_layout = contentView.findViewById(R.id.status_layout);

        div_course = contentView.findViewById(R.id.div_course);
        div_silk = contentView.findViewById(R.id.div_silk);
        div_plan = contentView.findViewById(R.id.div_plan);
        div_ask = contentView.findViewById(R.id.div_ask);
        //模拟交易入口的图标和文字随开关切换
        ImageView img_trade_icon = contentView.findViewById(R.id.img_trade_icon);
        TextView tv_trade_title = contentView.findViewById(R.id.tv_trade_title);
        TextView tv_trade_desc = contentView.findViewById(R.id.tv_trade_desc);
        // The same TYPE_TJ_MY switch is passed to turnToMockMarketActivity in onClick, so the
        // entry's label and its destination follow one flag.
        if (LcsSharedPreferenceUtil.isOpen(SwitchConstans.TYPE_TJ_MY, getActivity())) {
            img_trade_icon.setImageResource(R.drawable.my_mock_trade);
            tv_trade_title.setText("百万股神");
            tv_trade_desc.setText("全民炒股大赛");
        } else {
            img_trade_icon.setImageResource(R.drawable.my_trade);
            tv_trade_title.setText("模拟交易");
            tv_trade_desc.setText("未来股神");
        }
    }

    /**
     * Sizes status_layout to the device's status bar height and gives it the red header
     * background; setVipStyle later swaps that background with the header's.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getActivity() != null) {
            int mStatusHeight = StatusBarUtil.getStatusBarHeight(getContext());
            //将原先 设置好的动态高度赋值给 status_layout 的 布局高度
            LinearLayout.LayoutParams baseLayoutParams = (LinearLayout.LayoutParams) status_layout.getLayoutParams();
            baseLayoutParams.height = mStatusHeight;
            status_layout.setLayoutParams(baseLayoutParams);
            status_layout.setBackgroundResource(R.drawable.user_rectanle_red_bg);
        }
    }

    /**
     * Hands the currency row view to GuideUserFragment before showing it as a child dialog with an
     * empty tag.
     */
    private void show() {
        GuideUserFragment fragment = new GuideUserFragment();
        fragment.rl_my_niu_currency_parent = rl_my_niu_currency_parent;
        fragment.show(getChildFragmentManager(), "");
    }

    /**
     * Every entry shares this fragment as its listener, so all routing happens by view id in
     * onClick.
     */
    private void setViewListener() {
        imageViewSetting.setOnClickListener(this);
        re_unread_msg.setOnClickListener(this);
        lcs_image_message.setOnClickListener(this);
        mMyProfileRelativeLayout.setOnClickListener(this);
        mContestantDynamicRelativeLayout.setOnClickListener(this);
        mAvatarImageView.setOnClickListener(this);
        mNameTextView.setOnClickListener(this);
        mMyShareRelativeLayout.setOnClickListener(this);
        mMyQuesRelativeLayout.setOnClickListener(this);
        mMyPointRelativeLayout.setOnClickListener(this);
        mMyPlanRelativeLayout.setOnClickListener(this);
        mMyPlannerRelativeLayout.setOnClickListener(this);
        mMyGiftRelativeLayout.setOnClickListener(this);
        mMyCourseRelativeLayout.setOnClickListener(this);
        mMyNBRelativeLayout.setOnClickListener(this);
        mTradeRelativeLayout.setOnClickListener(this);
        mCouponRelativeLayout.setOnClickListener(this);
        mMyOrderRelativeLayout.setOnClickListener(this);
        mMySilkRelativeLayout.setOnClickListener(this);
        rl_userfeedback.setOnClickListener(this);
        re_arrow_right.setOnClickListener(this);
        rl_vip_card_layout.setOnClickListener(this);
        ll_rich_store.setOnClickListener(this);
        // These three entries have no field, so they are looked up here only to attach the
        // listener.
        for (int entry : new int[]{R.id.rl_fund_account, R.id.btn_fund, R.id.rl_invite_friend}) {
            contentView.findViewById(entry).setOnClickListener(this);
        }
    }

    @Override
    public void reloadData() {
        setUserInfo();
    }

    @Override
    public void reloadUserInfo() {
        // Lets BaseFragment do its reload first, then repaints the header from cache.
        super.reloadUserInfo();
        reloadData();
    }

    /**
     * 获取账户信息信息
     */
    private void getUserInfo() {
        // Fetches the account's user info; the reply decides which purchase-based entries show and
        // which VIP header style applies.
        UserApi.getCouponUserInfo("UserFragment", new ApiCallback<VMLUserModel>() {
            @Override
            public void onFailure(int errorCode, String message) {
                // On failure the VIP badge hides and controlShowOrHide(null) hides the viewpoint,
                // tips, plan and Q&A entries.
                mVipPlus.setVisibility(View.GONE);
                controlShowOrHide(null);
            }

            @Override
            public void onSuccess(final VMLUserModel model) {

                // setUserInfo reads UserUtil's cached user rather than this model, so the header
                // shows whatever the cache holds at this point.
                setUserInfo();
                controlShowOrHide(model.getTj_tab());
                VMLUserModel userInfo = UserUtil.getUserInfo(getContext());
                // uid changes only while the page is visible and the cached uid differs, so
                // repeated replies for the same user leave it as is.
                if (isVisible && !uid.equals(userInfo.getUser().getUid())) {
                    uid = userInfo.getUser().getUid();
                    if (userInfo.getUser().getIs_first_login() == 0) {
                    }
                }
                if (model != null && model.plus_info != null) {

                    // Status 1 gives the gold header; otherwise pay_total picks the card: 29999
                    // falls below 30000 and gets setVipStyle(false, true), the look card, while
                    // 30000 gets setVipStyle(false, false), the invite card.
                    if (1 == model.plus_info.status) {
                        setVipStyle(true, true);
                        isVipPlus = true;

                    } else {
                        isVipPlus = false;
                        if (model.plus_info.pay_total < 30000) {

                            setVipStyle(false, true);
                        } else {
                            setVipStyle(false, false);
                        }
                    }

                } else {
                    // No plus_info in the reply hides the VIP badge but leaves the header style
                    // from the last setVipStyle call.
                    mVipPlus.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * A null argument hides all four purchase-based entries; a MuserisBuyorNot shows each one only
     * when its flag equals 1, e.g. silk=1 and plan=0 shows tips and hides plan; any other non-null
     * type leaves those four as they were.
     */
    private void controlShowOrHide(Object object) {
        if (object == null) {
            mMyPointRelativeLayout.setVisibility(View.GONE);
            mMySilkRelativeLayout.setVisibility(View.GONE);
            mMyPlanRelativeLayout.setVisibility(View.GONE);
            mMyQuesRelativeLayout.setVisibility(View.GONE);
        }
        if (object instanceof MuserisBuyorNot) {
            MuserisBuyorNot muserisBuyorNot = (MuserisBuyorNot) object;
            mMySilkRelativeLayout.setVisibility(muserisBuyorNot.getSilk() == 1 ? View.VISIBLE : View.GONE);
            mMyPlanRelativeLayout.setVisibility(muserisBuyorNot.getPlan() == 1 ? View.VISIBLE : View.GONE);
            mMyQuesRelativeLayout.setVisibility(muserisBuyorNot.getAsk() == 1 ? View.VISIBLE : View.GONE);
            mMyPointRelativeLayout.setVisibility(muserisBuyorNot.getView() == 1 ? View.VISIBLE : View.GONE);
        }
        // The course divider follows login state alone, independent of the argument.
        if (!UserUtil.isVisitor()) {
            div_course.setVisibility(View.VISIBLE);
        } else {
            div_course.setVisibility(View.GONE);
        }
    }

    /**
     * Prompts only logged-in users without a bound phone; the positive button opens phone
     * verification and the other button goes to turn2LoginActivity, each restoring the window
     * alpha the dialog dimmed.
     */
    private void check_bind_phone() {
        if (!UserUtil.isVisitor()) {
            if (!UserUtil.isBoundPhone(getContext())) {
                CenterTitleDialog mCenterTitleDialog = new CenterTitleDialog(getContext(), "去绑定", "您还未绑定手机号");
                mCenterTitleDialog.show();
                mCenterTitleDialog.setWindowAlpa(true);
                mCenterTitleDialog.setOnCenterTitleItemClickListener(new CenterTitleDialog.OnCenterTitleItemCliclListener() {
                    @Override
                    public void sure(CenterTitleDialog dialog, View v) {
                        startActivity(new Intent(getContext(), VerifyPhoneNumberActivity.class));
                        dialog.setWindowAlpa(false);
                    }

                    @Override
                    public void cancel(CenterTitleDialog dialog, View v) {//切换
                        turn2LoginActivity();
                        dialog.setWindowAlpa(false);
                    }
                });
            }
        }
    }

    /**
     * 获取广告位
     */
    private void getAdvertising() {
        // Requests the ad slot "6"; on failure nothing changes, so the gift and contestant entries
        // keep the visibility they already have.
        UserApi.userAdvertising(UserFragment.class.getSimpleName(), "6", new ApiCallback<UserAdvertisingModel>() {
            @Override
            public void onFailure(int errorCode, String message) {
            }

            @Override
            public void onSuccess(UserAdvertisingModel model) {
                if (model.getAd() != null) {
                    List<TalkTopModel> modelList = new ArrayList<>();
                    for (UserAdvertisingModel.AdBean adBean : model.getAd()) {
                        TalkTopModel bean = new TalkTopModel();
                        bean.setImg(adBean.getImage());
                        bean.setTitle(adBean.getTitle());
                        bean.setUrl(adBean.getUrl());
                        bean.setType(adBean.getType());
                        bean.setCourse_type(adBean.getCourse_type());
                        bean.setRelation_id(adBean.getRelation_id());
                        modelList.add(bean);
                    }
                }
                if (model.getConfig() != null) {
                    // fuli_switch 0 hides the gift entry and the feedback line under it, 1 shows
                    // both, and any other value leaves them unchanged.
                    int fuli_switch = model.getConfig().getFuli_switch();
                    myGift_url = model.getConfig().getFuli_url();
                    // trade_switch 0 hides the contestant entry; every other value shows it.
                    if (model.getConfig().getTrade_switch() == 0) {
                        mContestantDynamicRelativeLayout.setVisibility(View.GONE);
                    } else {
                        mContestantDynamicRelativeLayout.setVisibility(View.VISIBLE);
                    }
                    if (fuli_switch == 0) {
                        mMyGiftRelativeLayout.setVisibility(View.GONE);
                        userfeedback_bottom_lines.setVisibility(View.GONE);
                    } else if (fuli_switch == 1) {
                        mMyGiftRelativeLayout.setVisibility(View.VISIBLE);
                        userfeedback_bottom_lines.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
      NBSEventTraceEngine.onClickEventEnter(v,this);
        // A visitor tapping the name or avatar goes straight to LoginActivity and returns before
        // the switch.
        if (v.getId() == R.id.tv_name || v.getId() == R.id.iv_avatar) {
            if (UserUtil.isVisitor(-1001)) {
                startActivity(new Intent(mActivity, LoginActivity.class));
             NBSEventTraceEngine.onClickEventExit();
                return;
            }
        }
        if (v != null) {
            int id_btn = v.getId();
            // Fund taps are handled here and return before the switch is reached.
            if (R.id.btn_fund == id_btn || R.id.rl_fund_account == id_btn) {
                turn2FundMainActivity(true);
                StatisticUtil.setStatictic(mActivity, UMengStatisticEvent.LCS_3806.getCode());
            NBSEventTraceEngine.onClickEventExit();
                return;
            }
        }
        // Most cases run only when UserUtil.isToLogin returns false; feedback, settings, messages,
        // the VIP card and the rich store open without that gate.
        switch (v.getId()) {
            case R.id.rl_userfeedback:
                userfeedback();
                break;
            case R.id.image_setting://设置
                // Records the settings event and the statistics code on either side of opening
                // settings.
                EventTrack.action("消息-设置", "我的页面");
                turn2SettingActivity();
                StatisticUtil.setStatictic(getContext(), UMengStatisticEvent.LCS_3801.getCode());
                break;
            case R.id.re_unread_msg:
            // The badge text, its container and the icon all lead to the message list.
            case R.id.tv_unread_msg:
            case R.id.lcs_image_message://消息
                EventTrack.action("消息", "我的页面");
                turn2MsgActivity();
                break;

            case R.id.rl_vip_card_layout://会员卡

                turn2VipPlusWebActivity();
                break;

            case R.id.rl_my_plan://我的计划
                if (!UserUtil.isToLogin(mActivity)) {
                    turn2UserPlanActivity();
                    StatisticUtil.setStatictic(mActivity, UMengStatisticEvent.LCS_3809.getCode());
                }
                break;
            case R.id.rl_my_ques_answer://我的问答
                if (!UserUtil.isToLogin(mActivity)) {
                    turn2UserAnswerActivity();
                    StatisticUtil.setStatictic(mActivity, UMengStatisticEvent.LCS_3807.getCode());
                }
                break;
            case R.id.rl_my_viewpoint://我的观点
                if (!UserUtil.isToLogin(mActivity)) {
                    turn2UserViewActivity();
                    StatisticUtil.setStatictic(mActivity, UMengStatisticEvent.LCS_3808.getCode());
                }
                break;
            case R.id.rl_personal_planner://投资者理财中心
                if (!UserUtil.isToLogin(mActivity)) {
                    turn2UserLcsActivity();
                    StatisticUtil.setStatictic(mActivity, UMengStatisticEvent.LCS_3810.getCode());
                }
                break;
            case R.id.iv_avatar://我的资料
            case R.id.tv_name:
            case R.id.re_arrow_right:
                if (!UserUtil.isToLogin(mActivity)) {
                    turn2MyProfileActivity();
                    StatisticUtil.setStatictic(mActivity, UMengStatisticEvent.LCS_3802.getCode());
                }
                break;
            case R.id.rl_my_niu_currency://我的牛币
                if (!UserUtil.isToLogin(mActivity)) {
                    turn2UserVirturalAccountActivity();
                    StatisticUtil.setStatictic(mActivity, UMengStatisticEvent.LCS_3812.getCode());
                }
                break;
            case R.id.rl_share_account://我的交易账户
                if (!UserUtil.isToLogin(mActivity)) {
                    // Opens one of three account screens depending on the cached phone and the
                    // broker list fetched in getMyBrokers.
                    getMyBrokers();
                    StatisticUtil.setStatictic(mActivity, UMengStatisticEvent.LCS_3805.getCode());
                }
                break;
            case cn.com.galvevio.licaishi.client.pro.R.id.rl_coupon://优惠券
                if (!UserUtil.isToLogin(mActivity)) {
                    turn2CouponActivity();
                    StatisticUtil.setStatictic(mActivity, UMengStatisticEvent.LCS_3813.getCode());
                }
                break;
            case R.id.rl_my_order://订单
                if (!UserUtil.isToLogin(mActivity)) {
                    turn2OrderListActivity();
                    StatisticUtil.setStatictic(mActivity, UMengStatisticEvent.LCS_3814.getCode());
                }
                break;
            case R.id.rl_my_trade://模拟交易
                if (!UserUtil.isToLogin(mActivity)) {
                    // The TYPE_TJ_MY flag is passed through so the mock-market screen matches the
                    // label chosen in initView.
                    ModuleProtocolUtils.getCommonModuleProtocol(FrameworkApp.getInstance())
                            .turnToMockMarketActivity(getActivity(), LcsSharedPreferenceUtil.isOpen(SwitchConstans.TYPE_TJ_MY, getActivity()));
                    EventTrack.getInstance().add("element_content", "我的-模拟交易").add("page_title", "我的页面").track();
                }
                break;
            case R.id.rl_my_silk://股票小贴士
                if (!UserUtil.isToLogin(mActivity)) {
                    turn2MySilk();
                }
                break;
            case R.id.rl_my_course://我的课程
                if (!UserUtil.isToLogin(mActivity)) {
                    turn2MyCourse();
                }
                break;
            case R.id.rl_my_gift://我的福利
                if (!UserUtil.isToLogin(mActivity)) {
                    turn2MyGift();
                }
                break;
            case R.id.rl_fund_account://我的基金
            case R.id.btn_fund:
                if (!UserUtil.isToLogin(mActivity)) {
                    turn2FundMainActivity(true);
                    StatisticUtil.setStatictic(mActivity, UMengStatisticEvent.LCS_3806.getCode());
                }

                break;
            case R.id.rl_invite_friend://邀请好友
                if (!UserUtil.isToLogin(mActivity)) {
                    ActivityUtils.turn2InviteFriendsActivity(mActivity);
                    StatisticUtil.setStatictic(mActivity, UMengStatisticEvent.LCS_3815.getCode());
                }
                break;
            case R.id.rl_contestant_dynamic://选手动态
                // The statistics event fires before the login check, so it is recorded even when
                // the user is sent to log in.
                SensorStatisticEvent.getInstance().action("my_player_buy");
                if (!UserUtil.isToLogin(mActivity)) {
                    turn2ContestantDynamicActivity();
                }
                break;
            case R.id.ll_rich_store://财富商城

                turn2RichStoreActivity();
                break;
            default:
                break;
        }
     NBSEventTraceEngine.onClickEventExit();
    }
    //跳转到财富商城

    private void turn2RichStoreActivity() {
        // Navigates by router path rather than by Activity class, then records the entry event.
        ARouter.getInstance().build("/rich/main/page").navigation(getActivity());
        EventTrack.getInstance().add("element_content", "我的-财富商城入口")
                .add("page_title", "我的").track();
    }

    //跳转到会员卡的页面

    private void turn2VipPlusWebActivity() {
        // The VIP page URL travels as the "base_url" extra for VipPlusWebActivity to load.
        Intent intent = new Intent(mActivity, VipPlusWebActivity.class);
        String url = "http://vip.example/wap/vipPlus.html#/plus";
        intent.putExtra("base_url", url);
        startActivity(intent);
        EventTrack.getInstance().add("element_content", "我的-会员PLUS入口")
                .add("page_title", "我的").track();
    }

    private void turn2ContestantDynamicActivity() {
        startActivity(new Intent(mActivity, ContestantDynamicActivity.class));
    }

    private void turn2MsgActivity() {
        startActivity(new Intent(getContext(), MsgActivity.class));
    }

    /**
     * 直接进入设置
     */
    private void turn2SettingActivity() {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    //意见反馈

    private void userfeedback() {

        startActivity(new Intent(getActivity(), UserFeedBackActivity.class));

    }

    private void turn2MySilk() {
        startActivity(new Intent(getActivity(), MyTipsActivity.class));
    }

    private void turn2MyIM() {
        startActivity(new Intent(getActivity(), CourseIMWebActivity.class));
    }

    private void turn2MyCourse() {
        // Appends the user's phone from UserUtil to the query string before opening the course
        // page in the link-detail screen.
        String url = "https://course.example/service-area-frontend/index.html?fr=lcs_client_caidao_tj_android&phone=" + UserUtil.getUserPhone(getContext()) + "#/serviceArea";
        ActivityUtils.turn2LinkDetailActivity(getContext(), url, "我的课程", null, null, false, false);
    }

    /**
     * Returns TURNTOSTOCK as the host's result and finishes it; getActivity must be non-null here.
     */
    private void turn2stock() {
        Intent intent = new Intent();
        getActivity().setResult(MainTabActivity.TURNTOSTOCK, intent);
        getActivity().finish();
    }

    //福利
    private void turn2MyGift() {
        // Visitors get a login prompt whose cancel does nothing; logged-in users open the gift
        // page only when no phone binding is required and myGift_url has arrived from
        // getAdvertising.
        if (UserUtil.isVisitor()) {
            DialogUtil.showCenterTitleDialog(getContext(), "您还没登录,是否登录？", "登录", new DialogUtil.TitleDialogCallback() {
                @Override
                public void sure(CenterTitleDialog dialog, View v) {
                    turn2LoginActivity();
                }

                @Override
                public void cancel(CenterTitleDialog dialog, View v) {

                }
            });
        } else {
            if (!UserUtil.isToBindPhone(getContext()) && myGift_url != null) {
                // Uri.Builder encodes each appended value, so the device id and tokens are added
                // as separate query parameters to the configured URL.
                Uri.Builder builder = Uri.parse(myGift_url).buildUpon();
                String deviceId = DeviceId.getDeviceId(getContext());
                builder.appendQueryParameter("deviceId", deviceId);
                builder.appendQueryParameter("token", UserUtil.getApiAccessToken(getContext()));
                builder.appendQueryParameter("token_fr", UserUtil.getApiAccessTokenFrom((getContext())));
                String url = builder.toString();
                // Opens the link-detail screen with the title and descriptive text shown in the
                // call and a true flag.
                ActivityUtils.turn2LinkDetailActivity(getContext(), url, "我的福利", "掌握第一手行业消息的券商认为，这些股票已经来到了最佳埋伏期……", true);
                // 只记录不带令牌的地址
                Log.e("福利h5===>", "" + myGift_url);
            }
        }
    }

    /**
     * Unpaid-order count copied from the cached user in setUserInfo; stays 0 for guests because
     * their paths never write it.
     */
    int wait_pay_order;


    private void turn2OrderListActivity() {
        Intent intent = new Intent(mActivity, OrderListActivity.class);
        // The "hasNoPaid" extra is added only when the last repaint saw at least one unpaid order;
        // otherwise it is absent.
        if (wait_pay_order > 0) {
            intent.putExtra("hasNoPaid", true);
        }
        startActivity(intent);
    }

    private void turn2UserVirturalAccountActivity() {
        startActivity(new Intent(mActivity, VirtualRechargeActivity.class));
    }

    private void turn2UserLcsActivity() {
        startActivity(new Intent(mActivity, UserLcsActivity.class));
    }


    private void turn2UserPeepTradeActivity() {
        startActivity(new Intent(mActivity, UserPeepTradeActivity.class));
    }

    private void turn2UserPlanActivity() {
        startActivity(new Intent(mActivity, UserPlanNewActivity.class));
    }

    private void turn2UserViewActivity() {
        startActivity(new Intent(mActivity, MyViewPointActivity.class));
    }

    private void turn2BonusPointShopActivity() {
        ActivityUtils.turn2BonusPointShopActivity(mActivity);
    }

    private void turn2FundMainActivity(boolean isMe) {
        // Passes isMe through to ActivityUtils; both callers in onClick pass true.
        ActivityUtils.turn2FundMainActivity(mActivity, isMe);
    }


    private void turn2CashMainActivity() {
        ActivityUtils.turn2CashMainActivity(mActivity);
    }

    private void turn2CouponActivity() {
        startActivity(new Intent(mActivity, CouponActivity.class));
    }

    private void turn2UserAnswerActivity() {
        startActivity(new Intent(mActivity, UserAnswerActivity.class));
    }

    private void turn2MyProfileActivity() {
        startActivity(new Intent(mActivity, MyProfileActivity.class));
    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        VMLUserModel vmlUserModel = UserUtil.getUserInfo(mActivity);
        if (vmlUserModel != null) {
            WbUserModel userModel = vmlUserModel.getUser();
            ImageLoader imageLoader = ImageLoader.getInstance();
            ModuleProtocolUtils.getCommonModuleProtocol(getActivity()).setIsPlus("is_plus", userModel.is_plus, getActivity());
            if (!UserUtil.isVisitor() && userModel != null) {
                String username = UserUtil.getWeNeedName(userModel.getName());
                mNameTextView.setText(username);
                tv_text_lcs.setVisibility(View.VISIBLE);
                // The special id line shows only when special_info exists with a non-empty v_uid;
                // otherwise the text is cleared but the view stays visible.
                if (vmlUserModel.getSpecial_info() != null && !TextUtils.isEmpty(vmlUserModel.getSpecial_info().getV_uid())) {
                    tv_text_lcs.setText("尊享号：" + vmlUserModel.getSpecial_info().getV_uid());
                } else {
                    tv_text_lcs.setText("");
                }

                String img_url = userModel.getImage();
                if (!TextUtils.isEmpty(img_url)) {
                    user_img_url = img_url;
                    // Every ".30/" in the URL becomes ".180/", e.g. "a/x.30/b" turns into
                    // "a/x.180/b"; an empty image URL skips this and leaves the previous avatar.
                    img_url = img_url.replace(".30/", ".180/");
                    // Plus users get a circular avatar with a two-unit border in color_F1CFA1;
                    // others use the app's radius_90 display options.
                    if ("1".equals(userModel.is_plus)) {
                        mVipPlus.setVisibility(View.VISIBLE);
                        LcsImageLoader.loadUserCircleImage(mAvatarImageView,img_url,2.0f,getActivity().getResources().getColor(R.color.color_F1CFA1));
                    } else {
                        mVipPlus.setVisibility(View.GONE);
                      imageLoader.displayImage(img_url, mAvatarImageView, AppConfig.radiu_90_options);
                    }
                }
                if (userModel != null) {
                    float balance = userModel.getBalance();
                    // The balance is truncated, not rounded: 12.9 displays as "余额:12".
                    mMyNBNumberTextView.setText("余额:" + (int) balance);
                    wait_pay_order = userModel.getWait_pay_order();
                    if (wait_pay_order > 0) {
                        mUnpaidTextView.setVisibility(View.VISIBLE);
                        mUnpaidTextView.setText(Html.fromHtml(getString(R.string.tv_my_order_unpayed, wait_pay_order + "")));
                    } else {
                        mUnpaidTextView.setVisibility(View.GONE);
                    }
                    // An empty coupon count is treated as "0", so the coupon badge hides rather
                    // than showing an empty count.
                    String coupon_number_str = TextUtils.isEmpty(userModel.getCoupon_num()) ? "0" : userModel.getCoupon_num();
                    int coupon_number = Integer.valueOf(coupon_number_str);
                    if (coupon_number > 0) {
                        mTv_coupon_number.setText(Html.fromHtml(getString(R.string.tv_my_counpn_unpayed, userModel.getCoupon_num())));
                        mTv_coupon_number.setVisibility(View.VISIBLE);
                    } else {

                        mTv_coupon_number.setVisibility(View.GONE);
                    }
                }
            } else {
                // Guest header: default avatar and texts, badges hidden, and setVipStyle(false,
                // true) restores the red header with the look card.
                mVipPlus.setVisibility(View.GONE);
                mNameTextView.setText("点击登录");
                mMyNBNumberTextView.setText("余额:0");
                tv_text_lcs.setVisibility(View.VISIBLE);
                tv_text_lcs.setText("炒股找老师,就上理财师");
                mAvatarImageView.setImageResource(R.drawable.lcs_user_deauft);
                mUnpaidTextView.setVisibility(View.GONE);
                mTv_coupon_number.setVisibility(View.GONE);
                setVipStyle(false, true);
            }
        } else {
            // Same guest reset as above, reached when UserUtil has no cached user at all.
            mVipPlus.setVisibility(View.GONE);
            mNameTextView.setText("点击登录");
            mMyNBNumberTextView.setText("余额:0");
            tv_text_lcs.setVisibility(View.VISIBLE);
            tv_text_lcs.setText("炒股找老师,就上理财师");
            mAvatarImageView.setImageResource(R.drawable.lcs_user_deauft);
            mUnpaidTextView.setVisibility(View.GONE);
            mTv_coupon_number.setVisibility(View.GONE);
            setVipStyle(false, true);
        }
    }

    /**
     * The first flag swaps the toolbar, header and status-strip backgrounds between the gold and
     * red drawables and shows the overlay only for gold; the second flag picks the card image,
     * true for the look card and false for the invite card.
     */
    private void setVipStyle(boolean isVip, boolean isVisitor) {
        if (isVip) {
            rl_top_toolbar_layout.setBackgroundResource(R.drawable.vip_plus_rich_bg);
            rootlayout_top_bg.setBackgroundResource(R.drawable.vip_plus_rich_bg);
            iv_lcs_vip_plus_bg.setVisibility(View.VISIBLE);
            status_layout.setBackgroundResource(R.drawable.vip_plus_rich_bg);
        } else {
            rl_top_toolbar_layout.setBackgroundResource(R.drawable.user_rectanle_red_bg);
            rootlayout_top_bg.setBackgroundResource(R.drawable.user_rectanle_red_bg);
            iv_lcs_vip_plus_bg.setVisibility(View.GONE);
            status_layout.setBackgroundResource(R.drawable.user_rectanle_red_bg);
        }
        if (isVisitor) {
            rl_vip_card_layout.setBackgroundResource(R.drawable.vip_plus_card_look);
        } else {
            rl_vip_card_layout.setBackgroundResource(R.drawable.vip_plus_card_invite);
        }
    }


    /**
     * Moves the VIP card between -6 and +6 pixels in two-second linear runs; repeat count 4 means
     * five runs, REVERSE alternates direction, so the motion lasts ten seconds and then stops.
     */
    public void startAnimation() {
        LinearInterpolator lin = new LinearInterpolator();

        ObjectAnimator translationY = ObjectAnimator.ofFloat(rl_vip_card_layout,
                "translationY", -6, 6, -6);
        translationY.setDuration(2000);
        translationY.setRepeatCount(4);
        translationY.setRepeatMode(ObjectAnimator.REVERSE);
        translationY.setInterpolator(lin);
        translationY.start();
    }

    private void setVersionInfo() {
        MOptionModel optionsInfo = LcsUtil.getOptionsInfo(getContext());
        if (optionsInfo != null && optionsInfo.getEnable_peep() == 1) {
        }
    }

    private void turn2MyAccountOpenStatusActivity() {
        startActivity(new Intent(mActivity, StocksAccountAndTransactionActivity.class));
    }

    /**
     * The login URL comes from interface_info.h5_login when present, else from
     * interfaces.h5_login, else stays an empty string; it travels as the "broker_login_url" extra
     * with the broker uid and code.
     */
    private void turn2MyAccountBrokerLoginActivity(BrokerModel mBrokerModel) {
        Intent intent = new Intent(mActivity, MyAccountBrokerLoginActivity.class);
        intent.putExtra("broker_uid", mBrokerModel.getBroker_uid());
        intent.putExtra("code", mBrokerModel.getCode());

        String url = "";
        if (mBrokerModel.getInterface_info() != null && mBrokerModel.getInterface_info().getH5_login() != null) {
            url = mBrokerModel.getInterface_info().getH5_login().getUrl();
        } else if (mBrokerModel.getInterfaces() != null) {
            url = mBrokerModel.getInterfaces().getH5_login();
        }
        intent.putExtra("broker_login_url", url);
        startActivity(intent);

    }

    /**
     * Users whose cached phone is a valid mobile number get their broker list fetched; any entry
     * in complete or underway opens the account list, both empty or null opens the account-opening
     * flow, and no valid phone opens the account screen directly.
     */
    private void getMyBrokers() {
        VMLUserModel vmlUserModel = UserUtil.getUserInfo(mActivity);
        String userName = "";
        if (vmlUserModel != null) {
            userName = vmlUserModel.getUser().getPhone();
        }
        if (!TextUtils.isEmpty(userName) && StringUtils.isMobileNumber(userName)) {
            // The progress bar is dismissed in both callbacks, so it does not stay up after a
            // failed request.
            showProgressBar();
            BrokerApi.getMyBrokerList(UserFragment.class.getSimpleName(), new ApiCallback<VMMyBrokerModel>() {
                @Override
                public void onFailure(int errorCode, String message) {
                    dismissProgressBar();
                    // The server's message is toasted through the application context, which
                    // remains valid even if this fragment is detached.
                    ToastUtils.showToast(LCSApp.getInstance(), message);
                }

                @Override
                public void onSuccess(VMMyBrokerModel model) {
                    dismissProgressBar();
                    ArrayList<BrokerModel> complete = (ArrayList<BrokerModel>) model.getComplete();
                    ArrayList<BrokerModel> underway = (ArrayList<BrokerModel>) model.getUnderway();
                    if ((complete != null && complete.size() > 0) || (underway != null && underway.size() > 0)) {
                        ActivityTurn2Control.turn2MyAccountListActivity(getActivity());
                    } else {
                        ActivityTurn2Control.turn2AccountOpenTranscationActivity(getActivity());
                    }
                }
            });
        } else {
            ActivityTurn2Control.turn2MyAccountActivity(mActivity);
        }
    }

    /**
     * Returns true when the stop time fails to parse or is not after the current time, and false
     * only while it is still in the future.
     */
    private boolean isFundGuideGuideOutOfDate() {
        Date currentTime = Calendar.getInstance().getTime();
        Date stopTime = DateUtils.parseDateTime("2016-06-04 00:00:00");
        return !(stopTime != null && stopTime.after(currentTime));
    }

    public void setUnReadNum(int msg_unread_num) {
        // The null check covers counts that arrive before initView has bound the badge.
        if (tv_unread_msg != null) {
            // Zero or negative counts make the badge INVISIBLE, keeping its layout space; 5 shows
            // "5", and 99 or more shows "99+".
            if (msg_unread_num <= 0) {
                tv_unread_msg.setVisibility(View.INVISIBLE);
            } else {
                tv_unread_msg.setVisibility(View.VISIBLE);
                if (msg_unread_num >= 99) {
                    tv_unread_msg.setText("99+");
                } else {
                    tv_unread_msg.setText("" + msg_unread_num);
                }
            }
        }
    }

    /**
     * Inner, non-static banner holder: onBind uses the fragment's getContext for the click
     * listener, and createView must run first on the same holder because it fills mImageView.
     */
    class BannerHolder implements SinaViewHolder<TalkTopModel> {

        private ImageView mImageView;

        @Override
        public View createView(Context context2) {
            View view = LayoutInflater.from(context2).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, TalkTopModel data) {
            // Loads the banner image with the app's radius options and attaches a
            // BannerClickListener carrying the data, index 0, the "finance_user_promote" tag and
            // the position.
            ImageLoader.getInstance().displayImage(data.getImg(), mImageView, AppConfig.radius_options);
            mImageView.setOnClickListener(new BannerClickListener(getContext(), data, 0, "finance_user_promote", position));
        }
    }
}
