/*
 * Hosts two swipeable tabs, each a SearchLcsListFragment page that receives the search keyword and
 * a flag of 0 or 1 in its arguments. initTab builds a TabHost, a ViewPager and a page indicator,
 * and UserTabsAdapter keeps the three in step: choosing a tab moves the pager, and swiping the
 * pager selects the tab. The tab host holds only labels with empty content views. The pages
 * themselves are fragments that the pager adapter creates from each tab's class and arguments.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.android.uilib.widget.PagerControl;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.VMUserModel;

import java.util.ArrayList;

@NBSInstrumented
public class SearchLcsFragment extends BaseFragment implements View.OnClickListener {

	private VMUserModel vmUserMode;
	private PagerControl pagerControl;
	private ViewPager mViewPager;
	private TabHost mTabHost;
	private UserTabsAdapter mTabsAdapter;
	private TextView mAbility;
	private TextView mAnswer;
	private String keyword;


	@Override
	public int getContentViewLayoutId() {
		return R.layout.fragment_user_lcs;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void initData() {	
		keyword = getBundleKeyword();
		initTab();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Only records a new keyword; the tab pages keep the keyword their arguments received in
		// initTab.
		String bundleKeyword = getBundleKeyword();
		if(!TextUtils.isEmpty(bundleKeyword)){
			if(!bundleKeyword.equals(keyword)){
				keyword = bundleKeyword;
			}
		}
	}
	
	
	@Override
	public void reloadData() {
		
	}


	private String getBundleKeyword(){
		// Empty when the fragment has no arguments, and null when the arguments lack the "keyword"
		// key.
		String keyword = "";
		Bundle bundle = getArguments();
		if(bundle != null){
			keyword = getArguments().getString("keyword");
		}
		return keyword;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initTab() {
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		Resources res = getResources();
		pagerControl = (PagerControl) contentView.findViewById(R.id.fragment_personal_pagerControl);
		// Two pages, matching the two tabs added below.
		pagerControl.setNumPages(2);
		mTabHost = (TabHost) contentView.findViewById(android.R.id.tabhost);
		// setup() must run before tabs are added to a TabHost that is not hosted by a TabActivity.
		mTabHost.setup();
		mViewPager = (ViewPager) contentView.findViewById(R.id.fragment_personal_pager);
		mTabsAdapter = new UserTabsAdapter(getActivity(), mTabHost, mViewPager, pagerControl);

		mAbility = (TextView) mInflater.inflate(R.layout.user_tab_indicator, null);
		mAbility.setText(res.getString(R.string.personal_ability));
		Bundle args = new Bundle();
		// The flag tells the two SearchLcsListFragment pages apart: 0 for this tab, 1 for the
		// next.
		args.putInt("flag", 0);
		args.putString("keyword", this.keyword);
		mTabsAdapter.addTab(mTabHost.newTabSpec(res.getString(R.string.personal_ability)).setIndicator(mAbility),SearchLcsListFragment.class, args);

		mAnswer = (TextView) mInflater.inflate(R.layout.user_tab_indicator, null);
		mAnswer.setText(res.getString(R.string.personal_lastAnswer));
		Bundle args0 = new Bundle();
		args0.putInt("flag", 1);
		args0.putString("keyword", this.keyword);
		mTabsAdapter.addTab(mTabHost.newTabSpec(res.getString(R.string.personal_lastAnswer)).setIndicator(mAnswer),SearchLcsListFragment.class, args0);

		mTabHost.setCurrentTab(0);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		// A click on the left banner view closes the host activity.
		case R.id.base_banner_iv_left:
			getActivity().finish();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@NBSInstrumented
	public static class UserTabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener{
		private final Context mContext;
		private final TabHost mTabHost;
		private final ViewPager mViewPager;
		private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
		private final PagerControl pagerControl;

		/**
		 * Holds what the pager needs to build a page: the fragment class and its arguments, kept
		 * with the tab tag.
		 */
		static final class TabInfo {
			private final String tag;
			private final Class<?> clss;
			private final Bundle args;

			TabInfo(String _tag, Class<?> _class, Bundle _args) {
				tag = _tag;
				clss = _class;
				args = _args;
			}
		}

		/**
		 * Gives each tab a blank zero-size view, because the visible content lives in the
		 * ViewPager.
		 */
		static class DummyTabFactory implements TabHost.TabContentFactory {
			private final Context mContext;

			public DummyTabFactory(Context context) {
				mContext = context;
			}

			@Override
			public View createTabContent(String tag) {
				View v = new View(mContext);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}

		public UserTabsAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager, PagerControl PagerControl) {
			super(activity.getSupportFragmentManager());
			mContext = activity;
			mTabHost = tabHost;
			mViewPager = pager;
			pagerControl = PagerControl;
			// Registers itself as the tab listener, the pager adapter and the page listener, so
			// the TabHost must be set up before this adapter is built.
			mTabHost.setOnTabChangedListener(this);
			mViewPager.setAdapter(this);
			mViewPager.setOnPageChangeListener(this);
		}

		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabFactory(mContext));
			String tag = tabSpec.getTag();

			TabInfo info = new TabInfo(tag, clss, args);
			mTabs.add(info);
			mTabHost.addTab(tabSpec);
			// Tells the pager that the count grew, so the new page can be shown.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public Fragment getItem(int position) {
			TabInfo info = mTabs.get(position);
			// FragmentPagerAdapter calls this only when no fragment exists yet for the position;
			// the stored arguments become the new fragment's arguments.
			return Fragment.instantiate(mContext, info.clss.getName(), info.args);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			NBSEventTraceEngine.onPageSelectedEnter(position, this);
			TabWidget widget = mTabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
			// Blocks focus on the tab indicators while the tab switches, then restores the
			// previous setting, so a swipe does not move focus onto the tab strip.
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			mTabHost.setCurrentTab(position);
			pagerControl.setCurrentPage(position);
			widget.setDescendantFocusability(oldFocusability);
			NBSEventTraceEngine.onPageSelectedExit();
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onTabChanged(String tabId) {
			// Each tab index is the same as its page position, so the current tab maps straight to
			// a pager item.
			int position = mTabHost.getCurrentTab();
			mViewPager.setCurrentItem(position);
			pagerControl.setCurrentPage(position);
		}

	}

}
