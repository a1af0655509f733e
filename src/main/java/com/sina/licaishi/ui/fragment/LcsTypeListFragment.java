/*
 * Lists the planners of one category, given by lcsListType from the arguments, and lets the user
 * follow or unfollow each one. initData builds the list with a non-selectable "no more" footer, a
 * swipe-to-refresh and an LcsTypeAdapter. The adapter's follow button follows at once, or asks for
 * confirmation in a bottom popup when the planner is already followed. reloadData fetches through
 * CommenApi.getLcsListByType and switches between the list and an empty layout; it runs on first
 * show, on a swipe, on each LcsAddOrDelModule event and when the opened planner page returns.
 * addOrDelFocuse sends the follow change and, on success, flips the item's is_fan flag locally.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.model.LcsAddOrDelModule;
import com.sina.licaishi.model.LcsTypeListModel;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.adapter.LcsTypeAdapter;
import com.sina.licaishi.ui.adapter.PlannerListAdapter;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.volley.BaseEvent;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LcsTypeListFragment extends BaseFragment {
    private ListView listLcsType;
    private SwipeRefreshLayout swipeRefresh;
    private LcsTypeAdapter adapter;
    /**
     * Bundle key under which callers pass the list type.
     */
    public static String LCS_LIST_TYPE = "lcs_list_type";
    private int lcsListType;
    private LinearLayout empty_layout;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_lcs_type_list;
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            lcsListType = bundle.getInt(LCS_LIST_TYPE);
        }
    }


    /**
     * Runs on the main thread for each posted LcsAddOrDelModule, showing the progress bar and
     * reloading the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LcsAddOrDelModule addOrDelModule) {
        showProgressBar();
        reloadData();
    }

    @Override
    public void initData() {
        listLcsType = (ListView) findViewById(R.id.list_lcs_type);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_lcs_type);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.red_ff484a));
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);

        TextView footer = new TextView(getActivity());
        footer.setText("没有更多");
        footer.setTextSize(14);
        footer.setTextColor(Color.parseColor("#B2B2B2"));
        footer.setBackgroundColor(Color.parseColor("#f0f0f0"));
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 30, 0, 0);
        footer.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });

        // Added as non-selectable, so the footer is not treated as a clickable item.
        listLcsType.addFooterView(footer, null, false);
        // Starts from an empty list; reloadData later swaps in the fetched data through setmDatas.
        adapter = new LcsTypeAdapter(new ArrayList<LcsTypeListModel>(), getActivity(), new LcsTypeAdapter.FocusClickListener() {
            @Override
            public void onClick(int position) {
                // When UserUtil.isToLogin returns true, the tap does nothing more here.
                boolean isLogin = UserUtil.isToLogin(getActivity());
                if (isLogin) {
                    return;
                }
                LcsTypeListModel lcsTypeListModel = adapter.getItem(position);
                if (lcsTypeListModel != null) {
                    // Any is_fan other than "0" counts as followed, so unfollowing is confirmed in
                    // a popup while following goes straight to the request.
                    if (!"0".equals(lcsTypeListModel.getIs_fan())) {//已添加自选，执行取消自选操作
                        showPopWindow(listLcsType, position, "del");
                    } else {//执行添加自选操作
                        addOrDelFocuse(position, lcsTypeListModel, "add");
                    }
                }

            }
        }, lcsListType);
        listLcsType.setAdapter(adapter);
        listLcsType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                LcsTypeListModel item = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), LcsPersonalHomePageActivity.class);
                intent.putExtra("p_uid", item.getS_uid());
                // Types 3 and 4 open the home page on a matching tab; other types send no
                // tab_type.
                if (lcsListType == 3) {//问股
                    intent.putExtra("tab_type", "问答");
                } else if (lcsListType == 4) {//计划
                    intent.putExtra("tab_type", "计划");
                }
                // Started for a result so that onActivityResult reloads the list when the user
                // comes back, picking up follow changes made on that page.
                startActivityForResult(intent, 10001);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        showProgressBar();
        reloadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // contentView is checked so that a result arriving before the view exists does not reload.
        if (contentView != null) {
            reloadData();

        }
    }

    private void addOrDelFocuse(final int position, final LcsTypeListModel item, String type) {
        showProgressBar();
        // type is passed through as "add" or "del".
        CommenApi.addAttention(PlannerListAdapter.class.getSimpleName(), type, item.getS_uid(), new UIDataListener() {

            @Override
            public void onSuccess(Object result) {

                // The flag is flipped from its current value, not from type: "1" becomes "0" with
                // the cancel message, and "0" becomes "1" with the success message.
                if (!"0".equals(item.getIs_fan())) {//已添加自选，执行取消自选操作
                    item.setIs_fan("0");
                    Snackbar.make(listLcsType, R.string.attention_cancle, Snackbar.LENGTH_SHORT).show();

                } else {//执行添加自选操作
                    item.setIs_fan("1");
                    Snackbar.make(listLcsType, R.string.attention_success, Snackbar.LENGTH_SHORT).show();
                    // Only a successful follow posts BaseEvent 9009 on the default EventBus; an
                    // unfollow posts nothing.
                    EventBus.getDefault().post(new BaseEvent(9009, ""));
                }
                adapter.notifyDataSetChanged();
                dismissProgressBar();
            }

            @Override
            public void onFailure(int errCode, String message) {
                Snackbar.make(listLcsType, message, Snackbar.LENGTH_SHORT).show();
                dismissProgressBar();
            }
        });
    }


    private void showPopWindow(ViewGroup viewGroup, final int position, final String type) {
        // This local contentView shadows the fragment's field of the same name.
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_lcs_un_focused, viewGroup, false);
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_dialog_sure);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_dialog_cancle);

        // Full-screen and focusable, so it covers the list until the top area, confirm or cancel
        // dismisses it.
        final PopupWindow popupWindow =
                new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置其他属性
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch reach the popup's own views.
                return false;
            }
        });

        View view_top = contentView.findViewById(R.id.view_dialog_top);
        view_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Confirm re-reads the item at position from the adapter, sends the stored type,
                // then closes the popup.
                addOrDelFocuse(position, adapter.getItem(position), type);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the bottom of the list's window.
        popupWindow.showAtLocation(viewGroup, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void reloadData() {
        // Both callbacks clear the progress bar and the swipe spinner, since this is the shared
        // path for the first load, swipes, events and returns from the home page.
        CommenApi.getLcsListByType(lcsListType,new UIDataListener<List<LcsTypeListModel>>() {
            @Override
            public void onSuccess(List<LcsTypeListModel> modulelist) {
                // A null listLcsType means initData has not run, so the callback skips all UI
                // work.
                if (listLcsType != null) {
                    dismissProgressBar();
                    if (swipeRefresh!=null&&swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    // Non-empty data shows the list and hands it to the adapter, while null or
                    // empty data hides the list behind empty_layout; on failure the previous
                    // content stays.
                    if (modulelist!=null&&modulelist.size()>0) {
                        empty_layout.setVisibility(View.GONE);
                        listLcsType.setVisibility(View.VISIBLE);
                        adapter.setmDatas(modulelist);
                    }else {
                        empty_layout.setVisibility(View.VISIBLE);
                        listLcsType.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(int errorCode, String message) {
                if (listLcsType != null) {
                    dismissProgressBar();
                    if (swipeRefresh!=null&&swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }

                }
            }
        });
    }
}
