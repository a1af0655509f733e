/*
 * Shows plan models in a RecyclerView using two row layouts chosen by plan status. Status up to 2
 * uses the sell layout and holder, and higher statuses use the running ones. Binding hands each
 * model to its holder's setViewData.
 */
package com.sina.licaishi.ui.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.uilib.adapter.IRecyclerViewIntermediary;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.intermediary.viewholder.PlanCollectionRunningViewHolder;
import com.sina.licaishi.ui.intermediary.viewholder.PlanCollectionSellViewHolder;
import com.sina.licaishilibrary.model.MPlanerModel;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 组合Intermediary
 */

public class PlanCollectionRecyleIntermediaryNew implements IRecyclerViewIntermediary {

	private Context context;
	private List<MPlanerModel> list;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;
	private DecimalFormat decimalFormat;

	public PlanCollectionRecyleIntermediaryNew(Context context, List<MPlanerModel> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoader.getInstance();
		decimalFormat = new DecimalFormat("0.00");
	}

	@Override
	public int getItemCount() {
		// Requires a non-null list.
		return list.size();
	}

	@Override
	public MPlanerModel getItem(int position) {
		if (list != null && !list.isEmpty())
			return list.get(position);
		else
			return null;

	}

	@Override
	public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 0) {
			return new PlanCollectionSellViewHolder(mInflater.inflate(R.layout.plan_collection_list_sell, parent, false), context);
		} else {
			return new PlanCollectionRunningViewHolder(mInflater.inflate(R.layout.plan_collection_list_running, parent, false), context);
		}
	}

	@Override
	public int getItemViewType(int position) {

		// Status 2 gives type 0 (sell) and status 3 gives type 1 (running). getItem returns null
		// on an empty list, but the view only asks for positions that exist.
		if (getItem(position).getStatus() <= 2) {
			return 0;
		} else {
			return 1;
		}

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MPlanerModel model = list.get(position);
		// The holder's class follows from the view type picked in getViewHolder, so exactly one
		// branch applies.
		if (holder instanceof PlanCollectionSellViewHolder) {
			((PlanCollectionSellViewHolder) holder).setViewData(model);
		} else if (holder instanceof PlanCollectionRunningViewHolder) {
			((PlanCollectionRunningViewHolder) holder).setViewData(model);
		}

	}

}
