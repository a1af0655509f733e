/*
 * Builds a popup with a guide image that bobs up and down and a close button handled by the
 * caller's listener. The constructor inflates the content, configures the popup and starts the
 * bobbing. An attach listener restarts the animation each time the popup is shown again and
 * cancels it when the popup is removed, so the endless animation runs only while the popup is on
 * screen.
 */
package com.sina.licaishi.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sina.licaishi.R;

public class CoursePopuwindow extends PopupWindow{

	private ImageView iv_guid;
	private Button close;
	private View popview;
	private Context context;
	private LinearInterpolator linearInterpolator;
	public TranslateAnimation animation;
	private ObjectAnimator animator;
	 private View.OnClickListener myOnClick;
	public CoursePopuwindow(Activity context,View.OnClickListener myOnClick) {
		super(context);
		this.context = context;
		// Assigned before init, because init hands it to the close button.
		this.myOnClick=myOnClick;
		init();
	}

	private void init() {
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popview=inflater.inflate(R.layout.coursepopwinlayout, null);
		close = (Button) popview.findViewById(R.id.bt_close);
		iv_guid = (ImageView) popview.findViewById(R.id.iv_guid);
		close.setOnClickListener(myOnClick);
		popview.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				// On the first show the animator is already running from init and is left alone.
				// After a detach has cancelled it, isStarted is false, so the next show restarts
				// it.
				if (animator != null && !animator.isStarted()) {
					animator.start();
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				if (animator != null) {
					animator.cancel();
				}
			}
		});
		this.setContentView(popview);
		this.setAnimationStyle(R.style.AnimBottom);
		this.setOutsideTouchable(false);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Colour 0 is fully transparent, so only the inflated layout is visible.
		this.setBackgroundDrawable(new ColorDrawable(0));
		startAnimation();
	}

	public void startAnimation(){
		linearInterpolator = new LinearInterpolator();
		// Cancels any running animator before replacing it, so two animators never move iv_guid at
		// once.
		if (animator != null) {
			animator.cancel();
		}
		// Moves the image from -4 to 4 and back to -4 pixels over 1500 ms with linear timing,
		// repeating without end.
		animator = ObjectAnimator.ofFloat(iv_guid, "translationY", -4, 4, -4);
		animator.setDuration(1500);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		//往返播放
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setInterpolator(linearInterpolator);
		animator.start();
	}
}
