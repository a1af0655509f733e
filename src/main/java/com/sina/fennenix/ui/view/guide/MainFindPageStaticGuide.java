package com.sina.fennenix.ui.view.guide;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

/**
 * The guide that follows the circle page's guide: a dimmed, full-screen page over the activity
 * that one tap (or back) closes; closing it reports the guide's end to the listener.
 */
public class MainFindPageStaticGuide {

	public interface PageGuideListener {
		void onGuidePageFinish();
	}

	private final Activity activity;
	private final PageGuideListener guideListener;

	public MainFindPageStaticGuide(Activity activity, PageGuideListener listener) {
		this.activity = activity;
		this.guideListener = listener;
	}

	public void show() {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		View page = new View(activity);
		page.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(page);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(d -> {
			if (guideListener != null) {
				guideListener.onGuidePageFinish();
			}
		});
		dialog.show();
	}
}
