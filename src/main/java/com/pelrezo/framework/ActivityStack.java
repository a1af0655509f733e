/*
 * Keeps one process-wide stack of activities in the order they were pushed, so callers can peek
 * one below the top or finish the topmost entries in last-in-first-out order.
 */
package com.pelrezo.framework;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

public final class ActivityStack {

	/**
	 * Volatile so that the double-checked lock in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private volatile static ActivityStack instance = null;

	private Stack<Activity> activities = null;
	
	private ActivityStack() {
		activities = new Stack<Activity>();
	}
	
	public static ActivityStack getInstance() {
		if (ActivityStack.instance == null) {
			synchronized (ActivityStack.class) {
				if (ActivityStack.instance == null) {
					ActivityStack.instance = new ActivityStack();
				}
			}
		}
		return instance;
	}
	
	public void push(Activity activity) {
		this.activities.push(activity);
	}
	
	public void removeActivity(Activity activity) {
		this.activities.remove(activity);
	}

	/**
	 * Returns the entry just below the top. With three entries at indexes 0, 1 and 2 it returns
	 * index 1; with fewer than two entries it logs and returns null.
	 */
	public Activity getPreviousActivity() {
		if (!this.activities.isEmpty()) {
			if (this.activities.size() >= 2) {
				return this.activities.get(this.activities.size() - 2);
			}
		}
		Log.i(this.getClass().getSimpleName(), "Activity 栈数量不足两个！！！");
		return null;
	}
	
	public void finishTopActivity() {
		if (!this.activities.isEmpty()) {
			Activity activity = this.activities.pop();
			if (activity != null) {
				activity.finish();
			}
		} else {
			Log.e(this.getClass().getSimpleName(), "Activity 栈为空！！！");
		}
	}
	
	/**
	 * Pops and finishes exactly size activities from the top. If the stack holds fewer than size
	 * entries it logs and finishes none, so a short stack is left untouched.
	 */
	public void finishActivities(int size) {
		if (this.activities.isEmpty()) {
			Log.e(this.getClass().getSimpleName(), "Activity 栈为空！！！");
		} else if (this.activities.size() >= size) {
			for (int i=0;i < size;i++) {
				Activity activity = this.activities.pop();
				if (activity != null) {
					activity.finish();
				}
			}
		} else {
			Log.e(this.getClass().getSimpleName(), "Activity 栈数量不足" + size + "！！！");
		}
	}

}
