/*
 * Searches answers for a keyword and shows them in a list that can be pulled to refresh and that
 * loads more pages as the user scrolls. The keyword comes from the fragment arguments or from
 * reSearch, and each change reloads page 1 through loadData. loadData calls the search API and
 * hands the results to setViewData, where type 0 replaces the list contents and type 1 appends a
 * page. The scroll listener and the callbacks share isLoadingMore and total, which keep a single
 * page request running at a time and stop paging once every result is loaded. Scrolling down hides
 * an optional menu view and scrolling up shows it again.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.adapter.LcsAskListAdapter;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.UIDataListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SearchAnswerFragment extends BaseFragment {
	private ListView listView;
	/**
	 * Created from the first non-empty result and then reused, because the adapter holds this same
	 * list; later loads change its contents in place.
	 */
	private ArrayList<MAskModel> askList;
	private LcsAskListAdapter adapter;
	
	private String tag = "UserAnswerFragent";
	private String keyword;
	private static final int GET_VIEWLIST_SUCC = 1;
	private static final int GET_VIEWLIST_FAIL = 2;
	/**
	 * Set when a next-page request starts and cleared when that page is applied or fails, so the
	 * scroll listener does not send duplicate requests.
	 */
	private boolean isLoadingMore;
	/**
	 * Total result count reported by the server, compared with the loaded row count to decide
	 * whether more pages exist.
	 */
	private int total;
	private SwipeRefreshLayout swipeRefreshLayout;
	
	@Override
	public int getContentViewLayoutId() {
		return R.layout.lay_answer_list;
	}

	@Override
	public void initData() {
		keyword = getBundleKeyword();
		
		swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
		swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red,R.color.lcs_red,R.color.lcs_red,R.color.lcs_red);
		listView = (ListView) contentView.findViewById(R.id.scroll);
		setViewListener();
		// Initial load of page 1 with the progress bar shown.
		loadData(true,0, 1);
	}

	@Override
	public void onResume() {
		super.onResume();
		String bundleKeyword = getBundleKeyword();
		// isEmpty also covers the null keyword that getBundleKeyword returns when the arguments
		// lack the key; a blank or unchanged keyword keeps the current results.
		if(!TextUtils.isEmpty(bundleKeyword)){
			if(!bundleKeyword.equals(keyword)){
				keyword = bundleKeyword;
				loadData(true,0, 1);
			}
		}
		
		MobclickAgent.onPageStart("SearchAnswerFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SearchAnswerFragment");
	}
	
	public void reSearch(String keyword){
		if(!TextUtils.isEmpty(keyword)){
			if(!keyword.equals(this.keyword)){
				this.keyword = keyword;
				loadData(true,0, 1);
			}
		}
	}
	
	@Override
	public void reloadData() {
		loadData(true,0, 1);
	}
	
	/**
	 * isInit only controls the progress bar; type 0 replaces the list, type 1 appends to it, and
	 * page counts from 1.
	 */
	private void loadData(final boolean isInit, final int type, int page) {
		if (isInit) {
			showProgressBar();
		}
		
		CommenApi.searchNew(SearchAnswerFragment.class.getSimpleName(),keyword, page, 0, null,2,"0",new UIDataListener() {
			@Override
			public void onSuccess(Object resultMode) {
				VMAskMode vmAskMode = (VMAskMode) resultMode;
				// A null model shows the empty layout whatever type was requested.
				if (vmAskMode != null) {
					total = vmAskMode.getTotal();
					ArrayList<MAskModel> askList = vmAskMode.getData();
					setViewData(type, askList);
				}else{
					showEmptyLayout(getString(R.string.empty_tip));
				}
				
				if (isInit) {
					dismissProgressBar();
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				// Error layouts replace the screen only when a first load fails with nothing shown
				// yet; a failed refresh or next page keeps the existing rows.
				if (type == 0 && adapter == null) {
					if (errorCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
						showEmptyLayout(errorMsg);
					} else {
						showReloadLayout(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								NBSEventTraceEngine.onClickEventEnter(v, this);
								showContentLayout();
								loadData(true, 0, 1);
								NBSEventTraceEngine.onClickEventExit();
							}
						});
					}
				}
				if (isInit) {
					dismissProgressBar();
				}
				// Clearing the flag lets the scroll listener ask for the next page again when the
				// user scrolls.
				isLoadingMore = false;
				if(swipeRefreshLayout.isRefreshing()){
					swipeRefreshLayout.setRefreshing(false);
				}
				
			}
		});
	}

	private void setViewData(int type, ArrayList<MAskModel> askList) {
		if (type == 0) {
			// Example: a first search with no hits shows the empty tip, but an empty refresh after
			// earlier results clears the shown list instead.
			if ((askList == null || askList.isEmpty()) && (this.askList == null)) {
				showEmptyLayout(getString(R.string.empty_tip));
				return;
			}
			
			if (this.askList == null) {
				this.askList = askList;
				adapter = new LcsAskListAdapter(getActivity(),this.askList);
				listView.setAdapter(adapter);
			} else {
				this.askList.clear();
				if (askList != null) {
					this.askList.addAll(askList);
				}
				adapter.notifyDataSetChanged();
			}
		} else {
			// The first visible row and its pixel offset are captured before the append, so the
			// view can be put back where it was after the adapter refreshes.
			final int firstVisibleItem = listView.getFirstVisiblePosition();
			
			if (askList != null) {
				this.askList.addAll(askList);
			}
			View v = listView.getChildAt(0);
			final int top = (v == null) ? 0 : v.getTop();
			Log.i(tag, "first visible position == " + firstVisibleItem + " top == "+ top);
			
			// Posted so the position is restored after the list has laid out the new rows.
			listView.post(new Runnable() {
				@Override
				public void run() {
					listView.setSelectionFromTop(firstVisibleItem, top);
				}
			});
			adapter.notifyDataSetChanged();
			isLoadingMore = false;
		}
		
		if(swipeRefreshLayout.isRefreshing()){
			swipeRefreshLayout.setRefreshing(false);
		}
	}


	private String getBundleKeyword(){
		// Returns an empty string when there are no arguments, and null when the arguments lack
		// the "keyword" key.
		String keyword = "";
		Bundle bundle = getArguments();
		if(bundle != null){
			keyword = getArguments().getString("keyword");
		}
		return keyword;
	}
	
	private void setViewListener() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(false,0, 1);
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: 10 rows visible from row 20 with 30 loaded and total 45 gives 30 <= 35
				// and 45 > 30, so a next page is requested.
				if (!isLoadingMore&& (totalItemCount <= (firstVisibleItem + visibleItemCount + 5))
						&& totalItemCount != 0 && total > totalItemCount) {
					isLoadingMore = true;
					// The page number is the row count divided by 15 using integer division, plus
					// one, so 30 rows request page 3.
					loadData(false,1, totalItemCount/Integer.valueOf("15") + 1);
				}
				
				if(menu_layout != null){
					// Comparing with the previous first visible row gives the scroll direction;
					// the menu animates only when its visibility actually changes.
					if (firstVisibleItem > lastposition) {
						if (menu_layout.getVisibility() == View.VISIBLE) {
							menu_layout.bringToFront();
							Animation menu_exit = AnimationUtils.loadAnimation(getActivity(),R.anim.menu_exit);
							menu_layout.startAnimation(menu_exit);
							menu_layout.setVisibility(View.GONE);
						}
					} else if (firstVisibleItem < lastposition) {
						if (menu_layout.getVisibility() == View.GONE) {
							menu_layout.bringToFront();
							Animation menu_enter = AnimationUtils.loadAnimation(getActivity(),R.anim.menu_enter);
							menu_layout.startAnimation(menu_enter);
							menu_layout.setVisibility(View.VISIBLE);
						}
					}
					// lastposition is only updated while a menu view is set.
					lastposition = firstVisibleItem;
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// position indexes askList directly, because the adapter is built on that same
				// list.
				turn2AnswerDetailActivity(askList.get(position));
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}
	/**
	 * Opens DetailActivity with the chosen answer, flagged as not the owner and with type 2.
	 */
	private void turn2AnswerDetailActivity(MAskModel mAskModel) {
		Intent intent = new Intent(getActivity(), DetailActivity.class);
		intent.putExtra("isOwner", false);
		intent.putExtra("askModel", mAskModel);
		intent.putExtra("type", 2);
		startActivity(intent);
	}

	private View menu_layout;// 顶部布局文件
	private int lastposition;// 记录上次滑动的位置

	public View getMenu_layout() {
		return menu_layout;
	}

	public void setMenu_layout(View menu_layout) {
		this.menu_layout = menu_layout;
	}

	/**
	 * On GET_VIEWLIST_SUCC it refreshes the list and clears the load-more flag.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_VIEWLIST_SUCC:
				adapter.notifyDataSetChanged();
				isLoadingMore = false;
				break;
			default:
				break;
			}
		}
	};
}
