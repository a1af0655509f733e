/*
 * Binds a list of trade rows to three-column list item views. getView inflates a row or reuses a
 * recycled one, caching its views in a ViewHolder, and setItem fills the columns with a label
 * (name or time), the price and the volume. Every row is coloured against the shared lastPrice,
 * which changes only through notifyDataSetChanged(double); that method stores the new value and
 * then redraws.
 */
package com.sina.fennenix_library.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.fennenix_library.stock.model.StockFiveTrade;
import com.sina.fennenix_library.stock.model.StockTradeItem;
import com.sina.fennenix_library.stock.util.SinaUtils;
import com.sina.licaishilibrary.R;

import java.util.List;

public class StockTradeListAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private List<StockTradeItem> mList = null;
	
	private Context mContext;
	private double lastPrice = 0;
	/**
	 * Size factor for the first column only; the price and volume columns always use 1.
	 */
	private float textP = 1;

	public StockTradeListAdapter(Context context, List<StockTradeItem> list) {
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mList = list;
	}
	
	public StockTradeListAdapter(Context context, List<StockTradeItem> list,float p) {
		
		this.mContext = context;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mList = list;
		// Values below 1 are ignored and textP keeps its default of 1: p = 0.8 leaves 1, while p =
		// 1.2 is stored.
		if(p >= 1)
		this.textP = p;
	}

	@Override
	public int getCount() {
		return this.mList.size();
	}

	@Override
	public StockTradeItem getItem(int position) {
		return this.mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the row is not attached here; the list attaches the view
			// that getView returns.
			convertView = mInflater.inflate(R.layout.pankou_item, null);

			holder.v_Line = convertView
					.findViewById(R.id.PanKouItem_Line);

			holder.tv_1 = (TextView) convertView.findViewById(R.id.PanKouItem_1);
			holder.tv_2 = (TextView) convertView.findViewById(R.id.PanKouItem_2);
			holder.tv_3 = (TextView) convertView.findViewById(R.id.PanKouItem_3);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setItem(holder, position);
		return convertView;
	}

	private class ViewHolder {
		View v_Line;

		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
	}

	private void setItem(ViewHolder holder, int position) {

		StockTradeItem item = getItem(position);
		
		if (item instanceof StockFiveTrade) {
			holder.tv_1.setText(SinaUtils.getSizeSpannable(((StockFiveTrade) item).getName(),textP));
			// A divider shows above a row whose type differs from the previous row's. If rows 4
			// and 5 have different types, row 5 shows the line; row 0 never does. Both branches
			// set visibility because a recycled view keeps whatever state it had before.
			if (position > 0 && item.getType() != getItem(position - 1).getType()) {
				holder.v_Line.setVisibility(View.VISIBLE);
			}
			else {
				holder.v_Line.setVisibility(View.GONE);
			}
		}
		else {
			holder.tv_1.setText(SinaUtils.getSizeSpannable(item.getTime(),textP));
			holder.v_Line.setVisibility(View.GONE);
		}
		
		holder.tv_2.setText(SinaUtils.getSizeSpannable(item.getStringPrice(),1));
		holder.tv_3.setText(SinaUtils.getSizeSpannable(item.getStringVolume(),1));
		
		// The price colour is computed against lastPrice, which stays 0 until
		// notifyDataSetChanged(double) is called.
		holder.tv_2.setTextColor(item.getColor(mContext, lastPrice));
	
	}
	
	public void notifyDataSetChanged(double lastPrice) {
		this.lastPrice = lastPrice;
		super.notifyDataSetChanged();
	}
}
