/*
 * Builds and shows styled dialogs from static methods that share static state: the tracked dialog
 * and its callbacks. showMessageDialog turns a title and HTML message into a view and hands it to
 * showViewDialog, which wraps any content in the common frame with up to two buttons, sizes the
 * window and shows it. Both buttons go through buttonClickListener to the DialogClickCallback set
 * by setClickCallback, which is read at click time. For tracked dialogs the dismiss listener
 * clears that shared state.
 */
package com.jalvirex.fxc.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.fxc.mobile.account.R;

public class CommonDialog {

	/**
	 * Set only for dialogs shown with trackWindow, and cleared on their dismiss by
	 * dismissListener.
	 */
	public static Dialog currentDialog = null;
	
	private static DialogClickCallback clickCallback = null;
	private static OnCancelListener userCancelListener;
	private static OnDismissListener userDismissListener;
	private static OnKeyListener userKeyListener;
	
	/**
	 * Runs the user's cancel listener at most once, then drops it.
	 */
	private static OnCancelListener cancelListener = new OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			if (userCancelListener != null) {
				userCancelListener.onCancel(dialog);
				userCancelListener = null;
			}			
		}
		
	};
	
	/**
	 * Attached only to tracked dialogs; it resets the shared dialog, click callback and cancel
	 * listener before forwarding the dismiss once, so a later dialog does not inherit them.
	 */
	private static OnDismissListener dismissListener = new OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			currentDialog = null;
			clickCallback = null;
			userCancelListener = null;
			if (userDismissListener != null) {
				userDismissListener.onDismiss(dialog);
				userDismissListener = null;
			}
		}
	};
	
	private static OnKeyListener keyListener = new OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (userKeyListener != null) {
				return userKeyListener.onKey(dialog, keyCode, event);
			}
			return false;
		}
		
	};

	public static void setClickCallback(DialogClickCallback callback) {
		clickCallback = callback;
	}
	
	
	public static Dialog showMessageDialog(Context context,
			String msg, String oklabel, String nolabel) {
		return showMessageDialog(context, null, msg, oklabel, nolabel, true);
	}


	public static Dialog showMessageDialog(Context context, String title,
			String msg, String okLabel, String noLabel, boolean trackWindow) {

		Dialog messageDialog = null;
		
		// A null context gives null and shows nothing.
		if (context != null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View messageView = inflater.inflate(R.layout.common_dialog_custom_view, null);
			if (!TextUtils.isEmpty(title)) {
				TextView titleView = (TextView) messageView.findViewById(R.id.dialog_title);
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(title);
			}
			
			TextView contentView = (TextView) messageView.findViewById(R.id.dialog_content);
			// The message is parsed as HTML, so markup such as <b> shows as formatting rather than
			// as literal text.
			contentView.setText(Html.fromHtml(msg));
			
			messageDialog = showViewDialog(context, messageView, title, okLabel, noLabel, trackWindow, false, null);
		}
		return messageDialog;
	}

	public static Dialog showViewDialog(Context context, View content,
			String title, String okLabel, String noLabel, boolean trackWindow, boolean isSystemDialog,
			LayoutParams params) {
		
		if (context == null) {
			return null;
		}
		
		// With tracking on, a call made while a tracked dialog is showing only dismisses that
		// dialog and returns null; no new dialog is built, so a second call acts as a toggle.
		if (trackWindow) {
			if (currentDialog != null && currentDialog.isShowing()) {
				currentDialog.dismiss();
				currentDialog = null;
				return null;
			}
		}
		
		Dialog dialog = new Dialog(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.common_dialog, null);
		dialogView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		Button leftBtn = (Button) dialogView.findViewById(R.id.btn_left);
		Button rightBtn = (Button) dialogView.findViewById(R.id.btn_right);
		TextView lineView = (TextView) dialogView.findViewById(R.id.dialog_common_line);
		
		if (!TextUtils.isEmpty(okLabel)) {
			// The tag is parsed back as the which value passed to the click callback, so the right
			// button reports 24 and the left reports 19.
			rightBtn.setTag(24);
			rightBtn.setText(okLabel);
			rightBtn.setOnClickListener(buttonClickListener);
			rightBtn.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(noLabel)) {
			leftBtn.setTag(19);
			leftBtn.setText(noLabel);
			leftBtn.setOnClickListener(buttonClickListener);
			leftBtn.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
			leftBtn.setVisibility(View.GONE);
			rightBtn.setBackgroundResource(R.drawable.dialog_singlebtn_normal_bg);
		}
		LinearLayout section = (LinearLayout) dialogView.findViewById(R.id.linear_dialog_panel);
		section.addView(content);
		
		dialog.setContentView(dialogView);
		dialog.setOnCancelListener(cancelListener);
		// Untracked dialogs get the user listeners directly instead of the wrappers, so the shared
		// state is neither read nor cleared on their dismiss.
		if (trackWindow) {
			dialog.setOnDismissListener(dismissListener);
		} else {
			dialog.setOnDismissListener(userDismissListener);
		}
		
		if (trackWindow) {
			dialog.setOnKeyListener(keyListener);
		} else {
			dialog.setOnKeyListener(userKeyListener);
		}
		
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width is 8/9 of the shorter screen side, capped at 320 dp; for example 1080x1920 at
		// density 2.625 gives 960, capped to 840 pixels.
		int w = dm.widthPixels < dm.heightPixels ? dm.widthPixels : dm.heightPixels; 
		int max = (int) (320 * dm.density);
		w = w * 8 / 9;
		Log.i("CommonDialog", " dm.density:"+dm.density +" dm.widthPixels:"+dm.widthPixels+" dm.heightPixels:"+dm.heightPixels+" max:"+max+" w:"+w);
		w = w >= max ? max : w;
		dialog.getWindow().setLayout(w, LayoutParams.WRAP_CONTENT);
		dialog.getWindow().getDecorView().requestLayout();
		if (isSystemDialog) {
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		// Only dimAmount and alpha are copied from the given params.
		if (params != null) {
			LayoutParams attr = dialog.getWindow().getAttributes();
			attr.dimAmount = params.dimAmount;
			attr.alpha = params.alpha;
			dialog.getWindow().setAttributes(attr);
		}
		
		// A finishing Activity gets the built dialog back unshown, and it is not recorded as
		// currentDialog.
		if (context instanceof Activity) {
			Activity act = (Activity)context;
			if (act.isFinishing()) {
				// the dialog is returned without being shown
				return dialog;
			}
		}
		
		// Back key and outside taps cannot cancel the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		
		dialog.show();
		
		if (trackWindow) {
			currentDialog = dialog;
		}
		return dialog;
	}
	
	
	public static View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Reads back the tag set in showViewDialog; the callback receives currentDialog, which
			// is set only for tracked dialogs.
			int keyCode = Integer.parseInt(((v.getTag()).toString()));
			boolean shouldDismiss = true;
			
			// A callback returning false keeps the dialog open and stays registered for the next
			// click; with no callback, a click dismisses the tracked dialog.
			if (clickCallback != null) {
				shouldDismiss = clickCallback.onClick(currentDialog, keyCode);
				if (shouldDismiss) {
					clickCallback = null;
				}
			}
			if (currentDialog != null && shouldDismiss) {
				currentDialog.dismiss();
			}
		}
		
	};
	
	public static interface DialogClickCallback {
		/**
		 * 返回true为执行dismiss
		 */
		public boolean onClick(DialogInterface dialog, int which);
	}
}
