/*
 * Builds a bottom bar of text tabs and switches between one fragment per tab. Fragments are
 * created on first use from the class names in TAB_FRAGMENTS, tagged with their tab name, and then
 * only hidden or shown, never replaced. currentTab records the shown tab; -1 means none has been
 * shown yet. onCreate shows home first, then lets the launching intent pick a tab, then opens the
 * long-lived sockets. onNewIntent sends later intents through the same handleIntent.
 * Unread-message counts arrive as EventBus events and are kept for other code to read.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.sina.lcs.lcs_quote_service.astock.AQuoteProxy;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.model.CircleSocketHostsModel;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.util.LcsMsgEvent;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi_discover.sections.ui.fragment.LcsHomeAttentionFragment;
import com.sina.licaishi_discover.sections.ui.fragment.LcsHomeNewsFragment;
import com.sina.licaishi_discover.sections.ui.fragment.LcsHomeVideoFragment;
import com.sina.licaishi_discover.sections.ui.fragment.LcsReCommendFragment;

import java.util.ArrayList;
import java.util.Arrays;

import com.sina.licaishilibrary.bootstrap.CircleSocketManagerNew;
import com.pelrezo.framework.network.volley.UIDataListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: five bottom tabs (home feed, live circles, my stocks, courses, me). Others
 * choose the tab with "current_tab_extra" (its index), the push action with "current_tab" (the
 * stored tab name) or the oppo push action with the tapped message.
 */
public class MainTabActivity extends BaseActionBarActivity {

    /**
     * Compared against the result code, not the request code, so any screen started for a result
     * can return it.
     */
    public static final int TURNTOSTOCK = 0x1010;

    public static final String CURRENT_TAB_EXTRA = "current_tab_extra";
    /**
     * Also the key under which trun2HostItemById stores the shown tab's name.
     */
    public static final String CURRENT_TAB = "current_tab";
    public static final String ACTION_PUSH = "com.sina.licaishi.push";
    public static final String ACTION_OPPO_PUSH = "android.intent.action.oppopush";

    /**
     * These indices address TAB_NAMES, TAB_FRAGMENTS and tabViews alike, so the three must stay in
     * the same order.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_LIVE = 1;
    public static final int TAB_STOCK = 2;
    public static final int TAB_COURSE = 3;
    public static final int TAB_USER = 4;

    /** The tab names; the circle screens find the live tab's fragment by its name "直播". */
    static final String[] TAB_NAMES = {"首页", "直播", "自选", "课程", "我的"};

    /** The fragment of each tab. */
    static final String[] TAB_FRAGMENTS = {
            "com.sina.licaishi.ui.activity.MainTabActivity$HomeTabFragment",
            "com.sina.licaishicircle.sections.circlelist.fragment.CircleHomeFragment",
            "com.sina.lcs.quotation.fragment.MyStockTabFragment",
            "com.sina.licaishi.ui.fragment.CourseMainFragmentNew",
            "com.sina.licaishi.ui.fragment.UserFragment"};

    public boolean is_showing_planner_dialog;

    /**
     * Starts at 0 and changes only when a HOMT_PAGE_MSG event arrives.
     */
    private int msg_unread_num;
    /**
     * Must start at -1: the first trun2HostItemById call uses it to hide fragments restored by the
     * fragment manager.
     */
    private int currentTab = -1;
    private FrameLayout fullScreenRootView;
    private final TextView[] tabViews = new TextView[TAB_NAMES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        fullScreenRootView = (FrameLayout) findViewById(R.id.main_tab_fullscreen_root);
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.main_tab_bar);
        // Every tab gets width 0 and weight 1, so the five share the bar equally. index is a
        // per-pass final copy, so each listener opens its own tab.
        for (int i = 0; i < TAB_NAMES.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_NAMES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trun2HostItemById(index);
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabViews[i] = tab;
        }
        // Registered before any tab is shown, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Home is shown first. The intent may then move to another tab; an intent naming home does
        // nothing, because the same index returns early.
        trun2HostItemById(TAB_HOME);
        handleIntent(getIntent());
        connectSockets();
    }

    /**
     * The long connections of the running app: the two quote streams (their addresses set by
     * LcsQuotationInitHelper) and the circles' socket at the first address the server lists.
     */
    private void connectSockets() {
        AQuoteProxy.getInstance().connect();
        FdSocketProxy.getInstance().connect();
        CommenApi.getCircleSocketAddress(getClass().getSimpleName(), new UIDataListener<List<CircleSocketHostsModel>>() {
            @Override
            public void onSuccess(List<CircleSocketHostsModel> hosts) {
                // Only the first listed host is used. An empty list or a failed request leaves the
                // circle socket unstarted, with no message to the user.
                if (!hosts.isEmpty()) {
                    CircleSocketManagerNew.getInstance(getApplicationContext())
                            .startCircleSocket(hosts.get(0).getHost(), hosts.get(0).getPort(), null);
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /** The tabs load their own data: the screen itself has nothing to reload. */
    @Override
    public void reloadData() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_PUSH.equals(intent.getAction())) {
            String tabName = intent.getStringExtra(CURRENT_TAB);
            // A name that matches no entry switches nothing.
            for (int i = 0; i < TAB_NAMES.length; i++) {
                if (TAB_NAMES[i].equals(tabName)) {
                    trun2HostItemById(i);
                }
            }
        } else if (ACTION_OPPO_PUSH.equals(intent.getAction())) {
            MsgModel msgModel = (MsgModel) intent.getSerializableExtra("msgmodel");
            // The message list opens over the tabs; the shown tab does not change.
            if (msgModel != null) {
                startActivity(new Intent(this, MsgActivity.class));
            }
        } else if (intent.hasExtra(CURRENT_TAB_EXTRA)) {
            // hasExtra has already been checked, so TAB_HOME is used only if the extra is not an
            // int. An out-of-range index is dropped by trun2HostItemById.
            trun2HostItemById(intent.getIntExtra(CURRENT_TAB_EXTRA, TAB_HOME));
        }
    }

    /**
     * Shows the tab at index (0 home ... 4 me) and stores its name, which the push services read
     * to bring the user back to it.
     */
    public void trun2HostItemById(int index) {
        // Out-of-range indexes and the tab already shown are ignored, so repeated taps do not
        // rebuild anything.
        if (index < 0 || index >= TAB_NAMES.length || index == currentTab) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Once a tab has been shown, only its fragment can be visible, so it is the only one
        // hidden.
        if (currentTab >= 0) {
            Fragment current = fragmentManager.findFragmentByTag(TAB_NAMES[currentTab]);
            if (current != null) {
                transaction.hide(current);
            }
        } else {
            // On the first call after recreation, every restored fragment may be attached and
            // visible, so all but the target are hidden.
            for (int i = 0; i < TAB_NAMES.length; i++) {
                Fragment restored = fragmentManager.findFragmentByTag(TAB_NAMES[i]);
                if (i != index && restored != null) {
                    transaction.hide(restored);
                }
            }
        }
        Fragment fragment = fragmentManager.findFragmentByTag(TAB_NAMES[index]);
        if (fragment == null) {
            // The tag is the tab name, which is how later calls, and the circle screens for 直播,
            // find this fragment again.
            transaction.add(R.id.main_tab_content, Fragment.instantiate(this, TAB_FRAGMENTS[index]), TAB_NAMES[index]);
        } else {
            transaction.show(fragment);
        }
        // Runs at once, so the next call's findFragmentByTag already sees the added fragment. It
        // also goes through when called after state is saved, such as from onNewIntent or
        // onActivityResult.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < tabViews.length; i++) {
            // Only the chosen tab's view is marked selected; the rest are cleared.
            tabViews[i].setSelected(i == index);
        }
        currentTab = index;
        // Saved after every switch, including the first one to home in onCreate.
        LcsUtil.storeTabInfo(this, CURRENT_TAB, TAB_NAMES[index]);
    }

    /** A screen that returns TURNTOSTOCK asks for the stocks tab. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked for any request code; data is not read.
        if (resultCode == TURNTOSTOCK) {
            trun2HostItemById(TAB_STOCK);
        }
    }

    public int getMsg_unread_num() {
        return msg_unread_num;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsgEvent(LcsMsgEvent event) {
        // Events of other types leave the count unchanged.
        if (event.type == LcsMsgEvent.HOMT_PAGE_MSG) {
            msg_unread_num = event.msgCount;
        }
    }

    /** The full-screen container the feed's videos go into in landscape. */
    public FrameLayout getFullScreenRootView() {
        return fullScreenRootView;
    }

    /**
     * The home tab: the feeds over a pager (recommend, following, news, short videos); they stop
     * their players through setUserVisibleHint and go full screen in this activity's root.
     */
    public static class HomeTabFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.activity_tab_pager, container, false);
            ViewPager pager = (ViewPager) view.findViewById(R.id.tab_pages);
            // Pages use the child fragment manager, so they live inside this fragment. The titles
            // follow the same order as the four fragments.
            pager.setAdapter(new TitledFragmentPagerAdapter(getChildFragmentManager(), new ArrayList<Fragment>(Arrays.asList(
                    new LcsReCommendFragment(), new LcsHomeAttentionFragment(), new LcsHomeNewsFragment(), new LcsHomeVideoFragment())),
                    new String[]{"推荐", "关注", "要闻", "视频"}));
            ((TabLayout) view.findViewById(R.id.tab_strip)).setupWithViewPager(pager);
            return view;
        }
    }
}
