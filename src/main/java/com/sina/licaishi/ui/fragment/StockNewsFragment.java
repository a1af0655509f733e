/*
 * Stock-detail news screen: a tab strip over a ViewPager holding a news fragment and a notice
 * fragment. The starting tab comes from the INIT_INDEX argument, which setArguments stores before
 * the view exists. initViewPager then builds the pages in onViewCreated and selects that tab.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.finalteam.toolsfinal.adapter.FragmentAdapter;

import com.androidkun.xtablayout.XTabLayout;
import com.sina.licaishi.R;
import com.sina.licaishi_discover.sections.ui.fragment.Lcs_Discover_NewsIndex_fragment;
import com.sina.licaishi_discover.sections.ui.fragment.Lcs_Discover_Notice_fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股详情——新闻
 */
public class StockNewsFragment extends BaseFragment {
    XTabLayout tabs;
    ViewPager tabViewPage;
    public static String INIT_INDEX="init_index";

    private List<String> titles = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;

    /**
     * Index of the tab shown first: 0 for news and 1 for notices, following the order pages are
     * added in initViewPager.
     */
    private int initIndex=0;


    public StockNewsFragment() {
        // Required empty public constructor
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if(args!=null){
            // The index is read as soon as arguments are set, so it is ready when onViewCreated
            // selects the page. It stays 0 when args are null or lack the key.
            this.initIndex=args.getInt(INIT_INDEX,0);
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_stock_news;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabs = (XTabLayout) contentView.findViewById(R.id.tabs_stock_news);
        tabViewPage=(ViewPager)findViewById(R.id.pager_stock_news);
        initViewPager();
    }

    @Override
    public void initData() {

    }

    private void initViewPager(){
        // Titles and fragments are added in matching order, because FragmentAdapter pairs them by
        // position.
        titles.add("新闻");
        titles.add("公告");
        List<Fragment> mFragments = new ArrayList<>();
        Lcs_Discover_NewsIndex_fragment news=new Lcs_Discover_NewsIndex_fragment();
        Lcs_Discover_Notice_fragment notice=new Lcs_Discover_Notice_fragment();
        mFragments.add(news);
        mFragments.add(notice);
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments,titles);
        tabViewPage.setAdapter(fragmentAdapter);
        // Keeping one neighbour page alive means both tabs stay alive here, since there are only
        // two.
        tabViewPage.setOffscreenPageLimit(1);
        tabs.setupWithViewPager(tabViewPage);
        tabViewPage.setCurrentItem(initIndex);

    }

    @Override
    public void reloadData() {

    }
}
