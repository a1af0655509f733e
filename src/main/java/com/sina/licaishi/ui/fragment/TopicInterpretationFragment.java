/*
 * Shows one topic's detail screen. It reads a topic id from the fragment arguments and fetches the
 * topic once through TalkApi. The result fills a header view with the title, a summary taken from
 * a JSON ext field, the time, the upvote and comment counts and the keywords, and then builds a
 * two-tab ViewPager whose child fragments share this screen's DragTopLayout. The host activity
 * must implement OnTopicInterpretationUpvoteListener, which is told about upvote toggles and
 * comment clicks. IS_PRAISE holds the upvote state and is shared by header rendering, onClick, the
 * toUpvote callback and refreshUpvote, while the upvote count lives only in the TextView text,
 * where "赞" is treated as zero.
 */
package com.sina.licaishi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.android.uilib.widget.dragLayout.ModelPagerAdapter;
import com.android.uilib.widget.dragLayout.PagerManager;
import com.android.uilib.widget.google.SlidingTabLayout;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.model.TopicDetailModel;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.fennenix_library.stock.model.TopicModel;
import com.sina.licaishilibrary.model.TopicKeywordModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class TopicInterpretationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Latest ratio reported by the DragTopLayout's onSliding callback.
     */
    private float ratio = 1.0f;

    private ViewPager mViewPager;

    private DragTopLayout mDragTopLayout;

    private SlidingTabLayout mSlidingTabLayout;

    /**
     * Static and reassigned on every initData: index 0 is the ask tab title and index 1 is the
     * viewpoint tab title.
     */
    private static String[] TITLES;

    private ModelPagerAdapter mAdapter;

    private PagerManager factory;

    private LinearLayout ll_topic;
    private View topic_view;
    private TextView mTopicTagTextView;
    private TextView mTopicTitleTextView;
    private TextView mTopicSummaryTextView;
    private TextView mTopicKeywordsTextView;
    private TextView mTopicTimeTextView;
    private TextView mUpvoteTextView;
    private TextView mCommentTextView;

    private TopicModel topicInfo;// 话题信息

    private String topic_name;
    /**
     * Kept at 152 when getArguments() returns null, and set to 0 when the arguments carry an empty
     * or missing topic_id.
     */
    private int topic_id = 152;

    /**
     * Current upvote state: true when the user has upvoted this topic, as far as this screen
     * knows.
     */
    private boolean IS_PRAISE = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails fast if the host does not implement the listener, because onClick and toUpvote
            // call mCallback without a null check.
            mCallback = (OnTopicInterpretationUpvoteListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnTalkUpvoteListener");
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_topic_interpretation;
    }

    @Override
    public void initData() {
        // Order matters: the id must be read before loadData uses it, and initView must run before
        // setViewListener attaches listeners to the views it looks up.
        getArgumentData();
        TITLES = new String[]{"问答", "观点"};
        initView();
        setViewListener();
        loadData(true);
    }

    private void getArgumentData() {
        Bundle args = getArguments();
        if (args != null) {
            String topicId = args.getString("topic_id");
            // An empty or missing id becomes 0, and topic_name is then left as it was.
            if (topicId == null || topicId.equals("")) {
                topic_id = 0;
            } else {
                // Integer.valueOf throws NumberFormatException if the argument is not a decimal
                // integer.
                topic_id = Integer.valueOf(topicId);
                topic_name = args.getString("topic_name");
            }

        }
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mDragTopLayout = (DragTopLayout) findViewById(R.id.drag_layout);
        mDragTopLayout.openTopView(true);
        mDragTopLayout.setRefreshRatio(1.5f);
        mDragTopLayout.setOverDrag(false);
        mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        ll_topic = (LinearLayout) findViewById(R.id.ll_topic);


        // Inflated with no parent and only attached to ll_topic later, in renderHeaderView.
        topic_view = LayoutInflater.from(getActivity()).inflate(R.layout.topic_header, null);
        mTopicTagTextView = (TextView) topic_view.findViewById(R.id.tv_sticky_extras);
        mTopicTitleTextView = (TextView) topic_view.findViewById(R.id.tv_topic_title);
        mTopicSummaryTextView = (TextView) topic_view.findViewById(R.id.tv_topic_summary);
        mTopicKeywordsTextView = (TextView) topic_view.findViewById(R.id.tv_topic_keywords);
        mTopicTimeTextView = (TextView) topic_view.findViewById(R.id.tv_topic_time);
        mUpvoteTextView = (TextView) topic_view.findViewById(R.id.tv_topic_upvote);
        mCommentTextView = (TextView) topic_view.findViewById(R.id.tv_topic_comment);
    }

    private void renderTopicDetailData() {

        // Child fragments read topic_name when they are created here, so renderTopicData must set
        // the title first. Pages are added viewpoint first (TITLES[1]) and ask second (TITLES[0]),
        // so that is the tab order.
        factory = new PagerManager();
        factory.addFragment(getTopicViewpointFragment(), TITLES[1]);
        factory.addFragment(getTopicAskFragment(), TITLES[0]);

        // The adapter uses the activity's fragment manager, not this fragment's child fragment
        // manager.
        mAdapter = new ModelPagerAdapter(getActivity().getSupportFragmentManager(),
                factory);

        mViewPager.setAdapter(mAdapter);
        mSlidingTabLayout.setCustomTabView(R.layout.topic_tab_indicator, android.R.id.text1);
        mSlidingTabLayout.setBackgroundResource(R.color.white);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.color_lcs_red));
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    private void setViewListener() {
        mUpvoteTextView.setOnClickListener(this);
        mCommentTextView.setOnClickListener(this);
        mDragTopLayout.listener(new DragTopLayout.PanelListener() {
            @Override
            public void onSliding(float ratioss) {
                ratio = ratioss;
            }

            @Override
            public void onPanelStateChanged(DragTopLayout.PanelState state) {
            }

            @Override
            public void onRefresh() {

            }
        });

        mSlidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }
        });
    }

    /**
     * isInit only decides whether the progress bar is shown and dismissed. Both callbacks dismiss
     * it so it cannot stay up.
     */
    private void loadData(final boolean isInit) {
        if (isInit) {
            showProgressBar();
        }
        TalkApi.getTopicInfo(TopicInterpretationFragment.class.getSimpleName(), topic_id, 1, "15", "7", true, new RequestCallback<TopicDetailModel>() {
            @Override
            public void onSuccess(TopicDetailModel topicDetailModel) {
                renderTopicData(topicDetailModel);
                if (isInit) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int exceptionCode, String msg) {
                // Visitors are sent to login. A NET_CONNECTION_EMPTY code or -1003 shows the empty
                // layout with the server message. Any other code shows a reload layout whose
                // button retries with loadData(true).
                if(UserUtil.isVisitor(exceptionCode)) {
                    turn2LoginActivity();
                }else if (exceptionCode == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    showEmptyLayout(msg);
                } else if (exceptionCode == -1003) {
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
            }
        });
    }

    private void renderTopicData(TopicDetailModel topicDetailModel) {
        // topic_name is overwritten with the server title, so the tab fragments receive that title
        // rather than the argument value. The header is filled before the pager is built.
        topicInfo = topicDetailModel.getTopic_info();
        if (topicInfo != null) {
            topic_name = topicInfo.getTitle();
        }
        renderHeaderView(topicDetailModel.getTopic_info(), topicDetailModel.getWords());
        renderTopicDetailData();
    }

    /**
     * 加载数据
     *
     * @param topicInfo 话题信息
     * @param keywords  热点词
     */
    private void renderHeaderView(TopicModel topicInfo, List<TopicKeywordModel> keywords) {
        ll_topic.addView(topic_view);
        if (topicInfo != null) {
            String title = topicInfo.getTitle();
            String tag = topicInfo.getTag();
            String ext = topicInfo.getExt();
            String u_time = topicInfo.getU_time();
            int parise_num = topicInfo.getParise_num();
            int comment_num = topicInfo.getComment_num();
            int is_parise = topicInfo.getIs_parise();

            mTopicTitleTextView.setText(title);
            mTopicTagTextView.setVisibility(View.GONE);
            // The summary comes from the "desc" key of the ext JSON. For example, {"desc":"abc"}
            // shows "abc", while a missing or empty desc hides the view. Invalid JSON only prints
            // the stack trace and leaves the summary's visibility unchanged.
            if (!TextUtils.isEmpty(ext)) {
                try {
                    String desc = new JSONObject(ext).optString("desc");
                    if (TextUtils.isEmpty(desc)) {
                        mTopicSummaryTextView.setVisibility(View.GONE);
                    } else {
                        mTopicSummaryTextView.setVisibility(View.VISIBLE);
                        mTopicSummaryTextView.setText(desc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                mTopicSummaryTextView.setVisibility(View.GONE);
            }

            mTopicTimeTextView.setText(LcsUtil.formatTime(u_time));

            // Counts are written only when positive, so a zero keeps the layout's default text.
            // The pressed icon and IS_PRAISE = true are applied only when the count is positive
            // and is_parise is 1.
            if (parise_num > 0) {
                mUpvoteTextView.setText(String.valueOf(parise_num));
                if (is_parise == 1) {
                    IS_PRAISE = true;
                    mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                }
            }

            if (comment_num > 0) {
                mCommentTextView.setText(String.valueOf(comment_num));
            }
        }

        // Words are joined with a trailing space, so ["A","B"] becomes "A B ". The result is
        // colored #ec940e, inserted into talk_topic_keywords and rendered through Html.fromHtml.
        // An empty or null list shows "无" instead.
        StringBuilder keywordBuilder = new StringBuilder();
        if (keywords != null && !keywords.isEmpty()) {
            for (TopicKeywordModel item : keywords) {
                keywordBuilder.append(item.getWord()).append(" ");
            }
            mTopicKeywordsTextView.setText(Html.fromHtml(getActivity().getString(R.string.talk_topic_keywords, StringUtils.wrapWithColor(keywordBuilder.toString(), "#ec940e"))));
        } else {
            mTopicKeywordsTextView.setText(Html.fromHtml(getActivity().getString(R.string.talk_topic_keywords, StringUtils.wrapWithColor("无", "#ec940e"))));
        }
    }


    /**
     * Each tab fragment gets topic_name in its arguments. The DragTopLayout is handed over by a
     * direct setter call rather than through the Bundle.
     */
    private Fragment getTopicAskFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("topic_name", topic_name);
        Fragment topicAskFragment = new TopicAskFragment();
        topicAskFragment.setArguments(bundle);
        ((TopicAskFragment) topicAskFragment).setDragTopLayout(mDragTopLayout);
        return topicAskFragment;
    }

    private Fragment getTopicViewpointFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("topic_name", topic_name);
        Fragment topicViewpointFragment = new TopicViewpointFragment();
        topicViewpointFragment.setArguments(bundle);
        ((TopicViewpointFragment) topicViewpointFragment).setDragTopLayout(mDragTopLayout);
        return topicViewpointFragment;
    }

    @Override
    public void reloadData() {
        // Retry entry point that shows the progress bar again.
        loadData(true);
    }


    //刷新点赞
    public void refreshUpvote(boolean isPraise) {
        // Sets the state without comparing it to the old one, so every call shifts the displayed
        // count by one. For example, false turns "5" into "4" and "1" into "赞", and true turns "赞"
        // into "1". Text that is neither the label nor a number makes Integer.valueOf throw.
        if (isPraise) {
            IS_PRAISE = true;
        } else {
            IS_PRAISE = false;
        }
        if (mUpvoteTextView != null) {
            String praise_num = mUpvoteTextView.getText().toString();
            if (!IS_PRAISE) {
                mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                if (praise_num.equals("1")) {
                    mUpvoteTextView.setText("赞");
                } else {
                    mUpvoteTextView.setText(String.valueOf(Integer.valueOf(praise_num) - 1));
                }
            } else {
                mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                if (praise_num.equals("赞")) {
                    mUpvoteTextView.setText("1");
                } else {
                    mUpvoteTextView.setText(String.valueOf(Integer.valueOf(praise_num) + 1));
                }
            }
        }

    }

    //刷新评论
    public void updateCommentNum(int moveNum) {
        // Replaces the shown count with the given value instead of adding to it.
        mCommentTextView.setText(String.valueOf(moveNum));
    }


    /**
     * Host callbacks: the first reports the new upvote state after a successful toggle, and the
     * second asks the host to open commenting for the topic.
     */
    public interface OnTopicInterpretationUpvoteListener {
        void OnTopicInterpretationUpvoteListener(boolean IS_PRAISE);

        void OnTopicInterpretationCommentListener(TopicModel topicInfo);
    }

    OnTopicInterpretationUpvoteListener mCallback;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_topic_upvote:
                // Only runs when isToLogin returns false. The current state is passed as 1 or 0,
                // and toUpvote asks for the opposite.
                if (!UserUtil.isToLogin(getActivity())) {
                    toUpvote(topic_id, IS_PRAISE ? 1 : 0, mUpvoteTextView);
                }
                break;
            // Commenting also requires that isToBindPhone returns false. topicInfo may still be
            // null if no data has loaded.
            case R.id.tv_topic_comment:
                //评论
                if (!UserUtil.isToLogin(getActivity()) && !UserUtil.isToBindPhone(getActivity())) {
                    mCallback.OnTopicInterpretationCommentListener(topicInfo);
                }
                break;
        }
    }

    /**
     * The displayed count and is_praise are captured at click time, and onSuccess computes the new
     * text from that captured count, not from the view's current text. For example, "3" with
     * is_praise 0 becomes "4" on success. Sends 0 to undo an upvote and 1 to add one.
     */
    private void toUpvote(int topic_id, final int is_praise, final TextView view) {
        final String praise_num = view.getText().toString();
        //点赞动画
        final Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.praise_rotate);
        // Keeps the view in the animation's final transform after it ends.
        rotate.setFillAfter(true);
        TalkApi.upvoteTopic(TopicInterpretationFragment.class.getSimpleName(), topic_id, is_praise == 1 ? 0 : 1, true, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // A response whose starting state no longer matches IS_PRAISE has already been
                // applied by an earlier response and is ignored; otherwise the toggle reads
                // IS_PRAISE.
                if (IS_PRAISE != (is_praise == 1)) {
                    return;
                }
                if (IS_PRAISE) {
                    IS_PRAISE = false;
                    view.startAnimation(rotate);
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                    if (praise_num.equals("1")) {
                        view.setText("赞");
                    } else {
                        view.setText(String.valueOf(Integer.valueOf(praise_num) - 1));
                    }
                    Snackbar.make(view, "取消点赞成功！", Snackbar.LENGTH_SHORT).show();
                } else {
                    IS_PRAISE = true;
                    view.startAnimation(rotate);
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                    if (praise_num.equals("赞")) {
                        view.setText("1");
                    } else {
                        view.setText(String.valueOf(Integer.valueOf(praise_num) + 1));
                    }
                    Snackbar.make(view, "点赞成功！", Snackbar.LENGTH_SHORT).show();
                }
                // The host is told the new state only after a successful, applied toggle.
                mCallback.OnTopicInterpretationUpvoteListener(IS_PRAISE);
            }

            @Override
            public void onFailure(int exceptionCode, String msg) {
                // On failure neither the state nor the text changes; only a message is shown.
                Snackbar.make(view, "点赞失败，请稍后重试！", Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
