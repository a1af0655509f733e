/*
 * Inflates lay_user, and in initData reads the "user" argument and prints it to standard output;
 * reloadData does nothing.
 */
package com.sina.licaishi.ui.fragment;

import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.MUserModel;

/**
 * 用户详情Fragment
 */
public class UserDetailFragment extends BaseFragment {

	private MUserModel user;
	
	@Override
	public int getContentViewLayoutId() {
		return R.layout.lay_user;
	}

	@Override
	public void initData() {
		// Requires arguments holding a "user" entry of type MUserModel.
		user = (MUserModel) getArguments().get("user");
		System.out.println(user.toString());
		
	}

	@Override
	public void reloadData() {
		
	}
}
