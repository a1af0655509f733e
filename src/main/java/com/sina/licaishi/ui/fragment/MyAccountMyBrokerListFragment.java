/*
 * Shows the user's broker accounts in a swipeable list and lets them delete or unbind one, open
 * more brokers, or switch accounts. loadData fetches the underway and completed lists from
 * BrokerApi.getMyBrokerList, merges them into one list and hands it to the adapter, or shows an
 * empty layout when both are empty. Each swiped row exposes one action chosen by its view type,
 * and both actions end in deleteBroker. deleteBroker removes the row from the adapter and from the
 * field list, then reloads if nothing is left. The list field and the adapter must stay aligned by
 * position, because swipe clicks look rows up with list.get(position). A bottom panel of buttons
 * opens the broker list activity with a type code, and it slides away when a button is used or the
 * list area is touched.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.uilib.listview.swipeRecyclerView.SwipeMenu;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuCreator;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuItem;
import com.android.uilib.listview.swipeRecyclerView.SwipeMenuRecyclerView;
import com.android.uilib.util.DialogUtil;
import com.sina.licaishi.mock_trade.view.RecycleViewDivider;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.BrokerApi;
import com.sina.licaishi.model.BrokerModel;
import com.sina.licaishi.model.VMMyBrokerModel;
import com.sina.licaishi.ui.activity.MyAccountBrokerListActivity;
import com.sina.licaishi.ui.activity.MyAccountMyBrokerDetailActivity;
import com.sina.licaishi.ui.activity.MyAccountOpenFinishActivity;
import com.sina.licaishi.ui.activity.StocksAccountAndTransactionActivity;
import com.sina.licaishi.ui.adapter.MyAccountMyBrokerListAdapter;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResponseListener;
import com.pelrezo.framework.util.DensityUtil;
import com.pelrezo.framework.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyAccountMyBrokerListFragment extends BaseFragment {
    /**
     * Tags stored on swipe menu items; the menu click listener switches on them to pick the
     * action. Both tags end in deleteBroker, but REMOVE_BINDING first asks for confirmation in a
     * dialog.
     */
    private static final int TYPE_DELETE = 1;
    private static final int REMOVE_BINDING = 2;
    private Button btn_kaihu, btn_zhuanhu, btn_quqiao, btn_account_bangding;

    private MyAccountMyBrokerListAdapter adapter;
    private SwipeMenuRecyclerView lv_traders;
    private SwipeRefreshLayout swipe_container;
    /**
     * Set to true only after a load finds neither underway nor completed brokers and shows the
     * empty layout.
     */
    private boolean isShowingEmpty = false;
    private RelativeLayout ll_trader_list_root;
    private LinearLayout ll_kaihu_zhuanhu_root;
    /**
     * Read from the "isfrom" argument; it decides whether the switch menu action only closes the
     * activity or also opens StocksAccountAndTransactionActivity first.
     */
    private boolean isFromMyAccountOpenStatus;
    /**
     * Rows from the latest successful load, indexed by the same positions the swipe menu reports;
     * deleteBroker removes from it in step with the adapter.
     */
    private ArrayList<BrokerModel> list;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_myaccount_mybroker_list;
    }

    @Override
    public void initData() {
        setTitle("我的券商");
        UserUtil.setMyAccountStatus(getActivity(), MyAccountMyBrokerListFragment.class);
        // initView must run before initVData: loadData touches swipe_container and the adapter,
        // which are only assigned inside initView.
        initView();
        setHasOptionsMenu(true);
        initVData();
        // getArguments() must be non-null here or this line throws; the flag is only consulted
        // later, when a menu item is chosen.
        isFromMyAccountOpenStatus = getArguments().getBoolean("isfrom", false);

    }
    @Override
    public void reloadData() {
        // Passes true so a reload shows the progress bar, just as the first load does.
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyAccountMyBrokerListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyAccountMyBrokerListFragment");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only the items inflated from switch_account_menu, so repeated menu
        // creation does not stack copies.
        menu.clear();
        inflater.inflate(R.menu.switch_account_menu, menu);
        MenuItem item0 = menu.getItem(0);
        // The first inflated item is retitled at run time, so the menu resource must contain at
        // least one item.
        item0.setTitle("更多券商");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.action_switch:
                // When opened from the account-open status flow, closing this screen returns
                // there. Otherwise StocksAccountAndTransactionActivity is started before
                // finishing, so the user lands on it.
                if (isFromMyAccountOpenStatus) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    turn2AccountOpenTranscationActivity();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        ll_trader_list_root = (RelativeLayout) contentView.findViewById(R.id.ll_trader_list_root);
        lv_traders = (SwipeMenuRecyclerView) contentView.findViewById(R.id.lv_trader_list);
        // The layout manager is set before initListView attaches the adapter, so the RecyclerView
        // can lay out rows as soon as data arrives.
        lv_traders.setLayoutManager(new LinearLayoutManager(getActivity()));

        initListView();
        // The refresh container's id comes from a library's R class, not this app's.
        swipe_container = (SwipeRefreshLayout) contentView.findViewById(com.sina.fennenix_library.R.id.swipe_container);
        swipe_container.setColorSchemeResources(
                R.color.lcs_red,
                R.color.lcs_red,
                R.color.lcs_red,
                R.color.lcs_red);

        ll_kaihu_zhuanhu_root = (LinearLayout) contentView.findViewById(R.id.ll_kaihu_zhuanhu_root);
        btn_kaihu = (Button) contentView.findViewById(R.id.btn_mkaihu);
        btn_zhuanhu = (Button) contentView.findViewById(R.id.btn_mzhunhu);
        btn_quqiao = (Button) contentView.findViewById(R.id.btn_mquxiao);
        btn_account_bangding = (Button) contentView.findViewById(R.id.btn_account_bangding);
        initViewListener();
    }

    /**
     * 设置删除
     */
    private void initListView() {
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The view type comes from the adapter. Type 0 rows get a red 80dp delete button,
                // type 1 rows get a grey 100dp unbind button, and any other type gets no swipe
                // menu.
                switch (menu.getViewType()) {
                    case 0:
                        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                        deleteItem.setType(TYPE_DELETE);
                        deleteItem.setBackground(R.color.color_lcs_red);
                        deleteItem.setTitleSize(14);
                        deleteItem.setTitle(R.string.tv_delete);
                        deleteItem.setTitleColor(ContextCompat.getColor(getActivity(), R.color.white));
                        deleteItem.setWidth(DensityUtil.dp2px(getActivity(), 80));
                        menu.addMenuItem(deleteItem);
                        break;
                    case 1:
                        SwipeMenuItem removeBindingItem = new SwipeMenuItem(getActivity());
                        removeBindingItem.setType(REMOVE_BINDING);
                        //1.摆一个“解除绑定”按钮，灰色
                        removeBindingItem.setBackground(R.color.color_lcs_grey_light);
                        removeBindingItem.setTitleSize(14);
                        removeBindingItem.setTitle(R.string.tv_remove_binding);
                        removeBindingItem.setTitleColor(ContextCompat.getColor(getActivity(), R.color.white));
                        removeBindingItem.setWidth(DensityUtil.dp2px(getActivity(), 100));
                        menu.addMenuItem(removeBindingItem);
                        break;
                }
            }
        };

        // set creator
        lv_traders.setMenuCreator(menuCreator);
        adapter = new MyAccountMyBrokerListAdapter(getActivity(),lv_traders);
        // The divider is drawn in a transparent colour, so rows are separated only by empty space.
        lv_traders.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 32, getResources().getColor(R.color.transparent)));
        // The adapter is created with the list view itself, and it is attached only after the menu
        // creator is set.
        lv_traders.setAdapter(adapter);
        lv_traders.setOpenInterpolator(new BounceInterpolator());
        lv_traders.setCloseInterpolator(new BounceInterpolator());
    }

    private void initViewListener() {
        // 设置下拉刷新监听器
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // false skips the progress bar; the refresh spinner is stopped in either loadData
                // callback.
                loadData(false);
            }
        });

        lv_traders.setOnMenuItemClickListener(new SwipeMenuRecyclerView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int menuIndex) {

                switch (menu.getMenuItem(menuIndex).getType()) {
                    case TYPE_DELETE:
                        // position is the swiped row's index and is used directly on list, so list
                        // must still hold the same rows the adapter shows.
                        BrokerModel model = list.get(position);
                        deleteBroker(model.getBroker_u_id(),position);

                        break;
                    case REMOVE_BINDING:
                        DialogUtil.showAlertDailog(getActivity(), "提示", "确认解除绑定该账户？", "确认", "取消", new DialogUtil.DialogCallBack() {
                            @Override
                            public void onConfirm(View view) {
                                // The row is looked up only when the user confirms, using the
                                // position captured when the menu was clicked.
                                BrokerModel model = list.get(position);
                                deleteBroker(model.getBroker_u_id(),position);

                            }

                            @Override
                            public void onCancel(View view) {

                            }
                        });
                        break;
                }
                return false;
            }
        });
        ll_trader_list_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_DOWN falls through to default when the panel is already GONE, so the
                // method returns false and the touch reaches the list as usual. Only a touch that
                // actually hides the panel is consumed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {

                        if (ll_kaihu_zhuanhu_root.getVisibility() != View.GONE) {
                            // Runs the menu_exit animation before setting GONE, so the panel
                            // animates away instead of vanishing.
                            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.menu_exit);
                            ll_kaihu_zhuanhu_root.startAnimation(animation);
                            ll_kaihu_zhuanhu_root.setVisibility(View.GONE);
                            return true;
                        }
                    }
                    default:
                        break;
                }
                return false;
            }
        });
        btn_quqiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                toHiddleView(ll_kaihu_zhuanhu_root);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btn_account_bangding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Each panel button opens the broker list with its own type code: 3 for binding, 1
                // for 开户 and 0 for 转户. The panel is hidden afterwards.
                toBrokerList(3);
                toHiddleView(ll_kaihu_zhuanhu_root);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btn_kaihu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                toBrokerList(1);
                toHiddleView(ll_kaihu_zhuanhu_root);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        btn_zhuanhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                toBrokerList(0);
                toHiddleView(ll_kaihu_zhuanhu_root);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Hides the given view with the menu_exit animation. It does nothing if the view is already
     * GONE, so calling it twice cannot replay the animation.
     */
    private void toHiddleView(View ll_kaihu_zhuanhu_root) {
        if (ll_kaihu_zhuanhu_root.getVisibility() != View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.menu_exit);
            ll_kaihu_zhuanhu_root.startAnimation(animation);
            ll_kaihu_zhuanhu_root.setVisibility(View.GONE);
        }
    }

    private void turn2AccountOpenTranscationActivity() {
        Intent intent = new Intent(getActivity(), StocksAccountAndTransactionActivity.class);
        startActivity(intent);
    }
    /**
     * Hands the broker to the open-finish screen under the key "myBroker", which
     * MyAccountOpenFinishFragment reads back.
     */
    private void toAccountOpenFinish(BrokerModel model) {
        Intent intent = new Intent(getActivity(), MyAccountOpenFinishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("myBroker", model);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void toMyBrokerDetail(BrokerModel model) {
        Intent intent = new Intent(getActivity(), MyAccountMyBrokerDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("myBroker", model);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The type code travels as the int extra "type".
     */
    private void toBrokerList(int type) {
        Intent intent = new Intent(getActivity(), MyAccountBrokerListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void initVData() {
        loadData(true);
    }

    /**
     * isFirst controls only the progress bar. The refresh spinner is stopped whenever it is
     * running, so a pull-to-refresh always ends in either callback.
     */
    private void loadData(final boolean isFirst) {
        if (isFirst) {
            showProgressBar();
        }
        BrokerApi.getMyBrokerList(MyAccountMyBrokerListFragment.class.getSimpleName(), new ResponseListener<VMMyBrokerModel>() {
            @Override
            public void onSuccess(VMMyBrokerModel MyBrokerModels) {
                if (isFirst) {
                    dismissProgressBar();
                }
                if (swipe_container.isRefreshing()) {
                    swipe_container.setRefreshing(false);
                }
                // The cast requires getUnderway() to return an ArrayList (or null); any other List
                // type throws ClassCastException here.
                list =(ArrayList<BrokerModel>) MyBrokerModels.getUnderway();

                // A non-empty underway list takes this branch. A null or empty one falls to the
                // completed-list check.
                if (list != null && list.size() > 0) {
                    //正在开户中
                    if (MyBrokerModels.getComplete() != null) {
                        //已开户合并
                        MyBrokerModels.getUnderway().addAll(MyBrokerModels.getComplete());
                    }

                    adapter.addData(list);
                    isShowingEmpty = false;
                } else {

                    // Only reached with no underway rows. Completed entries are used, and any
                    // underway list (here null or empty) is appended to them.
                    if (MyBrokerModels.getComplete() != null && MyBrokerModels.getComplete().size() > 0) {
                        //已开户列表不为空
                        if (MyBrokerModels.getUnderway() != null) {
                            //合并正在开户中数据
                            MyBrokerModels.getComplete().addAll(MyBrokerModels.getUnderway());
                        }
                        list =(ArrayList<BrokerModel>) MyBrokerModels.getComplete();
                        adapter.addData(list);
                        // Only this branch re-attaches the adapter to the list view after adding
                        // data.
                        lv_traders.setAdapter(adapter);
                        isShowingEmpty = false;
                    } else {
                        // Both lists are null or empty, so the empty layout replaces the list.
                        isShowingEmpty = true;
                        showEmptyLayout("当前没有您的券商账户记录", "", R.drawable.lion_grey_cry);
                    }

                }
            }

            @Override
            public void onFailure(int errorCode, String reason) {
                if (isFirst) {
                    dismissProgressBar();
                }
                if (swipe_container.isRefreshing()) {
                    swipe_container.setRefreshing(false);
                }
                // On failure, list and the adapter keep their previous rows; only a toast with the
                // error code and reason is shown.
                ToastUtils.showToast(LCSApp.getInstance(), "网络请求错误，errorcode=" + errorCode + ", reason=" + reason);
            }
        });
    }

    /**
     * Asks the server to remove the binding. Only on success is the row dropped locally, first
     * from the adapter and then from list at the same position, so later swipe positions still
     * match. For example, with 3 rows, deleting position 1 leaves 2 rows in both. When the adapter
     * reaches 0 items, a full load runs, which shows the empty layout if the server also has none.
     */
    public void deleteBroker(String brokerUid, final  int position) {
        BrokerApi.brokerBindingDel(MyAccountMyBrokerListFragment.class.getName(), brokerUid, new ResponseListener<DataWrapper>() {
            @Override
            public void onSuccess(DataWrapper wrapper) {

                adapter.deleteData(position);
                list.remove(position);

                if (adapter.getItemCount() == 0) {
                    loadData(true);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // The server's message is shown as is, and no local row is removed.
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
