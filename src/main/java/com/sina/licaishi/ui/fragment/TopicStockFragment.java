/*
 * Shows a topic's header and a list of its related stock quotes, where tapping the price or change
 * column cycles the sort. initData reads the topic id, builds the list with a header view and
 * calls loadData. A successful topic response fills the header and passes the topic's symbols to
 * getQHInfo, whose quote response renderQHInfo turns into list rows. The sort state lives in the
 * integer tags of the two header column views (0 unsorted, 1 reversed comparator order, 2
 * comparator order), which onClick and renderQHInfo share, while cache_orign keeps the server
 * order so a sort can be undone. Upvote and comment actions in the header go through the host
 * activity, which must implement OnTopicStockUpvoteListener.
 */
package com.sina.licaishi.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.model.TopicDetailModel;
import com.sina.licaishi.ui.activity.GuestQuestionActivity;
import com.sina.licaishi.ui.activity.SearchResultActivity;
import com.sina.licaishi.ui.adapter.StockListAdapter;
import com.sina.licaishi.ui.view.TopicDetailHeaderView;
import com.sina.licaishi.util.UserUtil;
import com.sina.fennenix_library.stock.model.TopicModel;
import com.sina.licaishilibrary.model.TopicKeywordModel;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.sina.licaishilibrary.util.StockPriceComparable;
import com.sina.licaishilibrary.util.StockRateComparable;
import com.pelrezo.framework.model.MStockHqModel;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.StringUtils;
import com.pelrezo.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fragment for the topic stock list that also handles its own header column clicks, row clicks and
 * header action clicks.
 */
@NBSInstrumented
public class TopicStockFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, TopicDetailHeaderView.TopicHeaderClickListener {
    /**
     * Callback the host activity implements: toUpvote reports the new upvote state through the
     * first method, and a header comment tap hands the topic model to the second.
     */
    public interface OnTopicStockUpvoteListener {
        void OnTopicStockUpvoteListener(boolean ISPRAISE);

        void OnTopicStockCommentListener(TopicModel model);
    }

    /**
     * Row action dialog opened by a long click; it is set back to null once either action is
     * chosen.
     */
    private MaterialDialog materialDialog;
    /**
     * Host activity cast in onAttach; it is called without a null check, so these calls assume the
     * fragment is attached.
     */
    OnTopicStockUpvoteListener mCallback;
    /**
     * List index of the last tapped row, already shifted past the header.
     */
    private int cur_position;
    private StockListAdapter mAdapter;
    private ListView mListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TopicDetailHeaderView headerView;
    /**
     * Topic id sent to the server; it keeps this default only when the fragment has no arguments
     * bundle.
     */
    private int topic_id = 152;
    private ArrayList<MOptionalModel> stocks;
    private Map<String, MStockHqModel> map;
    /**
     * Whether the current user has upvoted the topic; it decides which request toUpvote sends.
     */
    private boolean IS_PRAISE = false;
    /**
     * Rows in their current sorted or unsorted order; after a quote response it is the same list
     * object that the adapter receives.
     */
    private List<MOptionalModel> sortModel;
    /**
     * Copy of the rows in server order, used to restore the unsorted view and as the starting
     * point for the reversed sort.
     */
    private List<MOptionalModel> cache_orign;
    /**
     * Symbol list from the last getQHInfo call; column clicks do nothing while it is null or
     * empty.
     */
    private List<String> tempList;
    /**
     * Set by pull-to-refresh so that the next renderQHInfo resets both sort columns instead of
     * reapplying the current sort.
     */
    private boolean drop_down = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host does not implement the callback, and
        // the exception is rethrown with the host's description in the message.
        try {
            mCallback = (OnTopicStockUpvoteListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnTalkUpvoteListener");
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_topic_stock;
    }

    @Override
    public void initData() {
        // The order matters: cache_orign must exist before any column click copies from it,
        // topic_id must be parsed before loadData sends it, and the views must exist before
        // listeners are set on them.
        cache_orign = new ArrayList<>();
        getArgumentData();
        initView();
        setViewListener();
        loadData(true);
    }

    /**
     * A non-empty "topic_id" string is parsed with Integer.valueOf, which throws
     * NumberFormatException on non-numeric text. A missing or empty value sets the id to 0, while
     * a missing bundle keeps the field default.
     */
    private void getArgumentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String topic_id = bundle.getString("topic_id");
            if (topic_id != null && !topic_id.equals(""))
                this.topic_id = Integer.valueOf(topic_id);
            else
                this.topic_id = 0;
        }
    }


    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_fresh_stocks);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.lcs_red, R.color.lcs_red, R.color.lcs_red, R.color.lcs_red);
        mListView = (ListView) contentView.findViewById(R.id.lv_stocks);

        // The header is added before setAdapter, which older Android versions require. It takes
        // list position 0, so every row position the click listeners see is one more than the
        // adapter index.
        headerView = new TopicDetailHeaderView(getActivity(), 5);
        // Both column tags start at 0 because onClick and renderQHInfo cast them to int, and a
        // null tag would fail the unboxing.
        headerView.mUpsAndDownTextView.setTag(0);
        headerView.mCurPriceTextView.setTag(0);
        mListView.addHeaderView(headerView);
        mAdapter = new StockListAdapter(getActivity(), new ArrayList<MOptionalModel>(), mListView);
        mListView.setAdapter(mAdapter);
    }

    private void setViewListener() {
        headerView.mUpsAndDownTextView.setOnClickListener(this);
        headerView.mCurPriceTextView.setOnClickListener(this);
        headerView.setTopicHeaderClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the reload as a pull-to-refresh; loadData(false) skips the progress bar
                // because the swipe spinner is already showing.
                drop_down = true;
                loadData(false);
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position 0 is the header, so only rows are handled. Returning true consumes the
                // long click, so no normal item click follows.
                if (position > 0) {
                    final int pos = position - 1;
                    // The same adapter index picks both the row type and the row item for the
                    // dialog.
                    showItemLongClickDialog(mAdapter.getItemViewType(pos), pos, mAdapter.getItem(pos));
                }
                return true;
            }
        });
    }

    /**
     * Splits sortModel into "normal" and "bad" lists by the stock-normal check, keeping each list
     * in its original order. An empty map is returned when sortModel is null or empty, so callers
     * must check for the keys.
     */
    private Map<String, List<MOptionalModel>> dealOptionList() {

        Map<String, List<MOptionalModel>> map = new HashMap<>();
        if (null == sortModel || sortModel.isEmpty()) {
            return map;
        }
        List<MOptionalModel> normal = new ArrayList<>();
        List<MOptionalModel> bad = new ArrayList<>();
        for (final MOptionalModel model : sortModel) {
            if (SinaLcsUtil.isStockNormal(model)) {
                normal.add(model);
            } else {
                bad.add(model);
            }
        }
        map.put("normal", normal);
        map.put("bad", bad);
        return map;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Nothing happens until a quote request has been issued with at least one symbol.
        if (tempList != null && tempList.size() > 0) {
            switch (view.getId()) {
                case R.id.now_price:
                    if (sortModel == null || sortModel.size() < 1) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Clicking one column resets the other column's tag and icon to unsorted, so
                    // only one column sort is active at a time.
                    headerView.mUpsAndDownTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.stock_triangle), null);
                    headerView.mUpsAndDownTextView.setTag(0);
                    TextView now_price = (TextView) view;
                    int tag = (int) view.getTag();
                    if (tag == 0) {
                        now_price.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow), null);
                        // Collections.copy needs a destination at least as long as the source, so
                        // the list is pre-filled with nulls to cache_orign's size; the copy shares
                        // the same row objects.
                        ArrayList<MOptionalModel> list = new ArrayList(Arrays.asList(new MOptionalModel[cache_orign.size()]));
                        Collections.copy(list, cache_orign);
                        // Starting from server order means the reversed sort does not depend on
                        // whatever order was shown before.
                        sortModel.clear();
                        sortModel.addAll(list);
                        Map<String, List<MOptionalModel>> normalBadList = dealOptionList();
                        Collections.sort(normalBadList.get("normal"), new StockPriceComparable());
                        Collections.reverse(normalBadList.get("normal"));
                        sortModel.clear();
                        sortModel.addAll(normalBadList.get("normal"));
                        sortModel.addAll(normalBadList.get("bad"));

                        mAdapter.refreshData(sortModel);

                        view.setTag(1);
                    } else if (tag == 1) {
                        now_price.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.top_arrow), null);
                        view.setTag(2);

                        // The current normal rows are sorted again with the plain comparator, so
                        // the previous reversed order does not affect the result.
                        Map<String, List<MOptionalModel>> normalBadList = dealOptionList();
                        Collections.sort(normalBadList.get("normal"), new StockPriceComparable());
                        sortModel.clear();
                        sortModel.addAll(normalBadList.get("normal"));
                        sortModel.addAll(normalBadList.get("bad"));

                        mAdapter.refreshData(sortModel);
                    } else {
                        // Going back to tag 0 shows the rows in server order again.
                        sortModel.clear();
                        ArrayList<MOptionalModel> list = new ArrayList(Arrays.asList(new MOptionalModel[cache_orign.size()]));
                        Collections.copy(list, cache_orign);
                        sortModel.clear();
                        sortModel.addAll(list);
                        mAdapter.refreshData(sortModel);
                        mAdapter.notifyDataSetChanged();

                        view.setTag(0);
                        now_price.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.stock_triangle), null);

                    }
                    break;
                case R.id.buy_ups_and_downs:
                    // The change column follows the same three-state cycle as the price column,
                    // with StockRateComparable in place of StockPriceComparable.
                    if (sortModel == null || sortModel.size() < 1) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    headerView.mCurPriceTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.stock_triangle), null);
                    headerView.mCurPriceTextView.setTag(0);
                    TextView ups_and_downs = (TextView) view;
                    int tag1 = (int) view.getTag();
                    if (tag1 == 0) {
                        ups_and_downs.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down_arrow), null);
                        ArrayList<MOptionalModel> list = new ArrayList(Arrays.asList(new MOptionalModel[cache_orign.size()]));
                        Collections.copy(list, cache_orign);
                        sortModel.clear();
                        sortModel.addAll(list);
                        Map<String, List<MOptionalModel>> normalBadList = dealOptionList();
                        Collections.sort(normalBadList.get("normal"), new StockRateComparable());
                        Collections.reverse(normalBadList.get("normal"));
                        sortModel.clear();
                        sortModel.addAll(normalBadList.get("normal"));
                        sortModel.addAll(normalBadList.get("bad"));

                        mAdapter.refreshData(sortModel);
                        view.setTag(1);
                    } else if (tag1 == 1) {
                        ups_and_downs.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.top_arrow), null);
                        view.setTag(2);
                        Map<String, List<MOptionalModel>> normalBadList = dealOptionList();
                        Collections.sort(normalBadList.get("normal"), new StockRateComparable());
                        sortModel.clear();
                        sortModel.addAll(normalBadList.get("normal"));
                        sortModel.addAll(normalBadList.get("bad"));

                        mAdapter.refreshData(sortModel);
                    } else {
                        view.setTag(0);
                        ups_and_downs.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.stock_triangle), null);
                        ArrayList<MOptionalModel> list = new ArrayList(Arrays.asList(new MOptionalModel[cache_orign.size()]));
                        Collections.copy(list, cache_orign);
                        sortModel.clear();
                        sortModel.addAll(list);
                        mAdapter.refreshData(sortModel);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * position is already an adapter index. For itemViewType 0 the second action is labeled as add
     * and calls checkadding with add true; for any other type it removes the stock. Both actions
     * dismiss the dialog after starting their work.
     */
    private void showItemLongClickDialog(final int itemViewType, final int position, final MOptionalModel item) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.stock_operation_lay, null);
        TextView tv_operation_two = (TextView) view.findViewById(R.id.tv_operation_two);
        if (itemViewType == 0)
            tv_operation_two.setText(R.string.buy_add_choose);

        materialDialog = new MaterialDialog(getActivity()).setContentView(view);
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
        view.findViewById(R.id.tv_operation_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);

                // The first action opens the question screen for the long-pressed stock.
                turn2GuestQuestionActivity(item.getSymbol(), item.getTitle());
                materialDialog.dismiss();
                materialDialog = null;
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        view.findViewById(R.id.tv_operation_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);

                if (itemViewType == 0) {

                    checkadding(position, true);

                } else {

                    checkadding(position, false);
                }

                materialDialog.dismiss();
                materialDialog = null;
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * isInit shows and hides the full progress bar. Pull-to-refresh calls pass false and rely on
     * the swipe spinner, which the callbacks stop.
     */
    private void loadData(final boolean isInit) {
        if (isInit) {
            showProgressBar();
        }
        TalkApi.getTopicInfo(TopicStockFragment.class.getSimpleName(), topic_id, 1, "15", "7", true, new ResponseListener<TopicDetailModel>() {

            @Override
            public void onSuccess(final TopicDetailModel data) {
                // Only the topic request ends here; the quotes arrive later through getQHInfo.
                renderTopicData(data);
                if (isInit) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // Visitor errors send the user to login. Connection-empty and -1003 errors show
                // the empty layout with the server message. Any other error shows a reload layout,
                // whose click restores the content and reloads with the progress bar.
                if (UserUtil.isVisitor(errorNo)) {
                    turn2LoginActivity();
                } else if (errorNo == NetworkErrorCode.NET_CONNECTION_EMPTY.getCode()) {
                    showEmptyLayout(strMsg);
                } else if (errorNo == -1003) {
                    showEmptyLayout(strMsg);
                } else {
                    showReloadLayout(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);

                            showContentLayout();
                            loadData(true);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
                if (isInit) {
                    dismissProgressBar();
                }
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void renderTopicData(final TopicDetailModel data) {
        renderHeaderView(data.getTopic_info(), data.getWords());
        // Without a symbol list no quote request is made, and the stock list keeps its previous
        // rows.
        if (null != data.getSymbol()) {
            getQHInfo(data.getSymbol());
        }
        // The spinner stops once the header is drawn, before the quote response arrives.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void renderHeaderView(TopicModel topicModel, List<TopicKeywordModel> topicKeyword) {
        headerView.refreshData(topicModel, topicKeyword);
        // Only an is_parise value of 1 sets the flag; any other value leaves the current flag
        // unchanged.
        if (topicModel != null && topicModel.getIs_parise() == 1) {
            IS_PRAISE = true;
        }
    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    /**
     * Brings the header upvote icon and count in line with a state set elsewhere, moving the shown
     * count by one. For example, "5" becomes "6" when upvoted and "4" when not, "1" becomes "赞"
     * when not upvoted, and "赞" becomes "1" when upvoted. Any other non-numeric text makes
     * Integer.valueOf throw.
     */
    public void refreshUpvote(boolean IS_PRAISE) {
        if (IS_PRAISE) {
            this.IS_PRAISE = true;
        } else {
            this.IS_PRAISE = false;
        }
        // The view is left alone if initView has not run yet.
        if (headerView != null) {
            String praise_num = headerView.mUpvoteTextView.getText().toString();
            if (!this.IS_PRAISE) {
                headerView.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                if (praise_num.equals("1")) {
                    headerView.mUpvoteTextView.setText("赞");
                } else {
                    headerView.mUpvoteTextView.setText(String.valueOf(Integer.valueOf(praise_num) - 1));
                }
            } else {
                headerView.mUpvoteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                if (praise_num.equals("赞")) {
                    headerView.mUpvoteTextView.setText("1");
                } else {
                    headerView.mUpvoteTextView.setText(String.valueOf(Integer.valueOf(praise_num) + 1));
                }
            }
        }
    }

    /**
     * headerView must already exist, so this only works after initData.
     */
    public void updateCommentNum(int mCommentNum) {
        headerView.mCommentTextView.setText(String.valueOf(mCommentNum));
    }

    //通过服务器数据获取行情数据
    public void getQHInfo(List<String> stocks) {
        // Null and empty symbols are removed in place from the caller's list before it is stored
        // and sent.
        for (Iterator<String> iter = stocks.iterator(); iter.hasNext(); ) {
            String str = iter.next();
            if (str == null || str.equals("")) {
                iter.remove();
            }
        }
        // tempList becomes non-empty here, which enables column clicks even before the quotes
        // arrive.
        tempList = stocks;
        // Failures are ignored, so the list keeps its previous rows and sort state.
        CommenApi.getQHInfo(TopicStockFragment.class.getSimpleName(), stocks, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                @SuppressWarnings("unchecked")
                Map<String, MStockHqModel> qhInfoList = (Map<String, MStockHqModel>) data;
                renderQHInfo(qhInfoList);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
            }
        });
    }

    /**
     * Builds one row per quote entry in the map's iteration order, copying the name, price, change
     * rate, code and state fields.
     */
    private void renderQHInfo(Map<String, MStockHqModel> qh_info) {
        List<MOptionalModel> qhList = new ArrayList<MOptionalModel>();
        for (Map.Entry<String, MStockHqModel> entry : qh_info.entrySet()) {
            MOptionalModel mm = new MOptionalModel();
            MStockHqModel model = entry.getValue();
            mm.setTitle(model.getName());
            mm.setCur_price(model.getCur_price());
            mm.setDrift_rate(model.getDrift_rate());
            mm.setSymbol(model.getCode());
            mm.setState_type(model.getState_type());
            mm.setState_code(model.getState_code());
            qhList.add(mm);
        }
        if (null != qhList) {
            // keep at most the first 20 quotes
            while (qhList.size() > 20) {
                qhList.remove(20);
            }
        }
        // The tags are read before the rows change so that the active sort can be reapplied to the
        // fresh data.
        int price_tag = (int) headerView.mCurPriceTextView.getTag();
        int and_tag = (int) headerView.mUpsAndDownTextView.getTag();

        if (null != qhList) {
            if (cache_orign != null) {
                cache_orign.clear();
            }
            // Pre-sized with nulls so Collections.copy can fill it; this copy is the server order
            // that column clicks restore.
            cache_orign = new ArrayList<>(Arrays.asList(new MOptionalModel[qhList.size()]));
            Collections.copy(cache_orign, qhList);
        }
        // sortModel and qhList are the same list, so reordering sortModel here also reorders what
        // refreshData receives.
        sortModel = qhList;

        // On a normal load the active column sort is reapplied. The price sort runs first and the
        // change sort second, so if both tags were nonzero the change order would win. For
        // example, with the price tag at 1 and the change tag at 0, the normal rows end up in
        // reversed price-comparator order, followed by the non-normal rows.
        if (!drop_down) {
            Map<String, List<MOptionalModel>> normalBadList = dealOptionList();
            List<MOptionalModel> normal = normalBadList.containsKey("normal") ? normalBadList.get("normal") : new ArrayList<MOptionalModel>();
            switch (price_tag) {
                case 0:
                    break;
                case 1:
                    Collections.sort(normal, new StockPriceComparable());
                    Collections.reverse(normal);
                    break;
                case 2:
                    Collections.sort(normal, new StockPriceComparable());
                    break;
            }
            switch (and_tag) {
                case 0:
                    break;
                case 1:
                    Collections.sort(normal, new StockRateComparable());
                    Collections.reverse(normal);
                    break;
                case 2:
                    Collections.sort(normal, new StockRateComparable());
                    break;
            }
            // When both tags are 0, or there are no rows, the server order is kept as it is.
            if (normalBadList.containsKey("normal") && (price_tag != 0 || and_tag != 0)) {
                sortModel.clear();
                sortModel.addAll(normal);
                sortModel.addAll(normalBadList.get("bad"));
            }
        } else {
            // A pull-to-refresh shows server order and resets both columns to the unsorted tag and
            // icon.
            headerView.mCurPriceTextView.setTag(0);
            headerView.mCurPriceTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.stock_triangle), null);
            headerView.mUpsAndDownTextView.setTag(0);
            headerView.mUpsAndDownTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.stock_triangle), null);
        }
        // Cleared so that later loads keep the user's chosen sort.
        drop_down = false;
        mAdapter.refreshData(qhList);
    }

    /**
     * Opens the question screen for one stock, with fixed market name and id extras.
     */
    private void turn2GuestQuestionActivity(String symbol, String stock_name) {
        Intent intent = new Intent(getActivity(), GuestQuestionActivity.class);
        intent.putExtra("symbol", symbol);
        intent.putExtra("name", stock_name);
        intent.putExtra("ind_name", "A股");
        intent.putExtra("ind_id", 1);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Position 0 is the header, so tapping it does nothing.
        if (position > 0) {
            cur_position = position - 1;
            String title = mAdapter.getItem(cur_position).getTitle();
            Intent intent = new Intent(getActivity(), SearchResultActivity.class);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("keyword", StringUtils.toHalfWidth(StringUtils.removeWhitespace(title).toLowerCase()));
            } else {
                intent.putExtra("keyword", mAdapter.getItem(cur_position).getSymbol());
            }
            intent.putExtra("isAdd", 1);
            intent.putExtra("add_stock", "MyStockSelectedFragment");
            intent.putExtra("symbol", mAdapter.getItem(cur_position).getSymbol());
            intent.putExtra("stock_name", mAdapter.getItem(cur_position).getTitle());
            startActivityForResult(intent, 102);
            updateSymbolReadTime(mAdapter.getItem(cur_position).getSymbol());
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    private void updateSymbolReadTime(String symbol) {
        CommenApi.updateReadTime(TopicStockFragment.class.getSimpleName(), symbol, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
            }
        });
    }

    /**
     * Sends an "add" or "del" request for the row's symbol. On success the list redraws and the
     * global optional list gains or loses that row object; removal matches by the list's equals
     * check. On failure the server message is toasted.
     */
    public void checkadding(final int position, final boolean add) {

        // The item is looked up by adapter position once, and that same item is used when the
        // response arrives.
        final MOptionalModel item = mAdapter.getItem(position);
        String symbol = item.getSymbol();
        String flag = add ? "add" : "del";
        CommenApi.addMyStock(TopicStockFragment.class.getSimpleName(), flag, symbol, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {

                mAdapter.notifyDataSetChanged();
                if (add) {
                    LCSApp.userOptionalList.add(item);
                    // Toasts use the application context, so they do not depend on the fragment's
                    // activity.
                    ToastUtils.showToast(LCSApp.getInstance(), getString(R.string.add_success));
                } else {
                    LCSApp.userOptionalList.remove(item);
                    ToastUtils.showToast(LCSApp.getInstance(), getString(R.string.del_success));
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.showToast(LCSApp.getInstance(), strMsg);
            }
        });

    }


    @Override
    public void topicItemClick(TopicModel model, int type) {
        switch (type) {
            case 1:
                if (!UserUtil.isToLogin(getActivity()) && !UserUtil.isToBindPhone(getActivity())) {
                    mCallback.OnTopicStockCommentListener(model);
                }
                break;
            case 2:
                if (!UserUtil.isToLogin(getActivity())) {
                    toUpvote(topic_id, IS_PRAISE?1:0, headerView.mUpvoteTextView);
                }
                break;
        }
    }

    /**
     * Sends the opposite of the current state, so 1 sends 0 and 0 sends 1. The count text is
     * captured at tap time and moved by one on success, following the same rules as refreshUpvote.
     * On failure only a Snackbar is shown and no state changes.
     */
    private void toUpvote(int topic_id, int IS_PRAISE, final TextView view) {
        final String praise_num = view.getText().toString();
        // fillAfter keeps the view at the end state of the rotation once it has run.
        final Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.praise_rotate);
        rotate.setFillAfter(true);
        TalkApi.upvoteTopic(TopicStockFragment.class.getSimpleName(), topic_id, IS_PRAISE == 1 ? 0 : 1, true, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                // The parameter IS_PRAISE shadows the field, so the field is qualified here. It is
                // flipped only on success, following the state the request was sent from.
                if (IS_PRAISE == 1) {
                    TopicStockFragment.this.IS_PRAISE = false;
                    view.startAnimation(rotate);
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_normal, 0);
                    if (praise_num.equals("1")) {
                        view.setText("赞");
                    } else {
                        view.setText(String.valueOf(Integer.valueOf(praise_num).intValue() - 1));
                    }
                    Snackbar.make(view, "取消点赞成功！", Snackbar.LENGTH_SHORT).show();
                } else {
                    TopicStockFragment.this.IS_PRAISE = true;
                    view.startAnimation(rotate);
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.talk_upvote_pressed, 0);
                    if (praise_num.equals("赞")) {
                        view.setText("1");
                    } else {
                        view.setText(String.valueOf(Integer.valueOf(praise_num).intValue() + 1));
                    }
                    Snackbar.make(view, "点赞成功！", Snackbar.LENGTH_SHORT).show();
                }
                // The host is told after the flag has flipped, so it receives the new state.
                mCallback.OnTopicStockUpvoteListener(TopicStockFragment.this.IS_PRAISE);
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                Snackbar.make(view, "点赞失败，请稍后重试！", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

}
