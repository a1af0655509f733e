/*
 * Builds a simpler variant of the circle home screen on the same layout: the same three tabbed
 * child pages and banner, always opening on index 1. initData builds the views and sends one
 * top-list request whose banner entries fill the banner; on failure an error layout is shown while
 * the fragment is visible. Pull-to-refresh calls this class's empty reloadData and then reloads
 * the selected child, so the banner is fetched only from initData.
 */
package com.sina.licaishicircle.sections.circlelist.fragment;

import android.graphics.drawable.Drawable;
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
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.BaseFragment;
import com.sina.licaishicircle.model.CircleListTopModel;
import com.sina.licaishicircle.sections.circlelist.viewholder.CircleHomeBannerViewHolder;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.json.JsonUtil;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

public class CircleHomeSpiltFragment extends BaseFragment {
    private XTabLayout viewIndicator;
    private ViewPager mViewPager;
    private CommonPagerAdapter tabadapter;
    private ImageView mSearchImage;
    /**
     * Parallel lists: titleInfos index i labels fragmentlist index i, and index 1 below is the
     * page the pager opens on.
     */
    private List<String> titleInfos = new ArrayList<>();
    private List<Fragment> fragmentlist = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    private SinaBannerView sinaBannerView;
    private LinearLayout banner_container;
    /**
     * Child on the selected page, which onRefresh reloads.
     */
    private BaseFragment currFragment;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_circle_fragment_manager_spilt_layout;
    }

    @Override
    public void initData() {
        initView();
        // initView must come first, because the request callbacks use smartRefreshLayout and
        // sinaBannerView, which it creates or looks up.
        refreshTopData(true);
    }

    @Override
    public void reloadData() {

    }

    private void initView() {
        viewIndicator = findViewById(R.id.viewindicator);
        mViewPager = findViewById(R.id.lcs_split_viewpager);
        mSearchImage = findViewById(R.id.iv_circle_toolbar_search);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);

        titleInfos.add("我的关注");
        titleInfos.add("热门话题");
        titleInfos.add("人气直播");

        fragmentlist.add(new MyJoinCircleFragment());
        fragmentlist.add(new HotTopicFragment());
        fragmentlist.add(new HotLiveFragment());

        // The child fragment manager makes this fragment the owner of the three pages.
        tabadapter = new CommonPagerAdapter(getChildFragmentManager(), fragmentlist, titleInfos);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mViewPager.setAdapter(tabadapter);

        // Tabs must exist before setTabHave(0) runs further down, since it reads tab 0 without a
        // check.
        setTabLayout();
        viewIndicator.setupWithViewPager(mViewPager);
        // This runs before the page change listener is added, so currFragment is set here directly.
        mViewPager.setCurrentItem(1);
        currFragment = (BaseFragment) fragmentlist.get(1);
        // Hands the search icon to the common module, which attaches the search action to it.
        ModuleProtocolUtils.getBaseApp(getActivity()).getCommonModuleProtocol().turntosearch(getContext(), mSearchImage);
        // The back button is looked up through contentView, and its visibility is left as the
        // layout sets it.
        contentView.findViewById(R.id.iv_circle_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps currFragment in step with the pager so that onRefresh reloads the visible
                // page; no page reloads on selection alone.
                currFragment = (BaseFragment) fragmentlist.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        smartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadData();
                if (currFragment != null) {
                    currFragment.reloadData();
                }
            }
        });
        // Tab 0 always gets the ic_shock_point marker here, and nothing in this class clears it.
        setTabHave(0);
        sinaBannerView = new SinaBannerView(getContext());
        banner_container = findViewById(R.id.lcs_banner_container);
        banner_container.addView(sinaBannerView);
    }

    /**
     * Sets ic_shock_point at its minimum size to the right of tab pos's text.
     */
    private void setTabHave(int pos) {
        Drawable ico = getContext().getResources().getDrawable(R.drawable.ic_shock_point);
        ico.setBounds(0, 0, ico.getMinimumWidth(),
                ico.getMinimumHeight());
        viewIndicator.getTabAt(pos).getTextView()
                .setCompoundDrawablesWithIntrinsicBounds(null, null, ico,
                        null);
    }

    private void setTabLayout() {
        if (titleInfos != null) {
            for (int i = 0; i < titleInfos.size(); ++i) {
                viewIndicator.addTab(viewIndicator.newTab().setText(titleInfos.get(i)));
            }
        }
    }

    /**
     * Sends one top-list request tagged with this class's simple name; the answer updates only the
     * banner.
     */
    private void refreshTopData(boolean isShownDialog) {

        CircleApis.getLiveTopList(getClass().getSimpleName(), getActivity(), new UIDataListener<CircleListTopModel>() {
            @Override
            public void onSuccess(CircleListTopModel topModel) {
                // The banner is rebuilt before the refresh header is finished.
                refreshRecommendData(topModel);
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(int errCode, String errStr) {
                smartRefreshLayout.finishRefresh();
                dismissProgressBar();
                // The error layout appears only while the fragment is visible; otherwise the
                // failure leaves the screen as it was.
                if (null != CircleHomeSpiltFragment.this && CircleHomeSpiltFragment.this.isVisible()) {
                    showEmptyLayout("系统错误");
                }
            }
        });

    }

    /**
     * Only the banner is filled from the answer; unlike CircleHomeFragment, the hot topic page
     * receives no data here.
     */
    private void refreshRecommendData(CircleListTopModel topModel) {
        List<TalkTopModel> mBanner = new ArrayList<>();

        if (topModel != null && topModel.banner != null && topModel.banner.size() > 0) {
            // The banner entries are serialized and parsed back as a list of TalkTopModel for
            // setBannerView.
            mBanner = JsonUtil.fromJson(JsonUtil.toJson2(topModel.banner), new TypeToken<List<TalkTopModel>>() {
            }.getType());
        } else {
            // With no banner entries, one empty TalkTopModel is added so that the banner still
            // gets a single page.
            mBanner.add(new TalkTopModel());
        }

        setBannerView(mBanner);
    }

    private void setBannerView(List<TalkTopModel> mBanner) {
        // A null or empty list leaves the current banner untouched; otherwise the pages are
        // replaced and the banner is started.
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
}
