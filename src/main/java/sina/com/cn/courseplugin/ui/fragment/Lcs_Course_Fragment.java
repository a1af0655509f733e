/*
 * Shows a paged course list in a pull-to-refresh layout, filtered by a course type taken from the
 * fragment arguments and by price and status choices made in two drop-down popups. initView binds
 * the views and calls setListeners before it starts the first refresh. Pull-to-refresh, reaching
 * the list bottom and every popup choice all end in loadCourses. These calls share the page
 * counter, loadGeneration and the filter strings held in fields. A refresh resets the page to 1
 * and bumps loadGeneration, so replies to load-more requests sent before it are ignored.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelrezo.framework.network.volley.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.CourseListAdapter;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.model.CourseModel;
import sina.com.cn.courseplugin.tools.EventTracker;
import sina.com.cn.courseplugin.tools.LoadMoreFooter;
import sina.com.cn.courseplugin.ui.baseCommon.BaseCommonConfig;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;
import sina.com.cn.courseplugin.ui.baseCommon.HeaderWrapperAdapter;
import sina.com.cn.courseplugin.ui.view.PriceFilterPopup;
import sina.com.cn.courseplugin.ui.view.RecyclerOnScrollListener;
import sina.com.cn.courseplugin.ui.view.TypeFilterPopup;

/**
 * initView and setListeners fill the view, adapter and footer fields below. The callbacks in
 * loadCourses use them, so the first load starts only once they are set.
 */
public class Lcs_Course_Fragment extends CourseBaseFragment {
    //下拉刷新
    public SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    //筛选布局
    private LinearLayout priceChoiceLayout;
    private LinearLayout typeChoiceLayout;
    //价格选中后更新内容
    private TextView priceText;
    private TextView typeText;
    //空白布局
    private LinearLayout emptyLayout;
    //更新箭头
    private ImageView priceArrow;
    private ImageView typeArrow;
    private RelativeLayout popupBlackBg;
    private CourseListAdapter adapter;
    private HeaderWrapperAdapter headerAdapter;
    /**
     * page is the next page number to send and moves ahead as each request goes out; pageSize
     * stays 10 for every request.
     */
    private int page=1,pageSize=10;
    /** Counts refreshes, so a load-more answered after a refresh can be recognised. */
    private int loadGeneration=0;
    private LoadMoreFooter footer;
    /**
     * Empty until a price option is picked. After that it holds "all", "charge" or "free", and
     * later refreshes and load-mores reuse it.
     */
    private String priceFilter="";
    /**
     * Empty until a status option is picked. After that it holds "all", "before", "ing" or "end".
     */
    private String typeFilter="";
    /**
     * Set from the "course_type" argument in onAttach and passed unchanged with every request and
     * tracking event.
     */
    private String courseType="";
    /** 记录状态筛选当前选项 */
    private String statusLabel="状态筛选";
    /** 记录价格筛选当前选项 */
    private String priceLabel="价格筛选";
    /** 价格筛选弹窗 */
    private PriceFilterPopup pricePopup;
    /** 状态筛选弹窗 */
    private TypeFilterPopup typePopup;
    private View footerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With no arguments courseType keeps its empty default.
        if (getArguments()!=null) {
            courseType = getArguments().getString("course_type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.lcs_course_lcs_fragment_all;
    }

    @Override
    public void initView() {
        priceChoiceLayout=(LinearLayout)findView(R.id.lcs_price_choice);
        typeChoiceLayout=(LinearLayout)findView(R.id.lcs_type_choice);
        priceArrow=(ImageView)findView(R.id.arrow_price);
        typeArrow=(ImageView)findView(R.id.arrow_type);
        priceText=(TextView)findView(R.id.priceTextview);
        typeText=(TextView)findView(R.id.typeTextview);
        refreshLayout=(SmartRefreshLayout)findView(R.id.swip_all);
        recyclerView=(RecyclerView)findView(R.id.all_recyclerview);
        popupBlackBg=(RelativeLayout)findView(R.id.popublackbg);
        emptyLayout=(LinearLayout)findView(R.id.empty_layout);
        // Listeners and adapters must exist before the first load, because its callback writes
        // into the adapter and footer.
        setListeners();
        // Passes empty filters here. Later loads pass the priceFilter and typeFilter fields, which
        // are also empty until a choice is made.
        loadCourses(true,false,courseType,"","");
    }
    private void setListeners(){
        // A pull-down reloads page 1 with whatever filters are currently chosen.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadCourses(true,false,courseType,priceFilter,typeFilter);
            }
        });
        LinearLayoutManager manager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        adapter=new CourseListAdapter(getContext(),courseType);
        // The course adapter is wrapped so a footer row can follow the items. The inner adapter
        // gets a reference to its wrapper, and the RecyclerView is given the wrapper.
        headerAdapter=new HeaderWrapperAdapter(manager,adapter);
        adapter.setWrapperAdapter(headerAdapter);
        footer=new LoadMoreFooter(getContext());
        footerView=footer.getView();
        // The load-more footer is the wrapper's footer row. loadCourses hides it after a failed
        // refresh and shows it again when a load returns data.
        headerAdapter.addFooterView(footerView);
        recyclerView.setAdapter(headerAdapter);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(int newState) {
                super.onScrollStateChanged(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //下拉刷新不能同时上下滚动
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }
            /**
             *判断recyclerView是否为滑到顶部
             */
            protected boolean isSlideToTop(RecyclerView view) {
                // A null view counts as not at the top.
                if (view != null ) {
                    if (view.computeVerticalScrollOffset()<=0) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onBottom() {
                // Reaching the bottom shows the footer as loading and asks for the next page with
                // the current filters.
                super.onBottom();
                footer.setLoading(true);
                loadCourses(false,true,courseType,priceFilter,typeFilter);
            }
        });
        typeChoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click tracing is entered here and exited at the end of the handler; the popup
                // handlers below use the same pairing.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                //点击红色
                typeText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                //点击后箭头向上
                typeArrow.setImageResource(R.drawable.lcs_course_course_arrow_up);
                // Closing the price popup first keeps just one filter popup open at a time. Its
                // dismiss listener resets the price header and hides the dark background.
                if (null != pricePopup) {
                    pricePopup.dismiss();
                }
                // Created on the first click only and reused afterwards, so the red highlight on
                // the chosen option stays between openings.
                if(null == typePopup){
                    typePopup = new TypeFilterPopup(getActivity(),typeFilterListener);
                }
                typePopup.showAsDropDown(typeChoiceLayout,0,0);
                // The dark background is shown while a popup is open and hidden again by the
                // dismiss listener.
                popupBlackBg.setVisibility(View.VISIBLE);
                // Set again on every click, replacing the previous listener. On close it restores
                // the saved label, grey colour and down arrow.
                typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupBlackBg.setVisibility(View.GONE);
                        //还原选项
                        typeText.setText(statusLabel);
                        //关闭颜色
                        typeText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                        //关闭弹窗时，切换箭头方向
                        typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Mirrors the status header: red text, up arrow, the other popup closed, and a lazily
        // built price popup.
        priceChoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                priceText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                priceArrow.setImageResource(R.drawable.lcs_course_course_arrow_up);
                if(null !=typePopup){
                    typePopup.dismiss();
                }
                if(null == pricePopup){
                    pricePopup = new PriceFilterPopup(getActivity(),priceFilterListener);
                }
                pricePopup.showAsDropDown(priceChoiceLayout,0,0);
                popupBlackBg.setVisibility(View.VISIBLE);
                pricePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popupBlackBg.setVisibility(View.GONE);
                        priceText.setText(priceLabel);
                        priceText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                        priceArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
    /*****************
     **  价格筛选点击事件
     ****************/
    private View.OnClickListener priceFilterListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            pricePopup.dismiss();
            // Each branch marks its option red and the others grey, stores the label and API
            // value, then reloads from page 1. A click on any other id reloads nothing, but
            // tracking below still runs with the unchanged filter.
            if (v.getId() == R.id.pop_all) {
                priceText.setText("全部");
                priceLabel="全部";
                priceText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                priceArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                // Picking "全部" sends "all", not the empty string used before any choice.
                priceFilter="all";
                pricePopup.allText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                pricePopup.payText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                pricePopup.freeText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                loadCourses(true,false,courseType,priceFilter,typeFilter);
            } else if (v.getId() == R.id.pop_pay) {
                priceText.setText("付费");
                priceLabel="付费";
                pricePopup.payText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                pricePopup.allText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                pricePopup.freeText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                priceText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                priceArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                priceFilter="charge";
                loadCourses(true,false,courseType,priceFilter,typeFilter);
            } else if (v.getId() == R.id.pop_free) {
                priceText.setText("免费");
                priceLabel="免费";
                pricePopup.freeText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                pricePopup.allText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                pricePopup.payText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                priceText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                priceArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                priceFilter="free";
                loadCourses(true,false,courseType,priceFilter,typeFilter);
            }
            // The event is recorded unless tracking is switched off globally. It carries the price
            // value now in effect and the course type.
            if (!BaseCommonConfig.trackingDisabled) {
                Map<String, Object> map = new HashMap<>();
                map.put("price_of_screening_name", priceFilter);
                map.put("tag", courseType);
                EventTracker.trackEvent("click_analyze_price_of_screening", map);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    /*****************
     **  状态筛选点击事件
     ****************/
    private View.OnClickListener typeFilterListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            typePopup.dismiss();
            if (v.getId() == R.id.classtype_all) {
                typeText.setText("全部");
                statusLabel="全部";
                typePopup.allText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                typePopup.sellText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.openText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.overText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typeText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                //显示全部的课程类型
                typeFilter="all";
                loadCourses(true,false,courseType,priceFilter,typeFilter);
            } else if (v.getId() == R.id.classtype_sell) {
                typeText.setText("预售中");
                statusLabel="预售中";
                typePopup.allText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.sellText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                typePopup.openText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.overText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typeText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                typeFilter="before";
                loadCourses(true,false,courseType,priceFilter,typeFilter);
            } else if (v.getId() == R.id.classtype_open) {
                typeText.setText("开课中");
                statusLabel="开课中";
                typePopup.allText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.sellText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.openText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                typePopup.overText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typeText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                typeFilter="ing";
                loadCourses(true,false,courseType,priceFilter,typeFilter);
            } else if (v.getId() == R.id.classtype_over) {
                typeText.setText("已结课");
                statusLabel="已结课";
                typePopup.allText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.sellText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.openText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typePopup.overText.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
                typeText.setTextColor(getContext().getResources().getColor(R.color.color_808080));
                typeArrow.setImageResource(R.drawable.lcs_course_course_down_icon);
                typeFilter="end";
                loadCourses(true,false,courseType,priceFilter,typeFilter);
            }
            // The event records the status value now in effect and the course type, unless
            // tracking is disabled.
            if (!BaseCommonConfig.trackingDisabled) {
                Map<String, Object> map = new HashMap<>();
                map.put("item_of_screening_name", typeFilter);
                map.put("tag", courseType);
                EventTracker.trackEvent("click_analyze_item_of_screening", map);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    /**
     * 请求课程数据
     * @param isRefresh 是否为刷新（重置页码）
     * @param isLoadMore 是否为加载更多
     * @param courseType  课程类型
     * @param price  全部:all 免费课:free 付费课:charge
     * @param type 预售中:before；开课中:ing;结课:end
     */
    private void loadCourses(final boolean isRefresh, final boolean isLoadMore, String courseType,String price,String type){
        // Only a refresh restarts paging, starts a new generation and shows the loading view.
        if(isRefresh){
            page=1;
            loadGeneration++;
            showLoading();
        }
        // The generation is captured when the request is sent, so each callback can tell whether a
        // refresh happened while it was in flight.
        final int generation=loadGeneration;
        // page++ sends the current page number and moves the counter on when the request is sent,
        // not when it returns; a failed load-more puts it back. For example, a refresh sends page
        // "1" with pageSize "10", and the next load-more then sends "2". Both numbers go out as strings.
        final int requestPage=page++;
        CourseApi.requestCourseList(Lcs_Course_Fragment.class.getSimpleName(),"list", courseType,requestPage + "",pageSize + "",price,type,new RequestCallback<CourseModel>() {
            @Override
            public void onSuccess(CourseModel result) {
                // A load-more reply from an older generation is dropped. Suppose a load-more for
                // page 2 goes out at generation 1 and the user then changes a filter, making it 2.
                // When the reply arrives, 1 differs from 2, so the old rows are not appended to
                // the new list. Refresh replies are never dropped this way.
                if(isLoadMore && generation!=loadGeneration){
                    return;
                }
                // Ends the pull-to-refresh animation for both refresh and load-more replies.
                refreshLayout.finishRefresh();
                // Rows count only when the result, its list and at least one entry are present.
                // Anything else goes to the empty branch.
                if(null != result && null != result.list && result.list.size()>0){
                    //有数据时显示底部加载更多
                    footer.getView().setVisibility(View.VISIBLE);
                    footer.setStateWithText(0,"加载更多");
                    emptyLayout.setVisibility(View.GONE);
                    // A refresh replaces the adapter's rows and server time.
                    if(isRefresh){
                        hideLoading();
                        recyclerView.setVisibility(View.VISIBLE);
                        footer.setState(0);
                        adapter.setData(result.list);
                        adapter.setSysTime(result.sys_time);
                    }
                    // A load-more appends rows instead of replacing them, and updates the server
                    // time as well.
                    if(isLoadMore){
                        recyclerView.setVisibility(View.VISIBLE);
                        footer.setLoading(false);
                        footer.setStateWithText(0,"加载更多");
                        adapter.addData(result.list);
                        adapter.setSysTime(result.sys_time);
                    }
                }else{
                    // An empty refresh hides the list and shows the empty layout. An empty
                    // load-more only changes the footer text. page has already moved on, so the
                    // next bottom-scroll asks for the following page.
                    if(isRefresh){
                        //网络无异常情况下，刷新，然而没有数据
                        hideLoading();
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }else if (isLoadMore) {
                        footer.setLoading(false);
                        footer.setStateWithText(0, "没有更多");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Stale load-more failures are ignored in the same way as stale successes.
                if(isLoadMore && generation!=loadGeneration){
                    return;
                }
                // A failed refresh hides the list and the footer, shows the empty layout and a
                // toast, and leaves the page counter where the send moved it.
                if(isRefresh){
                    //网络异常且刷新
                    hideLoading();
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    refreshLayout.finishRefresh();
                    footer.getView().setVisibility(View.GONE);
                    Toast.makeText(hostContext,"网络异常,无法刷新",Toast.LENGTH_SHORT).show();
                }else {
                    // Puts back the page this request sent. For example, after a load-more sends
                    // 4, page is 5; on failure it returns to 4, so the next bottom-scroll asks for
                    // page 4 again.
                    page=requestPage;
                    footer.setLoading(false);
                    footer.showLoadFailed();
                    Toast.makeText(hostContext,"网络异常,加载失败",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
