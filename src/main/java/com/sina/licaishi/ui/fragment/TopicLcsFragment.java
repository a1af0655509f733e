/*
 * Lists the users returned by a topic search. It loads results for topicName through
 * TalkApi.searchNew, merging the planner_list data and then the planner data into one list, 15 per
 * request, and LoadMoreListView asks for further pages through loadMore. The parent passes in a
 * DragTopLayout so list scrolling and the drag panel can coordinate touches. Tapping a row opens
 * LcsPersonalHomePageActivity for a result, and the follow state returned from it is written back
 * into that row's model. renderLcsView keeps mList and the adapter in step, and mList supplies the
 * item for each click.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.android.uilib.listview.LoadMoreListView;
import com.android.uilib.widget.dragLayout.AttachUtil;
import com.android.uilib.widget.dragLayout.DragTopLayout;
import com.sina.licaishi.R;
import com.sina.licaishi.api.TalkApi;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.adapter.TopicLcsAdapter;
import com.sina.fennenix_library.model.VMSearchModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.VMUserModel;
import com.pelrezo.framework.network.volley.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情中理财师
 */
public class TopicLcsFragment extends BaseFragment implements LoadMoreListView.LoadListener {

    private LoadMoreListView listView;
    private TopicLcsAdapter mAdapter;
    private List<MUserModel> mList;
    private String topicName;

    private DragTopLayout mDragTopLayout;
    private MUserModel userModel;
    /**
     * Static: initData sets it to true, and nothing in this class sets it back.
     */
    public static boolean is_activated = false;
    /**
     * Last page requested; loadData resets it to 1.
     */
    private int page=1;
    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_topic_lcs;
    }

    @Override
    public void initData() {
        // Arguments are read before initView, and loadData runs before the listeners are attached.
        is_activated = true;
        getArgumentData();
        initView();
        loadData(true);
        setViewListener();
    }

    /**
     * 设置话题名称，已初始化时重新加载
     */
    public void setKey(String topicName) {
        // Before initView has created the adapter, the name is only stored. After that, it
        // triggers a reload that replaces the list without a progress bar.
        this.topicName = topicName;
        if (mAdapter != null) {
            loadData(false);
        }
    }

    private void getArgumentData() {
        // Expects arguments to be set. A name already given through setKey is kept if the argument
        // differs: setKey("A") followed by an argument of "B" keeps "A".
        Bundle mBundle = getArguments();
        String topicName = mBundle.getString("topic_name");
        if (topicName != null && (this.topicName == null || topicName.equals(this.topicName))) {
            this.topicName = topicName;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        listView = (LoadMoreListView) findViewById(R.id.lv_lcs);
        // Page size for the list, matching the "15" sent with each request.
        listView.setSize(Integer.valueOf("15"));
        mAdapter = new TopicLcsAdapter(getActivity());
        listView.setAdapter(mAdapter);
    }

    private void setViewListener() {
        listView.setLoadListener(this);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // While the panel ratio is 0, touch mode is turned on only when AttachUtil
                        // reports the list as attached. Returning false lets the list handle the
                        // event normally.
                        if (mDragTopLayout != null
                                && mDragTopLayout.getRatio() == 0) {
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked model is remembered so onActivityResult can update its follow flag.
                userModel = mList.get(i);
                turn2LcsActivity(userModel);
            }
        });
    }

    /**
     * 进入理财师
     */
    private void turn2LcsActivity(MUserModel mUser) {
        Intent personal = new Intent(getActivity(), LcsPersonalHomePageActivity.class);
        personal.putExtra("p_uid", mUser.getP_uid());
        personal.putExtra("userModel", mUser);
        // Request code 1 is the one onActivityResult handles.
        startActivityForResult(personal, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://关注状态更新
                if (data != null) {
                    // Defaults to not followed when the extra is absent. The remembered model is
                    // changed in place, then the adapter is asked to redraw.
                    boolean isfollow = data.getBooleanExtra("is_follow", false);
                    if (userModel != null)
                        userModel.setIs_attention(isfollow ? 1 : 0);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isInit) {
        // Resets paging so the next loadMore asks for page 2.
        page = 1;
        if (isInit) {
            showProgressBar();
        }
        TalkApi.searchNew(TopicLcsFragment.class.getSimpleName(), topicName, 1, "15", null, 4,"1",new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                VMSearchModel model = (VMSearchModel) o;
                VMUserModel active_result = model.getPlanner_list();
                VMUserModel registered_result = model.getPlanner();
                List<MUserModel> lstUser = new ArrayList<>();
                if (active_result != null) {
                    List<MUserModel> items = active_result.getData();
                    if (items != null && !items.isEmpty()) {
                        lstUser.addAll(items);
                    }
                }
                if (registered_result != null) {
                    List<MUserModel> items = registered_result.getData();
                    if (items != null && !items.isEmpty()) {
                        lstUser.addAll(items);
                    }
                }
                // An empty result shows the empty layout and leaves any rows already in the list
                // untouched.
                if (!lstUser.isEmpty()) {
                    renderLcsView(lstUser, false);
                } else {
                    showEmptyLayout(getString(R.string.empty_tip));
                }
                if (isInit) {
                    dismissProgressBar();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                dealFailure(s);
                if (isInit) {
                    dismissProgressBar();
                }
            }
        });
    }

    /**
     * The first non-empty result becomes mList itself. Later results are either appended to both
     * mList and the adapter or replace their contents, depending on isAppend. Null or empty input
     * changes nothing.
     */
    private void renderLcsView(List<MUserModel> items, boolean isAppend) {
        if (items != null && !items.isEmpty()) {
            if (mList == null) {
                mList = items;
                mAdapter.addData(mList);
            } else if (isAppend) {
                mList.addAll(items);
                mAdapter.addData(items);
            } else {
                mList.clear();
                mList.addAll(items);
                mAdapter.refreshData(items);
            }
        }
    }

    private void dealFailure(String msg) {
        showEmptyLayout(msg);
    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    @Override
    public void loadMore() {
        // Incremented before the request, and rolled back on failure but not on an empty page.
        page++;
        TalkApi.searchNew(TopicLcsFragment.class.getSimpleName(), topicName, page, "15", null, 4,"1",new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                VMSearchModel model = (VMSearchModel) o;
                VMUserModel active_result = model.getPlanner_list();
                VMUserModel registered_result = model.getPlanner();
                List<MUserModel> lstUser = new ArrayList<>();
                if (active_result != null) {
                    List<MUserModel> items = active_result.getData();
                    if (items != null && !items.isEmpty()) {
                        lstUser.addAll(items);
                    }
                }
                if (registered_result != null) {
                    List<MUserModel> items = registered_result.getData();
                    if (items != null && !items.isEmpty()) {
                        lstUser.addAll(items);
                    }
                }
                // An empty page adds nothing but still ends the loading state.
                if (!lstUser.isEmpty()) {
                    renderLcsView(lstUser, true);
                }
                listView.loadFinish();
            }

            @Override
            public void onFailure(int i, String s) {
                // Steps the page back so the next loadMore asks for the same page again.
                page--;
                listView.loadFailed();
            }
        });
    }

    public DragTopLayout getDragTopLayout() {
        return mDragTopLayout;
    }

    /**
     * Set by the parent fragment when the tab is created; the touch handler skips its logic while
     * this is null.
     */
    public void setDragTopLayout(DragTopLayout mDragTopLayout) {
        this.mDragTopLayout = mDragTopLayout;
    }
}
