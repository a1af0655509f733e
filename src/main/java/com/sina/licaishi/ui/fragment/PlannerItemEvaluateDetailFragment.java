/*
 * Shows one rating tab's list of a planner's evaluations, paged 15 per request and filtered by
 * grade_type. Refresh, reload and load-more all go through getDataFromNet. Only a refresh resets
 * page to 1, and a non-empty page advances it. Loaded items reach setData through myHandler with
 * the refresh and progress flags packed into the message. A visitor response code logs the user
 * out and opens the login screen. Other error codes and request failures show a network-error
 * layout. Tapping an item opens its detail screen.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.android.uilib.listview.ListBaseAdapter;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.EvaluateApi;
import com.sina.licaishi.ui.activity.LoginActivity;
import com.sina.licaishi.ui.activity.ViewEvaluateItemDetailActivity;
import com.sina.licaishi.ui.adapter.ViewEvaluateAdapter;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.EvaluateDetailItemModel;
import com.sina.licaishilibrary.model.EvaluateModel;
import com.sina.licaishilibrary.model.EvaluatePageDataModel;
import com.sina.licaishilibrary.ui.fragment.EvaluateDetailFragment;
import com.sina.push.spns.utils.LogUtil;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.MessageEvent;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.util.List;

public class PlannerItemEvaluateDetailFragment extends EvaluateDetailFragment {
	/**
	 * Set in getAdapter; listViewOnItemClick reads items from it, so getAdapter must have run
	 * first.
	 */
	ViewEvaluateAdapter mAdapter;
	// arg1: refresh flag, arg2: show-progress flag, obj: loaded items
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is cast to a raw List without checks; only getDataFromNet sends messages
			// here.
			List models = (List) msg.obj;
			setData(models, msg.arg1 == 1, msg.arg2 == 1);
		}
	};
	

	@Override
	protected ListBaseAdapter getAdapter() {
		mAdapter = new ViewEvaluateAdapter(getActivity(),u_type,true);
		return mAdapter;
	}
	
	@Override
	protected void listViewOnItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		// pos indexes the adapter directly.
		EvaluateDetailItemModel model = mAdapter.getItem(pos);
		Intent intent = new Intent(getActivity(),ViewEvaluateItemDetailActivity.class);
		intent.putExtra("gradeCmn_id", model.getGradeCmn_id());
		// u_type is always "1" here, whatever this fragment's own u_type is; relation_type is null
		// when the item has no relation info.
		intent.putExtra("u_type", "1");
		intent.putExtra("relation_type", model.getRelation_info()==null?null:model.getRelation_info().getRelation_type());
		startActivity(intent);
	}
	
	@Override
	protected void changeAdapterItem(String apply_id) {
		
	}

	@Override
	protected void loadData(boolean isref) {
		// Always a refresh; isref only decides whether the progress bar shows.
		getDataFromNet(true,isref);
	}

	@Override
	public void loadMore() {
		getDataFromNet(false,false);
	}

	@Override
	public void reloadData() {
		getDataFromNet(true,true);
	}
	
	/**
	 * type is the show-progress flag; it has an effect only when isref is true.
	 */
	public void getDataFromNet(final boolean isref, final boolean type){
		if(isref){
			// loadMore skips this, so it requests the current page, e.g. page 3 after two
			// non-empty pages.
			page = 1;
			if(type){
			
			showProgressBar();
			}
		}
		EvaluateApi.getPlannerEvaluateDetailList(PlannerItemEvaluateDetailFragment.class.getSimpleName(), p_uid, relation_type, grade_type, page, 15, new RequestCallback<EvaluateModel>() {

			@Override
			public void onSuccess(EvaluateModel bean) {
				LogUtil.debug("--------"+(bean != null ? bean.getMsg() : null));
				dismissProgressBar();
				if(null != bean && null != bean.getData()){
					// Code 0 means success; other codes go to the visitor or error branches below.
					if(bean.getCode() == 0){
						EvaluatePageDataModel plannerPageDataModel = bean.getData().getPage_data();
						if(null != plannerPageDataModel){
							List<EvaluateDetailItemModel> models = plannerPageDataModel.getData();
							if(null != models && models.size() > 0){
								// page advances only after a non-empty page: a refresh sets it to
								// 1, success makes it 2, and the next loadMore asks for page 2.
								page++;
								// arg1 and arg2 carry the two booleans as 1 or 0 for the handler.
								Message msg = new Message();
								if(isref){
									msg.arg1 = 1;
								}else{
									msg.arg1 = 0;
								}
								if(type){
									msg.arg2 = 1;
								}else{
									msg.arg2 = 0;
								}
								msg.obj = models;
								// setData runs in a later message on the handler's thread, after
								// this callback returns.
								myHandler.sendMessage(msg);
								if(mSwipeRefreshLayout.isRefreshing()){
									mSwipeRefreshLayout.setRefreshing(false);
								}
							}else{
								// An empty result shows the empty layout only when nothing has
								// been loaded yet. On later pages the end of the list only ends
								// the load-more footer.
								listView.loadFinish();
								if(page <= 1){
								show_empty();
								}
							}
						}else{
							// A missing page_data shows the empty layout even when earlier pages
							// are already listed.
							show_empty();
						}
					}else if (UserUtil.isVisitor(bean.getCode())){
						// A visitor code logs out and sends the user to login without showing any
						// layout.
						turn2LoginActivity();
						
					}else{
						if (bean.getCode() == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
							showEmptyLayout("网络异常");
						} else {
							showEmptyLayout("网络异常");
						}
						
					}
					
					// With non-null data, the refresh indicator is stopped whatever the branch.
					if(mSwipeRefreshLayout.isRefreshing()){
						mSwipeRefreshLayout.setRefreshing(false);
					}
				}
				
				
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				LogUtil.debug("-----------"+errorNo);
				// A failure ends the list's load, leaving it open for the next page, and shows the
				// error layout, even when earlier pages are already listed.
				listView.loadFailed();
				// The progress bar is dismissed before the error layout is shown.
				dismissProgressBar();
				if(mSwipeRefreshLayout.isRefreshing()){
					mSwipeRefreshLayout.setRefreshing(false);
				}
				showEmptyLayout("网络异常");
			}
			
		});
	}
	
	/**
	 * Logs out, shows an "authorization expired" toast through the application instance, then
	 * opens LoginActivity.
	 */
	public void turn2LoginActivity() {
		UserUtil.logout(getActivity());
		ToastUtils.showToast(LCSApp.getInstance(), "授权过期");
		startActivity(new Intent(getActivity(), LoginActivity.class));
	}

	/**
	 * Message events are ignored by this list.
	 */
	@Override
	public void onReceiverMessageEvent(MessageEvent event) {
	}

}
