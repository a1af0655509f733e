/*
 * Hosts the "my stocks" screen: a tab indicator over a pager of four MyStockListFragment pages
 * built with indices 0 to 3, plus header controls for the market overview, search, group choice
 * and an edit/cancel-sort button. EventBus events drive the header and are passed on to every
 * child list through getChildFragmentManager().getFragments(); the subscription is registered in
 * onCreate and dropped in onDetach. The edit button's label is its only state: a sort event
 * switches it to cancel-sort, and a tap in that state resets sorting in all lists. The selected
 * group name comes from the database when the view is created and later from events.
 */
package com.sina.lcs.quotation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.sina.lcs.aquote.data.DBManager;
import com.sina.lcs.aquote.event.MyStockEvent;
import com.sina.lcs.aquote.home.EmptyActivity;
import com.sina.lcs.aquote.home.GenFragmentActivity;
import com.sina.lcs.aquote.home.MyStockSortActivity;
import com.sina.lcs.aquote.home.fragment.MyStockListFragment;
import com.sina.lcs.aquote.home.fragment.QuoteFragment;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.network.volley.BaseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyStockTabFragment extends BaseFragment {

    private TabIndicator indicator;
    private ViewPager viewPager;
    private CommonPagerAdapter adapter;
    private TextView tvOptional;
    private TextView tv_title_choose;
    private ImageView imageView;

    @Override
    protected int getLayoutResource() {
        return R.layout.lcs_quotation_my_stock_tab_layout;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When a layout id is given, the root view is built once and cached in rootView, so a
        // later onCreateView after the view was torn down returns the same tree instead of
        // building a new one.
        if (getLayoutResource() != 0) {
            if (rootView == null) {
                rootView = StatusBarUtil.getContentAndStatusBarView(container, getLayoutResource());
            }
            return rootView;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up on the cached rootView, which is the same tree that arrives here as
        // view.
        indicator = rootView.findViewById(R.id.tabIndicator);
        viewPager = rootView.findViewById(R.id.viewPager);
        tvOptional = rootView.findViewById(R.id.tv_optional_stock);
        tv_title_choose = rootView.findViewById(R.id.tv_title_choose);
        imageView = rootView.findViewById(R.id.iv_circle_toolbar_search);

        // Titles and fragments are parallel lists: the title at position i labels the page built
        // with MyStockListFragment.build(i).
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();

        titles.add("全部");
        titles.add("沪深");
        titles.add("港股");
        titles.add("美股");

        fragments.add(MyStockListFragment.build(0));
        fragments.add(MyStockListFragment.build(1));
        fragments.add(MyStockListFragment.build(2));
        fragments.add(MyStockListFragment.build(3));

        adapter = new CommonPagerAdapter(getChildFragmentManager(), fragments, titles);
        // A limit of 3 with four pages keeps every page alive once created, so the loops over the
        // child fragments reach all four lists and not only the neighbours of the current page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);

        indicator.setupWithViewPager(viewPager);

        //设置条目的点击事件
        setOnClick();

        //查询选中的分组
        MGroupModel model = DBManager.getInstance().getStocksGroupDao().isSelectGroup();
        // If no group is marked as selected the query yields null, and the title keeps the text
        // from the layout.
        if (model != null) {
            setStockGroupName(model.group_name);
        }

    }

    /**
     * Wires the four header controls; each anonymous listener brackets its action with the tracing
     * engine's enter and exit calls.
     */
    private void setOnClick() {
        // 行情: the market overview (indexes, A-share ranks, plates, HK and US lists)
        rootView.findViewById(R.id.tv_quotation).setOnClickListener(v ->
                EmptyActivity.handleLaunch(getActivity(), QuoteFragment.class.getName(), "行情", false, null));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                StockDetailNavHelper.startStockSearchActivity(getActivity());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tv_title_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                GenFragmentActivity.startAction(getActivity());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        tvOptional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The button's text is the mode flag: the edit label opens MyStockSortActivity,
                // the cancel-sort label restores the edit label and clears sorting in every list,
                // and any other text does nothing.
                if ("编辑".equals(tvOptional.getText())) {
                    Intent intent = new Intent(getActivity(), MyStockSortActivity.class);
                    startActivity(intent);
                } else if ("取消排序".equals(tvOptional.getText())) {
                    tvOptional.setText("编辑");
                    resetListSort();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 取消排序
     */
    private void resetListSort() {
        // Each child fragment is cast to MyStockListFragment; any exception is printed and ends
        // the loop, so lists after the failing one keep their sort.
        try {
            List<Fragment> myStockListFragmentList = getChildFragmentManager().getFragments();
            for (Fragment mStockListFragment : myStockListFragmentList) {
                ((MyStockListFragment) mStockListFragment).resetSortTab();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes one rate-column label to every child list, with the same cast and catch handling as
     * resetListSort.
     */
    public void setTabRateText(String text) {
        try {
            List<Fragment> myStockListFragmentList = getChildFragmentManager().getFragments();
            for (Fragment fragment : myStockListFragmentList) {
                ((MyStockListFragment) fragment).setTabRateText(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消涨跌幅的文本变化
     */
    public void clickPriceTab() {
        // Calls setPriceSortText on every child list; event type 4 calls this before updating the
        // button label.
        try {
            List<Fragment> myStockListFragmentList = getChildFragmentManager().getFragments();
            for (Fragment fragment : myStockListFragmentList) {
                ((MyStockListFragment) fragment).setPriceSortText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消价格的文本变化
     */
    public void clickRateTab() {
        // Calls setRateSortText on every child list; event type 5 calls this before updating the
        // button label.
        try {
            List<Fragment> myStockListFragmentList = getChildFragmentManager().getFragments();
            for (Fragment fragment : myStockListFragmentList) {
                ((MyStockListFragment) fragment).setRateSortText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the subscription lasts from onCreate to onDetach, events can arrive while the
        // views are not yet bound, which is why changeTvOptional and setTvVisibility check
        // tvOptional for null.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    //设置自选股的名字
    public void setStockGroupName(String groupName) {
        // The title only changes for a non-empty name and once the views are bound; tvOptional is
        // set in onViewCreated together with the title view.
        if (!TextUtils.isEmpty(groupName) && tvOptional != null) {
            tv_title_choose.setText(groupName);
        }
    }

    /**
     * 改变界面中文本的状态
     */
    public void changeTvOptional(int type) {
        // Type 0 selects the edit label; every other value, for example 1 or -1, selects the
        // cancel-sort label.
        if (type == 0) {
            if (tvOptional != null) {
                tvOptional.setText("编辑");
            }
        } else {
            if (tvOptional != null) {
                tvOptional.setText("取消排序");
            }
        }
    }


    /***
     * 设置编辑按钮的显示状态
     */
    public void setTvVisibility(boolean isShow, int type) {
        // Only type 0 is handled, so other types leave visibility unchanged; hiding uses GONE so
        // the button gives up its space.
        if (type == 0) {
            if (tvOptional != null) {
                if (isShow) {
                    tvOptional.setVisibility(View.VISIBLE);
                } else {
                    tvOptional.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent volleyEvent) {
        // Only events with code 10100 whose payload is an MGroupModel update the title; all other
        // events are ignored.
        if (10100 == volleyEvent.getCode()) {
            if (volleyEvent.getData() != null && volleyEvent.getData() instanceof MGroupModel) {
                setStockGroupName(((MGroupModel) volleyEvent.getData()).group_name);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyStockEvent myStockEvent) {
        // Dispatch by type: 2 shows or hides the edit button, 3 sends a non-empty tag to every
        // list's rate label, and 4 and 5 refresh the price or rate sort text in all lists before
        // setting the button label from state; null events and other types are ignored.
        if (myStockEvent != null && 2 == myStockEvent.type) {
            try {
                setTvVisibility(myStockEvent.isShowEditBtn, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (myStockEvent != null && 3 == myStockEvent.type) {
            if (!TextUtils.isEmpty(myStockEvent.tag)) {
                setTabRateText(myStockEvent.tag);
            }
        } else if (myStockEvent != null && 4 == myStockEvent.type) {
            clickPriceTab();
            changeTvOptional(myStockEvent.state);
        } else if (myStockEvent != null && 5 == myStockEvent.type) {
            clickRateTab();
            changeTvOptional(myStockEvent.state);
        }
    }
}
