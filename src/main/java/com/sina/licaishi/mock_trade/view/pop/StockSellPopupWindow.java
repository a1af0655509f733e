/*
 * Shows MAccountData.HoldInfoBean rows in a drop-down PopupWindow under an anchor view, through
 * one shared instance. showPopupWindow dismisses any open popup, sizes the new one from the row
 * count, and routes RecyclerView item clicks back to this object. A clicked row goes to the
 * callback from setCallBack and then closes the popup. Every dismissal runs onDismiss, which
 * reports null to the callback before clearing the window, list, adapter and callback.
 */
package com.sina.licaishi.mock_trade.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.adapter.MultiItemTypeAdapter;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.view.RecycleViewDivider;
import com.sina.licaishi.mock_trade.view.StockSellDelegate;
import com.pelrezo.framework.util.DensityUtils;

import java.util.List;

public class StockSellPopupWindow implements PopupWindow.OnDismissListener,
		com.sina.licaishi.mock_trade.listener.OnItemClickListener {

	private PopupWindow popupWindow;
	private RecyclerView recyclerView;
	private MultiItemTypeAdapter<MAccountData.HoldInfoBean> mAdapter;
	private OnItemClickListener mOnItemClickListener;

	private StockSellPopupWindow() {

	}

	/**
	 * The instance is created when getInstance first loads this holder, and JVM class
	 * initialisation makes that happen once.
	 */
	private static class SingletonHolder {
		private static StockSellPopupWindow instance = new StockSellPopupWindow();
	}

	public static StockSellPopupWindow getInstance() {
		return StockSellPopupWindow.SingletonHolder.instance;
	}

	// popupWindow显示的View
	public void showPopupWindow(Context context, List<MAccountData.HoldInfoBean> list,
	                            View view, int width, int int2Dimens, int xOff, int yOff) {
		View popView = LayoutInflater.from(context)
				.inflate(R.layout.mock_trade_trade_popup_window, null);
		int popViewHeight;
		// Rows that fit take 37dp each; longer lists are capped at int2Dimens rows of 48dp plus
		// 10dp and scroll. With int2Dimens 4, three rows give 111dp, which is 166px at 240dpi
		// after truncation. Six rows give 202dp.
		if (list.size() <= int2Dimens) {
			popViewHeight = (int) convertDpToPixels(context, list.size() * 37);
		} else {
			popViewHeight = (int) convertDpToPixels(context, int2Dimens * 48 + 10);

		}

		// Dismissing the old popup runs onDismiss, which clears mOnItemClickListener, so
		// setCallBack must come after this method when a popup may already be open.
		if (popupWindow != null) {
			destroyPopWindow();
		}
		popupWindow = new PopupWindow(popView, width, popViewHeight);
		// 设置背景色
		ColorDrawable cd = new ColorDrawable(0x00000000);
		// A non-null background, even a transparent one, is what lets outside touches dismiss the
		// window on older platform versions.
		popupWindow.setBackgroundDrawable(cd);
		// 设置PopupWindow外部区域是否可触摸
		popupWindow.setOutsideTouchable(true);
		// PopupWindow消失的监听方法
		popupWindow.setOnDismissListener(this);
		// INPUT_METHOD_NEEDED makes the popup always work with the input method, paired here with
		// resize rather than pan.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		recyclerView = (RecyclerView) popView.findViewById(R.id.recyclerview_popupwindow);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(new RecycleViewDivider(context, 0,
				(int) DensityUtils.dpToPx(context, 1.0F),
				ContextCompat.getColor(context, R.color.mock_trade_color_gray_c0c0c0)));
		mAdapter = new MultiItemTypeAdapter<>(context, list);
		mAdapter.addItemViewDelegate(new StockSellDelegate(), MAccountData.HoldInfoBean.class);
		mAdapter.setOnItemClickListener(this);
		recyclerView.setAdapter(mAdapter);
		popupWindow.showAsDropDown(view, xOff, yOff);

	}

	public void setCallBack(OnItemClickListener onItemClickListener) {

		mOnItemClickListener = onItemClickListener;

	}

	public interface OnItemClickListener {

		void onItemClick(MAccountData.HoldInfoBean model);
	}

	@Override
	public void onDismiss() {

		// Unlike the search popup, the callback runs while the popup fields are still set, and it
		// also fires after an item click.
		if (mOnItemClickListener != null) {

			mOnItemClickListener.onItemClick(null);
		}
		popupWindow = null;
		recyclerView = null;
		mAdapter = null;
		mOnItemClickListener = null;

	}

	private void destroyPopWindow() {

		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}

	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {

		if (mOnItemClickListener != null) {
			// The cast assumes the adapter holds only HoldInfoBean items, as set up in
			// showPopupWindow.
			mOnItemClickListener.onItemClick((MAccountData.HoldInfoBean) o);

		}

		destroyPopWindow();

	}

	/**
	 * 像素转换
	 */
	public static float convertDpToPixels(Context mContext, float dp) {
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		int densityDpi = metrics.densityDpi;
		// 37dp at 480dpi gives 111px, because 480 / 160 is 3.
		return dp * (densityDpi / 160f);
	}

}
