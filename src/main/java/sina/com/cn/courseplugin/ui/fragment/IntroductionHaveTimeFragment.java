/*
 * Loads one course's detail for the hosting InfinityCourseActivity and fills an introduction page
 * for a course that has start and end times. initView binds the views, requests the detail by the
 * activity's courseId and registers on the default EventBus; onDestroy unregisters. A successful
 * response goes to showCourse, which passes the model to the activity, fills the related-course
 * strip, tags, planner header, summary, lesson directory and status tag, and wires the follow
 * button. showCourse, the button listener and changeAttention share attentionState, so each click
 * sends the opposite of the last confirmed follow state. A refresh event repeats the same request
 * and redraws the page.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.fennenix.commonuilib.imageloader.LcsImageLoader;
import com.pelrezo.framework.network.volley.BaseHttpEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.CourseStatusUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.CourseAdapter;
import sina.com.cn.courseplugin.adapter.InfinityCourseAdapter;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.tools.LoginHelper;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;
import sina.com.cn.courseplugin.ui.baseCommon.SpaceItemDecoration;

/**
 * 带有上下课时间的课程详情
 */
public class IntroductionHaveTimeFragment extends CourseBaseFragment {

    private LinearLayout tagLayout, recommendLayout;
    private TextView nameView, organizationView, summaryView, targetUserView, recommendView, emptyView, statusTagView;
    private ImageView summaryImage, avatarView;
    private Button attentionButton;
    private NestedScrollView scrollView;
    /**
     * Follow state of the planner: 1 is shown as followed and any other value as not followed. It
     * is read from each response and flipped only after a follow or unfollow request succeeds.
     */
    private int attentionState = 0;
    private View recommendDivider;
    private RecyclerView courseList;
    private RecyclerView relatedCourseList;
    private SpaceItemDecoration courseItemDecoration = new SpaceItemDecoration(20);
    private InfinityCourseAdapter relatedCourseAdapter;
    /**
     * Empty model used only to build the related-course adapter before any response arrives; real
     * data reaches the adapter later through setData.
     */
    private InfinityModel courseModel = new InfinityModel();
    private LinearLayout relatedCourseLayout;

    public IntroductionHaveTimeFragment() {}

    @Override
    public int getLayoutId() {
        return R.layout.lcs_course_introduction_have_time;
    }

    /**
     * The host must be an InfinityCourseActivity, since getActivity() is cast to it. An empty
     * courseId skips both the loading indicator and the request, but the EventBus registration
     * below still runs.
     */
    @Override
    public void initView() {
        findViews();

        if (!((InfinityCourseActivity) getActivity()).courseId.equals("")) {
            showLoading();
            loadCourseDetail(((InfinityCourseActivity) getActivity()).courseId);
        }
        // Paired with the unregister in onDestroy. greenrobot EventBus throws if the same
        // subscriber registers twice, so initView must run only once per fragment instance.
        EventBus.getDefault().register(this);
        initListener();
    }

    private void findViews() {
        tagLayout = (LinearLayout) findView(R.id.lin_course_tag);
        nameView = (TextView) findView(R.id.tv_nick_name);
        organizationView = (TextView) findView(R.id.tv_user_organization);
        summaryView = (TextView) findView(R.id.tv_user_itr);
        targetUserView = (TextView) findView(R.id.tv_user_apply);
        summaryImage = (ImageView) findView(R.id.image_show_play);
        avatarView = (ImageView) findView(R.id.iv_avatar);
        emptyView = (TextView) findView(R.id.tv_nothing);
        recommendView = (TextView) findView(R.id.tv_sister_say);
        courseList = (RecyclerView) findView(R.id.list_course);
        attentionButton = (Button) findView(R.id.btn_attention);
        statusTagView = (TextView) findView(R.id.tv_is_buy);
        recommendLayout = (LinearLayout) findView(R.id.lin_sister_say);
        recommendDivider = findView(R.id.view_sister_lin);
        scrollView = (NestedScrollView) findView(R.id.nestedScrollView);
        relatedCourseList = (RecyclerView) findView(R.id.rv_related_course);
        relatedCourseLayout = (LinearLayout) findView(R.id.releation_course_layout);

        // 课程目录
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 1);
        // A GridLayoutManager with one span, set horizontal, lays the lesson directory out as a
        // single scrolling row.
        linearLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        courseList.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so the row does not hand its scrolls to the enclosing
        // NestedScrollView. Fixed size tells RecyclerView that item changes never resize the list
        // itself.
        courseList.setNestedScrollingEnabled(false);
        courseList.setHasFixedSize(true);
        courseList.addItemDecoration(courseItemDecoration);

        // 相关推荐
        GridLayoutManager linearLayoutManager2 = new GridLayoutManager(getContext(), 1);
        linearLayoutManager2.setOrientation(GridLayoutManager.HORIZONTAL);
        SpaceItemDecoration relatedItemDecoration = new SpaceItemDecoration(20);
        relatedCourseAdapter = new InfinityCourseAdapter(getContext(), courseModel);
        relatedCourseList.setLayoutManager(linearLayoutManager2);
        relatedCourseList.setNestedScrollingEnabled(false);
        relatedCourseList.setHasFixedSize(true);
        relatedCourseList.addItemDecoration(relatedItemDecoration);
        relatedCourseList.setAdapter(relatedCourseAdapter);
    }

    /**
     * 设置相关课程
     * */
    private void setRelatedCourses(InfinityModel model, String sysTime) {
        // The section is shown only when the response carries at least one related course. A null
        // or empty list hides the layout and leaves the adapter's earlier data in place.
        if (model.getRelation_courses() != null && model.getRelation_courses().size() > 0) {
            relatedCourseLayout.setVisibility(View.VISIBLE);
            relatedCourseAdapter.setData(model, sysTime);
        } else {
            relatedCourseLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the tag row with one inflated item per string, in list order. A null or empty list
     * returns before removeAllViews, so tags from an earlier load stay on screen.
     */
    private void setTags(List<String> str) {
        if (str != null && str.size() > 0) {
            tagLayout.removeAllViews();
            for (int i = 0; i < str.size(); i++) {
                View tag = View.inflate(getContext(), R.layout.lcs_course_item_tag, null);
                TextView tagView = (TextView) tag.findViewById(R.id.tv_course_tag);
                tagView.setText(str.get(i));
                tagLayout.addView(tag);
            }
        }
    }

    /**
     * Responses can arrive after the fragment has left its activity, hence the getContext and
     * getActivity checks before any UI work. A null model only shows the off-shelf toast.
     * hideLoading runs for a non-null model with an attached activity, and on every failure.
     */
    private void loadCourseDetail(String id) {
        CourseApi.fetchCourseDetail(id, IntroductionNoTimeFragment.class.getSimpleName(), new ResponseCallback<InfinityModel>() {
            @Override
            public void onSuccess(InfinityModel model) {
                if (model == null) {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "课程已下架", Toast.LENGTH_SHORT).show();
                    }
                } else if (getActivity() != null) {
                    hideLoading();
                    showCourse(model);
                }
            }

            @Override
            public void onFailure(int code, String response) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), response, Toast.LENGTH_SHORT).show();
                }
                hideLoading();
            }
        });
    }

    /**
     * getPlanner_info() must be non-null, because its follow flag is read first with no check. The
     * click listeners are set again on each call, so a refresh binds them to the newest model.
     */
    private void showCourse(final InfinityModel date) {
        attentionState = date.getPlanner_info().getIs_attention();
        ((InfinityCourseActivity) getActivity()).setCourseModel(date);

        // 设置相关课程
        setRelatedCourses(date, date.getSys_time());

        // The filled case shows the recommendation area and sets the text; the empty case hides it.
        if (date.getRecommend() != null && !date.getRecommend().isEmpty()) {//有推荐语则填入，否则隐藏推荐区域
            recommendView.setText(date.getRecommend());
            recommendLayout.setVisibility(View.VISIBLE);
            recommendDivider.setVisibility(View.VISIBLE);
        } else {
            recommendLayout.setVisibility(View.GONE);
            recommendDivider.setVisibility(View.GONE);
        }

        setTags(date.getTags());
        // Tab 1 shows the review count. A count of 57 gives 评价(57), 100 or 150 gives 评价(99+), and
        // 0 leaves the tab text unchanged.
        if (date.getComment_num() > 0) {//评价数大于0时显示在评价标签上，超过99显示99+
            if (date.getComment_num() < 100) {
                ((InfinityCourseActivity) getActivity()).tabBar.setTextByIndex(1, "评价(" + date.getComment_num() + ")");
            } else {
                ((InfinityCourseActivity) getActivity()).tabBar.setTextByIndex(1, "评价(" + "99+" + ")");
            }
        }
        nameView.setText(date.getPlanner_info().getName());//名字
        // Company and position are joined by four spaces. Java string concatenation writes a null
        // part as the text null.
        organizationView.setText(date.getPlanner_info().getCompany() + "    " + date.getPlanner_info().getPosition());//单位，职位
        if(TextUtils.isEmpty(date.getSummary())){
            summaryView.setVisibility(View.GONE);
        }else{
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(date.getSummary());
        }
        targetUserView.setText(date.getTarget_user());//适用人群
        if (date.getSummary_image() != null) {
            LcsImageLoader.loadImageOriginal(summaryImage, date.getSummary_image(), 4);//图片
        } else {

            summaryImage.setVisibility(View.GONE);
        }
        if (date.getPlanner_info() != null && date.getPlanner_info().getImage() != null) {//用户头像
            LcsImageLoader.loadUserCircleImage(avatarView, date.getPlanner_info().getImage());
        }
        if (date.getProgram() != null) {
            // The first load creates a CourseAdapter from the whole model. Later loads, such as an
            // EventBus refresh, reuse it and pass only the program list and server time to
            // updateData.
            if (courseList.getAdapter() != null) {
                ((CourseAdapter) courseList.getAdapter()).updateData(date.getProgram(), date.getSys_time());
            } else {
                CourseAdapter adapter = new CourseAdapter(getContext(), getActivity(), date, date.getSys_time(), date.getType());
                courseList.setAdapter(adapter);
            }
            // Scroll to the first lesson flagged update == 1 whose u_time matches sys_time in its
            // first ten characters. If there is no match, stay at position 0. A string shorter than
            // ten characters matches nothing.
            String sysTime = date.getSys_time();
            // Example: five lessons where indexes 1 and 3 both have update 1, but only lesson 3's
            // u_time matches sys_time. The loop breaks at 3, and the list scrolls there.
            int updateIndex = 0;
            for (int i = 0; i < date.getProgram().size(); i++) {
                String uTime = date.getProgram().get(i).getU_time();
                if (1 == date.getProgram().get(i).getUpdate() && sysTime != null && uTime != null
                        && sysTime.regionMatches(0, uTime, 0, 10)) {
                    updateIndex = i;
                    break;
                }
            }
            courseList.scrollToPosition(updateIndex);
        } else {
            // Only a null program hides the directory and shows the empty text. A non-null empty
            // list takes the branch above and scrolls to 0.
            courseList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        if (attentionState == 1) {
            attentionButton.setText("已关注");
            attentionButton.setBackgroundResource(R.drawable.lcs_course_ic_course_buttton_hui_defa);
        } else {
            attentionButton.setText("关注");
            attentionButton.setBackgroundResource(R.drawable.lcs_course_ic_course_buttton_red_defa);
        }

        // The listener reads attentionState at click time, so after a successful add the next
        // click sends del. If LoginHelper.needLogin returns true, no request is sent from here.
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginHelper.needLogin(getActivity())) {
                    if (attentionState == 1) {
                        changeAttention(date.getP_uid(), "del");
                    }else{
                        changeAttention(date.getP_uid(),"add");
                    }
                }
            }
        });

        // The status tag is updated only when both dates are present. The returned "--" uses the
        // in-progress background, and any other unlisted text leaves the background as it was.
        if (date.getStart_date() != null && date.getEnd_date() != null) {
            String status = CourseStatusUtils.getCourseStatus(date.getSys_time(), date.getStart_date(), date.getEnd_date());
            if ("开课中".equals(status)) {
                statusTagView.setBackgroundResource(R.drawable.lcs_course_course_opentag);
            } else if ("已结课".equals(status)) {
                statusTagView.setBackgroundResource(R.drawable.lcs_course_course_overtag);
            } else if ("预售中".equals(status)) {
                statusTagView.setBackgroundResource(R.drawable.lcs_course_course_selltag);
            } else if ("--".equals(status)) {
                statusTagView.setBackgroundResource(R.drawable.lcs_course_course_opentag);
            }
            // Type "6" hides the tag with INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            if ("6".equals(date.getType())) {
                statusTagView.setVisibility(View.INVISIBLE);
            } else {
                statusTagView.setVisibility(View.VISIBLE);
            }
        }
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlannerPage(date.getP_uid());
            }
        });
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlannerPage(date.getP_uid());
            }
        });
    }

    /**
     * opt is "add" or "del", as the follow button sends it. Text, background and attentionState
     * change only on success. A failure toasts the response and keeps the old state, so the next
     * click retries the same operation.
     */
    private void changeAttention(String id, final String opt) {
        CourseApi.fetchUserPlanner(IntroductionNoTimeFragment.class.getSimpleName(), opt, id, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String model) {
                if (opt.equals("add")) {//add 成功后显示已关注，del 成功后恢复为关注
                    attentionButton.setText("已关注");
                    attentionButton.setBackgroundResource(R.drawable.lcs_course_ic_course_buttton_hui_defa);
                    attentionState = 1;
                } else {
                    attentionButton.setText("关注");
                    attentionButton.setBackgroundResource(R.drawable.lcs_course_ic_course_buttton_red_defa);
                    attentionState = 0;
                }
            }

            @Override
            public void onFailure(int code, String response) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), response, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs on the main thread, so it may touch views directly. Only type 4353 is handled, and it
     * reloads without showLoading. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseHttpEvent event) {
        switch (event.getType()) {
            case 4353: // 刷新课程详情
                if (!((InfinityCourseActivity) getActivity()).courseId.equals("")) {
                    loadCourseDetail(((InfinityCourseActivity) getActivity()).courseId);
                }
                break;
        }
    }

    private void initListener() {

    }

}
