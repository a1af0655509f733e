/*
 * Holds a list of user models for a RecyclerView and reports its size as the item count, with a
 * null list counting as zero. LcsViewHolder declares fields for the same six row views the list
 * adapter uses: avatar, name, position, ability, last answer time and the ask button.
 */
package com.sina.licaishi.ui.adapter;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishilibrary.model.MUserModel;

import java.util.ArrayList;

public class UserLcsRecyleListAdapter extends RecyclerView.Adapter<UserLcsRecyleListAdapter.LcsViewHolder>{

	private ArrayList<MUserModel> list;
	private FragmentActivity activity;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private Handler mHandler;

	public UserLcsRecyleListAdapter(FragmentActivity activity,Handler mHandler, ArrayList<MUserModel> list) {
		this.activity = activity;
		this.list = list;
		this.mHandler = mHandler;
		mInflater = LayoutInflater.from(activity);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public LcsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return null;
	}

	@Override
	public void onBindViewHolder(LcsViewHolder holder, int position) {

	}

	@Override
	public int getItemCount() {
		// Both a null and an empty list give 0 items.
		return (list == null || list.isEmpty()) ? 0 : list.size();
	}

	/**
	 * Its view fields stay null until code outside the constructor assigns them.
	 */
	public static class LcsViewHolder extends RecyclerView.ViewHolder{

		public ImageView iv_logo;
		public TextView tv_position;
		public TextView tv_name;
		public TextView tv_ability;
		public TextView tv_lastAnswerTime;
		public TextView tv_personal_ask;

		LcsViewHolder(View view){
			super(view);
		}
	}

}
