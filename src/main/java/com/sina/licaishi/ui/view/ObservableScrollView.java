/*
 * Tells a listener the scroll direction once a drag has moved more than 10 pixels from where the
 * touch began. The start offset is recorded on ACTION_DOWN, and each ACTION_MOVE compares scrollY
 * against it.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 监听scrollview的滚动
 */
public class ObservableScrollView extends ScrollView {

	private ScrollViewListener scrollViewListener = null;

	public ObservableScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context) {
		super(context);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	private int lastposition;// 增加lastposition作为上次滑动的位置记录

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (scrollViewListener != null) {
				// With lastposition 200, scrollY 211 calls scrollDown, 189 calls scrollUp, and 190
				// to 210 calls neither. lastposition is not updated during the move, so the
				// callback repeats on every later move past the threshold.
				if (getScrollY() > (lastposition + 10)) { // 增加侦听到移动距离大于10才发出滑动方向通知
					scrollViewListener.scrollDown(); // scrollDown和scrollUp由监听者实现
				}
				if ((getScrollY() + 10) < lastposition) {
					scrollViewListener.scrollUp();
				}
			}
			break;
		case MotionEvent.ACTION_DOWN:
			lastposition = getScrollY();
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recording the offset here too covers a down event that a child consumes, which never
			// reaches this view's onTouchEvent.
			lastposition = getScrollY();
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public interface ScrollViewListener {
		void scrollDown(); // 上滑

		void scrollUp(); // 下滑
	}
}
