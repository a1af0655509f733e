/*
 * Builds a course home screen as one vertical list: it fetches a single course index model and
 * flattens its sections into typed rows for a header/footer adapter. initData looks up the views
 * first, then wires listeners, then starts the first load with a progress bar, then sizes the
 * status-bar spacer. That order matters because setListener, loadData and initStatusBar all use
 * views that initView assigns. Pull-to-refresh reruns the same load without the progress bar, and
 * each successful response replaces the whole list. An empty-state layout is shown when the
 * response is null or the request fails.
 */
package com.sina.licaishi.ui.fragment;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi.model.CourseBaseModel;
import com.sina.licaishi.ui.adapter.CourseHomeIntermediary;
import com.sina.licaishi.util.ActivityUtils;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishicircle.model.VMCircleHomeModel;
import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

public class CourseMainFragmentNew extends BaseFragment {

    private Toolbar toolbar;
    private ImageView iv_back;
    private TextView tv_mycourse, tv_title;
    /**
     * Wraps courseHomeIntermediary, which supplies the rows; both are created together in
     * initView.
     */
    private RecyclerViewHeaderFooterAdapter recyclerViewHeaderFooterAdapter;
    private RecyclerView recyclerView;
    private CourseHomeIntermediary courseHomeIntermediary;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Shown in place of the content when a load returns null or fails, and hidden again after any
     * non-null result.
     */
    private LinearLayout course_empty_layout;
    /**
     * Spacer at the top of the layout whose height initStatusBar sets to the status bar height.
     */
    private LinearLayout status_layout;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_coursemain_new;
    }

    @Override
    public void initData() {
        // Must run first, because every later step dereferences fields it assigns.
        initView();
        setListener();
        loadData(true);
        initStatusBar();
    }

    private void initStatusBar() {
        // Only on KitKat and later, and only while attached to an activity, does the spacer get
        // the status bar height and a background; otherwise it keeps the height from the layout
        // file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getActivity() != null) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
            // The cast assumes the spacer's parent is a LinearLayout; any other parent would throw
            // ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) status_layout.getLayoutParams();
            params.height = statusBarHeight;
            status_layout.setLayoutParams(params);
            status_layout.setBackgroundResource(R.drawable.user_rectanle_red_bg);
        }
    }


    private void setListener() {

        tv_mycourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click body for click tracing; the exit call
                // runs whether or not the page opens.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The page opens only when isToLogin returns false; the user's phone number is
                // appended to the link as a query parameter.
                if (!UserUtil.isToLogin(getContext())) {
                    String url = "https://service-area.example/index.html?fr=lcs_client_caidao_tj_android&phone=" + UserUtil.getUserPhone(getContext()) + "#/serviceArea";
                  ActivityUtils.turn2LinkDetailActivity(getContext(),url,"我的课程", null, null, false, false);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Only pull-down refresh is enabled; there is no paging, since one load returns the whole
        // screen.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passing false means no progress bar for a refresh; finishRefresh is called right
                // away rather than when the response arrives.
                loadData(false);
                smartRefreshLayout.finishRefresh();
            }
        });

    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.course_toolbar_new);
        recyclerView = (RecyclerView) findViewById(R.id.course_recyclerview);
        tv_title = (TextView) findViewById(R.id.course_title_new);
        tv_mycourse = (TextView) findViewById(R.id.course_mycourse_new);
        iv_back = (ImageView) findViewById(R.id.course_back_new);
        iv_back.setVisibility(View.GONE);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.course_smartrefreshlayout);
        course_empty_layout = (LinearLayout) findViewById(R.id.course_empty_layout);
        status_layout = (LinearLayout) findViewById(R.id.status_layout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        courseHomeIntermediary = new CourseHomeIntermediary(getContext());
        // The intermediary and the adapter reference each other: the adapter is built around the
        // intermediary, then handed back to it through setAdapter.
        recyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, courseHomeIntermediary);
        courseHomeIntermediary.setAdapter(recyclerViewHeaderFooterAdapter);
        recyclerView.setAdapter(recyclerViewHeaderFooterAdapter);
    }


    @Override
    public void reloadData() {

    }


    /**
     * isshowloading decides both whether the bar is shown here and whether onSuccess dismisses it;
     * onFailure dismisses it in either case.
     */
    private void loadData(final boolean isshowloading) {
        if (isshowloading) {
            showProgressBar();
        }
        // The fragment's simple class name is passed as the request tag.
        CommenApi.getcourseIndexNew(CourseMainFragmentNew.class.getSimpleName(), new UIDataListener<CourseBaseModel>() {
            @Override
            public void onSuccess(CourseBaseModel courseBaseModel) {
                if (isshowloading) {
                    dismissProgressBar();
                }
                // A non-null model hides the empty layout even when all its sections are empty, in
                // which case setData passes an empty row list.
                if (courseBaseModel != null) {
                    setData(courseBaseModel);
                    course_empty_layout.setVisibility(View.GONE);
                } else {
                    course_empty_layout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissProgressBar();

                // The toast is skipped once the fragment has no context, but the empty layout is
                // still made visible.
                if (getContext() != null) {
                    Toast.makeText(getContext(),errMsg,Toast.LENGTH_SHORT).show();
                }
                course_empty_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Flattens the model in a fixed order: top banner, live, subscriptions, welfare, courses,
     * bottom banner, adding a section only when its list is non-null and non-empty. Banners and
     * welfare become one row carrying the whole list; live, subscription and course sections
     * become a title row plus one row per element. Example: a top banner list, 2 live items, no
     * subscriptions, 3 welfare items and 1 course give 1 + (1+2) + 0 + (1+1) + (1+1) = 8 rows.
     */
    private void setData(CourseBaseModel model) {
        if (model != null) {
            List<VMCircleHomeModel> list = new ArrayList<>();
            if (model.getTop_banner() != null && model.getTop_banner().size() > 0) {
                VMCircleHomeModel circleHomeModel = new VMCircleHomeModel();
                // The type string labels the kind of row, and content carries that row's data.
                circleHomeModel.type = "VIEW_TYPE_TOP_BANNER";
                circleHomeModel.content = model.getTop_banner();
                list.add(circleHomeModel);
            }


            if (model.getLive() != null && model.getLive().size() > 0) {
                //直播
                VMCircleHomeModel kecheng_title = new VMCircleHomeModel();
                // Title rows carry only a type and no content.
                kecheng_title.type = "VIEW_TYPE_LIVE_TITLE";
                list.add(kecheng_title);

                for (int i = 0; i < model.getLive().size(); i++) {
                    VMCircleHomeModel kecheng_item = new VMCircleHomeModel();
                    kecheng_item.type = "VIEW_TYPE_LIVE_ITEM";
                    kecheng_item.content = model.getLive().get(i);
                    list.add(kecheng_item);
                }
            }
            if (model.getSubscribe() != null && model.getSubscribe().size() > 0) {
                //订阅
                VMCircleHomeModel kecheng_title = new VMCircleHomeModel();
                kecheng_title.type = "VIEW_TYPE_DINGYUE_TITLE";
                list.add(kecheng_title);
                for (int i = 0; i < model.getSubscribe().size(); i++) {
                    VMCircleHomeModel kecheng_item = new VMCircleHomeModel();
                    kecheng_item.type = "VIEW_TYPE_DINGYUE_ITEM";
                    kecheng_item.content = model.getSubscribe().get(i);
                    list.add(kecheng_item);
                }
            }
            if (model.getWelfare() != null && model.getWelfare().size() > 0) {
                //福利
                VMCircleHomeModel fuli_title = new VMCircleHomeModel();
                fuli_title.type = "VIEW_TYPE_FULI_TITLE";
                list.add(fuli_title);
                // Unlike the live and course sections, welfare gets a single item row holding the
                // whole welfare list.
                VMCircleHomeModel fuli_item = new VMCircleHomeModel();
                fuli_item.type = "VIEW_TYPE_FULI_ITEM";
                fuli_item.content = model.getWelfare();
                list.add(fuli_item);
            }

            if (model.getCourse() != null && model.getCourse().size() > 0) {
                //大师大课
                VMCircleHomeModel teacher_title = new VMCircleHomeModel();
                teacher_title.type = "VIEW_TYPE_TEACHER_TITLE";
                list.add(teacher_title);
                for (int i = 0; i < model.getCourse().size(); i++) {
                    VMCircleHomeModel teacher_item = new VMCircleHomeModel();
                    teacher_item.type = "VIEW_TYPE_TEACHER_ITEM";
                    teacher_item.content = model.getCourse().get(i);
                    list.add(teacher_item);
                }
            }

            if (model.getBottom_banner() != null && model.getBottom_banner().size() > 0) {
                VMCircleHomeModel circleHomeModel = new VMCircleHomeModel();
                circleHomeModel.type = "VIEW_TYPE_BOOTOM_AD";
                circleHomeModel.content = model.getBottom_banner();
                list.add(circleHomeModel);
            }

            // Replaces the intermediary's rows on every successful load, so a refresh never
            // appends.
            courseHomeIntermediary.refreshData(list);

        }

    }

}
