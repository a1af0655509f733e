/*
 * Serves a given list of fragments as pages, one page per list entry.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PlanTabAdapter extends FragmentPagerAdapter {
	private Context mContext;
	private List<Fragment> listfragment;

	public PlanTabAdapter(FragmentManager fm,Context mContext, List<Fragment> listfragment) {
		super(fm);
		this.mContext = mContext;
		this.listfragment = listfragment;
	}

	@Override
	public Fragment getItem(int position) {
		// A null list or an out-of-range position returns null instead of throwing.
		return (listfragment != null && listfragment.size() > position) ? listfragment.get(position) : null;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return  listfragment != null ?  listfragment.size()  : 0;
	}
}
