/*
 * Builds the quotes home screen: a tab strip over a ViewPager of five market pages, plus a search
 * button and a funds button. The content view is inflated once and reused when the fragment's view
 * is created again, so the tabs and pages are set up only on the first creation. The funds button
 * is hidden on the last two tabs.
 */
package com.sina.lcs.aquote.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.lcs.aquote.application.BaseFragment;
import com.sina.lcs.aquote.home.FundsListActivity;
import com.sina.lcs.aquote.home.adapter.FragmentAdapter;
import com.sina.lcs.aquote.utils.AppUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.QuotationlistFragmentKt;
import com.sina.lcs.quotation.model.MarketType;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class QuoteFragment extends BaseFragment {

    private List<String> titles = new ArrayList<>();
    private FragmentPagerAdapter fragmentAdapter;

    TabIndicator tabs;
    ViewPager tabViewPage;
    View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Reuses the view built before. A view can have only one parent, so it is detached from
        // the old container before it is returned again.
        if (null == contentView) {
            contentView = StatusBarUtil.getContentAndStatusBarView(group, R.layout.quote_lcs_fragment_quote);
            initView(contentView);
        } else if (null != contentView.getParent()) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    private void initView(View view) {
        tabs = (TabIndicator) view.findViewById(R.id.gbs_quote_tabs);
        tabViewPage = (ViewPager) view.findViewById(R.id.gbs_quote_view_pager);
        initViewPager();
        //搜索
        view.findViewById(R.id.iv_circle_toolbar_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.turnToSearchStockActivity(getActivity());
            }
        });
        view.findViewById(R.id.tv_fund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFunds();
            }
        });
    }

    private void initViewPager() {

        // The titles and fragmentList must stay in the same order, because the adapter pairs them
        // by index and the page listener below relies on those indexes.
        titles.add("指数");
        titles.add("沪深");
        titles.add("板块");
        titles.add("港股");
        titles.add("美股");

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new IndexFragment());
        fragmentList.add(new HSFragment());
        fragmentList.add(new PlateFragment());
        fragmentList.add(QuotationlistFragmentKt.buildFragment(MarketType.HK));
        fragmentList.add(QuotationlistFragmentKt.buildFragment(MarketType.US));
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        tabViewPage.setAdapter(fragmentAdapter);
        // Five titles give a limit of 10, more than the number of pages, so every page is kept
        // alive once created.
        tabViewPage.setOffscreenPageLimit(titles.size() * 2);
        tabs.setupWithViewPager(tabViewPage);

        // Opens on index 1, the second tab. The listener is added after this call, so this first
        // selection does not trigger it.
        tabViewPage.setCurrentItem(1);

        tabViewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Indexes 3 and 4 are the HK and US pages in fragmentList, where the funds button
                // is hidden.
                contentView.findViewById(R.id.tv_fund).setVisibility(i == 3 || i == 4 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void clickFunds() {
        Intent intent = new Intent(getContext(), FundsListActivity.class);
        // Always opens the funds list with the same fixed category, whichever tab is showing.
        intent.putExtra("CURRENT_TYPE", "沪深");
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
