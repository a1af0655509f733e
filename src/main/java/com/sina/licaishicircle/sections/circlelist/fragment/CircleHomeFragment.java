/*
 * Hosts the circle home screen: a tab strip over a pager of three child pages, a pull-to-refresh
 * wrapper and a banner. initData builds the views, picks the opening tab from the current time,
 * sends the top-list request and then sizes the status bar spacer. The top-list answer feeds both
 * the banner and any HotTopicFragment in fragmentlist. Pull-to-refresh reloads the selected child
 * and repeats that request. currFragment follows the selected page so that refresh and activity
 * results reach the visible child.
 */
package com.sina.licaishicircle.sections.circlelist.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sina.licaishi.commonuilib.SinaBanner.SinaBannerView;
import com.sina.licaishi.commonuilib.SinaBanner.SinaHolderCreator;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.commonuilib.utils.ViewUtils;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.CircleConfig;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.model.CircleListTopModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHomeBannerViewHolder;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.pelrezo.framework.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleHomeFragment extends BaseFragment {
    private XTabLayout viewIndicator;
    public ViewPager mViewPager;
    private CommonPagerAdapter tabadapter;
    private ImageView mSearchImage;
    /**
     * Tab titles and pages are parallel lists: index i of titleInfos labels index i of
     * fragmentlist, and the indices 0, 1 and 2 used further down depend on this order.
     */
    private List<String> titleInfos = new ArrayList<>();
    private List<Fragment> fragmentlist = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private AppBarLayout appBarLayout;
    private SinaBannerView sinaBannerView;
    private LinearLayout banner_container,status_layout;
    /**
     * Banner pages from the last top-list answer; rebuilt on each answer and read by index in the
     * banner drag listener.
     */
    private List<TalkTopModel> branner;
    /**
     * Milliseconds taken once in initView, used only to choose the opening tab.
     */
    private long sys_time;
    /**
     * Child on the selected page; each entry of fragmentlist is cast to BaseFragment when it is
     * assigned here.
     */
    private BaseFragment currFragment;
    private int currentPosition;


    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_circle_fragment_manager_spilt_layout;
    }

    @Override
    public void initData() {
        // initView must run first, because initStatusBar reads status_layout and the request
        // callbacks use smartRefreshLayout and the child fragments that initView creates.
        initView();
        refreshTopData(true);
        initStatusBar();
        CircleConfig.initGift(getActivity()); // the rooms' gift panels read the gifts the application holds
    }

    private void initStatusBar() {
        // Before KitKat, or with no activity attached, the status bar is left as it is and
        // status_layout keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT&&getActivity()!=null) {
            StatusBarUtil.setTranslucentStatus(getActivity());
            int statusHeight = StatusBarUtil.getStatusBarHeight(getContext());
            // The cast holds only if status_layout sits in a LinearLayout; the spacer gets exactly
            // the status bar height, so content below starts under the translucent bar.
            LinearLayout.LayoutParams scanLayoutParams = (LinearLayout.LayoutParams) status_layout.getLayoutParams();
            scanLayoutParams.height = statusHeight;
            status_layout.setLayoutParams(scanLayoutParams);
            status_layout.setBackgroundResource(R.drawable.lcs_rectanle_red_bg);
        }
    }

    @Override
    public void reloadData() {
        // Only the top-list request is repeated; child pages reload through their own reloadData.
        refreshTopData(true);
    }



    private void initView() {
        viewIndicator = findViewById(R.id.viewindicator);
        mViewPager = findViewById(R.id.lcs_split_viewpager);
        mSearchImage = findViewById(R.id.iv_circle_toolbar_search);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        appBarLayout= findViewById(R.id.appbarlayout);
        status_layout= findViewById(R.id.status_layout);

        titleInfos.add("我的关注");
        titleInfos.add("热门话题");
        titleInfos.add("人气直播");

        fragmentlist.add(new MyJoinCircleFragment());
        fragmentlist.add(new HotTopicFragment());
        fragmentlist.add(new HotLiveFragment());

        // The child fragment manager is used, so the pages are owned by this fragment rather than
        // by the activity.
        tabadapter = new CommonPagerAdapter(getChildFragmentManager(), fragmentlist, titleInfos);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mViewPager.setAdapter(tabadapter);
        // Tabs are added from titleInfos before the indicator is bound to the pager; setTabHave
        // further down needs tab 0 to exist.
        setTabLayout();
        viewIndicator.setupWithViewPager(mViewPager);
        sys_time=System.currentTimeMillis();
        // Example: on a Tuesday at 10:30 gettab is true and the pager opens on index 1; at 17:00,
        // or on a Saturday, it opens on index 2. currFragment is set by hand because the page
        // listener is attached only further down.
        if (gettab(sys_time)){
            currFragment=(BaseFragment)fragmentlist.get(1);
            mViewPager.setCurrentItem(1);
        }else{
            currFragment=(BaseFragment)fragmentlist.get(2);
            mViewPager.setCurrentItem(2);
        }

        ModuleProtocolUtils.getBaseApp(getContext()).getCommonModuleProtocol().turntosearch(getContext(), mSearchImage);
         findViewById(R.id.iv_circle_toolbar_back).setVisibility(View.VISIBLE);
         findViewById(R.id.iv_circle_toolbar_back).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Back closes the whole hosting activity rather than just this fragment.
                 getActivity().finish();
             }
         });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                currFragment = (BaseFragment) fragmentlist.get(i);
                // Only the first page reloads on every selection; the other two keep what they
                // last loaded.
                if(currentPosition==0){
                    if (currFragment != null) {
                        currFragment.reloadData();
                    }
                }
                // doBuriedpoint maps the index to its tab title.
                doBuriedpoint(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Load-more is off, so the refresh header is the only gesture on this layout.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The selected child reloads first, then the top list is requested again.
                // finishRefresh runs right away, so the header closes before the asynchronous
                // answer arrives, and the answer calls finishRefresh again.
                if (currFragment != null) {
                    currFragment.reloadData();
                }
                reloadData();
                smartRefreshLayout.finishRefresh();
            }
        });
        // Tab 0 starts with the no-unread marker.
        setTabHave(0, false);
        sinaBannerView = new SinaBannerView(getContext());
        sinaBannerView.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            // Last selected banner index, kept so that a drag can report the page it started from.
            private int position;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only a user drag counts: auto-play scrolls are skipped, as are drags inside
                // ViewUtils.isFastClick's window. branner.get(position) relies on the banner pages
                // having been built from branner.
                if (state == ViewPager.SCROLL_STATE_DRAGGING && !ViewUtils.isFastClick()) {
                    if (!sinaBannerView.isAutoPlay()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("order", position + "");
                        map.put("title", branner.get(position).getTitle());

                    }
                }
            }
        });
        banner_container = findViewById(R.id.lcs_banner_container);
        banner_container.addView(sinaBannerView);
    }

    /**
     * Fills a map with the title of tab 0, 1 or 2; any other index leaves it empty.
     */
    private void doBuriedpoint(int currentPosition) {
        Map<String, String> map = new HashMap<>();
        if (currentPosition==0){
            map.put("type", "我的关注");
        }

        if (currentPosition==1){
            map.put("type", "热门话题");
        }

        if (currentPosition==2){
            map.put("type", "人气直播");
        }
    }


    // True on weekdays between 9:00 and 16:00, when the hot topic tab is shown first.
    public boolean gettab(long sys_time) {
        // Both hour bounds are formatted as strings for today and compared with nowdata through
        // DateUtils; a Saturday or Sunday returns false before any comparison.
        String nowdata = DateUtils.formatTimestamp(sys_time);
        String week = DateUtils.getChineseWeekday(nowdata);
        String begintime = DateUtils.formatHourOfToday(9);
        String endtime = DateUtils.formatHourOfToday(16);
        if ("周日".equals(week) || "周六".equals(week)) {
            return false;
        } else {
            if (DateUtils.compareDateStrings(begintime, nowdata) == -1
                    && DateUtils.compareDateStrings(nowdata, endtime) == -1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Puts a marker drawable to the right of tab pos's text: ic_shock_point when ishave is true,
     * ic_shock_no_unread otherwise, sized to the drawable's minimum width and height. pos must
     * name a tab that has been added, since the result of getTabAt is used without a check.
     */
    public void setTabHave(int pos, boolean ishave) {
        if (ishave) {
            Drawable ico = getContext().getResources().getDrawable(R.drawable.ic_shock_point);
            ico.setBounds(0, 0, ico.getMinimumWidth(),
                    ico.getMinimumHeight());
            viewIndicator.getTabAt(pos).getTextView()
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, ico,
                            null);
        } else {
            Drawable ico = getContext().getResources().getDrawable(R.drawable.ic_shock_no_unread);
            ico.setBounds(0, 0, ico.getMinimumWidth(),
                    ico.getMinimumHeight());
            viewIndicator.getTabAt(pos).getTextView()
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, ico,
                            null);
        }
    }

    /**
     * Adds one tab per title in order, so the three titles from initView become tabs 0 to 2.
     */
    private void setTabLayout() {
        if (titleInfos != null) {
            for (int i = 0; i < titleInfos.size(); ++i) {
                viewIndicator.addTab(viewIndicator.newTab().setText(titleInfos.get(i)));

            }
        }
    }

    /**
     * Sends one top-list request tagged with this class's simple name; the answer fills the banner
     * and the hot topic page, or marks that page as failed.
     */
    public void refreshTopData(boolean isShownDialog) {

        CircleApis.getLiveTopList(getClass().getSimpleName(), getActivity(), new UIDataListener<CircleListTopModel>() {
            @Override
            public void onSuccess(CircleListTopModel topModel) {
                // As on failure, an answer that arrives after the fragment is detached updates no tab.
                if (getContext() != null) {
                    refreshRecommendData(topModel);
                }
                // The refresh header is finished on every successful answer, attached or not.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(int errCode, String errStr) {
                smartRefreshLayout.finishRefresh();
                dismissProgressBar();
                // A detached fragment stops here, after the refresh and progress UI have been
                // cleared.
                if(getContext() == null || fragmentlist == null) return;
                for (int i = 0; i < fragmentlist.size() ; i++){
                    // Each HotTopicFragment in the list is told of the error; the other pages are
                    // left as they were.
                    if(fragmentlist.get(i) instanceof HotTopicFragment){
                        ((HotTopicFragment)fragmentlist.get(i)).show_networkerror();
                    }
                }
            }
        });

    }

    private void refreshRecommendData(CircleListTopModel topModel) {

        if(fragmentlist != null){
            for (int i = 0; i < fragmentlist.size(); i++) {
                if(fragmentlist.get(i) instanceof HotTopicFragment){
                    // The hot topic page is marked empty only when both hot and advance are
                    // missing; for example, a model with advance set and hot null still goes to
                    // setData.
                    if((topModel == null || topModel.hot == null)&& (topModel == null || topModel.advance == null)){
                        ((HotTopicFragment)fragmentlist.get(i)).show_Empty();
                    }else{
                        ((HotTopicFragment)fragmentlist.get(i)).setData(true, topModel);
                    }
                }
            }
        }

        // branner is replaced on every answer, so the banner listener always reads the latest
        // list.
        branner = new ArrayList<>();
        if(topModel != null && topModel.banner != null && topModel.banner.size() > 0){
            // The banner entries are serialized and parsed back as a list of TalkTopModel, the
            // element type that setBannerView takes.
            branner = JsonUtil.fromJson(JsonUtil.toJson2(topModel.banner), new TypeToken<List<TalkTopModel>>() {
            }.getType());
        }else{
            // With no banner entries, one empty TalkTopModel is added so that the banner still
            // receives a single page.
            branner.add(new TalkTopModel());
        }
        setBannerView(branner);
    }

    private void setBannerView(List<TalkTopModel> mBanner) {
        // Skipped when the parsed list is null or empty; otherwise the pages are replaced with
        // holders of type CircleHomeBannerViewHolder and the banner is started.
        if (mBanner != null && mBanner.size() > 0) {
            sinaBannerView.setIndicatorVisible(true);
            sinaBannerView.setPages(mBanner, new SinaHolderCreator<CircleHomeBannerViewHolder>() {

                @Override
                public CircleHomeBannerViewHolder createViewHolder() {
                    return new CircleHomeBannerViewHolder();
                }
            });
            sinaBannerView.start();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result under request code 4660 that arrives while MyJoinCircleFragment is the
        // selected page reloads that page; every other result is ignored here.
        if (requestCode == 4660) {
            if (currFragment != null) {
                if (currFragment instanceof MyJoinCircleFragment) {
                    currFragment.reloadData();
                }
            }
        }
    }
    /**
     * These lifecycle overrides add nothing beyond the superclass calls.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
