/*
 * Lists question-and-answer items for one topic in a load-more list, searching with
 * TalkApi.searchNew by topic name in pages of 15. initData reads the topic from the arguments,
 * builds the list, loads page 1 and then attaches listeners; setKey switches topics and reloads,
 * and loadMore fetches further pages through the LoadListener callback. Taps in rows reach this
 * fragment as Handler messages, where what 1 opens the answer detail and 2 opens the planner's
 * page, and each jump logs a statistics event. loadData resets the page counter and loadMore
 * advances it.
 */
package com.sina.licaishi.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.widget.dragLayout.AttachUtil;
import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.fennenix.statistic.StatisticUtil;
import com.sina.fennenix.statistic.UMengStatisticEvent;
import com.sina.licaishi.ui.activity.DetailActivity;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.adapter.TopicAskAdapter;
import com.sina.licaishi.mock_trade.model.MAskModel;
import com.sina.licaishilibrary.model.VMAskMode;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.List;

public class TopicAskFragment extends BaseFragment implements LoadMoreListView.LoadListener {
    private LoadMoreListView listView;
    private TopicAskAdapter mAdapter;
    private List<MAskModel> mList;
    private String topicName;
    private VMAskMode vmAskMode;
    private DragTopLayout mDragTopLayout;
    private int page = 1;
    /**
     * Static, so every instance shares it; initData sets it to true and nothing here sets it back.
     */
    public static boolean is_activated = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    turn2AnswerDetailActivity((MAskModel) msg.obj);
                    break;
                case 2:
                    turn2PlannerActivity((MAskModel) msg.obj);
                    break;
            }
        }
    };


    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_topic_ask;
    }

    @Override
    public void initData() {
        is_activated = true;
        getArgumentData();
        initView();
        loadData(true);
        setViewListener();
    }

    private void getArgumentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String name = bundle.getString("topic_name");
            if (name != null) {
                // The argument fills topicName only while it is unset or already equal, so a
                // different name set earlier through setKey is kept.
                if (topicName == null || name.equals(topicName)) {
                    topicName = name;
                }
            }
        }
    }

    public void setKey(String key) {
        this.topicName = key;
        // Reloads only once initView has created the adapter; before that the new key simply waits
        // for initData's first load.
        if (mAdapter != null) {
            loadData(false);
        }
    }

    private void initView() {
        listView = (LoadMoreListView) findViewById(R.id.lv_ask);
        // The page size given to the list view matches the "15" sent with each request.
        listView.setSize(Integer.valueOf("15"));
        mAdapter = new TopicAskAdapter(getActivity(), mHandler);
        listView.setAdapter(mAdapter);
    }

    private void setViewListener() {
        listView.setLoadListener(this);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // While the drag layout's ratio is 0, each move turns its touch mode on or
                        // off according to AttachUtil.isAdapterViewAttach; returning false keeps
                        // normal list scrolling.
                        if (mDragTopLayout != null && mDragTopLayout.getRatio() == 0) {
                            if (!AttachUtil.isAdapterViewAttach(listView))
                                mDragTopLayout.setTouchMode(false);
                            else
                                mDragTopLayout.setTouchMode(true);
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void loadData(final boolean isInit) {
        if (isInit) {
            showProgressBar();
        }
        // 第一页重新加载后，加载更多从第二页继续
        page = 1;
        // Always asks for page 1, matching the reset above.
        TalkApi.searchNew(TopicAskFragment.class.getSimpleName(), topicName, 1, "15", null
                , 2, "1", new UIDataListener<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        vmAskMode = (VMAskMode) result;
                        // A result without data shows the empty layout with a fixed message, and
                        // the list already shown is left as it is.
                        if (vmAskMode.getData() != null && vmAskMode.getData().size() > 0) {
                            // With isMore false, the first load stores the list and any later load
                            // replaces it.
                            renderAskView(vmAskMode, false);
                        } else {
                            dealFailure("没有问答内容");
                        }
                        if (isInit) {
                            dismissProgressBar();
                        }
                    }

                    @Override
                    public void onFailure(int errorType, String errorMsg) {
                        dealFailure(errorMsg);
                        if (isInit) {
                            dismissProgressBar();
                        }
                    }
                });
    }

    /**
     * 渲染view
     *
     * @param vmAskMode
     * @param isMore
     */
    private void renderAskView(VMAskMode vmAskMode, boolean isMore) {
        List<MAskModel> list = vmAskMode.getData();
        if (list != null && !list.isEmpty()) {
            // On the first non-empty page, mList becomes the response list itself and is handed to
            // the adapter.
            if (mList == null) {
                mList = list;
                mAdapter.addData(mList);
            } else {
                if (isMore) {
                    mList.addAll(list);
                    mAdapter.addData(list);
                } else {
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.refreshData(list);
                }
            }
        }
    }


    /**
     * 处理失败
     *
     * @param errorMsg
     */
    private void dealFailure(String errorMsg) {
        showEmptyLayout(errorMsg);
    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    public DragTopLayout getDragTopLayout() {
        return mDragTopLayout;
    }

    public void setDragTopLayout(DragTopLayout dragTopLayout) {
        this.mDragTopLayout = dragTopLayout;
    }

    @Override
    public void loadMore() {
        // page is raised before the request; on failure it is lowered again and the list is
        // unchanged.
        page++;
        // Example: after the first load, page goes from 1 to 2 for this request; a failure returns
        // it to 1 so the next scroll asks for page 2 again.
        TalkApi.searchNew(TopicAskFragment.class.getSimpleName(), topicName, page, "15", null, 2, "1", new UIDataListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                vmAskMode = (VMAskMode) result;
                renderAskView(vmAskMode, true);
                listView.loadFinish();
            }

            @Override
            public void onFailure(int errorType, String errorMsg) {
                page--;
                // Tells the list view that the load failed, where loadFinish is called on success,
                // so it can finish its load-more state.
                listView.loadFailed();
            }
        });

    }

    private void turn2AnswerDetailActivity(MAskModel model) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("isOwner", false);
        intent.putExtra("askModel", model);
        intent.putExtra("type", 2);
        startActivity(intent);
        // The statistics event is logged after the detail screen is started.
        StatisticUtil.setStatictic(getContext(), UMengStatisticEvent.LCS_4503.getCode());
    }

    private void turn2PlannerActivity(MAskModel model) {
        Intent intent = new Intent(getActivity(), LcsPersonalHomePageActivity.class);
        intent.putExtra("p_uid", model.getP_uid());
        startActivity(intent);
        // Logs the planner-page statistics event, which is separate from the one for the answer
        // detail.
        StatisticUtil.setStatictic(getContext(), UMengStatisticEvent.LCS_4605.getCode());
    }
}
