/*
 * Shows one plan's talk posts in a paged list and lets the user post new talks or replies.
 * initData reads the arguments (plan id, talk type, input flag, tab), builds the views and loads
 * page 1. loadData replaces the list rows and loadMoreData appends the next page of 15, both
 * through PlanerApi. Emoji grid clicks edit et_talk_content, a TextWatcher tracks the 120-unit
 * limit, and submitComm posts the text and then reloads page 1. OnResize reacts to the keyboard
 * opening or closing by posting delayed messages to mHander, which toggle the reply-condition row,
 * the emoji panel and the empty layout.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.SpeechRecognizer;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.widget.ResizeLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.PlanerApi;
import com.sina.licaishi.ui.activity.PlanTalkMoreActivity;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishi.ui.adapter.PlanTalkListAdapter;
import com.sina.licaishi.ui.view.ExpssAdapter;
import com.sina.licaishi.ui.view.InputLinearLayout;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPlanTalkModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.VMTalkModel;
import com.sina.licaishilibrary.ui.adapter.ExpViewPagerAdapter;
import com.pelrezo.framework.model.MExpsModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestListener;
import com.pelrezo.framework.util.ExpsManager;
import com.pelrezo.framework.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives emoji grid clicks (onItemClick), root layout size changes (OnResize) and the adapter's
 * show-input and more-replies callbacks.
 */
@NBSInstrumented
public class PlanTalkListFragment extends BaseFragment implements AdapterView.OnItemClickListener, ResizeLayout.OnResizeListener, PlanTalkListAdapter.PlanTalkMoreListener {
	private static final String TAG = "PlanTalkListFragment";

	/**
	 * Set by getArgumentType from "pln_id"; every request and the PlanTalkMoreActivity intent
	 * carry it.
	 */
	private String PLN_ID;
	private LinearLayout cursor;
	/**
	 * Default talk type when arguments are absent; also selects the empty_tip branch on a
	 * no-connection failure.
	 */
	public  static final int   PUBLIC_TALK   = 1;

	private EditText et_talk_content;
	private CheckBox only4buyer;
	private TextView tv_reply_condition;
	private ImageView exps;// 表情图标
	private Button commit;// 提交
	private ViewPager exp_pager;// 表情viewpage
	private LinearLayout input_root;// 表情输入面板
	/**
	 * From arguments; submitComm copies a new post into the sibling list only while this is below
	 * 2.
	 */
	private int current_tab;
	private int talk_type;

	private StringBuilder record_text;
	private SpeechRecognizer mIat;					// 语音识别对象
	private SharedPreferences mSharedPreferences;	// 缓存


	private SwipeRefreshLayout swipeRefreshLayout;
	private LoadMoreListView talkListV;//交流列表
    private View emptyView;
	private LinearLayout empty_tip;
	private InputLinearLayout inputView;
	// adapter
	private PlanTalkListAdapter talkListAdapter;
	//表情相关成员
	private ArrayList<View> viewPages;
	private List<ExpssAdapter> expssAdapters;
	FooterUtil footerUtil;

	private ArrayList<MTalkModel> mlist;

	/**
	 * 1-based page of the last request; loadData resets it to 1, loadMoreData increments it and
	 * rolls it back on failure.
	 */
	private int curPage = 1;
	private boolean isFinish = false;
	/**
	 * True while the text's calculateLength exceeds MAX_TEXT_COUNT; submitComm refuses to send
	 * while it is set.
	 */
	private boolean isOverCounts = false;
	private boolean isVoiceLive = false;
	private Handler handler = new Handler();
	private int visibleCount;
	private int visibleLastIndex = 0;
	/**
	 * Talk being replied to; null means submitComm posts a new top-level talk.
	 */
	private MTalkModel now2Talk;
	private ResizeLayout rl_plan_item_more;

	/**
	 * Adapter row that submitComm updates after a successful reply.
	 */
	private int focusIndex = 0;
	private List<List<MExpsModel>> expss = null;
	private ArrayList<ImageView> pointViews = new ArrayList<ImageView>();
	/**
	 * Emoji page index, one less than the pager position because position 0 is a blank pad page;
	 * onItemClick uses it to pick the adapter.
	 */
	private int current = 0;
	private int ret = 0;
	private float price = 0;

	/**
	 * From arguments; when true, the "没有说说" empty message is not shown.
	 */
	private boolean input = false;

	/**
	 * Message codes for mHander; OnResize sends both with a 100 ms delay.
	 */
	private final int VISIBILE_CONDITION = 4, GONE_CONDITION = 5;
	/**
	 * Measured in calculateLength units, where an ASCII character counts as half.
	 */
	protected static final int MAX_TEXT_COUNT = 120;
	/**
	 * Whether the load footer and emptyView are attached, so they are added to the list only once.
	 */
	private boolean footer=false;
	/**
	 * Set in initData so reloadData does nothing before the views exist.
	 */
	private boolean initFragment = false;
	private static final int REQUEST_CODE = 1, RESULT_CODE = 2;

	/**
	 * Runs on the main thread and applies visibility changes queued by OnResize and by the emoji
	 * button.
	 */
	private Handler mHander = new Handler () {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GONE_CONDITION:
				inputView.setConditionVisibile(View.GONE);
				// The empty layout comes back only when the adapter has no rows and the layout is
				// currently hidden.
				if (base_empty_layout != null && (talkListAdapter == null || talkListAdapter.getCount() < 1) && base_empty_layout.getVisibility() == View.GONE) {
					base_empty_layout.setVisibility(View.VISIBLE);
				}
				break;
			case VISIBILE_CONDITION:
				inputView.setConditionVisibile(View.VISIBLE);
				if (input_root.getVisibility() == View.VISIBLE) {
					input_root.setVisibility(View.GONE);
				}
				if (base_empty_layout != null && base_empty_layout.getVisibility() == View.VISIBLE) {
					base_empty_layout.setVisibility(View.GONE);
				}
				break;
			// Sent by the emoji button to open the emoji panel.
			case 17:
				// 显示表情面板
				input_root.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// first_start makes this run once per fragment instance; it loads page 1 without the
		// progress bar.
		if (!first_start){
			first_start = true;
			loadData(false, talk_type, 1, talk_type);
		}
	}

	@Override
	public int getContentViewLayoutId() {
		return R.layout.fragment_plan_talk_list;
	}

	@Override
	public void initData() {
		// talk_type must be read before initView, because the adapter is created with it.
		initFragment = true;
		talk_type = getArgumentType();
		initView();
		// Inflated once from the stub and hidden, so later checks of base_empty_layout find a
		// view.
		if (base_empty_layout == null) {
			base_empty_layout = base_empty_stub.inflate();
			base_empty_layout.setVisibility(View.GONE);
		}
		loadData(true, 0, 1, talk_type);
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PlanTalkListFragment-" + talk_type); // 页面统计
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PlanTalkListFragment-" + talk_type);
	}

	private void initView() {
		tv_reply_condition = (TextView) findViewById(R.id.tv_reply_condition);
		tv_reply_condition.setVisibility(View.GONE);
		tv_reply_condition.setText(R.string.plan_talk_comment_condition);
		rl_plan_item_more = (ResizeLayout) contentView.findViewById(R.id.rl_plan_item_more);
		rl_plan_item_more.setOnResizeListener(this);
		inputView = (InputLinearLayout) contentView.findViewById(R.id.plan_talk_input);
		// Hidden until loadInput decides from the server's is_sub_plan value.
		inputView.ll_visiable_condition.setVisibility(View.GONE);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// Kept only to pass on to PlanTalkMoreActivity.
			price = bundle.getFloat("price", 0);
			if (price == 0) {
			}
		}

		et_talk_content = (EditText) contentView.findViewById(R.id.et_talk_content);
		exps = (ImageView) contentView.findViewById(R.id.img_plan_input_exps);
		// The tag string is the emoji panel state; OnResize checks for "exps_focused".
		exps.setTag("exps_unfocused");
		commit = (Button) contentView.findViewById(R.id.btn_talk_commit);
		only4buyer = (CheckBox) contentView.findViewById(R.id.plan_input_check_box);
		only4buyer.setVisibility(View.INVISIBLE);
		exp_pager = (ViewPager) contentView.findViewById(R.id.talklist_fragment_pager);

		input_root = (LinearLayout) contentView.findViewById(R.id.ll_plan_input_root);
		cursor = (LinearLayout) contentView.findViewById(R.id.talklist_input_cursor);

		empty_tip = (LinearLayout) contentView.findViewById(R.id.empty_tips);
		// 获取下拉刷新view
		swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
		// 设置下拉加载的进度条颜色、
		swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red,
				R.color.lcs_red, R.color.lcs_red,  R.color.lcs_red);
		talkListV = (LoadMoreListView) contentView.findViewById(R.id.scroll);
		// The footer and emptyView are attached and then detached at once, so the list starts with
		// no footer; data4Fragment or dataMore4Fragment attach them when data arrives.
		talkListV.deleteFooterView=false;
		footerUtil = new FooterUtil(getActivity());
		talkListV.addFooterView(footerUtil.getFooterView());
		emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_layout,null);
		talkListV.addFooterView(emptyView,null,false);
		talkListV.removeFooterView(emptyView);
		talkListV.removeFooterView(footerUtil.getFooterView());
		footerUtil.setLoading(true);

		// Starts empty; refreshData and addData fill it later.
		talkListAdapter = new PlanTalkListAdapter(new ArrayList<MTalkModel>(), getActivity(), talk_type);
		talkListV.setAdapter(talkListAdapter);

		if (talk_type != PUBLIC_TALK) {
		}
		setViewListener();
	}


	/**
	 * Always resets paging to page 1, so the next loadMoreData asks for page 2. isInit decides
	 * whether the progress bar is shown and dismissed. On the first call it also starts emoji
	 * loading if ExpsManager has nothing loaded.
	 */
	private void loadData(boolean isInit, final int tab, int page, final int talk_type) {
		isFinish = false;
		curPage = 1;

		footerUtil.setLoading(true);
		if (ExpsManager.getInstance().loadedExps.size() <= 0) {
			initExpsFile();
			Log.i(TAG,"the expss finished init------------------------");
		}
		if (isInit) showProgressBar();
		// Page size "15" must match the 15 that data4Fragment uses to detect the last page.
		PlanerApi.getPlanComms(PlanTalkListFragment.class.getSimpleName(), PLN_ID, talk_type,0,0,1, page, "15", new RequestListener<Map<String, Object>>() {
			@Override
			public void onSuccess(Map<String, Object> stringObjectMap) {
				footerUtil.setLoading(false);
				// Unboxed from the response map; loadInput switches the input area by it.
				int is_sub_plan = (int) stringObjectMap.get("is_sub_plan");
				//显示和隐藏输入框
				loadInput(is_sub_plan);
				VMTalkModel vmTalkModel = (VMTalkModel) stringObjectMap.get("data");
				if (vmTalkModel != null && vmTalkModel.getData() != null) {
					mlist = vmTalkModel.getData();
					// An empty first page shows the empty message and detaches the footer;
					// clearing the footer flag lets data4Fragment attach it again.
					if ((mlist == null || mlist.size() < 1) && page < 2) {
						//显示没有留言
						if (input) {
						} else {
							showEmptyLayout("没有说说");
						}
						base_content_layout.setVisibility(View.VISIBLE);
						talkListV.removeFooterView(footerUtil.getFooterView());
						footer=false;
					}
					data4Fragment(talk_type, mlist, Integer.valueOf(vmTalkModel.getTotal()));
				} else {
					//显示没有留言
					if (page < 2) {
						if (input) {
						} else {
							showEmptyLayout("没有说说");
						}
						base_content_layout.setVisibility(View.VISIBLE);
					}
				}
				if (isInit) dismissProgressBar();
				if (swipeRefreshLayout.isRefreshing()) {
					swipeRefreshLayout.setRefreshing(false);
				}
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				// errCode 0 skips all error handling. A lost connection shows empty_tip on public
				// talks and the empty layout otherwise. Other errors show a toast if rows are
				// already loaded, a login prompt for visitors, or a reload layout whose click
				// retries with the progress bar.
				footerUtil.setLoading(false);
				if (errCode != 0) {
					if (errCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
						if (talk_type == PUBLIC_TALK) {
							empty_tip.setVisibility(View.VISIBLE);
						} else {
							if (input) {
							} else {
								if (page < 2) {
									showEmptyLayout("没有说说");
								}
							}
							base_content_layout.setVisibility(View.VISIBLE);
						}
					} else {
						if (mlist != null && mlist.size() > 0) {
							ToastUtils.showToast(LCSApp.getInstance(), "网络请求失败，请稍后再试！");
						} else {
							if (UserUtil.isVisitor(errCode)){
								if (getActivity() != null)
									UserUtil.isToLogin(getActivity());
								showEmptyLayout("没有说说");
								base_content_layout.setVisibility(View.VISIBLE);
							} else {
								showReloadLayout(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										NBSEventTraceEngine.onClickEventEnter(v, this);
										showContentLayout();
										loadData(true, 0, 1, talk_type);
										NBSEventTraceEngine.onClickEventExit();
									}
								});
							}
						}
					}
				}
				// Done on failure too, so neither spinner is left running.
				if (isInit) dismissProgressBar();
				if (swipeRefreshLayout.isRefreshing()) {
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		});
	}

	private boolean first_start = false;


	/**
	 * Cleared once a page returns fewer than 15 rows; the footer listener reads talkListV.have,
	 * not this field.
	 */
	private boolean have=true;
	/**
	 * Replaces all rows with data. If fewer than 15 arrive (say 9), the footer shows "没有更多了", but
	 * only while the empty layout is hidden. At 15 rows the footer stays ready to load more.
	 */
	protected void data4Fragment(int talk_type, ArrayList<MTalkModel> data, int total) {
		if (data != null && data.size() > 0) {
			if (base_empty_layout != null) {
				showContentLayout();
				base_empty_layout.setVisibility(View.GONE);
			}
		}
		talkListAdapter.refreshData(data);

		if(!footer&&(base_empty_layout == null || base_empty_layout.getVisibility() == View.GONE)){
			footer = true;
			talkListV.addFooterView(footerUtil.getFooterView());
			// emptyView is added as a non-selectable footer after the load footer.
			talkListV.addFooterView(emptyView,null,false);
		}
		if (data==null || data.size()<Integer.parseInt("15")) {
			have=false;
			if (base_empty_layout == null || base_empty_layout.getVisibility() == View.GONE){
				footerUtil.setFooterState(0, "没有更多了");
			}
		}
	}

	private void initExpsViewPager() {
		// Pager pages are: a blank pad, one 7-column GridView per emoji page, and a blank end
		// page. With 3 emoji pages there are 5 pager pages, and positions 0 and 4 are edges.
		expss = ExpsManager.getInstance().expsList;
		viewPages = new ArrayList<View>();
		expssAdapters = new ArrayList<ExpssAdapter>();
		View padView = new View(getActivity());
		padView.setBackgroundColor(Color.TRANSPARENT);
		viewPages.add(padView);
		for (int i = 0; i < expss.size(); i++) {
			GridView grid_expss = new GridView(getActivity());
			ExpssAdapter ea = new ExpssAdapter(getActivity(), expss.get(i));
			grid_expss.setAdapter(ea);
			expssAdapters.add(ea);
			// Each grid routes taps to onItemClick, which reads the adapter at index current.
			grid_expss.setOnItemClickListener(this);
			grid_expss.setNumColumns(7);
			grid_expss.setBackgroundColor(Color.TRANSPARENT);
			grid_expss.setHorizontalSpacing(1);
			grid_expss.setVerticalSpacing(2);
			grid_expss.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			grid_expss.setCacheColorHint(0);
			grid_expss.setPadding(5, 20, 5, 5);
			grid_expss.setSelector(new ColorDrawable(
					Color.TRANSPARENT));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			grid_expss.setLayoutParams(params);
			grid_expss.setGravity(Gravity.CENTER);
			viewPages.add(grid_expss);
		}
		View backView = new View(getActivity());
		backView.setBackgroundColor(Color.TRANSPARENT);
		viewPages.add(backView);
		// Dots are rebuilt only when the page count changes, because showInput rebuilds viewPages
		// on every call. Each dot matches one pager page, and the two edge dots stay hidden.
		if (pointViews.size() != viewPages.size()) {
			cursor.removeAllViews();
			pointViews.clear();
			initPointCursor();
		}
		initExpViewPager();
	}

	/**
	 * Adds one 8-pixel dot per pager page. Dot 1 starts focused to match the pager opening at
	 * position 1.
	 */
	public void initPointCursor() {
		for (int i = 0; i < viewPages.size(); i++) {
			ImageView cursor2 = new ImageView(getActivity());
			cursor2.setBackgroundResource(R.drawable.dot_normal_shape);
			LinearLayout.LayoutParams cursor_param = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			cursor_param.leftMargin = 10;
			cursor_param.rightMargin = 10;
			cursor_param.width = 8;
			cursor_param.height = 8;
			cursor.addView(cursor2, cursor_param);
			if (i == 0 || i == viewPages.size() - 1) {
				cursor2.setVisibility(View.GONE);
			}
			if (i == 1) {
				cursor2.setBackgroundResource(R.drawable.dot_focused_shape);
			}
			pointViews.add(cursor2);
		}
	}

	/**
	 * Starts at 1, because dot 0 is the hidden pad dot and is never restyled. For index 2, dot 2
	 * gets the focused shape and every other dot from 1 up gets the normal shape.
	 */
	public void draw_Point(int index) {
		ImageView imageView;
		for (int i = 1; i < pointViews.size(); i++) {
			if (index == i) {
				imageView = pointViews.get(i);
				imageView.setBackgroundResource(R.drawable.dot_focused_shape);
			} else {
				imageView = pointViews.get(i);
				imageView.setBackgroundResource(R.drawable.dot_normal_shape);
			}
		}
	}

	private void initExpViewPager() {
		ExpViewPagerAdapter adapter = new ExpViewPagerAdapter(viewPages);
		exp_pager.setAdapter(adapter);
		// Opens on the first real emoji page, which is why current starts at 0.
		exp_pager.setCurrentItem(1);
		current = 0;
		exp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				NBSEventTraceEngine.onPageSelectedEnter(arg0, this);
				// Example with 5 pages: swiping to position 4 sets current to 3, then the pager
				// moves back to 3. That re-selection runs this listener again and leaves current
				// at 2.
				current = arg0 - 1;
				draw_Point(arg0);
				if (arg0 == pointViews.size() - 1 || arg0 == 0) {
					if (arg0 == 0) {
						exp_pager.setCurrentItem(arg0 + 1);
						pointViews.get(1).setBackgroundResource(R.drawable.dot_focused_shape);
					} else {
						exp_pager.setCurrentItem(arg0 - 1);
						pointViews.get(arg0 - 1).setBackgroundResource(R.drawable.dot_focused_shape);
					}
				}
				NBSEventTraceEngine.onPageSelectedExit();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		MExpsModel exps = (MExpsModel) expssAdapters.get(current).getItem(
				position);
		// For the delete item, only when the cursor is at the end and the last character is "]",
		// the text from the last "[" up to the cursor is removed. "hi[smile]" becomes "hi".
		// Anywhere else, one character before the cursor is deleted.
		if (exps.getId() == R.drawable.exp_input_del) {
			int selectionStart = et_talk_content.getSelectionStart();
			String body = et_talk_content.getText().toString();
			if (selectionStart > 0) {
				String tempStr = body.substring(selectionStart - 1);
				if ("]".equals(tempStr)) {
					int start = body.lastIndexOf("[");
					// If there is no "[" in the text, only the "]" is removed.
					if (start < 0) start = selectionStart - 1;
					et_talk_content.getText().delete(start, selectionStart);
					NBSEventTraceEngine.onItemClickExit();
					return;
				} else {
					et_talk_content.getText().delete(selectionStart - 1, selectionStart);
				}
			}
		}
		// A picked emoji is appended as a span at the end of the text, not at the cursor.
		if (!TextUtils.isEmpty(exps.getNote())) {
			SpannableString ss = (SpannableString) ExpsManager.getInstance().toExpSpan(
					getActivity(), exps.getId(), exps.getNote());
			et_talk_content.append(ss);
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	private void setViewListener() {
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The post is sent only when isToLogin returns false; otherwise that call handles
				// the login step.
				if (!UserUtil.isToLogin(getActivity())) {
					submitComm();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		talkListV.setLoadListener(new LoadMoreListView.LoadListener() {
			@Override
			public void loadMore() {
				loadMoreData();
			}
		});

		footerUtil.addLoadingMoreListener(new FooterUtil.LoadingMoreListener() {
					@Override
					public void loadMore() {
					// Loads more only while the list reports more pages; otherwise the footer
					// shows the no-more text.
					if (talkListV.have) {
						loadMoreData();
					} else {
						footerUtil.setFooterState(0,
								getString(R.string.no_more));
					}
			  	}
		});

		talkListAdapter.setPlanTalkMoreListener(this);
		// Both callbacks open TalkDetailActivity with type 1; a floor reply opens its parent
		// talk's detail.
		talkListAdapter.setCommentListener(new PlanTalkListAdapter.CommentListener() {
			@Override
			public void comment(MTalkModel mTalkModel) {
				turn2TalkDetailActivity(mTalkModel.getCmn_id(), 1);
			}

			@Override
			public void commentFloor(MTalkModel parent, MTalkModel child) {
				turn2TalkDetailActivity(parent.getCmn_id(), 1);
			}
		});

		exps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Opening the panel hides the empty layout and the keyboard. Closing it brings the
				// keyboard back. The tag is updated each time for OnResize.
				if (input_root.getVisibility() != View.VISIBLE) {
					exps.setImageResource(R.drawable.input_icon_red);
					exps.setTag("exps_focused");
					if (base_empty_layout != null) {
						base_empty_layout.setVisibility(View.GONE);
					}
					Message msg = new Message();
					msg.what = 17;
					mHander.sendMessage(msg);
					hideSoftInput();
				} else {
					exps.setImageResource(R.drawable.input_icon);
					exps.setTag("exps_unfocused");
					input_root.setVisibility(View.GONE);
					showSoftInput(et_talk_content);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reloads page 1 without the progress bar; loadData stops the
				// spinner when it finishes.
				loadData(false, talk_type, 1, talk_type);
			}
		});

		et_talk_content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the text field closes the emoji panel so the keyboard can take its
				// place.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				exps.setImageResource(R.drawable.input_icon);
				exps.setTag("exps_unfocused");
				input_root.setVisibility(View.GONE);
				et_talk_content.setFocusable(true);
				et_talk_content.requestFocus();
				et_talk_content.setFocusableInTouchMode(true);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		et_talk_content.addTextChangedListener(new TextWatcher() {
			private int editStart;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				editStart = et_talk_content.getSelectionStart();
				// The watcher is removed while it restores the selection and added back after, so
				// its own change cannot call it again. It only sets isOverCounts; the text is
				// never cut.
				et_talk_content.removeTextChangedListener(this);
				if (calculateLength(s.toString()) > MAX_TEXT_COUNT) {
					isOverCounts = true;
				} else {
					isOverCounts = false;
				}
				et_talk_content.setSelection(editStart);
				et_talk_content.addTextChangedListener(this);
			}
		});
	}

	/**
	 * cmn_id and cmn_type are the extras TalkDetailActivity receives.
	 */
	private void turn2TalkDetailActivity(String id, int type) {
		Intent intent = new Intent(getActivity(), TalkDetailActivity.class);
		intent.putExtra("cmn_id", id);
		intent.putExtra("cmn_type", type);
		startActivity(intent);
	}

	/**
	 * Characters with codes 1 to 126 count 0.5 and all others count 1, and the sum is rounded.
	 * "ab你" gives 2, and "abc" gives 1.5, which rounds to 2. So 240 ASCII characters reach the 120
	 * limit, while 241 round to 121 and exceed it.
	 */
	private long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		return Math.round(len);
	}

	/**
	 * Sets the reply target and rebuilds the emoji pager from ExpsManager's current lists. The
	 * input opens with the emoji panel closed and the keyboard shown.
	 */
	public void showInput(MTalkModel reply4Talk) {
		isOverCounts = false;
		now2Talk = reply4Talk;
		initExpsViewPager();
		exps.setImageResource(R.drawable.input_icon);
		exps.setTag("exps_unfocused");
		input_root.setVisibility(View.GONE);
		inputView.setVisibility(View.VISIBLE);
		showSoftInput(et_talk_content);
	}

	@Override
	public void showInput(MPlanTalkModel planTalkModel) {
		// Delegates to the MTalkModel overload; the cast needs the argument to be an MTalkModel
		// instance.
		showInput((MTalkModel) planTalkModel);
	}

	/** Opens the comment with its replies and the input open to answer the reply. */
	@Override
	public void replyItem(MPlanTalkModel planTalkModel, MPlanTalkModel reply, int position) {
		showMoreTalk(planTalkModel, reply, talk_type, 0);
	}

	/** Opens the comment with all its replies; type is the talk's type. */
	@Override
	public void showMoreTalk(MPlanTalkModel planTalkModel, int type, int position) {
		showMoreTalk(planTalkModel, null, type, 1);
	}

	/**
	 * The opened activity receives the plan id, type, price, main talk, optional reply and
	 * showInputFlag. It is started with REQUEST_CODE.
	 */
	private void showMoreTalk(MPlanTalkModel planTalkModel, MPlanTalkModel reply, int type, int showInputFlag) {
		Intent intent = new Intent(getActivity(), PlanTalkMoreActivity.class);
		intent.putExtra("pln_id", PLN_ID);
		intent.putExtra("type", type);
		intent.putExtra("price", price);
		intent.putExtra("main_cm", planTalkModel);
		intent.putExtra("sub_cm", reply);
		intent.putExtra("showInputFlag", showInputFlag);
		startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Replaces the refresh layout's params with full-width, wrap-height RelativeLayout params that
	 * carry the given margins.
	 */
	private void reLayoutListView(int l, int t, int r, int b) {
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		para.setMargins(l, t, r, b);
		swipeRefreshLayout.setLayoutParams(para);
		swipeRefreshLayout.requestLayout();
	}


	/**
	 * Also sets PLN_ID, input and current_tab as side effects. Both the missing-bundle case and
	 * the missing "type" key fall back to PUBLIC_TALK.
	 */
	private int getArgumentType() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			PLN_ID = bundle.getString("pln_id");
			input = bundle.getBoolean("input", false);
			current_tab = bundle.getInt("current_tab", PUBLIC_TALK);
			return bundle.getInt("type", PUBLIC_TALK);
		}
		return PUBLIC_TALK;
	}

	@Override
	public void reloadData() {
		// Ignored until initData has run.
		if (initFragment)
			loadData(true, 0, 1, talk_type);
	}
	/**
	 * 显示键盘
	 */
	public void showSoftInput(EditText et) {
		if (et != null) {
			// 显示键盘
			et.requestFocus();
			et.setFocusable(true);
			et.setFocusableInTouchMode(true);
			InputMethodManager inputManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.toggleSoftInput(0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 隐藏键盘
	 */
	public void hideSoftInput() {
		// Any exception is swallowed, for example when getActivity() returns null after the
		// fragment detaches.
		try {
			InputMethodManager inputManager = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(et_talk_content
					.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	private void initExpsFile() {
		// Runs ExpsManager.init on a new thread, and loadData does not wait for it. The emoji
		// pages are read later, when showInput builds the pager.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ExpsManager.getInstance().init(getActivity().getApplicationContext());
			}
		}).start();
	}

	private void loadMoreData() {
		// Incremented before the request and decremented in onFailure, so a retry asks for the
		// same page: 2 goes back to 1 after a failure.
		curPage++;
		footerUtil.setLoading(true);
		PlanerApi.getPlanComms(PlanTalkListFragment.class.getSimpleName(), PLN_ID, talk_type,0,0,1, curPage, "15", new RequestListener<Map<String, Object>>() {

			@Override
			public void onSuccess(Map<String, Object> stringObjectMap) {
				footerUtil.setLoading(false);
				int is_sub_plan = (int) stringObjectMap.get("is_sub_plan");
				//显示和隐藏输入框
				loadInput(is_sub_plan);

				VMTalkModel vmTalkModel = (VMTalkModel) stringObjectMap.get("data");
				// Stores the new page in mlist even when it is empty; onFailure in loadData uses
				// mlist to decide between a toast and a reload screen.
				if (vmTalkModel != null) {
					ArrayList<MTalkModel> tempList = vmTalkModel.getData();
					mlist = tempList;
					dataMore4Fragment(tempList, Integer.valueOf(vmTalkModel.getTotal()));
					if (tempList!=null && tempList.size() >= 1) {
						if (base_empty_layout.getVisibility() == View.VISIBLE) {
							base_empty_layout.setVisibility(View.GONE);
						}
					} else {
						//显示没有留言
						if (input) {
						} else {
							if (curPage < 2) {
								showEmptyLayout("没有说说");
							}
						}
						base_content_layout.setVisibility(View.VISIBLE);
					}
				} else {
					//显示没有留言
					if (input) {
					} else {
						if (curPage < 2) {
							showEmptyLayout("没有说说");
						}
					}
					base_content_layout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				footerUtil.setLoading(false);
				// Rolled back so the failed page is asked for again on the next load.
				curPage--;
				if (errCode != 0) {
					ToastUtils.showToast(LCSApp.getInstance(), errMsg);
				}
			}
		});

	}

	private void loadInput(int is_sub_plan) {
		//根据is_sub_plan来切换输入区的显示
		if (is_sub_plan == 0) {
			only4buyer.setVisibility(View.GONE);
			tv_reply_condition.setVisibility(View.VISIBLE);
			inputView.ll_visiable_condition.setVisibility(View.VISIBLE);
		} else {
			only4buyer.setVisibility(View.VISIBLE);
			tv_reply_condition.setVisibility(View.GONE);
			inputView.ll_visiable_condition.setVisibility(View.GONE);
		}
	}

	protected void dataMore4Fragment(ArrayList<MTalkModel> data, Integer total) {
		// Appends rows and applies the same footer and last-page rules as data4Fragment.
		talkListAdapter.addData(data);
		if(!footer&&(base_empty_layout == null || base_empty_layout.getVisibility() == View.GONE)){
			footer = true;
			talkListV.addFooterView(footerUtil.getFooterView());
			talkListV.addFooterView(emptyView,null,false);
		}
		if (data==null || data.size()<Integer.parseInt("15")) {
			have=false;
			if (base_empty_layout == null || base_empty_layout.getVisibility() == View.GONE) {
				footerUtil.setFooterState(0, "没有更多了");
			}
		}
	}

	/**
	 * 提交回复
	 */
	private void submitComm() {
		String comm = et_talk_content.getText().toString();

		// Empty text is checked before the length limit, and each check returns with its own
		// toast.
		if (TextUtils.isEmpty(comm)) {
			ToastUtils.showToast(LCSApp.getInstance(), "说说内容不能为空！");
			return;
		}
		if (isOverCounts) {
			ToastUtils.showToast(LCSApp.getInstance(), "超过120字数限制！");
			return;
		}
		// Sends the reply target's cmn_id, or null for a new talk, along with the buyers-only flag
		// (1/0) and the user's isLcs flag (1/0).
		PlanerApi.submitComm(PlanTalkListFragment.class.getSimpleName(), PLN_ID, comm, now2Talk == null ? null : now2Talk.getCmn_id(), only4buyer.isChecked() ? 1 : 0,UserUtil.isLcs(getActivity())?1:0,new RequestListener<Object>() {

			@Override
			public void onSuccess(Object object) {

				MTalkModel data = (MTalkModel) object;
				if (data != null) {
					empty_tip.setVisibility(View.GONE);
					// A post from tab 0 or 1 is also put at the top of the parent's fragment at
					// index 2, when the parent holds more than two fragments.
					if (current_tab < 2) {
						PlanTalkTabFragment parentFragment = (PlanTalkTabFragment) getParentFragment();
						if (parentFragment != null && parentFragment.fragments.size()>2) {
							PlanTalkListFragment fragment = (PlanTalkListFragment) parentFragment.fragments.get(2);
							if (fragment != null) {
								fragment.addData(data);
							}
						}
					}

					if (now2Talk == null) {
						loadData(false, talk_type, 1, talk_type);
					} else {
						// A reply is put first in that row's last replies, a new list is created
						// if there is none, and the reply count goes up by one.
						MTalkModel item = talkListAdapter.getItem(focusIndex);
						List<MTalkModel> last_replays = item.getLast_replays();
						if (last_replays != null && last_replays.size() > 0) {
							last_replays.add(0, data);
						} else {
							List<MTalkModel> replays = new ArrayList<>();
							replays.add(0, data);
							item.setLast_replays(replays);
						}
						item.setReplay_num(item.getReplay_num() + 1);

						talkListAdapter.notifyDataSetChanged();
					}
					ToastUtils.showToast(LCSApp.getInstance(), "说说成功！");
					// The text is cleared and page 1 reloaded after every successful post, reply
					// or not.
					et_talk_content.setText("");
					loadData(false, talk_type, 1, talk_type);
				}
			}

			@Override
			public void onFailure(int errCode, String errMsg) {
				ToastUtils.showToast(LCSApp.getInstance(), "说说失败，请重试！");
				// The text box keeps its content on failure so the post can be sent again.
			}
		});
		// Runs right after the request is sent, without waiting for the response.
		hideSoftInput();
	}

	private void addData(MTalkModel object) {
		// Puts the talk at the top of the adapter's list directly, without a request.
		talkListAdapter.mDatas.add(0, object);
		talkListAdapter.notifyDataSetChanged();
	}

	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		// A height increase of more than 100 means the keyboard closed, for example 1200 to 1800.
		// With the emoji panel open, the empty layout is hidden and any pending GONE message is
		// removed. Otherwise the condition row is hidden after 100 ms.
		if (oldh > 0 && (h - oldh) > 100) {
			if(exps.getTag().equals("exps_focused")){
				base_empty_layout.setVisibility(View.GONE);
				mHander.removeMessages(GONE_CONDITION);
			}else{
				mHander.sendMessageDelayed(
						handler.obtainMessage(GONE_CONDITION), 100);
			}
		} else {
			// 忽略首次尺寸变化
			if (first) {
				first = false;
			} else {
				mHander.sendMessageDelayed(handler
						.obtainMessage(VISIBILE_CONDITION), 100);
			}
		}
	}

	/**
	 * True until OnResize has skipped its first call.
	 */
	private boolean first = true;

	public boolean isPublicTalk() {
		return talk_type == PUBLIC_TALK;
	}
}
