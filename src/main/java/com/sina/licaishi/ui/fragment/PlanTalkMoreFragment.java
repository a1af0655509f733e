/*
 * Shows one plan talk as a list header with its replies below it in a paged ListView, and lets the
 * user post a reply through an input bar. initData reads the fragment arguments and either fetches
 * the main talk by comment id (preData) or uses serialized models. initTalkData then fills the
 * header, and loadCmData fetches the first page of replies into a new adapter; loadMoreData
 * appends later pages through dataMore4Fragment. The scroll, click and submit listeners share
 * state through curPage, isFinish, isLoadingMore, focusIndex and ifReplyAt. Newly posted replies
 * are kept in backData, and prepareData hands them back to the calling activity before it
 * finishes.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.uilib.widget.ResizeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.PlanerApi;
import com.sina.licaishi.model.VMPlanTalksModel;
import com.sina.licaishi.ui.activity.MsgPlanActivity;
import com.sina.licaishi.ui.activity.PlanTalkMoreActivity;
import com.sina.licaishi.ui.adapter.PlanTalkSubListAdapter;
import com.sina.licaishi.ui.view.InputLinearLayout;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.MPlanTalkModel;
import com.sina.licaishilibrary.model.MPlanerModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;
import com.pelrezo.framework.util.ExpsManager;
import com.pelrezo.framework.util.TextFormatUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives layout resize callbacks, which drive whether the input bar and emoji panel are shown,
 * and submit callbacks from the InputLinearLayout input bar.
 */
public class PlanTalkMoreFragment extends BaseFragment implements ResizeLayout.OnResizeListener,
        InputLinearLayout.InputSubmitListener {
    protected static final String TAG = "PlanTalkMoreFragment";
    protected static final int RESULT_CODE = 2;
    /**
     * The value 6 selects the path where only a comment id arrives and the talk is fetched. Any
     * other value expects serialized talk models in the arguments, and the value also decides the
     * back navigation and whether the input bar opens.
     */
    private int FROM_WHERE = 0;
    private String pln_id, cmn_id;
    private String pln_name;
    private TextView loadMore;
    private TextView name, type, content, time, num;
    private ImageView header;
    private Button bak_to_talk;
    private ProgressBar loadingBar;
    private PlanTalkSubListAdapter subTalkListAdapter;
    private SwipeRefreshLayout swipe_container;
    private ListView talk_list;
    private ImageLoader imageLoader;
    private Bundle data;
    /**
     * talkModel fills the header and is the parent of every submitted reply. subModel comes from
     * the optional "sub_cm" argument and is used only to pick the name in the reply hint.
     */
    private MPlanTalkModel talkModel, subModel;
    private View input;
    private ResizeLayout rl_plan_talk_more_root;
    private LinearLayout ll_exp_root;
    private ImageView img_exp;
    private EditText et_msg;
    private View headerView, footerView;
    /**
     * Passed unchanged to every sub-comment request, including refresh and load-more.
     */
    private int talk_type;
    /**
     * rType values for loadCmData; a swipe refresh keeps the current list instead of showing the
     * empty layout on a connection-empty failure.
     */
    private static final int REFREASH_NORMAL = 0;
    private static final int REFREASH_SWIPE = 1;

    private int visibleCount;// 可见的条目数
    /**
     * Last page loaded so far. loadCmData resets it to 1, and only a successful loadMoreData
     * advances it.
     */
    private int curPage = 1;
    /**
     * List position tapped for a reply, where 0 is the header. onScroll uses it to keep that row
     * visible while the input bar is showing.
     */
    private int focusIndex = 0;
    /**
     * isFinish becomes true once the adapter holds the server total. Both flags stop
     * onScrollStateChanged from starting another page load.
     */
    private boolean isFinish = false;
    private boolean isLoadingMore = false;
    private boolean isOverCounts = false;// 是否超过120字
    private int showInputFlag;// 是否显示输入断0-不输入，1-输入
    protected static final int MAX_TEXT_COUNT = 120;// 最大输入字数
    private int visibleLastIndex = 0; // 最后的可视项索引

    /**
     * Comment id read only when FROM_WHERE is 6; preData sends it as a string.
     */
    private int com_fid;
    /**
     * Replies submitted in this screen, newest first, trimmed to two entries. prepareData returns
     * them to the caller.
     */
    private List<MPlanTalkModel> backData = new ArrayList<MPlanTalkModel>();

    /**
     * Posts load-more work to the main queue so it runs after the current click or scroll callback
     * returns.
     */
    private Handler handler = new Handler();

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_plan_talk_more;
    }

    @Override
    public void initData() {
        // Must run first, because both argument branches below reach initTalkData, which writes to
        // the header views and the list that initView looks up.
        initView();
        data = getArguments();
        // FROM_WHERE belongs to this instance, so other instances keep their own value.
        FROM_WHERE = data.getInt("FromWhere");
        pln_id = data.getString("pln_id");
        talk_type = data.getInt("type");
        imageLoader = ImageLoader.getInstance();
        if (FROM_WHERE == 6) {
            com_fid = data.getInt("com_fid");
            preData(com_fid);
        } else {
            // This branch requires "main_cm" in the arguments; a null talkModel makes getCmn_id
            // throw a NullPointerException.
            talkModel = (MPlanTalkModel) data.getSerializable("main_cm");
            subModel = (MPlanTalkModel) data.getSerializable("sub_cm");
            showInputFlag = data.getInt("showInputFlag");
            cmn_id = talkModel.getCmn_id();
            initTalkData(true, talkModel);
        }
        setViewListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(TAG);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);

    }

    private void preData(int comFid) {
        showProgressBar();
        // Starts two independent requests. The first returns the main talk and drives
        // initTalkData; the second only resolves the plan name. The progress bar is tied to the
        // first request alone.
        PlanerApi.getPlanSubComms(PlanTalkMoreFragment.class.getSimpleName(), pln_id, comFid + "", talk_type,
                1, 1, UserUtil.isLcs(getActivity()) ? 1 : 0, 1, new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissProgressBar();
                        talkModel = (MPlanTalkModel) result;
                        cmn_id = talkModel.getCmn_id();
                        if (FROM_WHERE != 6) {
                            showInputFlag = 1;
                        }
                        initTalkData(true, talkModel);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        dismissProgressBar();
                        ToastUtils.showToast(LCSApp.getInstance(), message);
                    }
                });
        PlanerApi.getPlanDetailById(PlanTalkMoreFragment.class.getSimpleName(),pln_id, 1,
                new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        MPlanerModel model = (MPlanerModel) result;
                        // A non-empty name is also published to the static
                        // PlanTalkMoreActivity.plnName. The fixed fallback label is kept only in
                        // this fragment.
                        if (!TextUtils.isEmpty(model.getName())) {
                            pln_name = model.getName();
                            PlanTalkMoreActivity.plnName = pln_name;
                        } else {
                            pln_name = "大家说";
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {

                    }
                });
    }

    // 初始化各项view控件
    private void initView() {
        rl_plan_talk_more_root = (ResizeLayout) contentView.findViewById(R.id.rl_plan_talk_more_root);
        rl_plan_talk_more_root.setOnResizeListener(this);
        // This id comes from the library module's resources, not the app's R class.
        swipe_container = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipe_container.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red,
                R.color.lcs_red);
        talk_list = (ListView) contentView.findViewById(R.id.lv_plan_talk_more);
        bak_to_talk = (Button) contentView.findViewById(R.id.bak_to_talk);
        input = (LinearLayout) contentView.findViewById(R.id.input);
        ((InputLinearLayout) input).setInputSubmitListener(this);
        // A missing price falls back to 0, and a price of 0 hides the input bar's condition view.
        Bundle arguments = getArguments();
        if (arguments != null) {
            float aFloat = arguments.getFloat("price", 0);
            if (aFloat == 0) {
                ((InputLinearLayout) input).setConditionVisibile(View.GONE);
            }
        }
        ll_exp_root = (LinearLayout) input.findViewById(R.id.ll_plan_input_root);
        img_exp = (ImageView) input.findViewById(R.id.img_plan_input_exps);
        // The tag string stores the emoji panel state. The emoji button and OnResize compare it
        // with "exps_focused".
        img_exp.setTag("exps_unfocused");
        et_msg = (EditText) contentView.findViewById(R.id.et_talk_content);

        // The header and footer are inflated once and reused. initTalkData adds the header to the
        // list, and the footer is added or removed depending on whether replies remain on the
        // server.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_plan_talk_sub_list_header, null);
        header = (ImageView) headerView.findViewById(R.id.img_plan_item_more_head);
        name = (TextView) headerView.findViewById(R.id.tv_plan_item_more_name);
        type = (TextView) headerView.findViewById(R.id.tv_plan_item_more_talk_type);
        content = (TextView) headerView.findViewById(R.id.tv_plan_item_more_content);
        time = (TextView) headerView.findViewById(R.id.tv_plan_item_more_time);
        num = (TextView) headerView.findViewById(R.id.tv_plan_item_more_num);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_listview_load_more, null);
        footerView.setOnClickListener(null);
        loadMore = (TextView) footerView.findViewById(R.id.tv_load_more);
        loadingBar = (ProgressBar) footerView.findViewById(R.id.pb_load_more);
        setViewListener();
    }

    // 设置监听点击事件
    private void setViewListener() {
        // 点击加载更多
        loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the load-more link for the spinner before requesting, the same steps the
                // scroll trigger takes.
                handler.post(new Runnable() {
                    public void run() {
                        loadingBar.setVisibility(View.VISIBLE);
                        loadMore.setVisibility(View.GONE);
                        loadMoreData();
                    }
                });
            }
        });

        // 返回事件
        bak_to_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With FROM_WHERE 6, this opens the plan message screen for pln_id instead of
                // returning. Otherwise prepareData sets the activity result before finish closes
                // the activity.
                if (FROM_WHERE == 6) {
                    Intent intent = new Intent(getActivity(), MsgPlanActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("relation_id", pln_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    prepareData();
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.plan_talk_list_in, R.anim.plan_talk_more_out);
                }
            }
        });

        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads page 1, which resets paging. rType 1 keeps the list on screen if the
                // connection-empty failure occurs.
                loadCmData(false, cmn_id, talk_type, 1);
            }
        });

        talk_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
                // Positions count the header as 0; replyItem maps them to talks.
                replyItem(position);
            }
        });

        talk_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The header sits at position 0 and replies at 1..count, so count + 1 is the
                // footer position. For example, with 15 replies the footer is position 16, and
                // loading starts when the list goes idle with 16 as the last visible position.
                int itemsLastIndex = subTalkListAdapter.getCount() + 1; // 数据集最后一项的索引
                if (!isFinish && !isLoadingMore){
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            && visibleLastIndex == itemsLastIndex) {
                        handler.post(new Runnable() {
                            public void run() {
                                loadingBar.setVisibility(View.VISIBLE);
                                loadMore.setVisibility(View.GONE);
                                loadMoreData();
                            }
                        });
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                visibleCount = visibleItemCount;
                // Example: firstVisibleItem 3 with 6 rows visible gives visibleLastIndex 8.
                visibleLastIndex = visibleCount + firstVisibleItem - 1;
                // 输入框显示时，若被点中的条目在可视范围之下，则滚动使其可见
                if (input.getVisibility() == View.VISIBLE) {
                    if (focusIndex > visibleLastIndex) {
                        talk_list.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: focusIndex 10, first 3 and last 8 give setSelection(5),
                                // which makes rows 5..10 visible so the tapped row ends up at the
                                // bottom.
                                talk_list.setSelection(firstVisibleItem + focusIndex - visibleLastIndex);
                            }
                        });
                    }
                }
            }
        });

        talk_list.setOnTouchListener(new View.OnTouchListener() {
            // Y position of the latest ACTION_DOWN, compared against during moves.
            float y_value = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y_value = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A downward finger move (y grows) leaves the keyboard and input bar
                        // alone, while an upward move hides both. Returning false in every case
                        // lets the ListView still scroll.
                        if (event.getY() > y_value) {
                            return false;
                        }
                        hideSoftInput();
                        if (input.getVisibility() != View.GONE) {
                            hideTalkInputView();
                        }
                        break;
                }
                return false;
            }
        });

        /** 点击表情按钮 */
        img_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening sets the red icon and the focused tag, shows the panel via message 17 on
                // mHander and hides the keyboard. Closing resets the icon and tag, hides the panel
                // and reopens the keyboard.
                if (ll_exp_root.getVisibility() != View.VISIBLE) {
                    img_exp.setImageResource(R.drawable.input_icon_red);
                    img_exp.setTag("exps_focused");
                    Message msg = new Message();
                    msg.what = 17;
                    mHander.sendMessage(msg);
                    hideSoftInput();
                } else {
                    img_exp.setImageResource(R.drawable.input_icon);
                    img_exp.setTag("exps_unfocused");
                    ll_exp_root.setVisibility(View.GONE);
                    showSoftInput(et_msg);// 弹出输入法
                }
            }
        });

        // 监听edtext的输入
        et_msg.addTextChangedListener(new TextWatcher() {
            private int editStart;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the over-count flag is computed here; the text itself is not modified, and
                // the cursor is put back where it was.
                editStart = et_msg.getSelectionStart();
                et_msg.removeTextChangedListener(this);
                // The threshold equals MAX_TEXT_COUNT and is measured by calculateLength, so a
                // message of up to 240 ASCII characters still fits.
                if (calculateLength(s.toString()) > 120) {
                    isOverCounts = true;
                } else {
                    isOverCounts = false;
                }
                et_msg.setSelection(editStart);
                et_msg.addTextChangedListener(this);
            }
        });

    }

    /**
     * Counts ASCII codes 1..126 as half a unit and every other char as one, then rounds. Examples:
     * "ab" gives 1, "abc" gives 1.5 which rounds to 2, and two Chinese characters give 2.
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

    // 给fragment传递数据
    private void initTalkData(boolean isInit, MPlanTalkModel model) {
        // Needs the fragment to be attached, because it reads resources from getActivity().
        Resources resources = getActivity().getResources();
        imageLoader.displayImage(model.getImage(), header, AppConfig.radius_5_options);
        name.setText(model.getName());
        // A user type of "2" adds a flag icon to the right of the name.
        if (model.getU_type().equals("2")) {
            Drawable right = resources.getDrawable(R.drawable.lcs_flag);
            name.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        }
        // set the type as secret or unlocked
        if (model.getIs_anonymous().equals("1")) {
            type.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.plan_talk_lock), null,
                    null, null);
            type.setText(resources.getString(R.string.plan_item_talk_secret));
        } else {
            type.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.plan_talk_unlock),
                    null, null, null);
            type.setText(resources.getString(R.string.plan_item_talk_public));
        }

        String contentText = model.getContent();
        // The fixed notice markup is matched case-insensitively and re-rendered in another colour.
        // All other content is parsed as HTML and passed through ExpsManager to turn emoji codes
        // into images.
        if ("<span style=\"color:#9a7815\">本条说说仅限购买该计划的用户可见~</span>".equalsIgnoreCase(contentText)) {
            this.content.setText(Html.fromHtml(StringUtils.wrapWithColor("本条说说仅限购买该计划的用户可见~", "#ec940e")));
        } else {
            this.content.setText(
                    ExpsManager.getInstance().toSpannable(getActivity(), Html.fromHtml(contentText))
            );
        }
        time.setText(LcsUtil.formatTimeline(model.getC_time()));
        num.setText(model.getFloor_num() + "楼");
        // Puts the header at position 0, which is why replyItem and the scroll arithmetic offset
        // adapter items by one.
        talk_list.addHeaderView(headerView);

        // Integer.valueOf requires getReplay_num to be a numeric string; anything else throws
        // NumberFormatException. This branch handles an input flag of 0 or a talk with no replies,
        // preparing the input bar as well as loading any replies.
        if (showInputFlag == 0 || Integer.valueOf(model.getReplay_num()) <= 0) {// 显示inputbar
            MPlanTalkModel modelTemp = new MPlanTalkModel();
            // subModel is chosen as the reply target only when it exists and the talk has replies.
            if (subModel != null && Integer.valueOf(model.getReplay_num()) > 0) {
                // 楼中楼不为空并且回复数>0，直接显示楼中楼
                modelTemp = subModel;
                loadCmData(isInit, cmn_id, talk_type, 0);
            } else {
                modelTemp = talkModel;
                if (Integer.valueOf(modelTemp.getReplay_num()) > 0) {
                    // 获取并显示评论列表
                    loadCmData(isInit, cmn_id, talk_type, 0);
                } else {
                    // With no replies, an empty adapter is installed so the submit and scroll
                    // listeners still have an adapter to use.
                    subTalkListAdapter = new PlanTalkSubListAdapter(new ArrayList<MPlanTalkModel>(), getActivity());
                    talk_list.setAdapter(subTalkListAdapter);
                }
            }
            // The input bar opens unless FROM_WHERE is 6. ifReplyAt doubles as the hint text and
            // as the prefix that submit prepends.
            if (FROM_WHERE != 6) {
                input.setVisibility(View.VISIBLE);
                et_msg.setText("");
                ifReplyAt = "回复 @" + modelTemp.getName() + " ";
                SpannableString editText = new SpannableString(ifReplyAt);
                editText.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_input_hint_grey)),
                        0, editText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ifReplyAt = editText.toString();
                et_msg.setHint(ifReplyAt);
                et_msg.requestFocus();
            }
        } else {
            // 获取并显示评论列表
            loadCmData(isInit, cmn_id, talk_type, 0);
        }

    }

    // 加载评论的评论
    private void loadCmData(final boolean isinit, String cmnId, int talkType, final int rType) {
        // Restarts paging at page 1. data4Fragment decides whether the footer is shown.
        curPage = 1;
        isFinish = false;// 是否数据已经加载完毕
        if (isinit) {
            showProgressBar();
        }
        PlanerApi.getPlanSubComms(PlanTalkMoreFragment.class.getSimpleName(),pln_id, cmnId, talkType, 1,
                15, 0, 0, new RequestCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        data4Fragment((VMPlanTalksModel) result);
                        if (isinit) {
                            dismissProgressBar();
                        }
                        if (swipe_container.isRefreshing()) {
                            swipe_container.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (isinit) {
                            dismissProgressBar();
                        }
                        // A code of 0 shows nothing. A connection-empty code shows the empty
                        // layout unless this is a swipe refresh, and any other code shows the
                        // network toast. Both callbacks stop the refresh indicator.
                        if (code != 0) {
                            // 断网
                            if (code == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                                if (rType != REFREASH_SWIPE) {
                                    showEmptyLayout("没有说说");
                                }
                            } else {
                                ToastUtils.showToast(getActivity(), getActivity().getResources()
                                        .getString(R.string.no_network_tip));
                            }
                        }
                        if (swipe_container.isRefreshing()) {
                            swipe_container.setRefreshing(false);
                        }
                    }
                });

    }

    @SuppressWarnings("unchecked")
    protected void data4Fragment(VMPlanTalksModel model) {
        ArrayList<MPlanTalkModel> talksModels = (ArrayList<MPlanTalkModel>) model.getData();

        if (null != talksModels) {
            // Every first-page load builds a new adapter, replacing any pages appended earlier.
            subTalkListAdapter = new PlanTalkSubListAdapter(talksModels, getActivity());
            // Example: 15 items returned with total "40" adds the footer. Removing it before
            // adding keeps a single footer across refreshes.
            if (subTalkListAdapter.getCount() < Integer.valueOf(model.getTotal())) {
                if (talk_list.getFooterViewsCount() != 0) {
                    talk_list.removeFooterView(footerView);
                }
                talk_list.addFooterView(footerView);
            }
            talk_list.setAdapter(subTalkListAdapter);
        }
    }

    // handler
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    ll_exp_root.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    private String ifReplyAt = "";

    /* 点击评论的评论的item,回复评论 */
    private void replyItem(int position) {
        // Kept so onScroll can scroll the tapped row into view while the input bar is up.
        focusIndex = position;
        input.setVisibility(View.VISIBLE);
        et_msg.setText("");
        MPlanTalkModel modelTemp = new MPlanTalkModel();
        // Position 0 is the header and maps to the main talk; position n maps to adapter item n-1.
        if (position == 0) {// 点中的是点评
            modelTemp = talkModel;
        } else {// 点中的是评论的评论
            modelTemp = (MPlanTalkModel) subTalkListAdapter.getItem(position - 1);
        }
        ifReplyAt = "回复 @" + modelTemp.getName() + " ";
        SpannableString editText = new SpannableString(ifReplyAt);
        editText.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.color_input_hint_grey)),
                0, editText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ifReplyAt = editText.toString();
        et_msg.setHint(ifReplyAt);
        // The text was just cleared, so the flag is reset; the watcher recomputes it on the next
        // edit.
        isOverCounts = false;
        showSoftInput(et_msg);

    }

    // inputbar,软键盘弹出
    public void showSoftInput(EditText edt) {
        // Collapses the emoji panel and resets its icon and tag before raising the keyboard, so
        // the panel and keyboard are not both open.
        ll_exp_root.setVisibility(View.GONE);
        img_exp.setImageResource(R.drawable.input_icon);
        img_exp.setTag("exps_unfocused");

        edt.requestFocus();
        edt.setFocusable(true);
        edt.setFocusableInTouchMode(true);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                getActivity().INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than forcing it to show.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // override
    @Override
    public void reloadData() {

    }

    // 加载更多
    public void loadMoreData() {
        // The next page is requested, and the page number is kept only once that page loads.
        final int nextPage = curPage + 1;
        // Set before the request and cleared in both callbacks; the scroll trigger skips while it
        // is set.
        isLoadingMore = true;

        PlanerApi.getPlanSubComms(PlanTalkMoreFragment.class.getSimpleName(), pln_id, cmn_id, talk_type, nextPage, 15, 0, 0, new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                isLoadingMore = false;
                curPage = nextPage;
                dataMore4Fragment((VMPlanTalksModel) result);
            }

            @Override
            public void onFailure(int code, String message) {
                isLoadingMore = false;
                // On failure, page stays unchanged and the load-more link returns, so tapping it
                // retries the same page.
                if (code != 0) {
                    ToastUtils.showToast(getActivity(), getActivity().getString(R.string.plan_loadmore_failed_tip));
                    loadingBar.setVisibility(View.GONE);
                    loadMore.setVisibility(View.VISIBLE);
                }
                if(swipe_container.isRefreshing()){
                    swipe_container.setRefreshing(false);
                }
            }
        });
    }

    protected void dataMore4Fragment(VMPlanTalksModel model) {
        @SuppressWarnings("unchecked")
        ArrayList<MPlanTalkModel> talksModels = (ArrayList<MPlanTalkModel>) model.getData();
        if (null != talksModels) {
            for (int i = 0; i < talksModels.size(); i++) {
                subTalkListAdapter.addItems(talksModels.get(i));
            }
            // Example: after pages of 15 and 15 against a total of 28, count 30 is at least 28, so
            // the footer is removed and paging stops.
            if (subTalkListAdapter.getCount() >= Integer.valueOf(model.getTotal())) {
                talk_list.removeFooterView(footerView);
                isFinish = true;
            }
            subTalkListAdapter.notifyDataSetChanged();
        }
        // The spinner is hidden and the link restored after every success, including the final
        // page where the footer has just been removed.
        loadingBar.setVisibility(View.GONE);
        loadMore.setVisibility(View.VISIBLE);
    }

    private void hideTalkInputView() {
        // The exit animation plays while the view is set to GONE straight away.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.menu_exit);
        input.startAnimation(animation);
        input.setVisibility(View.GONE);
    }

    @Override
    public void submit(boolean isLiveVoice) {
        String s = et_msg.getText().toString();
        // The empty check looks only at the typed text, before any prefix is added.
        if (!TextUtils.isEmpty(s)) {
            // 如果是评论的评论
            if (ifReplyAt.length() > 3) {
                s = ifReplyAt + s;
            }
            // isOverCounts reflects only the typed text; the prepended prefix is not counted
            // toward the limit.
            if (!isOverCounts) {
                // Cleared before sending, so a second message sent without tapping a row carries
                // no prefix.
                ifReplyAt = "";
                // The parent id is always talkModel's, whichever row was tapped; only the prefix
                // names the tapped row's author.
                PlanerApi.submitComm(PlanTalkMoreFragment.class.getSimpleName(), pln_id, s, talkModel.getCmn_id(),
                        isLiveVoice ? 1 : 0, UserUtil.isLcs(getActivity()) ? 1 : 0, new RequestCallback<Object>() {
                            @Override
                            public void onSuccess(final Object result) {
                                MPlanTalkModel mcomnModel = (MPlanTalkModel) result;
                                if (mcomnModel != null) {
                                    // The new reply is added to the adapter, and backData keeps
                                    // only the two newest, e.g. after three submissions it holds
                                    // the third and the second.
                                    subTalkListAdapter.addItem((MPlanTalkModel) result);
                                    backData.add(0, (MPlanTalkModel) result);
                                    if (backData.size() == 3) {
                                        backData.remove(2);
                                    }
                                    subTalkListAdapter.notifyDataSetChanged();
                                }
                                ToastUtils.showToast(LCSApp.getInstance(), "说说成功！");
                                // Sets the bottom margin to the back button's height so the list
                                // sits above it.
                                reLayoutListView(0, 0, 0, bak_to_talk.getHeight());
                                et_msg.setText("");
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                ToastUtils.showToast(LCSApp.getInstance(), "说说失败，请重试！");
                            }
                        });

                // The input bar and keyboard are hidden right after the request is sent, without
                // waiting for the response.
                if (input.getVisibility() != View.GONE) {
                    hideTalkInputView();
                }
                hideSoftInput();
            } else {
                ToastUtils.showToast(LCSApp.getInstance(), "超过" + MAX_TEXT_COUNT + "字数限制！");
            }

        } else {
            ToastUtils.showToast(LCSApp.getInstance(), "说说内容不能为空！");
        }

    }

    /**
     * Puts the newest reply under "latestModel" and the one before under "subLastModel". When
     * nothing was submitted, no result is set.
     */
    public void prepareData() {
        int backDataSize = backData.size();
        if (backDataSize > 0) {
            Intent intent = new Intent();
            Bundle bd = new Bundle();
            bd.putSerializable("latestModel", backData.get(0));
            if (backDataSize > 1) {
                bd.putSerializable("subLastModel", backData.get(1));
            }
            intent.putExtras(bd);
            getActivity().setResult(RESULT_CODE, intent);
        }
    }

    /**
     * 动态位移swipe的view
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    private void reLayoutListView(int left, int top, int right, int bottom) {
        // Replaces the container's layout params with new full-width, wrap-content params that
        // carry only the given margins.
        RelativeLayout.LayoutParams mParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mParam.setMargins(left, top, right, bottom);
        swipe_container.setLayoutParams(mParam);
        swipe_container.requestLayout();
    }

    /** 隐藏键盘 */
    public void hideSoftInput() {
        // Exceptions are swallowed, for example the NullPointerException thrown when
        // getCurrentFocus returns null.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    // 键盘监听
    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        // When the height grows by more than 100 from a non-zero old height while the input bar is
        // shown, the bar is hidden, unless live voice is active or the emoji panel is focused.
        if (oldh > 0 && h - oldh > 100 && input.getVisibility() != View.GONE) {
            if (!InputLinearLayout.isVoiceLive && !img_exp.getTag().equals("exps_focused")) {
                // 键盘出来的时候，input消失
                input.setVisibility(View.GONE);
            }
        } else {
            // 键盘消失
            if (img_exp.getTag().equals("exps_focused")) {
                // Every other resize reopens the emoji panel through message 17 while its tag says
                // focused.
                Message msg = new Message();
                msg.what = 17;
                mHander.sendMessage(msg);
            }
        }
    }

}
