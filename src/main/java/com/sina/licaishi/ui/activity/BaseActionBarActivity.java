/*
 * Base for action-bar screens. On create it paints the action bar with a red background drawable.
 * It can swap the content area for an empty-state layout whose message and jump button depend on a
 * type code. The jump button opens the plan, viewpoint or question screens. It also hands incoming
 * message events to UserUtil's login-state handling, along with whether this screen is visible.
 * The layout fields used here are not declared in this class, so they are inherited from
 * SinaBaseActionBarActivity.
 */
package com.sina.licaishi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.ui.activity.SinaBaseActionBarActivity;
import com.pelrezo.framework.network.volley.MessageEvent;

public abstract class BaseActionBarActivity extends SinaBaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.lcs_rectanle_red_bg));
		}
	}

	@Override
	public void finish() {
		super.finish();

	}

	/**
	 * Shows the empty layout and hides the progress, content and reload layouts. Only types 1, 2,
	 * 3 and 5 set texts and click targets; any other type still shows the jump button, but its
	 * texts stay as they were and clicking it does nothing.
	 */
	public void showEmptyLayout(final int type) {
		if (base_empty_layout != null) {
			base_empty_layout.setVisibility(View.VISIBLE);
		} else {
			// The stub is inflated only while no empty layout is held; keeping the inflated view
			// lets later calls just make it visible again.
			View layout = base_empty_stub.inflate();
			base_empty_layout = layout;
		}

		if (base_progress_layout != null) {
			base_progress_layout.setVisibility(View.GONE);
		}

		if (base_content_layout != null) {
			base_content_layout.setVisibility(View.GONE);
		}

		if (base_reload_layout != null) {
			base_reload_layout.setVisibility(View.GONE);
		}

		// The two text views are looked up once and then cached, and the lookup must come after
		// the empty layout exists because they are found inside it.
		if (tv_empty == null) {
			tv_empty = (TextView) base_empty_layout.findViewById(com.android.uilib.R.id.listview_empty_text);
		}

		if (tv_empty_jump == null) {

			tv_empty_jump = (TextView) base_empty_layout.findViewById(R.id.tv_empty_jump);
		}
		tv_empty_jump.setVisibility(View.VISIBLE);

		switch (type) {
			case 1:// 计划
				tv_empty.setText(R.string.tv_plan_empty);
				tv_empty_jump.setText(R.string.tv_follow_plan);
				break;
			case 2:// 观察
				tv_empty.setText(R.string.tv_observed_plan_empty);
				tv_empty_jump.setText(R.string.tv_follow_plan);
				break;
			case 3:// 观点
				tv_empty.setText(R.string.tv_viewpoint_empty);
				tv_empty_jump.setText(R.string.tv_follow_viewpoint);
				break;
			case 5:// 一问
				tv_empty.setText(R.string.tv_question_empty);
				tv_empty_jump.setText(R.string.tv_question);
				break;
			default:
				break;
		}
		// The listener captures the same type used for the texts, so the button always leads where
		// its label says; types 1 and 2 both lead to plan collection.
		tv_empty_jump.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				switch (type) {
					case 1:// 计划
					case 2:// 观察
						turn2BuyWithTheExpertActivity();
						break;
					case 3:// 观点
						turn2LookPointActivity();
						break;
					case 5:// 一问
						turn2ExpertAnswersActivity();
						break;
					default:
						break;
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

	}

	public void turn2BuyWithTheExpertActivity() {
		Intent intent = new Intent(this, PlanCollectActivity.class);
		// Opens the plan collection screen with an extra named UIType set to 7.
		intent.putExtra("UIType", 7);
		startActivity(intent);
	}

	public void turn2LookPointActivity() {
		Intent intent = new Intent(this, LookPointActivity.class);
		startActivity(intent);
	}

	public void turn2ExpertAnswersActivity() {
		Intent intent = new Intent(this, ExpertAnswersActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The user is logged out through UserUtil before the login screen starts.
	 */
	public void turn2LoginActivity() {
		UserUtil.logout(this);
		startActivity(new Intent(this, LoginActivity.class));
	}

	@Override
	public void onReceiverMessageEvent(MessageEvent newVersionEvent) {
		// Visibility is passed along so that the login-state handling knows whether this screen is
		// currently showing.
		UserUtil.dealLoginState(newVersionEvent, isBaseActionBarActivityVisible(), this);
	}
}
