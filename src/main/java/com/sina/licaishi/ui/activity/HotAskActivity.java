/*
 * A list screen that inflates a pull-to-refresh layout, attaches HotAskAdapter to its
 * LoadMoreListView and routes a swipe refresh to loadData(true).
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.util.FooterUtil;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.adapter.HotAskAdapter;

public class HotAskActivity extends BaseActionBarActivity{
	private LoadMoreListView loadMoreListView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private HotAskAdapter hotAskAdapter;
	private FooterUtil footerUtil;
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	public void reloadData() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_loadmore_listview);
		initViews();
	}

	private void initViews(){
		footerUtil = new FooterUtil(this);
		loadMoreListView = (LoadMoreListView) findViewById(R.id.content_list);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
		hotAskAdapter = new HotAskAdapter(this);
		// The footer is added before setAdapter so the list wraps the adapter to support footers,
		// then removed at once, so the list starts without it.
		loadMoreListView.addFooterView(footerUtil.getFooterView(), null, false);
		loadMoreListView.deleteFooterView = false;
		loadMoreListView.setAdapter(hotAskAdapter);
		loadMoreListView.removeFooterView(footerUtil.getFooterView());

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(true);
			}
		});
	}

	public void loadData(boolean showProgressbar){
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears queued messages and callbacks so none run after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}
}
