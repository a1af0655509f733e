/*
 * Shows a paged, pull-to-refresh list of talk comments for either a package or a viewpoint, passed
 * in the arguments under PKG_DATA, together with an input bar for posting new comments. initData
 * wires the views, adapter and listeners and starts the first load. loadData calls CommenApi and
 * posts each result to the handler, whose GET_TALK case replaces or appends rows and updates the
 * paging state held in page, have and footer. Layout resizes post delayed handler messages that
 * show or hide the reply-condition bar and the empty view, and the expression button switches
 * between its panel and the keyboard. sendComment posts the input text and reloads the list on
 * success.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.widget.ResizeLayout;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.activity.PkgSayActivity;
import com.sina.licaishi.ui.activity.TalkDetailActivity;
import com.sina.licaishi.ui.adapter.PkgSayIntermediary;
import com.sina.licaishi.ui.view.InputLinearLayout;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPkgModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.BottomScrollListener;
import com.pelrezo.framework.util.ToastUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 点说话列表fragment
 */
public class PointSayFragment extends BaseFragment implements ResizeLayout.OnResizeListener {
    /**
     * Limit checked by the TextWatcher against calculateLength, so 240 ASCII characters still fit
     * but a 241st makes the count 121.
     */
    protected static final int MAX_TEXT_COUNT = 120;
    /**
     * Set by the TextWatcher each time the text changes; true while the weighted length is above
     * MAX_TEXT_COUNT.
     */
    private boolean isOverCounts;
    public static final String PKG_DATA = "pkg_data";
    private boolean free = false;
    private boolean buy = false;
    public static final String FREE = "free";
    public static final String BUY = "buy";
    public static final String TYPE = "type";
    /**
     * Message code for a finished list load; it shares the handler's switch with VISIBLE_EMPTY,
     * VISIBILE_CONDITION, GONE_CONDITION and the literal 17.
     */
    private static final int GET_TALK = 1;

    private String type = "";
    /**
     * One-based page sent to the server; loadData(true) resets it to 1 and each load-more path
     * increments it before calling loadData(false).
     */
    private int page = 1;
    /**
     * Page size sent with each request, and the threshold GET_TALK uses to decide whether another
     * page may exist.
     */
    private int size = Integer.parseInt("15");

    private String is_planner = "0";

    /**
     * Whether another page may exist; GET_TALK sets it from the size of the last result, and both
     * load-more paths do nothing while it is false.
     */
    private boolean have = true;

    /**
     * Becomes true once GET_TALK has attached the footers, so they are added only a single time.
     */
    private boolean footer = false;
    private ResizeLayout mResizeLayout;
    private InputLinearLayout mInputView;
    private LinearLayout ll_exp_root;
    private ImageView img_exp;

    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private PkgSayIntermediary pkgSayIntermediary;
    private FooterUtil footerUtil;
    private EditText et_msg;
    private MPkgModel pkgModel;
    private MViewModel viewModel;
    private String v_id = "";
    private String reply_id = "";
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private final int VISIBLE_EMPTY = 2;
    private final int VISIBILE_CONDITION = 4;
    private final int GONE_CONDITION = 5;
    /**
     * Runs on the thread that created the fragment, so network callbacks and delayed resize events
     * change views only through these messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted 100 ms after a resize that leaves the expression panel closed; hides the
                // condition bar and shows the empty view again when the list has no rows.
                case GONE_CONDITION:
                    mInputView.setConditionVisibile(View.GONE);
                    if(null != base_empty_layout && pkgSayIntermediary.getItemCount() < 1 && base_empty_layout.getVisibility() == View.GONE) {
                        base_empty_layout.setVisibility(View.VISIBLE);
                    }
                    break;

                // Posted 100 ms after a resize in the other direction; the condition bar shows
                // only for non-free content, and the expression panel and empty view are hidden.
                case VISIBILE_CONDITION:
                    if(!free) mInputView.setConditionVisibile(View.VISIBLE);
                    if(ll_exp_root.getVisibility() == View.VISIBLE)
                        ll_exp_root.setVisibility(View.GONE);
                    if(null != base_empty_layout && base_empty_layout.getVisibility() == View.VISIBLE)
                        base_empty_layout.setVisibility(View.GONE);
                    break;

                case GET_TALK:
                    // A list that comes after the screen is left has nothing to show in.
                    if (getActivity() == null) break;
                    footerUtil.setLoading(false);
                    List<MTalkModel> talkModels = (List<MTalkModel>) msg.obj;
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        // A bundle without the flag counts as a refresh, so rows are replaced
                        // rather than appended.
                        boolean refresh = bundle.getBoolean("refresh", true);
                        if (refresh) {
                            if(null == talkModels || talkModels.size() < 1) { //刷新界面。如没有 数据 显示 空界面
                                showEmptyLayout(getString(R.string.pkg_empty_msg));
                                base_content_layout.setVisibility(View.VISIBLE);
                            }
                            pkgSayIntermediary.refreshData(talkModels);
                        } else {
                            pkgSayIntermediary.addData(talkModels);
                        }
                    }

                    // The loading footer and a spacer inflated from empty_layout are added the
                    // first time the list holds rows, and not again after that.
                    if (!footer && pkgSayIntermediary.getItemCount() > 0) {
                        footer = true;
                        View view = getActivity().getLayoutInflater().inflate(R.layout.empty_layout, null);
                        mAdapter.addFooter(footerUtil.getFooterView());
                        mAdapter.addFooter(view);
                    }

                    // A full page means more may follow. For example, 15 rows keep have true,
                    // while 9 rows set it false and show the no-more text.
                    if (talkModels != null && talkModels.size() >= size) {
                        have = true;
                    } else {
                        have = false;
                        if(pkgSayIntermediary.getItemCount() > 0) {
                            footerUtil.setFooterState(0, "没有更多了");
                        }
                    }
                    break;
                // Sent from the expression button's click listener; it only makes the expression
                // panel visible.
                case 17:
                    ll_exp_root.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // initData already starts a refresh, so the first onResume triggers one more load and
        // later resumes trigger none.
        if (!load_first){
            load_first = true;
            loadData(true);
        }
    }

    /**
     * Guards the one-time load in onResume.
     */
    private boolean load_first = false;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.pkg_say_layout;
    }

    @Override
    public void initData() {

        // The arguments must be set, because the bundle is read without a null check.
        Bundle bundle = getArguments();
        type = bundle.getString(TYPE);
        free = bundle.getBoolean(FREE, false);
        buy = bundle.getBoolean(BUY, false);
        mResizeLayout = (ResizeLayout) findViewById(R.id.rl_layout);
        mInputView = (InputLinearLayout) findViewById(R.id.input);
        mResizeLayout.setOnResizeListener(this);
        // If the user has not bought, the reply-condition text is shown and the plan checkbox is
        // hidden.
        if (!buy) {
            TextView textView = (TextView) findViewById(R.id.tv_reply_condition);
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.viewpoint_talk_comment_condition);
            findViewById(R.id.plan_input_check_box).setVisibility(View.GONE);
        }
        mInputView.setConditionVisibile(View.GONE);
        ll_exp_root = (LinearLayout) mInputView.findViewById(R.id.ll_plan_input_root);
        img_exp = (ImageView) mInputView.findViewById(R.id.img_plan_input_exps);
        img_exp.setTag("exps_unfocused");
        et_msg = (EditText) mInputView.findViewById(R.id.et_talk_content);


        pkgSayIntermediary = new PkgSayIntermediary(getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        // The header/footer adapter wraps pkgSayIntermediary, and the intermediary gets a
        // reference back to it through setAdapter below.
        mAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, pkgSayIntermediary);
        footerUtil = new FooterUtil(getActivity());//初始化footerview
        View view = getActivity().getLayoutInflater().inflate(R.layout.empty_layout, null);
        mAdapter.addFooter(view);
        mAdapter.addFooter(footerUtil.getFooterView());
        // Both footers are added and then removed again here, so the list starts with no footer
        // until GET_TALK attaches one.
        mAdapter.removeFooter(footerUtil.getFooterView());
        mAdapter.removeFooter(view);
        pkgSayIntermediary.setAdapter(mAdapter);
        // PKG_DATA holds either a viewpoint, whose v_id is kept for sending, or anything else,
        // which is cast to a package; another type would throw here, and null leaves both models
        // null.
        Serializable data = bundle.getSerializable(PKG_DATA);
        if (data instanceof MViewModel) {
            viewModel = (MViewModel) data;
            v_id = viewModel.getV_id();
        } else {
            pkgModel = (MPkgModel) data;
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);

        // Sent to the list API as is_planner: "1" for a planner account and "0" otherwise.
        if (UserUtil.isLcs(getActivity())) {
            is_planner = "1";
        } else {
            is_planner = "0";
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });

        // Load-more from the footer. It does not check isLoading, unlike onBottom below, but it
        // shows the no-more text when have is false and rows exist.
        footerUtil.addLoadingMoreListener(new FooterUtil.LoadingMoreListener() {
            @Override
            public void loadMore() {

                if (have) {
                    footerUtil.setLoading(true);
                    page++;
                    loadData(false);
                } else {
                    if(pkgSayIntermediary.getItemCount() > 0) {
                        footerUtil.setFooterState(0, "没有更多了");
                    }
                }
            }
        });
        // Load-more on reaching the bottom, skipped while a page is already loading; page is
        // increased before the request and loadData's failure path undoes it.
        recyclerView.addOnScrollListener(new BottomScrollListener() {
            @Override
            public void onBottom() {
                if (!footerUtil.isLoading() && have) {
                    page++;
                    footerUtil.setLoading(true);
                    loadData(false);
                }
            }

        });
        showProgressBar();
        loadData(true);
        // Submitting resets the expression button to its unfocused state and closes the panel
        // before posting the comment.
        mInputView.setInputSubmitListener(new InputLinearLayout.InputSubmitListener() {
            @Override
            public void submit(boolean isPlanner) {
                img_exp.setImageResource(R.drawable.input_icon);
                img_exp.setTag("exps_unfocused");
                ll_exp_root.setVisibility(View.GONE);
                sendComment(isPlanner);
            }
        });
        // Both the talk row and a floor reply open the detail screen for the parent talk's cmn_id,
        // with type 2.
        pkgSayIntermediary.setCommentListener(new PkgSayIntermediary.CommentListener() {
            @Override
            public void comment(MTalkModel talkModel) {
                turn2TalkDetailActivity(talkModel.getCmn_id(), 2);
            }

            @Override
            public void commentFloor(MTalkModel talkModel, MTalkModel commentModel) {
                turn2TalkDetailActivity(talkModel.getCmn_id(), 2);
            }
        });
        img_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ll_exp_root.getVisibility() != View.VISIBLE) {
                    img_exp.setImageResource(R.drawable.input_icon_red);
                    img_exp.setTag("exps_focused");
                    // The panel is opened through handler message 17 and the keyboard is hidden,
                    // so the two do not show at the same time.
                    Message message = new Message();
                    message.what = 17;
                    handler.sendMessage(message);
                    if(null != base_empty_layout && base_empty_layout.getVisibility() == View.VISIBLE)
                        base_empty_layout.setVisibility(View.GONE);
                    hideSoftInput();
                } else {
                    img_exp.setImageResource(R.drawable.input_icon);
                    img_exp.setTag("exps_unfocused");
                    ll_exp_root.setVisibility(View.GONE);
                    showSoftInputMethod(et_msg);
                }
            }
        });
        // Marks text over the weighted length limit with a yellow background; the text itself is
        // not cut.
        et_msg.addTextChangedListener(new TextWatcher() {

            private int editStart;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 得到光标开始的位置 */
                editStart = et_msg.getSelectionStart();
                // The watcher removes itself while it changes the background and cursor, so those
                // changes do not call afterTextChanged again, and adds itself back at the end.
                et_msg.removeTextChangedListener(this);
                if (calculateLength(s.toString()) > MAX_TEXT_COUNT ) {
                    isOverCounts = true;
                    et_msg.setBackgroundColor(Color.YELLOW);
                } else {
                    isOverCounts = false;
                    et_msg.setBackgroundResource(R.drawable.edit_recarge_normal);
                }
                // Puts the cursor back where it was read at the start of afterTextChanged.
                et_msg.setSelection(editStart);
                et_msg.addTextChangedListener(this);

            }
        });
    }

    private void turn2TalkDetailActivity(String cmn_id, int cmn_type) {
        Intent intent = new Intent(getActivity(), TalkDetailActivity.class);
        intent.putExtra("cmn_id", cmn_id);
        intent.putExtra("cmn_type", cmn_type);
        startActivity(intent);
    }


    /**
     * Does nothing when UserUtil.isToLogin reports that a login is needed, or when neither a
     * package nor a viewpoint was passed in.
     */
    public void sendComment(boolean isPlanner) {
        if (UserUtil.isToLogin(getActivity())) return;
        String content = et_msg.getText().toString();
        String help = "0";
        if (UserUtil.isLcs(getActivity()))
            help = "1";
        String is_buy = "0";
        // isPlanner comes from the input bar's submit callback and is sent as is_buy, while help
        // reflects whether the current user is a planner.
        if (isPlanner) {
            is_buy = "1";
        }
        String pkg_id = "";
        if (null != pkgModel) {
            pkg_id = pkgModel.getPkg_id();
        }

        // When both models are present, the viewpoint's pkg_id replaces the package's.
        if (null != viewModel) {
            pkg_id = viewModel.getPkg_id();
        }
        if (pkgModel==null && viewModel==null) return;
        CommenApi.sendComment(PointSayFragment.class.getSimpleName(), v_id, pkg_id, content, reply_id, is_buy, help,new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (getActivity()!=null){
                    // The host activity is cast to PkgSayActivity. When it is neither buy nor
                    // free, it switches to tab 2 and refreshes that tab's PointSayFragment.
                    PkgSayActivity activity = (PkgSayActivity) getActivity();
                    if (!activity.buy && !activity.free) {
                        activity.setCurrentTab(2);
                        PointSayFragment pointSayFragment = (PointSayFragment) activity.getFragment(2);
                        pointSayFragment.loadData(true);
                    }
                }
                // Refreshes this list from page 1, so the new comment can appear at the top.
                loadData(true);
                et_msg.setText("");
                hideSoftInput();
                // reply_id is cleared after every send, on success and failure alike; v_id stays, so
                // a later send goes to the same viewpoint.
                reply_id = "";
                if(null != base_empty_layout && base_empty_layout.getVisibility() == View.VISIBLE)
                    base_empty_layout.setVisibility(View.GONE);
                showContentLayout();
            }

            @Override
            public void onFailure(int returnCode, String msg) {
                // On failure the typed text is kept, so it can be sent again.
                ToastUtils.showToast(LCSApp.getInstance(), msg);
                hideSoftInput();
                reply_id = "";
            }

        });
    }

    /**
     * Closes the expression panel first. toggleSoftInput switches the keyboard's state rather than
     * forcing it to show.
     */
    public void showSoftInputMethod(EditText editText) {
        ll_exp_root.setVisibility(View.GONE);
        img_exp.setImageResource(R.drawable.input_icon);
        img_exp.setTag("exps_unfocused");
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Weighted length: characters with codes 1 to 126 count as half and all others as one. For
     * example, "ab" gives 1.0, "abc" gives 1.5, which rounds to 2, and two Chinese characters plus
     * one letter give 2.5, which rounds to 3.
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

        // Math.round rounds .5 upward, so an odd number of ASCII characters counts as an extra
        // half.
        return Math.round(len);
    }

    /**
     * 关闭键盘事件
     */
    public void hideSoftInput() {
        // Errors are caught and printed, for example when no view has focus and getCurrentFocus
        // returns null.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets OnResize skip its first non-growing callback.
     */
    private boolean first = true;

    /**
     * Requests one page for the package or, failing that, the viewpoint; nothing is requested if
     * neither is set. Results go through GET_TALK, and spinners are stopped in both callbacks.
     */
    private void loadData(final boolean refresh) {

        // A refresh always starts again from page 1.
        if (refresh) {
            page = 1;
        }
        if (pkgModel != null) {
            CommenApi.getViewCommentList(PointSayFragment.class.getSimpleName(), type, "0", pkgModel.getPkg_id(), is_planner, "0", "1", size + "", page + "", new ResponseCallback<Map<String, Object>>() {

                @Override
                public void onSuccess(Map<String, Object> result) {
                    // The result is handled on the main thread by
                    // the GET_TALK case. The refresh flag travels in the bundle so that case knows
                    // whether to replace or append.
                    Message message = handler.obtainMessage(GET_TALK);
                    message.obj = result.get("data");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("refresh", refresh);
                    message.setData(bundle);
                    message.sendToTarget();
                    dismissProgressBar();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(int returnCode, String msg) {
                    // Undoes the load-more increment, so a failed load of page 3 leaves page at 2
                    // and the same page is requested again next time.
                    if(!refresh) page--;
                    base_content_layout.setVisibility(View.VISIBLE);
                    dismissProgressBar();
                    footerUtil.setLoading(false);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // For a visitor return code, the login screen is started when the activity
                    // still exists, and the empty view is shown with the content area visible.
                    if (UserUtil.isVisitor(returnCode)) {
                        if (getActivity()!=null){
                            UserUtil.isToLogin(getActivity());
                        }
                        showEmptyLayout("没有说说");
                        base_content_layout.setVisibility(View.VISIBLE);
                    }
                }
            });

        } else if (viewModel != null) {
            // This sends viewModel's own v_id, the one the v_id field keeps.
            CommenApi.getViewCommentList(PointSayFragment.class.getSimpleName(), type, viewModel.getV_id(), viewModel.getPkg_id(), is_planner, "0", "1", size + "", page + "", new ResponseCallback<Map<String, Object>>() {
                @Override
                public void onSuccess(Map<String, Object> result) {
                    Message message = handler.obtainMessage(GET_TALK);
                    message.obj = result.get("data");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("refresh", refresh);
                    message.setData(bundle);
                    message.sendToTarget();
                    dismissProgressBar();
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(int returnCode, String msg) {
                    // Same rollback of page as in the package branch.
                    if(!refresh) page--;
                    dismissProgressBar();
                    footerUtil.setLoading(false);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (UserUtil.isVisitor(returnCode)) {
                        if (getActivity()!=null){
                            UserUtil.isToLogin(getActivity());
                        }
                        showEmptyLayout("没有说说");
                        base_content_layout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        // Height grew by more than 100 pixels since the previous size, with a known earlier
        // height, as when the soft keyboard closes.
        if (oldh > 0 && (h - oldh) > 100) {
            if (img_exp.getTag().equals("exps_focused")) {
                if(null != base_empty_layout)
                    base_empty_layout.setVisibility(View.GONE);
                // With the expression panel open, the empty view stays hidden and any
                // GONE_CONDITION message still pending is cancelled.
                handler.removeMessages(GONE_CONDITION);
            } else {
                // The 100 ms delay lets a following resize or panel click cancel this message
                // through removeMessages.
                handler.sendMessageDelayed(handler.obtainMessage(GONE_CONDITION), 100);
            }
        } else {
            // The first callback that is not a large growth is ignored, so the initial layout pass
            // does not show the condition bar.
            if(first){
                first = false;
                return;
            }
            // Any later shrink or small change shows the condition bar 100 ms later.
            handler.sendMessageDelayed(handler.obtainMessage(VISIBILE_CONDITION),100);
        }
    }

    /**
     * Shows the progress bar and reloads from page 1.
     */
    @Override
    public void reloadData() {
        showProgressBar();
        loadData(true);
    }
}
