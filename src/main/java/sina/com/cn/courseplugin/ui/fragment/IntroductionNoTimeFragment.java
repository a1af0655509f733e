/*
 * Loads one course's detail for the hosting InfinityCourseActivity and fills an introduction page
 * for a course with no start and end times. initView binds the views, requests the detail by
 * courseId and registers on the default EventBus, and onDestroy unregisters. showCourse fills the
 * tags, related courses, planner header, summary and recommendation, then wires the follow button
 * and the planner links. showCourse, the button listener and changeAttention share attentionState,
 * so each click sends the opposite of the last confirmed follow state. This page has no lesson
 * directory and no status tag.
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

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.InfinityCourseAdapter;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.tools.LoginHelper;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;
import sina.com.cn.courseplugin.ui.baseCommon.SpaceItemDecoration;

/**
 * 无时间的课程详情
 */
public class IntroductionNoTimeFragment extends CourseBaseFragment {
    private LinearLayout tagLayout, recommendLayout;
    private TextView nameView, organizationView, summaryView, recommendView, targetUserView;
    private ImageView summaryImage, avatarView;
    private Button attentionButton;
    /**
     * Follow state of the planner: 1 is shown as followed and any other value as not followed. It
     * changes only on a fresh response or a successful follow request.
     */
    private int attentionState = 0;
    private View recommendDivider;
    private NestedScrollView scrollView;
    private RecyclerView relatedCourseList;
    private InfinityCourseAdapter relatedCourseAdapter;
    /**
     * Empty model used only to construct the related-course adapter before the response arrives.
     */
    private InfinityModel courseModel = new InfinityModel();
    private LinearLayout relatedCourseLayout;

    public IntroductionNoTimeFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.lcs_course_fragment_introduction;
    }

    @Override
    public void initView() {
        findViews();
        // The host must be an InfinityCourseActivity because of the cast. An empty courseId skips
        // the loading indicator and the request, but EventBus registration still happens.
        if (!((InfinityCourseActivity) getActivity()).courseId.equals("")) {
            showLoading();
            loadCourseDetail(((InfinityCourseActivity) getActivity()).courseId);
        }
        // Paired with the unregister in onDestroy. A second register of the same subscriber throws
        // in greenrobot EventBus, so initView must run once per instance.
        EventBus.getDefault().register(this);
        initListener();
    }

    private void findViews() {
        tagLayout = (LinearLayout) findView(R.id.lin_course_tag);
        nameView = (TextView) findView(R.id.tv_nick_name);
        organizationView = (TextView) findView(R.id.tv_user_organization);
        summaryView = (TextView) findView(R.id.tv_user_itr);
        recommendView = (TextView) findView(R.id.tv_sister_say);
        targetUserView = (TextView) findView(R.id.tv_user_apply);
        summaryImage = (ImageView) findView(R.id.image_show_play);
        avatarView = (ImageView) findView(R.id.iv_avatar);
        attentionButton = (Button) findView(R.id.btn_attention);
        recommendLayout = (LinearLayout) findView(R.id.lin_sister_say);
        recommendDivider = findView(R.id.view_sister_lin);
        scrollView = (NestedScrollView) findView(R.id.nestedScrollView);
        relatedCourseList = (RecyclerView) findView(R.id.rv_related_course);
        relatedCourseLayout = (LinearLayout) findView(R.id.releation_course_layout);

        // A single-span GridLayoutManager set horizontal shows the related courses as one
        // scrolling row.
        GridLayoutManager linearLayoutManager2 = new GridLayoutManager(getContext(), 1);
        linearLayoutManager2.setOrientation(GridLayoutManager.HORIZONTAL);
        relatedCourseList.setLayoutManager(linearLayoutManager2);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(20);
        relatedCourseAdapter = new InfinityCourseAdapter(getContext(), courseModel);
        relatedCourseList.addItemDecoration(itemDecoration);
        relatedCourseList.setAdapter(relatedCourseAdapter);
    }

    /**
     * 设置相关课程
     */
    private void setRelatedCourses(InfinityModel model, String sysTime) {
        // The related section appears only for a non-empty related-course list. Otherwise it is
        // hidden, and the adapter keeps whatever data it had.
        if (model.getRelation_courses() != null && model.getRelation_courses().size() > 0) {
            relatedCourseLayout.setVisibility(View.VISIBLE);
            relatedCourseAdapter.setData(model, sysTime);
        } else {
            relatedCourseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the tag row with one inflated item per string. A null or empty list returns before
     * removeAllViews, so earlier tags remain visible.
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
     * Callbacks may arrive after detachment, so UI work is guarded by getContext or getActivity. A
     * null model shows only the off-shelf toast and does not call hideLoading.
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
                // An Exception thrown while toasting or hiding the loading indicator is caught and
                // printed. It does not reach the network callback's caller.
                try {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), response, Toast.LENGTH_SHORT).show();
                    }
                    hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * getPlanner_info() must be non-null, since its follow flag is read before any check.
     * Listeners are replaced on every call, so after a refresh they use the newest model.
     */
    private void showCourse(final InfinityModel data) {
        attentionState = data.getPlanner_info().getIs_attention();
        setTags(data.getTags());
        ((InfinityCourseActivity) getActivity()).setCourseModel(data);
        setRelatedCourses(data, data.getSys_time());
        nameView.setText(data.getPlanner_info().getName());
        // Joined by four spaces; a null company or position is written as the text null by string
        // concatenation.
        organizationView.setText(data.getPlanner_info().getCompany() + "    " + data.getPlanner_info().getPosition());
        // The summary is set as given. An empty summary leaves the view visible with no text.
        summaryView.setText(data.getSummary());

        if (data.getRecommend() != null && !data.getRecommend().isEmpty()) {
            recommendView.setText(data.getRecommend());
            recommendLayout.setVisibility(View.VISIBLE);
            recommendDivider.setVisibility(View.VISIBLE);
        } else {
            recommendLayout.setVisibility(View.GONE);
            recommendDivider.setVisibility(View.GONE);
        }
        targetUserView.setText(data.getTarget_user());
        // TextUtils.isEmpty treats both null and "" as missing, and either case hides the image.
        if (!TextUtils.isEmpty(data.getSummary_image())) {
            LcsImageLoader.loadImageOriginal(summaryImage, data.getSummary_image(), 4);
        } else {
            summaryImage.setVisibility(View.GONE);

        }
        if (data.getPlanner_info() != null && data.getPlanner_info().getImage() != null) {
            LcsImageLoader.loadUserCircleImage(avatarView, data.getPlanner_info().getImage());
        }
        if (attentionState == 1) {
            attentionButton.setText("已关注");
            attentionButton.setBackgroundResource(R.drawable.lcs_course_ic_course_buttton_hui_defa);
        } else {
            attentionButton.setText("关注");
            attentionButton.setBackgroundResource(R.drawable.lcs_course_ic_course_buttton_red_defa);
        }
        // attentionState is read when the button is clicked, so each successful change flips what
        // the next click sends. If needLogin returns true, nothing is sent.
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginHelper.needLogin(getActivity())) {
                    if (attentionState == 1) {
                        changeAttention(data.getP_uid(), "del");
                    } else {
                        changeAttention(data.getP_uid(), "add");
                    }
                }
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlannerPage(data.getP_uid());
            }
        });
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlannerPage(data.getP_uid());
            }
        });
    }

    /**
     * opt is "add" or "del". Button and attentionState update only after success. A failure toasts
     * the response text and leaves the state as it was, so a repeat click retries the same
     * operation.
     */
    private void changeAttention(String id, final String opt) {
        CourseApi.fetchUserPlanner(IntroductionNoTimeFragment.class.getSimpleName(), opt, id, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String model) {
                // add 成功后按钮显示已关注，del 成功后恢复为关注
                if (opt.equals("add")) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread. Type 4353 reloads the detail without showing the loading
     * indicator; every other type is ignored.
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
