/*
 * Shows search results for one topic. initData reads the topic name from the fragment arguments
 * and sends it to CommenApi.searchNew. On success, setViewData fills a header and appends up to
 * three cards to root_lay: answers, views and planners. Rows in each card report clicks back here
 * through the listener interfaces, and those clicks open detail, homepage or ask-question screens.
 * The planner card's "more" link asks the parent search fragment to switch tabs instead. A failed
 * request, or a result with nothing in it, shows the empty layout with a message.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.view.WidgetDrawableSpan;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.ui.activity.BlinedAskQuestionActivity;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.TopicMoreActivity;
import com.sina.licaishi.ui.view.ObservableScrollView;
import com.sina.licaishi.ui.view.SearchAskLayout;
import com.sina.licaishi.ui.view.SearchLcsLayout;
import com.sina.licaishi.ui.view.SearchViewLayout;
import com.sina.fennenix_library.model.VMSearchModel;
import com.sina.fennenix_library.stock.model.TopicModel;
import com.sina.licaishilibrary.IndType;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewModel;
import com.sina.licaishilibrary.model.TopicKeywordModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.sina.licaishilibrary.model.VMUserModel;
import com.sina.licaishilibrary.model.VMViewMode;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@NBSInstrumented
public class TopicFragment extends BaseFragment implements View.OnClickListener, SearchAskLayout.AskClickListener, SearchLcsLayout.LcsClickListener, SearchViewLayout.ViewClickListener {
    /**
     * Null until the first successful response, then replaced on each success. setViewData reads
     * it and assumes its ask, view and planner parts are non-null.
     */
    private VMSearchModel vmSearchModel;
    /**
     * Read from the "topicName" argument and stays null when there are no arguments. It is used as
     * the search query, as the header text, as an extra for TopicMoreActivity and as a constructor
     * argument for each planner row.
     */
    private String topicName;
    private LinearLayout root_lay;
    private LayoutInflater mInflater;
    private TextView tv_topic;
    private String from;
    private ObservableScrollView scrollView;
    /**
     * Holds the most recent industry-picker dialog created by askLcsQuestion.
     */
    private HYSelectFragement hySelectFragement;
    /**
     * Set through setSearchParentFragment. While it is null, the planner card's "more" link does
     * nothing.
     */
    private SearchResultFragment parentFragment;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.topic_all_lay;
    }

    @Override
    public void initData() {
        // root_lay is the container that setViewData clears and refills with result cards. The
        // topic header views live elsewhere in contentView.
        root_lay = (LinearLayout) contentView.findViewById(R.id.topic_lay_root);
        scrollView = (ObservableScrollView) contentView.findViewById(R.id.topic_all_scrollview);

        // Must be set before loadData, because the success callback inflates cards with it.
        mInflater = LayoutInflater.from(getActivity());
        // Runs before loadData so that topicName is already set when it is sent as the search
        // query.
        getArgumentData();
        // true shows the progress bar now and makes both callbacks dismiss it.
        loadData(true);
        setViewListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under this name. The matching onPageEnd call is in onPause.
        MobclickAgent.onPageStart("TopicFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TopicFragment");
    }

    private void setViewListener() {
    }

    private void getArgumentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            topicName = bundle.getString("topicName");
        }
    }

    /**
     * Returns "" when there are no arguments. If arguments exist but have no "keyword" entry,
     * Bundle.getString returns null.
     */
    private String getKeyword() {
        Bundle bundle = getArguments();
        return bundle != null ? bundle.getString("keyword") : "";
    }

    private void setViewData() {
        // Counts as empty only when all three totals are zero and both stock and topic are null.
        // On that path the earlier cards stay, because removeAllViews is never reached.
        if (vmSearchModel.getAsk().getTotal() == 0 && vmSearchModel.getView().getTotal() == 0 && vmSearchModel.getPlanner().getTotal() == 0 && vmSearchModel.getStock() == null && vmSearchModel.getTopic() == null) {
            showEmptyLayout(getString(R.string.empty_tip));
            return;
        }
        // Clearing first keeps a repeated successful load from stacking duplicate cards.
        root_lay.removeAllViews();

        // The topic header views are looked up on contentView, not root_lay, so removeAllViews
        // above leaves them alone. Cards are appended in order: answers, then views, then planners.
        renderTopicView(vmSearchModel.getTopic(), vmSearchModel.getTopicWord());

        renderAskView(vmSearchModel.getAsk());
        renderViewView(vmSearchModel.getView());
        renderPlanerView(vmSearchModel.getPlanner());
    }

    /**
     * The name line is always set from topicName, even when it is null. The summary comes from the
     * "desc" key in the topic's ext JSON. When the keyword list is null or empty, the keyword view
     * keeps whatever text it already had.
     */
    private void renderTopicView(TopicModel topicModel, List<TopicKeywordModel> wordModel) {
        TextView topicNameView = (TextView) contentView.findViewById(R.id.tv_topicname);
        topicNameView.setText(topicName);

        if (topicModel != null) {
            TextView topicSummaryView = (TextView) contentView.findViewById(R.id.tv_topicsummary);
            String ext = topicModel.getExt();
            try {
                // optString gives "" for a missing key, so a missing desc hides the summary just
                // as an empty one does.
                String desc = NBSJSONObjectInstrumentation.init(ext).optString("desc");
                if (TextUtils.isEmpty(desc)) {
                    topicSummaryView.setVisibility(View.GONE);
                } else {
                    topicSummaryView.setText(desc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // When ext cannot be parsed, the summary is hidden instead of showing stale text.
                topicSummaryView.setVisibility(View.GONE);
            }

        }

        if (wordModel != null && !wordModel.isEmpty()) {
            TextView topicKeywordView = (TextView) contentView.findViewById(R.id.tv_topickeywords);
            StringBuilder tags = new StringBuilder();
            for (TopicKeywordModel keywordModel : wordModel) {
                // Each word is followed by a space, so the words ["a", "b"] become "a b " with a
                // trailing space.
                tags.append(keywordModel.getWord()).append(" ");
            }
            topicKeywordView.setText(tags.toString());
        }
    }

    /**
     * The type tells TopicMoreActivity which list to show: the answer card passes 1 and the view
     * card passes 0.
     */
    private void turn2TopicMoreActivity(int type) {
        Intent intent = new Intent(getActivity(), TopicMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("topicName", topicName);
        getActivity().startActivity(intent);
    }

    /**
     * The card is built only when the answer list is non-null and non-empty. Otherwise nothing is
     * appended and no title is shown.
     */
    private void renderAskView(VMAskMode vmAskMode) {
        if (vmAskMode != null) {
            ArrayList<MAskModel> askModels = vmAskMode.getData();
            if (askModels != null && !askModels.isEmpty()) {
                CardView askView = (CardView) mInflater.inflate(R.layout.search_result_card, null);
                // The card is attached before its rows are filled, so it is added to the layout
                // even while its contents are still being built.
                root_lay.addView(askView);

                TextView tv_card_title = (TextView) askView.findViewById(R.id.tv_card_title);
                TextView tv_card_more = (TextView) askView.findViewById(R.id.tv_card_more);
                LinearLayout lay_card_content = (LinearLayout) askView.findViewById(R.id.lay_card);
                tv_card_title.setText(getString(R.string.answer));

                for (int i = 0; i < askModels.size(); i++) {
                    MAskModel askModel = askModels.get(i);
                    SearchAskLayout askLayout = new SearchAskLayout(getActivity(), askModel);
                    lay_card_content.addView(askLayout);
                    // Registers this fragment as the listener, so a row tap reaches askItemClick.
                    askLayout.setAskClickListener(this);
                }

                tv_card_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Opens the full answer list for this topic.
                        turn2TopicMoreActivity(1);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

            }
        }
    }

    /**
     * Mirrors renderAskView with view models. Rows report taps to viewItemClick, and "more" passes
     * type 0.
     */
    private void renderViewView(VMViewMode vmViewMode) {
        if (vmViewMode != null) {
            // The cast assumes getData returns an ArrayList. A different List implementation would
            // throw ClassCastException here.
            ArrayList<MViewModel> viewModels = (ArrayList<MViewModel>) vmViewMode.getData();
            if (viewModels != null && !viewModels.isEmpty()) {
                CardView viewView = (CardView) mInflater.inflate(R.layout.search_result_card, null);
                root_lay.addView(viewView);

                TextView tv_card_title = (TextView) viewView.findViewById(R.id.tv_card_title);
                TextView tv_card_more = (TextView) viewView.findViewById(R.id.tv_card_more);
                LinearLayout lay_card_content = (LinearLayout) viewView.findViewById(R.id.lay_card);
                tv_card_title.setText(getString(R.string.view));

                for (int i = 0; i < viewModels.size(); i++) {
                    MViewModel viewModel = viewModels.get(i);
                    SearchViewLayout searchViewLayout = new SearchViewLayout(getActivity(), viewModel);
                    lay_card_content.addView(searchViewLayout);
                    searchViewLayout.setViewClickListener(this);
                }

                tv_card_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        turn2TopicMoreActivity(0);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

        }
    }

    /**
     * The planner card puts one divider at the top of its content, then one row per planner.
     */
    private void renderPlanerView(VMUserModel vmUserModel) {
        if (vmUserModel != null) {
            ArrayList<MUserModel> mUserModels = (ArrayList<MUserModel>) vmUserModel.getData();
            if (mUserModels != null && !mUserModels.isEmpty()) {
                CardView lcsView = (CardView) mInflater.inflate(R.layout.search_result_card, null);
                root_lay.addView(lcsView);

                // Inflated with a null parent, so it keeps no layout params from lay_card. It is
                // added as the first child of the card content.
                View diver = mInflater.inflate(R.layout.div_lay, null);

                TextView tv_card_title = (TextView) lcsView.findViewById(R.id.tv_card_title);
                TextView tv_card_more = (TextView) lcsView.findViewById(R.id.tv_card_more);
                LinearLayout lay_card_content = (LinearLayout) lcsView.findViewById(R.id.lay_card);
                lay_card_content.addView(diver);

                tv_card_title.setText(getString(R.string.lcs));

                int size = mUserModels.size();
                for (int i = 0; i < size; i++) {
                    MUserModel mUserModel = mUserModels.get(i);
                    SearchLcsLayout searchLcsLayout = new SearchLcsLayout(getActivity(), mUserModel, topicName);
                    // Only the final row hides its own divider, so the card has no trailing line.
                    // With size 3, rows 0 and 1 keep their dividers and row 2 hides its divider.
                    if (i == size - 1) {
                        searchLcsLayout.hiddenDiv();
                    }
                    lay_card_content.addView(searchLcsLayout);
                    searchLcsLayout.setLcsClickListener(this);
                }

                tv_card_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (parentFragment != null) {
                            // Selects the planner tab first, then adds that tab's fragment in the
                            // parent.
                            parentFragment.setSelection(R.id.layout_lcs);
                            parentFragment.addFragment(R.id.layout_lcs);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * Returns a string whose full range is drawn as an inflated hottopic_view TextView showing the
     * same text, using WidgetDrawableSpan. The key string itself is also attached as a plain
     * marker span over the same range before the drawable span is added.
     */
    public SpannableString getSpannableString(String key) {
        SpannableString spanString = new SpannableString(key);
        int length = spanString.length();
        spanString.setSpan(key, 0, length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加图片前景
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView topicView = (TextView) inflater.inflate(R.layout.hottopic_view, null);
        topicView.setText(spanString.toString());
        WidgetDrawableSpan span = new WidgetDrawableSpan(getActivity(), topicView);
        spanString.setSpan(span, 0, length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * isInit controls only the progress bar. Both callbacks check it, so a bar is dismissed only
     * when this call showed one.
     */
    private void loadData(final boolean isInit) {
        if (isInit) {
            showProgressBar();
        }
        // The class's simple name is passed as the request's first argument, and topicName is the
        // query. The other arguments are passed through unchanged.
        CommenApi.searchNew(TopicFragment.class.getSimpleName(), topicName, 1, 3, null, 7, "1", new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                // Assumes the callback delivers a VMSearchModel. Any other type throws
                // ClassCastException before the view is updated.
                vmSearchModel = (VMSearchModel) response;
                setViewData();
                if (isInit) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // The server message is shown in the empty layout. Cards from an earlier success
                // are not removed.
                dealFailure(errorNo, strMsg);
                if (isInit) {
                    dismissProgressBar();
                }
            }
        });
    }

    private void dealFailure(int errorNo, String strMsg) {
        showEmptyLayout(strMsg);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int type = (int) v.getTag();
        switch (type) {
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Detail type 2 marks an answer. The whole model is passed along with isOwner set to false.
     */
    private void turn2AnswerDetailActivity(MAskModel model) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("isOwner", false);
        intent.putExtra("askModel", model);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Detail type 1 marks a view. Only its id and title are passed, not the whole model.
     */
    private void turn2ViewDetailActivity(MViewModel model) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("v_id", model.getV_id());
        intent.putExtra("title", model.getTitle());
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    public void askItemClick(MAskModel model) {
        turn2AnswerDetailActivity(model);
    }

    @Override
    public void viewItemClick(MViewModel model) {
        turn2ViewDetailActivity(model);
    }

    /**
     * A planner with exactly one industry goes straight to the ask screen using that industry's
     * id. A planner with a null industry list, no industries, or several industries gets the
     * picker dialog, which receives the user model. A null model is ignored.
     */
    @Override
    public void askLcsQuestion(MUserModel model) {
        if (model != null) {
            List<MAbilityIndModel> ability_industrys = model.getAbility_industrys();
            if (ability_industrys != null && ability_industrys.size() == 1) {
                turn2AskQuestionActivity(model, ability_industrys.get(0).getInd_id());
            } else {
                hySelectFragement = new HYSelectFragement();
                Bundle bundle = new Bundle();
                bundle.putSerializable("userModel", model);
                hySelectFragement.setArguments(bundle);
                // The same translucent, no-title theme is given as both the dialog style and the
                // dialog theme.
                hySelectFragement.setStyle(android.R.style.Theme_Translucent_NoTitleBar, android.R.style.Theme_Translucent_NoTitleBar);
                hySelectFragement.show(getActivity().getSupportFragmentManager(), "hySelectFragment");
            }
        }
    }

    @Override
    public void lcsItemClick(MUserModel model) {
        // Unlike askLcsQuestion, there is no null check here, so a null model throws when getP_uid
        // is called.
        Intent intent = new Intent(getActivity(), LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", model.getP_uid());
        intent.putExtra("userModel", model);
        startActivity(intent);
    }

    @Override
    public void reloadData() {

    }

    public void turn2AskQuestionActivity(MUserModel userModel, int ind_id) {
        Intent intent = new Intent(getActivity(), BlinedAskQuestionActivity.class);
        intent.putExtra("userModel", userModel);
        intent.putExtra("ind_id", ind_id);
        // The industry name is looked up from the id with IndType, so the ask screen receives both
        // the id and the name.
        intent.putExtra("ind_name", IndType.getName(ind_id));
        startActivity(intent);
    }

    /**
     * The parent must call this before the planner card's "more" link can switch its tab.
     */
    public void setSearchParentFragment(SearchResultFragment parentFragment) {
        this.parentFragment = parentFragment;
    }
}
