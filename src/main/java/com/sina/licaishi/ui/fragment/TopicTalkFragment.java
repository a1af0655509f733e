/*
 * Shows one topic's detail header and a paged list of comments ("说说"), with a bottom input box for
 * posting new ones and a floating button to open it. Start-up reads the topic id, wires the views
 * and loads page 1. Pull-to-refresh also reloads page 1, and scrolling to the end fetches the next
 * page through the same topic request. Every response passes through renderTopicData, which fills
 * the header and either replaces or extends talkDetailList. Upvotes, new-comment counts and
 * requests to show or hide tabs go back to the host activity through OnTopicTalkUpvoteListener, so
 * the host must implement it before the fragment attaches.
 */
package com.sina.licaishi.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.widget.ResizeLayout;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.model.TopicCommentModel;
import com.sina.licaishi.model.TopicDetailModel;
import com.sina.licaishi.ui.adapter.TopicTalkAdapter;
import com.sina.licaishi.ui.view.InputLinearLayout;
import com.sina.licaishi.ui.view.TopicDetailHeaderView;
import com.sina.licaishi.util.UserUtil;
import com.sina.fennenix_library.stock.model.TopicModel;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.TopicKeywordModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself for four roles: list load-more, root-layout resize (keyboard open/close),
 * input-box submit and header clicks.
 */
public class TopicTalkFragment extends BaseFragment implements
        LoadMoreListView.LoadListener, ResizeLayout.OnResizeListener, InputLinearLayout.InputSubmitListener,
        TopicDetailHeaderView.TopicHeaderClickListener {

    //输入最大条数
    protected static final int MAX_TEXT_COUNT = 120;

    /**
     * Emoji toggle icon. Its tag, "exps_focused" or "exps_unfocused", records whether the emoji
     * panel was opened on purpose, and OnResize reads that tag.
     */
    private ImageView img_exp;//plan_input_exps

    private EditText et_msg;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private TopicDetailHeaderView headerView;

    private LinearLayout ll_exp_root;

    private LoadMoreListView mCommentListView;

    private TopicTalkAdapter mTopicTalkAdapter;

    private ResizeLayout mResizeLayout;

    /**
     * Set by the text watcher, cleared in reply, and read by submit to refuse text longer than
     * MAX_TEXT_COUNT.
     */
    private boolean isOverCounts = false;//判断输入过的字数是否超限制

    private View mInputView;

    private FooterUtil footerUtil;

    private FloatingActionButton mTalkFab;

    private View emptyFooterView;

    private View footerView;

    /**
     * Host activity, cast in onAttach. Every upvote, comment-count and tab-visibility change is
     * reported through it.
     */
    OnTopicTalkUpvoteListener mCallback;

    private int focusIndex = 0;

    /**
     * Keeps 152 only when the fragment has no arguments Bundle; getArgumentData sets it to 0 when
     * the Bundle lacks a usable "topic_id".
     */
    private int topic_id = 152;

    /**
     * Page number of the most recent page merged into the list; the next load-more requests
     * curPage + 1.
     */
    private int curPage = 1;

    /**
     * Topic from the latest response; showCommentBox passes it to reply.
     */
    private TopicModel topic_parent;

    TopicModel topicChild;

    private LinearLayout mVisiableLayout;

    /**
     * Whether the current user has upvoted this topic. toUpvote uses it to choose between upvote
     * and cancel.
     */
    private boolean IS_PRAISE = false; //标识是否被点赞

    private List<MTalkModel> talkDetailList;

    /**
     * Throws at attach time rather than at the first callback if the activity lacks the listener
     * interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (OnTopicTalkUpvoteListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnTalkUpvoteListener");
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_topic_talk;
    }

    /**
     * Order matters: topic_id must be read before loadData uses it, and views must exist before
     * listeners are set on them.
     */
    @Override
    public void initData() {
        getArgumentData();
        initView();
        setViewListener();
        loadData(true);
    }

    /**
     * A non-numeric "topic_id" string makes Integer.valueOf throw NumberFormatException here.
     */
    private void getArgumentData(){
        Bundle bundle = getArguments();
        if(bundle != null){
            String topic_id_str = bundle.getString("topic_id");
            if(topic_id_str != null && ! topic_id_str.equals("")){
                topic_id = Integer.valueOf(topic_id_str);
            }else {
                topic_id = 0;
            }
        }
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.sina.fennenix_library.R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mResizeLayout = (ResizeLayout) findViewById(R.id.rl_topic_detail_root);
        mTalkFab = (FloatingActionButton) findViewById(R.id.fab_talk);

        // 15 matches the "15" string passed as the fourth argument to both getTopicInfo calls.
        mCommentListView = (LoadMoreListView) findViewById(R.id.lv_topic_detail);
        mCommentListView.setSize(Integer.valueOf("15"));

        mInputView = findViewById(R.id.input);
        ll_exp_root = (LinearLayout) mInputView.findViewById(R.id.ll_plan_input_root);
        img_exp = (ImageView) mInputView.findViewById(R.id.img_plan_input_exps);
        img_exp.setTag("exps_unfocused");
        et_msg = (EditText) mInputView.findViewById(R.id.et_talk_content);
        mVisiableLayout = (LinearLayout) mInputView.findViewById(R.id.ll_visiable_condition);
        mVisiableLayout.setVisibility(View.GONE);

        // The footer is attached, put in its loading state, then detached again, so the list
        // starts without a footer.
        footerUtil = new FooterUtil(getActivity());
        footerView = footerUtil.getFooterView();
        mCommentListView.addFooterView(footerView);
        footerUtil.setLoading(true);
        mCommentListView.removeFooterView(footerView);
        // The header goes in before setAdapter, so it scrolls as the first row of the list.
        headerView = new TopicDetailHeaderView(getActivity(), 3);

        mCommentListView.addHeaderView(headerView);

        mTopicTalkAdapter = new TopicTalkAdapter(getActivity());

        mCommentListView.setAdapter(mTopicTalkAdapter);

        // Despite its name, this hint view is shown as a list header by renderHeaderView when the
        // topic has no comments.
        emptyFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.talk_empty_layout, null);
        ((TextView)emptyFooterView.findViewById(R.id.empty_talk_hint)).setText(R.string.empty_topic_talk_hint);
    }

    private void setViewListener() {
        headerView.setTopicHeaderClickListener(this);
        // Pull-to-refresh calls loadData(false), so only the swipe spinner shows and not the full
        // progress bar.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        mCommentListView.setLoadListener(TopicTalkFragment.this);
        mResizeLayout.setOnResizeListener(this);
        ((InputLinearLayout) mInputView).setInputSubmitListener(this);

        mTalkFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentBox();
            }
        });

        // Toggles between the emoji panel and the keyboard. Either way the FAB and the host's tabs
        // are hidden while typing.
        img_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll_exp_root.getVisibility() != View.VISIBLE) {
                    img_exp.setImageResource(R.drawable.input_icon_red);
                    img_exp.setTag("exps_focused");
                    // The panel is shown through the Handler (message 17), so it appears after
                    // this click returns and the keyboard has been asked to hide.
                    Message msg = new Message();
                    msg.what = 17;
                    mHander.sendMessage(msg);
                    hideSoftInput();
                } else {
                    img_exp.setImageResource(R.drawable.input_icon);
                    img_exp.setTag("exps_unfocused");
                    ll_exp_root.setVisibility(View.GONE);
                    showSoftInputMethod(et_msg);
                }
                changeFABVisibility(false);
                mCallback.onHideOrShowTabListener(false);
            }
        });
        et_msg.addTextChangedListener(new TextWatcher() {
            private int editStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Colours the box yellow once the weighted length passes MAX_TEXT_COUNT and restores
            // the normal background otherwise. The cursor position is saved first and put back
            // afterwards.
            @Override
            public void afterTextChanged(Editable s) {
                // 先去掉监听器，否则会出现栈溢出
                editStart = et_msg.getSelectionStart();
                et_msg.removeTextChangedListener(this);
                if (calculateLength(s.toString()) > MAX_TEXT_COUNT) {
                    isOverCounts = true;
                    et_msg.setBackgroundColor(Color.YELLOW);
                } else {
                    isOverCounts = false;
                    et_msg.setBackgroundResource(R.drawable.edit_recarge_normal);
                }
                et_msg.setSelection(editStart);
                // 恢复监听器
                et_msg.addTextChangedListener(this);
            }
        });
    }

    /**
     * Closes the emoji panel and resets the icon and tag before focusing the field, so OnResize
     * treats the next keyboard change as plain typing.
     */
    public void showSoftInputMethod(final EditText editText) {
        ll_exp_root.setVisibility(View.GONE);
        img_exp.setImageResource(R.drawable.input_icon);
        img_exp.setTag("exps_unfocused");
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * getCurrentFocus() can return null when nothing has focus; the resulting exception is caught
     * and only printed.
     */
    public void hideSoftInput() {
        try {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts characters with codes 1 to 126 as half a unit and all others, CJK included, as one,
     * then rounds. For example, 240 ASCII letters give 120.0 and pass, while 241 give 120.5, which
     * Math.round turns into 121 and flags as over the limit.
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
     * Always requests page 1. isInit decides whether the full-screen progress bar is shown and
     * then dismissed.
     */
    private void loadData(final boolean isInit) {

        if (isInit) {
            showProgressBar();
        }

        TalkApi.getTopicInfo("TopicTalkFragment", topic_id, 1, "15", "7", true, new ResponseListener<TopicDetailModel>() {
            @Override
            public void onSuccess(TopicDetailModel topicDetailModel) {
                // Page 1 replaces whatever pages were loaded before.
                talkDetailList = null;
                curPage = 1;
                renderTopicData(topicDetailModel);
                if (isInit) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Visitors are sent to login. A no-connection code or -1003 shows the empty layout
                // with the server message. Any other failure shows a reload layout whose click
                // retries as an initial load.
                if (UserUtil.isVisitor(code)) {
                    turn2LoginActivity();
                } else if (code == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    showEmptyLayout(msg);
                } else if (code == -1003) {
                    showEmptyLayout(msg);
                } else {
                    showReloadLayout(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showContentLayout();
                            loadData(true);
                        }
                    });
                }
                if (isInit) {
                    dismissProgressBar();
                }

                // A failed pull-to-refresh must stop the spinner here, because renderTopicData,
                // which normally stops it, is never reached.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Shared by initial load, refresh and load-more responses.
     */
    private void renderTopicData(TopicDetailModel newsTopicModel) {
        topic_parent = newsTopicModel.getTopic_info();

        renderHeaderView(newsTopicModel.getTopic_info(), newsTopicModel.getWords());
        // This must run before setRefreshing(false), because renderCommentView checks
        // isRefreshing() to decide between replacing and appending.
        renderCommentView(newsTopicModel.getCommentList());
        if (mSwipeRefreshLayout.isRefreshing()) {
            // Here curPage is reset only on a pull-to-refresh. A load-more response also passes
            // through here and keeps its page.
            curPage = 1;
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void renderHeaderView(TopicModel topicModel, List<TopicKeywordModel> words) {
        headerView.refreshData(topicModel, words);

        // The flag is only ever set to true here; a topic that comes back not upvoted leaves the
        // earlier value in place.
        if(topicModel != null && topicModel.getIs_parise() == 1){
            IS_PRAISE = true;
        }
        // The hint view is removed before any add, so repeated responses never attach it twice. It
        // stays attached only while the topic reports zero comments.
        if(topicModel == null || topicModel.getComment_num() > 0){
            mCommentListView.removeHeaderView(emptyFooterView);
        }else {
            mCommentListView.removeHeaderView(emptyFooterView);
            mCommentListView.addHeaderView(emptyFooterView);
        }
    }

    /**
     * Opens the input box for the topic from the last response. Before any response arrives,
     * topic_parent is null.
     */
    public void showCommentBox(){
        reply(0, topic_parent);
    }

    /**
     * With talkDetailList null (fresh page 1) the list is rebuilt. During a swipe refresh it is
     * cleared and refilled. Otherwise the page is appended both to talkDetailList and to the
     * adapter.
     */
    private void renderCommentView(TopicCommentModel topicCommentModel) {
        List<MTalkModel> data = topicCommentModel.getData();
        if (talkDetailList == null) {
            // talkDetailList keeps its own copy of every loaded page, in list order.
            talkDetailList = new ArrayList<MTalkModel>();
            if (data != null) {
                talkDetailList.addAll(data);
            }
            mTopicTalkAdapter.refreshData(talkDetailList);
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                talkDetailList.clear();
                if (data != null) {
                    talkDetailList.addAll(data);
                }
                mTopicTalkAdapter.refreshData(talkDetailList);
            } else {
                if (data != null) {
                    talkDetailList.addAll(data);
                }
                mTopicTalkAdapter.addData(data);
            }
        }
        // Tells the list that this load is done, so scrolling to the end can trigger loadMore
        // again.
        mCommentListView.loadFinish();
    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    /**
     * Called from outside to sync the header with an upvote made elsewhere. The label "赞" stands
     * for zero, so unliking at "1" shows "赞" and liking at "赞" shows "1"; for example "5" becomes
     * "4" or "6".
     */
    public void refreshUpvote(boolean is_praise) {
        if(is_praise){
            IS_PRAISE = true;
        }else {
            IS_PRAISE = false;
        }
        if(headerView != null){
            String praise_num = headerView.mUpvoteTextView.getText().toString();
            if(IS_PRAISE == false){
                headerView.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.talk_upvote_normal,0);
                if(praise_num.equals("1")){
                    headerView.mUpvoteTextView.setText("赞");
                }else {
                    headerView.mUpvoteTextView.setText(String.valueOf(Integer.valueOf(praise_num) - 1));
                }
            }else {
                headerView.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.talk_upvote_pressed,0);
                if(praise_num.equals("赞")){
                    headerView.mUpvoteTextView.setText("1");
                }else {
                    headerView.mUpvoteTextView.setText(String.valueOf(Integer.valueOf(praise_num) + 1));
                }
            }
        }
    }

    /**
     * Action 1 (reply) requires both a login and a bound phone. Action 2 (upvote) requires only a
     * login.
     */
    @Override
    public void topicItemClick(TopicModel model, int action){
        switch (action){
            case 1:
                if(UserUtil.isToLogin(getActivity()) || UserUtil.isToBindPhone(getActivity())){
                    return;
                }
                reply(0, model);
                break;
            case 2:
                if(UserUtil.isToLogin(getActivity())){
                    return;
                }
                toUpvote(topic_id, headerView.mUpvoteTextView);
                break;
        }
    }

    /**
     * 显示评论输入框，并将当前输入框与相应的 焦点的索引绑定
     * @param index 焦点索引
     */
    public void reply(int index, TopicModel mTopicChild) {
        focusIndex = index;
        mInputView.setVisibility(View.VISIBLE);
        et_msg.setText("");
        et_msg.setHint(R.string.point_topic_hint);
        topicChild = mTopicChild;
        isOverCounts = false;

        changeFABVisibility(false);
        mCallback.onHideOrShowTabListener(false);
        showSoftInputMethod(et_msg);
    }

    /**
     * Sends the opposite of the current state: 1 to upvote when IS_PRAISE is false, 0 to cancel
     * when it is true. The label text is captured now, so the new count is computed from the value
     * shown at send time.
     */
    private void toUpvote(int topic_id, TextView view){
        final TextView upvoteView = view;
        final String praise_num = upvoteView.getText().toString();
        final int isPraise = IS_PRAISE?1:0;
        final Animation praiseAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.praise_rotate);
        praiseAnim.setFillAfter(true);
        TalkApi.upvoteTopic(TopicTalkFragment.class.getSimpleName(), topic_id, isPraise!=1?1:0, true, new ResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                // The branch follows the state as it was when the request was sent.
                if(isPraise == 1){
                    IS_PRAISE = false;
                    upvoteView.startAnimation(praiseAnim);
                    upvoteView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.talk_upvote_normal,0);
                    if(praise_num.equals("1")){
                        upvoteView.setText("赞");
                    }else {
                        upvoteView.setText(String.valueOf(Integer.valueOf(praise_num) - 1));
                    }
                    Snackbar.make(upvoteView, "取消点赞成功！", Snackbar.LENGTH_SHORT).show();
                }else {
                    IS_PRAISE = true;
                    upvoteView.startAnimation(praiseAnim);
                    upvoteView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.talk_upvote_pressed,0);
                    if(praise_num.equals("赞")){
                        upvoteView.setText("1");
                    }else {
                        upvoteView.setText(String.valueOf(Integer.valueOf(praise_num) + 1));
                    }
                    Snackbar.make(upvoteView, "点赞成功！", Snackbar.LENGTH_SHORT).show();
                }
                // The host learns the new state only on success. On failure the flag and label
                // stay unchanged.
                mCallback.onTopicTalkUpvoteListener(IS_PRAISE);
            }

            @Override
            public void onFailure(int code, String msg) {
                Snackbar.make(upvoteView, "点赞失败，请稍后重试！", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void loadMore() {
        loadMoreData();
    }

    /**
     * Uses the same request as loadData, but with the incremented page number, and without
     * resetting talkDetailList, so renderCommentView appends.
     */
    private void loadMoreData() {
        // curPage advances before the request and is decremented if the request fails.
        curPage++;

        TalkApi.getTopicInfo("TopicTalkFragment", topic_id, curPage, "15", "7", true, new ResponseListener<TopicDetailModel>() {
            @Override
            public void onSuccess(TopicDetailModel topicDetailModel) {
                renderTopicData(topicDetailModel);
            }

            @Override
            public void onFailure(int code, String msg) {
                curPage--;
                mCommentListView.loadFailed();
                // A lost connection during load-more only marks the list footer as failed. Other
                // errors replace the content with a reload layout that restarts from page 1.
                if (UserUtil.isVisitor(code)) {
                    turn2LoginActivity();
                } else if (code == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                } else {
                    showReloadLayout(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showContentLayout();
                            loadData(true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Rejects empty text, whitespace-only text and text over the weighted limit, each with its own
     * toast, before any request is sent.
     */
    @Override
    public void submit(boolean firstTime) {
        String comment = et_msg.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showToast(LCSApp.getInstance(), "说说内容不能为空！");
            return;
        }

        if(TextUtils.isEmpty(comment.trim())){
            ToastUtils.showToast(getActivity(), "说说不能全部为空格!");
            return;
        }
        if(isOverCounts){
            ToastUtils.showToast(LCSApp.getInstance(), "超过120字数限制！");
            return;
        }

        TalkApi.submitTopicComment(TopicTalkFragment.class.getSimpleName(), String.valueOf(topic_id), comment, null, true, new ResponseListener<MTalkModel>() {
            @Override
            public void onSuccess(MTalkModel mTalkModel) {

                refreshCommentView(mTalkModel);

                ToastUtils.showToast(LCSApp.getInstance(), "说说成功！");
                et_msg.setText("");
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(LCSApp.getInstance(), "说说失败，请重试！");
                et_msg.setText("");
            }
        });

        // The input box is closed and the FAB and tabs are restored right away, without waiting
        // for the server's answer.
        if (mInputView.getVisibility() != View.GONE) {
            hideTalkInputView();
        }
        hideSoftInput();

        changeFABVisibility(true);
        mCallback.onHideOrShowTabListener(true);
    }

    /**
     * 回复评论成功，刷新评论列表页面,更新评论条数
     */
    private void refreshCommentView(MTalkModel mTalkModel){
        // Any comment means the empty-list hint must go, even if the response body is null.
        mCommentListView.removeHeaderView(emptyFooterView);
        if (mTalkModel != null) {
            int comment_num = 0;
            String comment_num_str = headerView.mCommentTextView.getText().toString();
            if(comment_num_str.equals("评论")){
                comment_num = 1;
            }else {
                int total_str = Integer.valueOf(comment_num_str);
                comment_num = total_str + 1;
            }
            headerView.mCommentTextView.setText(String.valueOf(comment_num));
            mCallback.onTopicTalkCommentListener(comment_num);

            if (talkDetailList == null) {
                talkDetailList = new ArrayList<MTalkModel>();
            }
            talkDetailList.add(0, mTalkModel);
            mTopicTalkAdapter.refreshData(talkDetailList);
        }
    }

    /**
     * The exit animation is started before the view is set to GONE, so the slide-out still plays.
     */
    private void hideTalkInputView() {
        Animation outMenu = AnimationUtils.loadAnimation(getActivity(), R.anim.menu_exit);
        mInputView.startAnimation(outMenu);
        mInputView.setVisibility(View.GONE);
    }

    /**
     * A height gain of more than 200 px means the keyboard closed. For example, oldh 800 and h
     * 1100 give a gain of 300. If the emoji panel was not opened on purpose, message 18 closes the
     * input box. Otherwise, while the emoji tag is focused, message 17 keeps the panel shown. oldh
     * 0 marks the first layout and is ignored.
     */
    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        if ((oldh > 0) && (h - oldh > 200)) {
            if (!img_exp.getTag().equals("exps_focused")) {
                Log.i("CommenApi", "OnResize sssssssss");
                Message msg = new Message();
                msg.what = 18;
                mHander.sendMessage(msg);
            }
        } else if (img_exp.getTag().equals("exps_focused")) {
            Message msg = new Message();
            msg.what = 17;
            mHander.sendMessage(msg);
        }
    }

    /**
     * Message 17 shows the emoji panel. Message 18 hides the input box and brings back the FAB and
     * the host's tabs. Messages are queued, so each change runs after the current callback
     * finishes.
     */
    private Handler mHander = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    ll_exp_root.setVisibility(View.VISIBLE);
                    break;
                case 18:
                    mInputView.setVisibility(View.GONE);
                    changeFABVisibility(true);
                    mCallback.onHideOrShowTabListener(true);
                    break;
            }
        }
    };

    /**
     * Animations are loaded from the application context, so they do not depend on the fragment's
     * activity.
     */
    private void changeFABVisibility(boolean visible) {
        if (visible) {
            Animation fabVisibility = AnimationUtils.loadAnimation(LCSApp.getInstance().getApplicationContext(), R.anim.menu_enter);
            mTalkFab.startAnimation(fabVisibility);
            mTalkFab.setVisibility(View.VISIBLE);
        } else {
            Animation fabVisibility = AnimationUtils.loadAnimation(LCSApp.getInstance().getApplicationContext(), R.anim.menu_exit);
            mTalkFab.startAnimation(fabVisibility);
            mTalkFab.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host activity: the new upvote state, the new comment count, and whether
     * to show (true) or hide (false) its tabs while the input box is open.
     */
    public interface OnTopicTalkUpvoteListener {
        void onTopicTalkUpvoteListener(boolean is_praise);
        void onTopicTalkCommentListener(int comment_num);
        void onHideOrShowTabListener(boolean hide_or_show);
    }

}
