/*
 * Builds a planner's rating tabs from one summary request. When the base class calls loadData, it
 * requests page 1 of grade "0" with five items and uses only the totals. On success with totals,
 * the map is rebuilt with four tabs: all, good, medium and bad. Each title carries its count, and
 * each tab is an item fragment for grade_type 0 to 3. initViewPager then shows the tabs, which the
 * base class reads through getTabTitleAndFragment.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sina.licaishi.R;
import com.sina.licaishi.api.EvaluateApi;
import com.sina.licaishilibrary.model.EvaluateDetailModel;
import com.sina.licaishilibrary.model.EvaluateModel;
import com.sina.licaishilibrary.ui.fragment.PlannerEvaluateFragment;
import com.pelrezo.framework.network.volley.RequestCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlannerEvaluateDetailFragment extends PlannerEvaluateFragment{
	
	public PlannerEvaluateDetailFragment(){
	
		
	}
	
	
	@Override
	protected void loadData() {
		getDataFromNet();
	}


	/**
	 * Empty, so a reload request here does not fetch anything.
	 */
	@Override
	public void reloadData() {
	}

	public void getDataFromNet(){
		showProgressBar();
		// The tag passed is PlannerEvaluateFragment's simple name; p_uid and relation_type come
		// from the base class.
		EvaluateApi.getPlannerEvaluateDetailList(PlannerEvaluateFragment.class.getSimpleName(), p_uid, relation_type,"0", 1, 5, new RequestCallback<EvaluateModel>() {

			@Override
			public void onSuccess(EvaluateModel bean) {
				dismissProgressBar();
				// A null response or null data dismisses the progress bar and shows neither tabs
				// nor an empty layout.
				if(null != bean && null != bean.getData()){
					EvaluateDetailModel totalModel = bean.getData().getTotal_data();
					if(null != totalModel){
						// Clearing first keeps a repeated successful load from adding a second set
						// of tabs; the LinkedHashMap keeps the tabs in insertion order.
						map.clear();
						map.put(setTabTitleStyle("全部评论",totalModel.getAll_total()+""), getPlannerItemEvaluateDetailFragment(0));
						map.put(setTabTitleStyle("好评",totalModel.getGood_total()+""), getPlannerItemEvaluateDetailFragment(1));
						map.put(setTabTitleStyle("中评",totalModel.getMedium_total()+""), getPlannerItemEvaluateDetailFragment(2));
						map.put(setTabTitleStyle("差评",totalModel.getBad_total()+""), getPlannerItemEvaluateDetailFragment(3));
						initViewPager();
					}else{
						showEmptyLayout("暂无评价", "", R.drawable.icon_ask_empty);
					}
				}
				
				
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				showEmptyLayout("网络异常", "请点击刷新", R.drawable.common_empyt_lion);
				dismissProgressBar();
			}
			
		});
	}
	
	/**
	 * Each call makes a new fragment whose grade_type is the number as a string, e.g. 2 becomes
	 * "2", with this fragment's relation_type and p_uid.
	 */
	private Fragment getPlannerItemEvaluateDetailFragment(int type){
		Fragment plannerEvaluateFragment = null;
		Bundle bundle = new Bundle();
		bundle.putString("grade_type", type+"");
		bundle.putString("relation_type", relation_type);
		bundle.putString("p_uid", p_uid);
		plannerEvaluateFragment = new PlannerItemEvaluateDetailFragment();
		plannerEvaluateFragment.setArguments(bundle);
		return plannerEvaluateFragment;
	}

	
	/**
	 * Stays empty until the first successful load with totals.
	 */
	Map<CharSequence, Fragment> map = new LinkedHashMap<CharSequence, Fragment>();
	@Override
	protected Map<CharSequence, Fragment> getTabTitleAndFragment() {
		return map;
	}

}
