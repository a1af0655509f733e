/*
 * Shows a one-time guide over the find page: a translucent full-screen bitmap with a circular hole
 * around one target view and a rounded-rect hole around another, each with leader lines, a dot and
 * tip text, plus a "下一步" box, all inside a non-cancelable dialog. onCreate must run first, because
 * it fills the shared GuideViewData and creates the backdrop bitmap. initGuideTargetView then
 * posts a measurement for each view, and each one decrements viewCount; showGuide acts only once
 * the count reaches zero. A tap on the overlay opens MainFindPageStaticGuide and forwards its
 * finish callback, while BACK finishes at once. The shown flag is kept through LcsUtil and is
 * reset by onPause if the dialog was still showing.
 */
package com.sina.licaishi.ui.view.guide;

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

/**
 * 发现页新手引导
 *
 */
public class MainFindPageGuide {
	// 获取屏幕宽高
	private final int screenWidth;
	private final int screenHeight;
	private final float density;
	private          int barHeight;    // 状态栏高度
	private final float scaledDensity; // 字体缩放倍数
	private int viewCount; //GuideView初始化需要依靠的View的数量
	private GuideViewData guideViewData;
	private GuideDialog guideDialog;
	private Activity activity;
	/**
	 * Reads display metrics once. activity is assigned before getStatusBarHeight runs because that
	 * method resolves resources through the field. viewCount starts at 2, one for each target
	 * view.
	 */
	public MainFindPageGuide(Activity context, PageGuideListener listener) {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		density = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		activity = context;
		viewCount = 2;
		guideViewData = new GuideViewData();
		barHeight = getStatusBarHeight();
		guideListener = listener;
	}
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dp2px(float dpValue) {
		// Rounds to the nearest pixel: at density 3, 1.5dp gives 4.5 + 0.5 = 5.0, which becomes
		// 5px.
		return (int) (dpValue * density + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px
	 */
	private int sp2px(float spValue) {
		return (int) (spValue * scaledDensity + 0.5f);
	}
	/**
	 * 在Activity的onCreate()方法中调用
	 */
	public void onCreate() {

		// **********************以下画圆形环部分*************************
		// 绘制圆形环的边框
		guideViewData.lineWidth = dp2px(1.5f);
		// 提示文字前面圆点大环半径
		guideViewData.textTipsCircleWideRadius = dp2px(10f);
		// 提示文字前面圆点小环半径
		guideViewData.textTipsCircleInnerRadius = dp2px(5f);
		// 左右两侧文字到屏幕的最小距离
		guideViewData.padding = dp2px(15f);
		// 提示文字与其他部分的间距(在上下两行文字间也用于规定间距)
		guideViewData.textDivide = dp2px(8f);
		// Uses scaledDensity, so the tip text follows the user's font scale as well as screen
		// density.
		guideViewData.textSize = sp2px(18f);
		// 圆环下方竖直引线长度
		guideViewData.askLineLengthVer = dp2px(53f);
		// 竖直引线末端水平引线长度
		guideViewData.askLineLengthHor = dp2px(86f);

		// **********************以下画圆角矩形部分*************************
		float buttonViewWidth = dp2px(230f);
		float buttonViewHeight = dp2px(48f);
		float buttonViewCenterYFromBottom = dp2px(120f);
		// Centers the button horizontally and places its bottom edge buttonViewCenterYFromBottom
		// above the screen bottom. Example at density 3 on a 1080px-wide screen: width 690 gives
		// left 195 and right 885, and the top sits 504px above the bottom edge.
		guideViewData.buttonRectF = new RectF(
				(screenWidth - buttonViewWidth) / 2, // left
				screenHeight - buttonViewCenterYFromBottom - buttonViewHeight, // top
				(screenWidth + buttonViewWidth) / 2, // right
				screenHeight - buttonViewCenterYFromBottom // bottom
		);
		guideViewData.buttonRadius = dp2px(4f);

		// 半透明背景色位图
		guideViewData.bgBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
		// 直接生成的位图用Android的画布绘制是无法操作的，所以生成二次绘制布
		guideViewData.bgCanvas = new Canvas(guideViewData.bgBitmap);
		// Fills the whole backdrop once. GuideView later punches holes into this same bitmap, so
		// the fill must come before any drawing.
		guideViewData.bgCanvas.drawColor((Color.parseColor("#AF000000"))); // 背景色设置
		// ***********************以下给出底栏定制指标数据**************************
		guideViewData.tabRoundRectRadius = dp2px(8f); // 底栏 挖掘圆角矩形的 圆角半径
		guideViewData.tabLineLengthVer = dp2px(100f); // 底栏竖的部分引线长度
		guideViewData.tabLineLengthHor = dp2px(154f); // 底栏横的部分引线长度
		// 以下四个参数用于决定底栏位置
		guideViewData.tabPaddingLeft = dp2px(15f);
		guideViewData.tabPaddingTop = dp2px(5f);
		guideViewData.tabPaddingRight = dp2px(13.5f);
		guideViewData.tabPaddingBottom = dp2px(21f);

	}

	/**
 * 初始化目标导航组件引导信息内容
 *
 * @param askView 问答标
 * @param tabView 买卖标
 */
	public void initGuideTargetView(final View askView, final View tabView) {
		// post defers measurement until the view has been laid out, so the location and size are
		// real. A null view counts as done straight away.
		if (askView != null) {
			askView.post(new Runnable() {
				@Override
				public void run() {
					int[] viewAskTempLocation = new int[2];
					askView.getLocationOnScreen(viewAskTempLocation);
					final int viewAskX = viewAskTempLocation[0];
					final int viewAskY = viewAskTempLocation[1];
					int viewAskWidth = askView.getWidth();
					int viewAskHeight = askView.getHeight();
					guideViewData.askCircleX = viewAskX + viewAskWidth * 1f / 2;
                    //减去状态栏的高度
					guideViewData.askCircleY = viewAskY + viewAskHeight * 1f / 2 - barHeight;
					// Takes the larger side of the view, halves it and enlarges it by 1.4: a 40×30
					// view gives 20 × 1.4 = 28.
					guideViewData.askCircleRadius = Math.max(viewAskWidth, viewAskHeight) * 1f / 2 * 1.4f;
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
					int[] viewTabTempLocation = new int[2];
					tabView.getLocationOnScreen(viewTabTempLocation);
					final int viewTabX = viewTabTempLocation[0];
					final int viewTabY = viewTabTempLocation[1];
					// The hole spans twice the tab view's width.
					int viewTabWidth = tabView.getWidth() * 2;
					int viewTabHeight = tabView.getHeight();

					// Insets the hole by the four paddings. Example at density 3 with barHeight 72
					// and the tab at (0, 1800), 200×150: left 45, top 1713, right 359.5, bottom
					// 1887. Only the top edge is shifted by barHeight.
					float rectLeft = viewTabX + guideViewData.tabPaddingLeft;
					float rectTop = viewTabY - barHeight - guideViewData.tabPaddingTop;
					float rectRight = viewTabX + viewTabWidth - guideViewData.tabPaddingRight;
					float rectBottom = viewTabY + viewTabHeight - guideViewData.tabPaddingBottom;
					guideViewData.tabRectF = new RectF(rectLeft, rectTop, rectRight, rectBottom);
					viewCount--;
					showGuide();
				}
			});
		} else {
			viewCount--;
		}
		// Covers the case where both views were null, so the count is already zero and no runnable
		// will call showGuide.
		showGuide();
	}

	/**
	 * Retries the guide on each resume. After onDestroy, activity is null and nothing happens.
	 */
	public void onResume() {
		if (activity != null) {
			showGuide();
		}
	}

	/**
	 * Runs up to three times from initGuideTargetView and again on every onResume; it does nothing
	 * until every target view is measured. If the activity is gone or LcsUtil reports the guide as
	 * already shown, it only reports finish. Otherwise it builds a new view and dialog each time.
	 */
	private void showGuide() {
		if (viewCount <= 0) {
			if (activity == null || LcsUtil.hasMainFindPageGuide(activity)) {
				if (guideListener != null) {
					guideListener.onGuidePageFinish();
				}
			} else {
				GuideView guideView = new GuideView(activity);
				guideView.init(guideViewData);
				guideView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						NBSEventTraceEngine.onClickEventEnter(view, this);
						if (guideDialog != null) {
							guideDialog.dismiss();
						}
						// The static page takes over as the next step, and the outer listener is
						// told only when that page finishes.
						MainFindPageStaticGuide snsStaticGuide = new MainFindPageStaticGuide(activity, new MainFindPageStaticGuide.PageGuideListener() {
							@Override
							public void onGuidePageFinish() {
								if (guideListener != null) {
									guideListener.onGuidePageFinish();
								}
							}
						});
						snsStaticGuide.show();
						NBSEventTraceEngine.onClickEventExit();
					}
				});
				// Uses a translucent theme so the app stays visible through the unpainted holes.
				guideDialog = new GuideDialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
				guideDialog.initGuideDialog();
				guideDialog.setContentView(guideView);
				guideDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
						if (keyEvent == null) {
							return false;
						}
						// onKey receives both the down and the up event for BACK, so only the up
						// event runs dismiss and onGuidePageFinish. Returning false leaves the event
						// unconsumed, but the dialog is not cancelable and will not close itself.
						if (KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_UP) {
							// 全局导航的物理键拦截
							if (guideDialog != null) {
								guideDialog.dismiss();
							}
							if (guideListener != null) {
								guideListener.onGuidePageFinish();
							}
						}
						return false;
					}
				});
				guideDialog.show();
				// Marks the guide as shown right after display. onPause undoes this if the dialog
				// is still up, so an interrupted guide appears again on the next resume.
				LcsUtil.storeMainFindPageGuideTip(activity);
			}
		}
	}

	public void onPause() {
		if (activity != null && guideDialog != null) {
			if (guideDialog.isShowing()) {
				guideDialog.dismiss();
				LcsUtil.resetMainFindPageGuideTip(activity);
			}
		}
	}

	/**
	 * 在Activity的onDestroy()方法中调用
	 */
	public void onDestroy() {
		// Frees the backdrop pixels and drops the activity, so onResume and showGuide stop
		// creating dialogs.
		if (guideViewData != null && guideViewData.bgBitmap != null) {
			if (!guideViewData.bgBitmap.isRecycled()) {
				guideViewData.bgBitmap.recycle();
			}
			guideViewData.bgBitmap = null;
		}
		if (activity != null) {
			activity = null;
		}

	}

	/**
	 * A mutable holder shared by three writers and one reader: onCreate writes sizes and the
	 * backdrop, the posted runnables write target geometry, and GuideView.onDraw reads it all.
	 */
	private static class GuideViewData {
		// 提示引导视图所需数据内容类
		public float lineWidth;// 边框宽度
		public float textTipsCircleWideRadius;// 文字前的圆圈的外圈半径
		public float textTipsCircleInnerRadius;// 文字前的圆圈内圈半径
		public float textSize;// 提示的文字尺寸
		public float padding;// 提示文字距离屏幕边框的最小距离
		public float textDivide;// 普通间距

		// 提问引导画圆形环部分数据
		public float askCircleX;// 可见圆环圆心X轴
		public float askCircleY;// 可见圆环圆心Y轴
		public float askCircleRadius;// 可见圆环半径
		public float askLineLengthHor;// 水平引线长度
		public float askLineLengthVer;// 竖直引线长度

		// 背景数据
		public Bitmap bgBitmap;// 背景二次绘制Bitmap
		public Canvas bgCanvas;// 背景二次绘制Canvas
		public boolean shapesDrawn;// 引导图形已画入背景

		// 数据底栏引导绘制数据1
		public RectF tabRectF;// 底栏挖空的长方形
		public float tabRoundRectRadius;// 底栏 挖掘圆角矩形的 圆角半径
		// 以下四个参数用于决定底栏位置
		public float tabPaddingLeft;
		public float tabPaddingTop;
		public float tabPaddingRight;
		public float tabPaddingBottom;

		public float tabLineLengthVer;// 底栏竖直线长度，领头的那个
		public float tabLineLengthHor;// 底栏水平线长度，领头的那个

		// 点击按钮(下一步)绘制数据
		public RectF buttonRectF; // 点击按钮大小和位置
		public float buttonRadius; // 底板的圆角半径


	}

	/**
	 * Draws every shape into the shared backdrop on its first draw, then only copies the bitmap
	 * onto its own canvas.
	 */
	private static class GuideView extends View {
		// 画笔集合
		private Paint holePaint;// 中空画笔
		private Paint linePaint;// 边框画笔
		private Paint widePaint;// 文字前的圆圈的外圈画笔
		private Paint innerPaint;// 文字前的圆圈的内圈画笔
		private Paint infoPaint;// 提示文字画笔

		private final String askTips = "\"向理财师提问点这里\"";
		private final String tabTips = "\"每天免费/折扣, 别错过!\"";
		private final String knownTips = "下一步";


		private GuideViewData viewData;

		public GuideView(Context context) {
			super(context);
			viewData = null;
		}

		public void init(GuideViewData data) {
			viewData = data;
			holePaint = new Paint();
			// DST_IN keeps the existing backdrop pixels scaled by this paint's alpha of 20/255.
			// Inside a shape the dark fill becomes almost transparent, which opens the hole.
			holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			holePaint.setColor(Color.argb(20, 255, 255, 255));
			holePaint.setAntiAlias(true);

			linePaint = new Paint();
			linePaint.setColor(Color.WHITE);
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setStrokeWidth(data.lineWidth);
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
			if (viewData != null) {
				// The shapes below are added to the backdrop only once, then the backdrop is copied
				// to the view.
				if (viewData.shapesDrawn) {
					canvas.drawBitmap(viewData.bgBitmap, 0, 0, null);
					return;
				}
				// Set to true by either section that completes. The button is drawn only if at
				// least one section finished, and a failure in one section does not stop the
				// other.
				boolean drawCompleteAskTips = false;
				// 绘制提问遮罩圆
				try {
					viewData.bgCanvas.drawCircle(
							viewData.askCircleX,
							viewData.askCircleY,
							viewData.askCircleRadius,
							holePaint);
					viewData.bgCanvas.drawCircle(
							viewData.askCircleX,
							viewData.askCircleY,
							viewData.askCircleRadius,
							linePaint);

					float fromBottomLineX = viewData.askCircleX;
					float fromBottomLineY = viewData.askCircleY + viewData.askCircleRadius;
					float toBottomLineX = fromBottomLineX;
					float toBottomLineY = fromBottomLineY + viewData.askLineLengthVer;
					viewData.bgCanvas.drawLine(fromBottomLineX, fromBottomLineY, toBottomLineX, toBottomLineY, linePaint);

					// The horizontal leader starts half a stroke to the right of the vertical line
					// and runs left by askLineLengthHor plus half a stroke, so the corner joins
					// without a gap.
					float askFlagYValue = fromBottomLineX + viewData.lineWidth / 2;

					float horizontalStartX = askFlagYValue;
					float horizontalEndX = horizontalStartX - viewData.askLineLengthHor - viewData.lineWidth / 2;
					float horizontalY = toBottomLineY;
					viewData.bgCanvas.drawLine(horizontalStartX, horizontalY, horizontalEndX, horizontalY, linePaint);

					// 画小圈半透明背景圆
					viewData.bgCanvas.drawCircle(
							horizontalEndX - viewData.textTipsCircleWideRadius, // X轴水平位置
							horizontalY, // Y轴位置
							viewData.textTipsCircleWideRadius,// 半径
							widePaint
					);
					// 画小圈实心内圆
					viewData.bgCanvas.drawCircle(
							horizontalEndX - viewData.textTipsCircleWideRadius, // X轴水平位置
							horizontalY, // Y轴位置
							viewData.textTipsCircleInnerRadius,// 半径
							innerPaint
					);

					// Places the text left of the dot: two outer radii, then the text width and
					// one gap. It is clamped to padding, so long text can overlap the dot instead
					// of leaving the screen.
					float askTipsX = horizontalEndX - viewData.textTipsCircleWideRadius - viewData.textTipsCircleWideRadius;
					infoPaint.setTextSize(viewData.textSize);

					askTipsX -= getFontLength(infoPaint, askTips) + viewData.textDivide;

					if (askTipsX < viewData.padding) {
						askTipsX = viewData.padding;
					}
					// Subtracting the font offset vertically centers the text on the horizontal
					// leader.
					float askTipsY = horizontalY - getFontHeight(infoPaint);
					//绘制提问提示文字
					viewData.bgCanvas.drawText(askTips, askTipsX, askTipsY, infoPaint);
					drawCompleteAskTips = true;
				} catch (Throwable ignore) {
				}

				// 绘制底栏引导
				try {
					viewData.bgCanvas.drawRoundRect(
							viewData.tabRectF,// 上面重新布局好的 挖掘用长方形
							viewData.tabRoundRectRadius, // 圆角半径
							viewData.tabRoundRectRadius, // 圆角半径
							holePaint
					);

					// This equals the hole's left edge. The leader runs left from there by
					// tabLineLengthHor and stops at padding.
					float tabFlage = viewData.tabRectF.centerX() - viewData.tabRectF.width()  / 2;
					float tableYFlag = viewData.tabRectF.centerY();

					float leftLineX = tabFlage - viewData.tabLineLengthHor;
					if (leftLineX < viewData.padding) {
						leftLineX = viewData.padding;
					}
					viewData.bgCanvas.drawLine(
							tabFlage, // 横向领头线开始的X轴位置
							tableYFlag, // 横向领头线开始的Y轴位置
							leftLineX, // 横向领头线结束X轴位置
							tableYFlag,
							linePaint);


					float beganVerY = tableYFlag + viewData.lineWidth / 2;
					float endVerY = beganVerY - viewData.tabLineLengthVer;
					// Keeps the top of the vertical leader low enough to leave room for the dot,
					// two text heights and two gaps.
					if (endVerY < viewData.textTipsCircleWideRadius * 2 + getFontHeight(infoPaint) * 2 + viewData.textDivide * 2) {
						endVerY = viewData.textTipsCircleWideRadius * 2 + getFontHeight(infoPaint) * 2 + viewData.textDivide * 2;
					}
					viewData.bgCanvas.drawLine(leftLineX, beganVerY,
							leftLineX, endVerY, linePaint);
					// 画小圈半透明背景圆
					viewData.bgCanvas.drawCircle(
							leftLineX,
							endVerY - viewData.textTipsCircleWideRadius, // Y轴位置
							viewData.textTipsCircleWideRadius,// 半径
							widePaint
					);

					viewData.bgCanvas.drawCircle(leftLineX,
							endVerY - viewData.textTipsCircleWideRadius, // Y轴位置
							viewData.textTipsCircleInnerRadius,// 半径
							innerPaint);
					infoPaint.setTextSize(viewData.textSize);
					// Starts the text one gap to the right of the dot's outer ring.
					viewData.bgCanvas.drawText(
							tabTips,
							leftLineX + viewData.textTipsCircleWideRadius + viewData.textDivide,
							endVerY + getFontHeight(infoPaint),
							infoPaint);
					drawCompleteAskTips = true;
				} catch (Throwable ignore) {
				}
				//绘制中间下一步按钮
				if (drawCompleteAskTips) {
					try {
						viewData.bgCanvas.drawRoundRect(
								viewData.buttonRectF, // 上面布局好的 "下一步"矩形
								viewData.buttonRadius, // 圆角半径
								viewData.buttonRadius, // 圆角半径
								linePaint);

						float buttonTipsX = viewData.buttonRectF.centerX();
						float buttonTipsY = viewData.buttonRectF.centerY();

						// Centers the label horizontally inside the button. The same font offset
						// used below centers it vertically.
						buttonTipsX -= getFontLength(infoPaint, knownTips) / 2;
						buttonTipsY -= getFontHeight(infoPaint);

						viewData.bgCanvas.drawText(knownTips, buttonTipsX, buttonTipsY, infoPaint);
					} catch (Throwable ignore) {
					}
				}
				// Set even when a section failed, so the backdrop is never drawn a second time.
				viewData.shapesDrawn = true;
				canvas.drawBitmap(viewData.bgBitmap, 0, 0, null);
			}
		}
		/**
		 * 获取文字长度
		 *
		 * @param paint 绘制的画笔
		 * @param str 文字
		 */
		private float getFontLength(Paint paint, String str) {
			return paint.measureText(str);
		}

		/**
		 * 获取文字高度
		 *
		 * @param paint 绘制的画笔
		 */
		private float getFontHeight(Paint paint) {
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Returns the midpoint of ascent (negative) and bottom relative to the baseline. For
			// example, ascent -40 and bottom 10 give -15, so a baseline of y + 15 centers the
			// glyphs on y.
			return (fm.ascent + fm.bottom) / 2;
		}

	}

	/**
	 * Neither BACK nor an outside touch closes this dialog by itself; the key listener and the
	 * click listener do.
	 */
	private static class GuideDialog extends Dialog {

		public GuideDialog(Context context, int themeResId) {
			super(context, themeResId);
		}

		/**
		 * 设置 dialog 的属性
		 */
		public void initGuideDialog() {
			setCancelable(false);
			setCanceledOnTouchOutside(false);
		}
	}

	private PageGuideListener guideListener;
	/**
	 * Returns 0 when the platform dimen is missing. It must run after activity is set.
	 */
	private int getStatusBarHeight() {
		int statusBarHeight = 0;
		int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}
	public interface PageGuideListener {
		/**
		 * 当发现页的导航结束时被调用
		 */
		void onGuidePageFinish();
	}

}
