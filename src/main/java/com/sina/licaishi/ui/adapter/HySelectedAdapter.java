/*
 * Shows one labelled cell per MAbilityIndModel. getView inflates hy_select_item only when no
 * recycled row is given and caches its TextView in a HyHolder tag. It then sets the item's name
 * and asks setCDrawable for an icon keyed on the item's ind_id. A null or empty list yields zero
 * rows and getItem returns null, so getView binds nothing in that case.
 */
package com.sina.licaishi.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.licaishi.R;
import com.sina.licaishilibrary.model.MAbilityIndModel;

import java.util.List;

public class HySelectedAdapter extends BaseAdapter {

	private List<MAbilityIndModel> list;

	private Context context;

	private LayoutInflater mInflater;

	public HySelectedAdapter(Context context, List<MAbilityIndModel> list) {
		this.list = list;
		this.context = context;
		// The inflater is created once from the context and reused for every new row.
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		int size = 0;
		if (null != list && !list.isEmpty()) {
			size = list.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns Object as BaseAdapter declares it, so getView casts the result back to
		// MAbilityIndModel.
		Object temp = null;
		if (null != list && !list.isEmpty()) {
			temp = list.get(position);
		}
		return temp;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HyHolder holder = null;
		if (convertView == null) {
			holder = new HyHolder();
			convertView = mInflater.inflate(R.layout.hy_select_item, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// The holder rides on the row as its tag, letting recycled rows skip the findViewById
			// lookup.
			convertView.setTag(holder);
		} else {
			holder = (HyHolder) convertView.getTag();
		}
		MAbilityIndModel model = (MAbilityIndModel) getItem(position);
		if (null != model) {
			holder.tv_name.setText(model.getName());
			setCDrawable(model.getInd_id(),holder.tv_name);	
		}
		return convertView;
	}

	class HyHolder {

		TextView tv_name;
	}

	
	/**
	 * Maps ind_id values 1 to 8 to a selector drawable and places it above the text at its
	 * intrinsic size; for example, id 6 puts icon_stock_us_selector on top. Any other id returns
	 * without touching the TextView's compound drawables.
	 */
	private void setCDrawable(int id,TextView textView){
		Drawable drawable=null;
		switch (id) {
		case 1:
			drawable = context.getResources().getDrawable(R.drawable.icon_stock_a_selector);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			break;
		case 2:
			drawable = context.getResources().getDrawable(R.drawable.icon_fund_selector);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			break;
		case 3:
			drawable = context.getResources().getDrawable(R.drawable.icon_fufure_selector);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			break;
		case 4:                                          
			drawable = context.getResources().getDrawable(R.drawable.icon_gold_selector);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			break;
		case 5:
			drawable = context.getResources().getDrawable(R.drawable.icon_other_selector);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			break;
		case 6:
			drawable = context.getResources().getDrawable(R.drawable.icon_stock_us_selector);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			break;
		case 7:
			drawable = context.getResources().getDrawable(R.drawable.icon_stock_hk_selector);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			break;
		case 8:
			drawable = context.getResources().getDrawable(R.drawable.icon_insurance_selector);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
			break;
		default:
			break;
		} 
	} 
}
