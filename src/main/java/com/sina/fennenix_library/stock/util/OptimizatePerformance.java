/*
 * Static helpers that switch hardware acceleration on for an activity's whole window or off for a
 * single view.
 */
package com.sina.fennenix_library.stock.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 性能优化类
 */
public class OptimizatePerformance {
	/**
	 * 开启硬件加速
	 * 
	 * @param activity
	 */
	@SuppressLint("InlinedApi")
	public static void openHardwareAccelerate(Activity activity) {
		// Passing the flag as both value and mask changes only that bit and leaves the window's
		// other flags as they are.
		activity.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	/**
	 * 关闭硬件加速
	 * 
	 * @param view
	 */
	@SuppressLint({ "InlinedApi", "NewApi" })
	public static void closeHardwareAccelerate(View view) {
		// A software layer with a null Paint forces this view to render without hardware
		// acceleration.
		view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * 在此处注册所有的数据优化类
	 */
	public static void optimizate() {
	}
}
