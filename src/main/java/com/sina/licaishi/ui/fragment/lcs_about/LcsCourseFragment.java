/*
 * Shows a planner's courses in a paged RecyclerView fed by UserApi.plannerDetail, with a header
 * card for the first course when its is_buy is not 1. initData builds the list and footer, and
 * then reloadData fetches page 1; reaching the bottom fetches the next page. Each successful
 * response goes to setUpView, which fills the CourseIntermediary, adds the header at most once and
 * stamps the current device time on the intermediary. The header's two study controls open the
 * course detail for mainCourseModel through ActivityTurn2Control. setP_uid has to be called before
 * initData, because the first request already sends p_uid.
 */
package com.sina.licaishi.ui.fragment.lcs_about;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.FastScrollLinearLayoutManager;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.android.uilib.util.FooterUtil;
import com.android.uilib.view.blurview.RecyclerOnScrollListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tortatec.EventTrack;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.model.PlannerRelationMsgModel;
import com.sina.licaishi.turn2control.ActivityTurn2Control;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.sina.licaishi.ui.intermediary.CourseIntermediary;
import com.pelrezo.framework.network.volley.DataCallback;
import com.pelrezo.framework.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("All")
@NBSInstrumented
public class LcsCourseFragment extends BaseFragment implements View.OnClickListener {
    private ImageLoader imageLoader;
    /**
     * Holds the next page to request. loadData sends it and then increments it, and a failed
     * request decrements it back.
     */
    private int page = 1;
    private String p_uid;
    private FastScrollLinearLayoutManager linearLayoutManager;
    private RecyclerViewHeaderFooterAdapter adapter;
    private FooterUtil footerUtil;

    private PlannerRelationMsgModel plannerRelationMsgModel;//理财师主页列表
    private List<PlannerRelationMsgModel.CourseListBean.DataBean> list = new ArrayList<>();
    private CourseIntermediary intermediary;
    private View footerView;

    /**
     * Set once the header has been added, so later responses, refreshes included, never add a
     * second header.
     */
    private boolean hasAddHeader = false;
    ImageView imgCourseVideo;
    TextView tvCourseTitle;
    TextView tvInstantStudy;
    TextView tvSuitPeople;
    TextView tvCourseIntroduce;
    RecyclerView recyclerView;
    ImageView imgTeacher;
    Button btnStudy;
    private PlannerRelationMsgModel.CourseListBean.DataBean mainCourseModel;//最新课程信息

    /**
     * 其他课程
     */
    View other_course_above, other_course_bottom;
    TextView other_course;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_lcs_course;
    }

    @Override
    public void reloadData() {
        loadData(true);
    }

    @Override
    public void initData() {
        iniView();
        reloadData();
    }

    /**
     * refresh resets page to 1. Because page++ is a post-increment, a refresh sends page 1 and
     * leaves page at 2, so the next bottom load sends page 2.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        if (isInit) {
            showProgressBar();
        }
        // p_uid is joined to an empty string, so a null p_uid is sent as the text "null".
        UserApi.plannerDetail("LcsCourseFragment", page++, "" + p_uid, "", false, "32", new DataCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // A null response skips setUpView and only dismisses the progress bar. A model
                // without course data reaches setUpView with null, which shows the no-more footer.
                if (o != null) {
                    plannerRelationMsgModel = (PlannerRelationMsgModel) o;
                    if (plannerRelationMsgModel.getCourse_list() != null && plannerRelationMsgModel.getCourse_list().getData() != null) {
                        List<PlannerRelationMsgModel.CourseListBean.DataBean> courselistlist = plannerRelationMsgModel.getCourse_list().getData();
                        setUpView(courselistlist, refresh);
                    } else {
                        setUpView(null, refresh);
                    }
                }
                dismissProgressBar();
            }

            @Override
            public void onFailure(int i, String s) {
                // Undoes the post-increment so a retry asks for the same page, and returns the
                // footer to its load-more text.
                page--;
                footerUtil.showLoadMoreText();
                if (isInit) {
                    dismissProgressBar();
                }
                ToastUtils.showToast(s);
            }
        });
    }


    private void iniView() {
        imageLoader = ImageLoader.getInstance();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(new RecyclerOnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Enabled only while the scroll offset is 0 or less, which means the list is at
                // its top.
                if (isSlideToTop(recyclerView)) {
                    recyclerView.setEnabled(true);
                } else {
                    recyclerView.setEnabled(false);
                }
            }

            @Override
            public void onBottom() {
                super.onBottom();
                // Shows the footer spinner, then loads the next page without resetting page.
                footerUtil.setLoading(true);
                loadData(false);
            }

            protected boolean isSlideToTop(RecyclerView recyclerView) {
                if (recyclerView == null) return false;
                return recyclerView.computeVerticalScrollOffset() <= 0;
            }
        });

        linearLayoutManager = new FastScrollLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The intermediary starts with no data and is filled later through refreshData in
        // setUpView.
        intermediary = new CourseIntermediary(getContext(), null);
        adapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, intermediary);
        intermediary.setAdapter(adapter);
        //添加FooterView
        footerUtil = new FooterUtil(getContext());
        footerView = footerUtil.getFooterView();
        adapter.addFooter(footerView);
        recyclerView.setAdapter(adapter);
    }

    private void setUpView(List<PlannerRelationMsgModel.CourseListBean.DataBean> dataBeanList, boolean isInit) {

        if (dataBeanList != null && dataBeanList.size() > 0) {
            // mainCourseModel is set only when the header is built, so the header buttons open the
            // course the header shows.
            PlannerRelationMsgModel.CourseListBean.DataBean firstCourse = dataBeanList.get(0);
            // On a first page whose first course has an is_buy other than 1, the list shows
            // courses 1 to n-1 and replaces the old rows, because course 0 belongs to the header.
            // For example, 5 courses with an unbought first course give 4 rows. Otherwise the
            // whole page is shown, replacing rows on a refresh and appending them on later pages.
            if (isInit && firstCourse != null && firstCourse.getIs_buy() != 1) {
                intermediary.refreshData(getOtherCourse(dataBeanList), true);
            } else {
                intermediary.refreshData(dataBeanList, isInit);
            }
            // A header view is inflated for each non-empty response, but only the first qualifying
            // one is filled and added.
            View headerView = getLayoutInflater().inflate(R.layout.fragment_lcs_course_header, null);
            if (!hasAddHeader && firstCourse != null && firstCourse.getIs_buy() != 1) {
                mainCourseModel = firstCourse;
                // A page of exactly one course has no other courses, so the other-course divider
                // views stay hidden.
                if (dataBeanList.size() == 1) {
                    initHeaderView(headerView, true);
                } else {
                    initHeaderView(headerView, false);
                }
                // Must run after initHeaderView, which binds the fields that setUpHeaderView
                // writes into.
                setUpHeaderView(mainCourseModel);
                adapter.addHeader(headerView);
                intermediary.setAdapter(adapter);
                hasAddHeader = true;
            }
            // Each non-empty page passes the device time to the intermediary in yyyy-MM-dd
            // HH:mm:ss form.
            String currentTime = getSystemTime();
            intermediary.setSys_time(currentTime);
            footerUtil.setLoading(false);
            footerUtil.showLoadMoreText();
        } else {
            // A null or empty page ends paging with the no-more footer, and rows already shown
            // stay in place.
            footerUtil.setFooterState(0, "没有更多");
        }
    }

    /**
     * Copies every course except index 0, keeping their order; a list of 0 or 1 courses yields an
     * empty list.
     */
    private List<PlannerRelationMsgModel.CourseListBean.DataBean> getOtherCourse(List<PlannerRelationMsgModel.CourseListBean.DataBean> dataBeanList) {

        List<PlannerRelationMsgModel.CourseListBean.DataBean> others = new ArrayList<>();
        for (int i = 1; i < dataBeanList.size(); i++) {
            others.add(dataBeanList.get(i));
        }
        return others;
    }

    private String getSystemTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }


    private void setUpHeaderView(PlannerRelationMsgModel.CourseListBean.DataBean dataBean) {
        tvCourseTitle.setText(dataBean.getTitle());
        tvSuitPeople.setText(dataBean.getTarget_user());
        btnStudy.setText(getPrice(dataBean.getSubscription_price()));
        tvCourseIntroduce.setText(dataBean.getSummary());


        // Because the header is built only once, whether the teacher image shows is decided by the
        // first qualifying course.
        if (TextUtils.isEmpty(dataBean.getSummary_image())) {
            imgTeacher.setVisibility(View.GONE);
        } else {
            LcsImageLoader.loadImageOriginal(imgTeacher, dataBean.getSummary_image(), 4);
        }
        // Both study controls share this fragment's onClick and open the same course.
        tvInstantStudy.setOnClickListener(this);
        btnStudy.setOnClickListener(this);
    }

    /**
     * Drops only a zero fraction: "99.00" gives "¥99 立即学习", "99.90" gives "¥99.90 立即学习". Null
     * gives an empty label.
     */
    private String getPrice(String str) {
        if (str == null) {
            return "";
        }
        // A value with no dot splits into one part and is used whole, so "99" gives "¥99 立即学习".
        String[] price = str.split("\\.");
        return "¥" + (price.length > 1 && !price[1].matches("0*") ? str : price[0]) + " " + "立即学习";
    }


    private void initHeaderView(View headerView, boolean isSingleCourse) {
        imgCourseVideo = (ImageView) headerView.findViewById(R.id.img_course_video);
        tvCourseTitle = (TextView) headerView.findViewById(R.id.tv_course_title);
        tvInstantStudy = (TextView) headerView.findViewById(R.id.tv_instant_study);
        tvSuitPeople = (TextView) headerView.findViewById(R.id.tv_suit_people);
        tvCourseIntroduce = (TextView) headerView.findViewById(R.id.tv_course_introduce);
        imgTeacher = (ImageView) headerView.findViewById(R.id.img_teacher);
        btnStudy = (Button) headerView.findViewById(R.id.btn_study);
        // The three other-course views are looked up and shown only for a page with more than one
        // course. Otherwise those fields stay null.
        if (!isSingleCourse) {
            other_course_above = headerView.findViewById(R.id.other_course_above);
            other_course = (TextView) headerView.findViewById(R.id.other_course);
            other_course_bottom = headerView.findViewById(R.id.other_course_bottom);
            other_course_above.setVisibility(View.VISIBLE);
            other_course.setVisibility(View.VISIBLE);
            other_course_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Both ids log the same event and open mainCourseModel. Before any header is built it
            // is null, and turn2CourseDetailActivity then does nothing.
            case R.id.tv_instant_study:
            case R.id.btn_study:
                EventTrack.action("课程-立即学习", "理财师主页");
                turn2CourseDetailActivity(mainCourseModel);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void turn2CourseDetailActivity(PlannerRelationMsgModel.CourseListBean.DataBean dataBean) {
        if (dataBean != null) {
            Map<String, String> map = new HashMap<>();
            // The course type and id travel as strings in the map handed to the course activity.
            map.put("type", dataBean.getType());
            map.put("course_id", dataBean.getCourse_id());
            ActivityTurn2Control.turn2InfinityCourseActivity(getActivity(), map);
        }
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }
}
