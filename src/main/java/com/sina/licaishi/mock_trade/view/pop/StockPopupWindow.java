/*
 * Shows MSearchResultModel rows in a drop-down PopupWindow under an anchor view, through one
 * shared instance. showPopupWindow dismisses any open popup, sizes the new one from the row count,
 * and routes RecyclerView item clicks back to this object. A clicked row goes to the callback from
 * setCallBack, and then the popup is dismissed. Every dismissal runs onDismiss, which reports null
 * to the callback and clears all fields.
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
import com.sina.licaishi.mock_trade.model.MSearchResultModel;
import com.sina.licaishi.mock_trade.view.RecycleViewDivider;
import com.sina.licaishi.mock_trade.view.StockDelegate;
import com.pelrezo.framework.util.DensityUtils;

import java.util.List;

public class StockPopupWindow implements PopupWindow.OnDismissListener,
		com.sina.licaishi.mock_trade.listener.OnItemClickListener {

	private PopupWindow popupWindow;
	private RecyclerView recyclerView;
	private MultiItemTypeAdapter<MSearchResultModel> mAdapter;
	private OnItemClickListener mOnItemClickListener;

	private StockPopupWindow() {

	}

	/**
	 * The instance is created when getInstance first loads this holder, and JVM class
	 * initialisation makes that happen once.
	 */
	private static class SingletonHolder {
		private static StockPopupWindow instance = new StockPopupWindow();
	}

	public static StockPopupWindow getInstance() {
		return StockPopupWindow.SingletonHolder.instance;
	}

	// popupWindow显示的View
	public void showPopupWindow(Context context, List<MSearchResultModel> list, View view, int width,
	                            int int2Dimens, int xOff, int yOff) {

		View popView = LayoutInflater.from(context)
				.inflate(R.layout.mock_trade_trade_popup_window, null);
		int popViewHeight;
		// Rows that fit take 40dp each; longer lists are capped at int2Dimens rows of 48dp plus
		// 10dp and scroll. With int2Dimens 5, three rows give 120dp, eight rows give 250dp, and an
		// empty list gives height 0.
		if (list.size() <= int2Dimens) {
			popViewHeight = (int) convertDpToPixels(context, list.size() * 40);
		} else {
			popViewHeight = (int) convertDpToPixels(context, int2Dimens * 48 + 10);

		}

		// Dismissing the old popup runs onDismiss, which clears mOnItemClickListener, so
		// setCallBack must be called after this method when a popup may already be open.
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

		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);

		recyclerView = (RecyclerView) popView.findViewById(R.id.recyclerview_popupwindow);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(new RecycleViewDivider(context, 0,
				(int) DensityUtils.dpToPx(context, 1.0F),
				ContextCompat.getColor(context, R.color.mock_trade_color_gray_c0c0c0)));
		mAdapter = new MultiItemTypeAdapter<>(context, list);
		mAdapter.addItemViewDelegate(new StockDelegate(), MSearchResultModel.class);
		mAdapter.setOnItemClickListener(this);
		recyclerView.setAdapter(mAdapter);
		popupWindow.showAsDropDown(view, xOff, yOff);

	}

	public void setCallBack(OnItemClickListener onItemClickListener) {

		mOnItemClickListener = onItemClickListener;

	}

	public interface OnItemClickListener {

		void onItemClick(MSearchResultModel model);
	}

	@Override
	public void onDismiss() {

		popupWindow = null;
		recyclerView = null;
		mAdapter = null;
		if (mOnItemClickListener != null) {

			// This also fires after an item click, because the click dismisses the popup, so
			// callers get the chosen model and then null.
			mOnItemClickListener.onItemClick(null);
		}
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
			mOnItemClickListener.onItemClick((MSearchResultModel) o);

		}

		destroyPopWindow();

	}

	/**
	 * 像素转换
	 */
	public static float convertDpToPixels(Context mContext, float dp) {
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		int densityDpi = metrics.densityDpi;
		// densityDpi / 160 is pixels per dp: 40dp at 320dpi gives 80px, and callers truncate the
		// result with an int cast.
		return dp * (densityDpi / 160f);
	}

}
