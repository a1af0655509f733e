/*
 * Shows a dimmed full-screen dialog that cuts see-through holes around two target views and draws
 * callout lines, tip dots, tip text and a button on top. The constructor reads the display metrics
 * and the status bar height, and onCreate sizes every shape and fills a full-screen bitmap with
 * translucent black. initGuideTargetView measures each target after layout into the shared
 * GuideViewData and counts them down in viewCount, and showGuide only goes on once the count is
 * zero. showGuide shows the dialog when LcsUtil.hasMainFindPageGuide is false and stores the tip,
 * or otherwise reports finish straight away. A click opens MainFindPageStaticGuide, back dismisses
 * the dialog and finishes, onPause dismisses it and resets the tip, and onDestroy recycles the
 * bitmap.
 */
package com.sina.fennenix.ui.view.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.util.LcsUtil;

@SuppressWarnings({"deprecation", "unused"})
public class MainCirclePageGuide {

	// Screen size in pixels, taken once at construction; it sizes the overlay bitmap and places
	// the button.
	private final int screenWidth;
	private final int screenHeight;
	private final float density;
	private final float scaledDensity;

	private Activity activity;
	// Number of target views not yet measured. It starts at 2 and showGuide returns early while it
	// is above zero.
	private int viewCount;
	private GuideViewData guideViewData;
	// Status bar height, subtracted from the targets' on-screen y coordinates before they are
	// stored for drawing.
	private int barHeight;
	// The dialog last shown; the click handler, the back key handler and onPause all close this
	// one.
	private GuideDialog guideDialog;
	private PageGuideListener guideListener;
	
	public interface PageGuideListener {
		void onGuidePageFinish();
	}

	/* ************************************ life cycle ************************************ */
	public MainCirclePageGuide(Activity activity, PageGuideListener listener) {
		this.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		this.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
		this.density = activity.getResources().getDisplayMetrics().density;
		this.scaledDensity = activity.getResources().getDisplayMetrics().scaledDensity;
		this.activity = activity;
		this.viewCount = 2;
		this.guideViewData = new GuideViewData();
		this.barHeight = getStatusBarHeight();
		this.guideListener = listener;
	}
	
	// Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 1.5dp at
	// density 3 gives 4.5 + 0.5 = 5.
	private int dp2px(float dp) {
		return (int) (dp * density + 0.5f);
	}
	
	private int sp2px(float sp) {
		return (int) (sp * scaledDensity + 0.5f);
	}
	
	// Must run before the guide is drawn, because GuideView.onDraw reads bgCanvas, bgBitmap and
	// these sizes from guideViewData.
	public void onCreate() {		
		guideViewData.lineWidth = dp2px(1.5f);
		guideViewData.textTipsCircleWideRadius = dp2px(10.0f);
		guideViewData.textTipsCircleInnerRadius = dp2px(5.0f);
		guideViewData.padding = dp2px(15.0f);
		guideViewData.textDivide = dp2px(8.0f);
		guideViewData.textSize = sp2px(18.0f);
		
		guideViewData.askLineLengthVer = dp2px(53.0f);
		guideViewData.askLineLengthHor = dp2px(86.0f);
		
		float buttonWidth = dp2px(230.0f);
		float buttonHeight = dp2px(48.0f);
		// The button is 230dp by 48dp, centered across the screen, with its bottom 120dp above the
		// screen bottom; at density 3 on a 1080px-wide screen it is 690px wide with its left edge
		// at 195.
		float buttonBottom = screenHeight - dp2px(120.0f);
		float buttonLeft = (screenWidth - buttonWidth) / 2.0f;
		guideViewData.buttonRectF = new RectF(buttonLeft, buttonBottom - buttonHeight, buttonLeft + buttonWidth, buttonBottom);
		guideViewData.buttonRadius = dp2px(4.0f);
		
		// Full-screen ARGB bitmap that GuideView draws into once; the holes are later cut out of
		// this dimmed layer.
		guideViewData.bgBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		guideViewData.bgCanvas = new Canvas(guideViewData.bgBitmap);
		guideViewData.bgCanvas.drawColor(Color.parseColor("#AF000000"));
		
		guideViewData.tabRoundRectRadius = dp2px(8.0f);
		guideViewData.tabLineLengthVer = dp2px(100.0f);
		guideViewData.tabLineLengthHor = dp2px(154.0f);
		
		guideViewData.tabPaddingLeft = dp2px(15.0f);
		guideViewData.tabPaddingTop = dp2px(5.0f);
		guideViewData.tabPaddingRight = dp2px(13.5f);
		guideViewData.tabPaddingBottom = dp2px(21.0f);
	}
	
	// A null view counts as done at once. A non-null view is measured in a posted runnable, which
	// runs after layout so its size and location are valid. The last showGuide call covers the
	// case where both views are null.
	public void initGuideTargetView(final View askView, final View tabView) {
		
		if (askView != null) {
			askView.post(new Runnable() {
				
				@Override
				public void run() {
					int[] location = new int[2];
					askView.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];
					
					int width = askView.getWidth();
					int height = askView.getHeight();
				
					guideViewData.askCircleX = x + width * 1.0f / 2;
					guideViewData.askCircleY = y + height * 1.0f / 2 - barHeight;
					// Radius is half the larger side scaled by 1.4, e.g. a 60x40 view gives 30 *
					// 1.4 = 42, so the ring clears the view's corners.
					guideViewData.askCircleRadius = Math.max(width, height) * 1.0f / 2 * 1.4f;
					
					viewCount--;
					showGuide();
				}
			});
		} else {
			viewCount--;
		}
		
		if (tabView != null) {
			tabView.post(new Runnable() {
				
				@Override
				public void run() {
					int[] location = new int[2];
					tabView.getLocationOnScreen(location);
					int x = location[0];
					int y = location[1];
					
					// The highlight spans twice the view's width from its left edge. With x = 0, a
					// width of 100 and density 3, left = 45 and right = 200 - 40.5 = 159.5.
					int width = tabView.getWidth() * 2;
					int height = tabView.getHeight();
					
					float left = guideViewData.tabPaddingLeft + x;
					float right = x + width - guideViewData.tabPaddingRight;
					// The top moves up by tabPaddingTop and the bottom moves up by
					// tabPaddingBottom, both after the status bar offset.
					float top = (float) y - barHeight - guideViewData.tabPaddingTop;
					float bottom = y + height - barHeight - guideViewData.tabPaddingBottom;
					
					guideViewData.tabRectF = new RectF(left, top, right, bottom);
					
					viewCount--;
					showGuide();
				}
			});
		} else {
			viewCount--;
		}
		
		showGuide();
	}
	
	// Tries the guide again; it still waits until both targets have been measured.
	public void onResume() {
		if (activity != null) {
			showGuide();
		}
	}
	
	private void showGuide() {
		// Calls made before both posted runnables have run stop here, so the guide is built at
		// most once per measured pair.
		if (viewCount > 0) return;
		
		// A null activity also sends control to the finish branch below.
		if (activity != null && !LcsUtil.hasMainFindPageGuide(activity)) {
			GuideView guideView = new GuideView(activity);
			guideView.init(guideViewData);
			guideView.setOnClickListener(new View.OnClickListener(){
				
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					if (guideDialog != null) {
						guideDialog.dismiss();
					}
					
					// The caller's listener is not told here; it is told only when the static
					// guide reports that it has finished.
					MainFindPageStaticGuide guide = new MainFindPageStaticGuide(activity, new MainFindPageStaticGuide.PageGuideListener() {
						
						@Override
						public void onGuidePageFinish() {
							if (guideListener != null) {
								guideListener.onGuidePageFinish();
							}
						}
					});
					guide.show();
					NBSEventTraceEngine.onClickEventExit();
				}
				
			});
			
			// initGuideDialog makes the dialog non-cancelable, so back presses and outside touches
			// close it only through the handlers here.
			guideDialog = new GuideDialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
			guideDialog.initGuideDialog();
			guideDialog.setContentView(guideView);
			guideDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (event!=null && KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_UP) {
						if (guideDialog != null) {
							guideDialog.dismiss();
						}
						if (guideListener != null) {
							guideListener.onGuidePageFinish();
						}
					}
				
					// The key is not consumed. The dialog is not cancelable, so back closes it
					// only through the dismiss above. onKey runs for both key down and key up, so
					// only the up closes it.
					return false;
				}
			});
			guideDialog.show();
			// The tip is stored only after the dialog is shown.
			LcsUtil.storeMainFindPageGuideTip(activity);
		} else {
			// When the guide is not shown, the listener is told at once so the caller can go on.
			if (guideListener != null) {
				guideListener.onGuidePageFinish();
			}
		}
	}
	
	public void onPause() {
		// Only a dialog that is still showing is dismissed. The stored tip is then reset with
		// LcsUtil.resetMainFindPageGuideTip, the counterpart of the store made when it was shown.
		if (activity != null && guideDialog!=null && guideDialog.isShowing()) {
			
			guideDialog.dismiss();
			LcsUtil.resetMainFindPageGuideTip(activity);
		}
	}
	
	public void onDestroy() {
		if (guideViewData != null && guideViewData.bgBitmap != null) {
			if (!guideViewData.bgBitmap.isRecycled()) {
				guideViewData.bgBitmap.recycle();
			}
			guideViewData.bgBitmap = null;
		}
		// With activity null, onResume and showGuide stop calling into the activity after this
		// point.
		if (activity != null) {
			activity = null;
		}
	}
	
	// Looks up the platform's status_bar_height dimension and returns 0 when the resource id is
	// not found. It reads activity, so the constructor must assign activity before calling it.
	private int getStatusBarHeight() {
		int result = 0;
		int resourceId  = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = activity.getResources().getDimensionPixelSize(resourceId);
		}
		
		return result;
	}
	
	/* ************************************ init view ************************************ */
	

	
	private static class GuideDialog extends Dialog {

		public GuideDialog(Context context, int theme) {
			super(context, theme);
		}
		
		public void initGuideDialog() {
			setCancelable(false);
			setCanceledOnTouchOutside(false);
		}

	}
	
	// Mutable state shared by onCreate, the measuring runnables and GuideView.onDraw; the view
	// holds the same instance rather than a copy.
	private static class GuideViewData {
		public Bitmap bgBitmap;
		public Canvas bgCanvas;
		/**
		 * Set after the first onDraw that paints the shapes into bgBitmap; later draws only copy
		 * the bitmap.
		 */
		public boolean shapesDrawn;
				
		public float askCircleX;
		public float askCircleY;
		public float askCircleRadius;
		
		public float lineWidth;
		public float textTipsCircleWideRadius;
		public float textTipsCircleInnerRadius;
		public float padding;
		public float textDivide;
		public float textSize;
		public float askLineLengthVer;
		public float askLineLengthHor;
		
		public RectF buttonRectF;
		public float buttonRadius;
		
		public RectF tabRectF;
		public float tabRoundRectRadius;
		public float tabLineLengthVer;
		public float tabLineLengthHor;
		public float tabPaddingLeft;
		public float tabPaddingTop;
		public float tabPaddingRight;
		public float tabPaddingBottom;
	}

	@SuppressLint("DrawAllocation")
	private static class GuideView extends View {

		private final String askTips = "\"向理财师提问点这里\"";
		private final String tabTips = "\"每天免费/折扣, 别错过!\"";
		private final String knownTips = "下一步";

		private Paint holePaint;
		private Paint linePaint;
		private Paint widePaint;
		private Paint innerPaint;
		private Paint infoPaint;
		private GuideViewData viewData;

		public GuideView(Context context) {
			super(context);
			viewData = null;
		}
		
		public void init(GuideViewData data) {
			viewData = data;

			holePaint = new Paint();
			holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			// DST_IN keeps the dim layer scaled by this alpha. The #AF (175) background alpha
			// becomes about 175*20/255 ≈ 13 inside a hole, so the target shows through almost
			// clearly. The shapes are painted into bgBitmap once, and later draws reuse those
			// pixels.
			holePaint.setColor(Color.argb(20, 255,255,255));
			holePaint.setAntiAlias(true);
			
			linePaint = new Paint();
			linePaint.setColor(Color.WHITE);
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setStrokeWidth(viewData.lineWidth);
			linePaint.setAntiAlias(true);
			
			widePaint = new Paint();
			widePaint.setColor(Color.parseColor("#10FFFFFF"));
			widePaint.setStyle(Paint.Style.FILL_AND_STROKE);
			widePaint.setAntiAlias(true);
			
			innerPaint = new Paint();
			innerPaint.setColor(Color.WHITE);
			innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			innerPaint.setAntiAlias(true);

			infoPaint = new Paint();
			infoPaint.setColor(Color.WHITE);
			infoPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			infoPaint.setAntiAlias(true);
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);

			// Without init the view draws nothing.
			if (viewData == null) return;
			
			// The shapes below are added to the bitmap only once, then the bitmap is copied to
			// the view.
			if (viewData.shapesDrawn) {
				canvas.drawBitmap(viewData.bgBitmap, 0, 0, null);
				return;
			}
			
			// the button is only drawn once at least one of the hints was drawn
			boolean hintDrawn = false;
			
			// Each target is drawn in its own try block, so a failure, such as a null tabRectF
			// when no tab view was given, skips only the rest of that target.
			try {
				viewData.bgCanvas.drawCircle(viewData.askCircleX, viewData.askCircleY, viewData.askCircleRadius, holePaint);
				viewData.bgCanvas.drawCircle(viewData.askCircleX, viewData.askCircleY, viewData.askCircleRadius, linePaint);
				
				{
					float startX = viewData.askCircleX;
					// The vertical line starts at the bottom of the ring and runs down
					// askLineLengthVer.
					float startY = viewData.askCircleY + viewData.askCircleRadius;
					float endX = startX;
					float endY = startY + viewData.askLineLengthVer;
					viewData.bgCanvas.drawLine(startX, startY, endX, endY, linePaint);
				}
				
				{
					// The horizontal line runs left from the bottom end of the vertical line; the
					// half line-width shift makes the corner join without a gap.
					float startX = viewData.askCircleX + viewData.lineWidth / 2;
					float startY = viewData.askCircleY + viewData.askCircleRadius + viewData.askLineLengthVer;
					float endX = startX - viewData.askLineLengthHor - viewData.lineWidth / 2;
					float endY = startY;
					viewData.bgCanvas.drawLine(startX, startY, endX, endY, linePaint);
				}
				
				{
					// The dot is centered one wide radius past the end of the horizontal line, so
					// its right edge touches the line.
					float centerX = viewData.askCircleX + viewData.lineWidth / 2 - viewData.askLineLengthHor - viewData.lineWidth / 2 - viewData.textTipsCircleWideRadius;
					float centerY = viewData.askCircleY + viewData.askCircleRadius + viewData.askLineLengthVer;
					float radius = viewData.textTipsCircleWideRadius;
					viewData.bgCanvas.drawCircle(centerX, centerY, radius, widePaint);
				}
								
				{
					float centerX = viewData.askCircleX + viewData.lineWidth / 2 - viewData.askLineLengthHor - viewData.lineWidth / 2 - viewData.textTipsCircleWideRadius;
					float centerY = viewData.askCircleY + viewData.askCircleRadius + viewData.askLineLengthVer;
					float radius = viewData.textTipsCircleInnerRadius;
					viewData.bgCanvas.drawCircle(centerX, centerY, radius, innerPaint);
				}
				
				{
					infoPaint.setTextSize(viewData.textSize);
					String content = askTips;
					// The text ends textDivide before the dot's left edge, i.e. dot center minus
					// radius minus text width minus gap, and is clamped to padding so it stays on
					// screen.
					float startX = viewData.askCircleX + viewData.lineWidth / 2 - viewData.askLineLengthHor - viewData.lineWidth / 2 - viewData.textTipsCircleWideRadius 
							- viewData.textTipsCircleWideRadius - getFontLength(infoPaint, content) - viewData.textDivide;
					if (startX < viewData.padding) {
						startX = viewData.padding;
					}
					float startY = viewData.askCircleY + viewData.askCircleRadius + viewData.askLineLengthVer - getFontHeight(infoPaint);
					viewData.bgCanvas.drawText(content, startX, startY, infoPaint);
				}
				hintDrawn = true;
			} catch (Throwable e) {
				
			}
			
			try {
				viewData.bgCanvas.drawRoundRect(viewData.tabRectF, viewData.tabRoundRectRadius, viewData.tabRoundRectRadius, holePaint);
				// This is the rectangle's left edge, at its vertical center.
				float tabAskViewX = viewData.tabRectF.centerX() - viewData.tabRectF.width() / 2;
				float tabAskViewY = viewData.tabRectF.centerY();
				
				{
					float startX = tabAskViewX;
					float startY = tabAskViewY;
					float endY = startY;
					// The line runs left from the tab's left edge and stops at padding when
					// tabLineLengthHor would cross it.
					float endX = startX - viewData.tabLineLengthHor;
					if (endX < viewData.padding) {
						endX = viewData.padding;
					}
					viewData.bgCanvas.drawLine(startX, startY, endX, endY, linePaint);
				}

				{
					float startX = tabAskViewX - viewData.tabLineLengthHor;
					if (startX < viewData.padding) {
						startX = viewData.padding;
					}
					float startY = tabAskViewY + viewData.lineWidth / 2;
					float endX = startX;
					float endY = startY - viewData.tabLineLengthVer;
					// Lowest y the vertical line may reach, so the line stays below the room kept
					// for the dot and the text; the dot and text blocks below use the same bound.
					float endYMin = getFontHeight(infoPaint) * 2 + viewData.textTipsCircleWideRadius * 2 + viewData.textDivide * 2;
					if (endY < endYMin) {
						endY = endYMin;
					}
					viewData.bgCanvas.drawLine(startX, startY, endX, endY, linePaint);
				}
				
				{
					float centerX = tabAskViewX - viewData.tabLineLengthHor;
					if (centerX < viewData.padding) {
						centerX = viewData.padding;
					}
					float centerY = tabAskViewY + viewData.lineWidth / 2 - viewData.tabLineLengthVer;
					float endYMin = getFontHeight(infoPaint) * 2 + viewData.textTipsCircleWideRadius * 2 + viewData.textDivide * 2;
					if (centerY < endYMin) {
						centerY = endYMin;
					}
					
					// Moves the dot up one radius so its bottom edge meets the top of the vertical
					// line.
					centerY = centerY - viewData.textTipsCircleWideRadius;
					float radius = viewData.textTipsCircleWideRadius;
					viewData.bgCanvas.drawCircle(centerX, centerY, radius, widePaint);
				}
				
				{
					float centerX = tabAskViewX - viewData.tabLineLengthHor;
					if (centerX < viewData.padding) {
						centerX = viewData.padding;
					}
					float centerY = tabAskViewY + viewData.lineWidth / 2 - viewData.tabLineLengthVer;
					float endYMin = getFontHeight(infoPaint) * 2 + viewData.textTipsCircleWideRadius * 2 + viewData.textDivide * 2;
					if (centerY < endYMin) {
						centerY = endYMin;
					}
					
					centerY = centerY - viewData.textTipsCircleWideRadius;
					float radius = viewData.textTipsCircleInnerRadius;
					viewData.bgCanvas.drawCircle(centerX, centerY, radius, innerPaint);
				}
				
				{
					infoPaint.setTextSize(viewData.textSize);
					String content = tabTips;
					float startX = tabAskViewX - viewData.tabLineLengthHor;
					if (startX < viewData.padding) {
						startX = viewData.padding;
					}
					// The text starts one wide radius plus textDivide to the right of the dot's
					// center, just past its right edge.
					startX = viewData.textTipsCircleWideRadius + startX + viewData.textDivide;
					
					float startY = tabAskViewY + viewData.lineWidth / 2 - viewData.tabLineLengthVer;
					float endYMin = getFontHeight(infoPaint) * 2 + viewData.textTipsCircleWideRadius * 2 + viewData.textDivide * 2;
					if (startY < endYMin) {
						startY = endYMin;
					}
					
					// The two radius terms cancel, so the baseline is the clamped line top minus
					// getFontHeight.
					startY = startY - viewData.textTipsCircleWideRadius + viewData.textTipsCircleWideRadius + getFontHeight(infoPaint);
					viewData.bgCanvas.drawText(content, startX, startY, infoPaint);
				}
				hintDrawn = true;
			} catch (Throwable e) {
				
			}
			
			// The button is drawn when either hint block finished without throwing.
			if (hintDrawn) {
				try {
					viewData.bgCanvas.drawRoundRect(viewData.buttonRectF, viewData.buttonRadius, viewData.buttonRadius, linePaint);
					
					{
						float centerX = viewData.buttonRectF.centerX();
						float centerY = viewData.buttonRectF.centerY();
						
						String content = knownTips;
						float startX = centerX - getFontLength(infoPaint, content) / 2;
						// Subtracting getFontHeight centers the text vertically on the button,
						// e.g. a centerY of 500 with a font height of -15 gives a baseline at 515.
						float startY = centerY - getFontHeight(infoPaint);
						viewData.bgCanvas.drawText(content, startX, startY, infoPaint);
					}
				} catch (Throwable e) {
					
				}
			}
			// Set even when drawing failed, so the shapes are never painted twice onto the shared
			// bitmap.
			viewData.shapesDrawn = true;
			canvas.drawBitmap(viewData.bgBitmap, 0, 0, null);
		}
		
		private float getFontLength(Paint paint, String str) {
			return paint.measureText(str);
		}
		
		/**
		 * For usual fonts ascent is negative and larger than bottom, so the result is negative:
		 * ascent -40 and bottom 10 give -15. Subtracting it from a y value lowers the baseline so
		 * the glyphs sit centered on that y.
		 */
		private float getFontHeight(Paint paint) {
			Paint.FontMetrics fm = paint.getFontMetrics();
			return (fm.ascent + fm.bottom) / 2;
		}

	}


}
