/*
 * Builds the course page in code: a tab bar over one container that holds two fragments, the
 * introduction (picked by course type) and the comments, with one of them shown at a time.
 * onCreate reads the intent extras first, because the type picks the introduction fragment and the
 * fragments and share calls read courseId. A share-left request decides whether the share button
 * in the tab bar is visible. Tapping it opens the host share sheet with the model the introduction
 * passed to setCourseModel, and the next onResume reports the share and refreshes the button from
 * the answer.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pelrezo.framework.network.volley.UIDataListener;

import sina.com.cn.courseplugin.CoursePlugin;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.model.ShareModel;
import sina.com.cn.courseplugin.ui.fragment.CourseCommentFragment;
import sina.com.cn.courseplugin.ui.fragment.IntroductionHaveTimeFragment;
import sina.com.cn.courseplugin.ui.fragment.IntroductionNoTimeFragment;

/**
 * The course page (ARouter /course/infinity/page). Takes "course_id" and "type" (strings). Courses with a lesson
 * list (type "3": a set number of lessons, "6": lessons every month) show the introduction with the schedule, the
 * others the introduction alone; the fragment loads the detail by courseId and hands the model back here.
 */
public class InfinityCourseActivity extends AppCompatActivity {
    /**
     * Starts as an empty string, not null, so a missing extra reaches the share requests and the
     * comment fragment as "".
     */
    public String courseId = "";
    /**
     * Stays "" when no type is given, and that picks the introduction without the schedule.
     */
    public String courseType = "";
    public TabBar tabBar;
    /**
     * Null until the introduction calls setCourseModel; share() does nothing while it is null.
     */
    private InfinityModel courseModel;
    private TextView shareView;
    /**
     * Set when the share sheet opens and cleared by the next onResume, so each tap is reported
     * once.
     */
    private boolean sharing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Each extra is checked before it is assigned, so the empty default stays when the
            // extra is absent.
            if (getIntent().getStringExtra("course_id") != null) {
                courseId = getIntent().getStringExtra("course_id");
            }
            if (getIntent().getStringExtra("type") != null) {
                courseType = getIntent().getStringExtra("type");
            }
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tabBar = new TabBar(this, new String[]{"简介", "评价"});
        root.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        // The fragment transactions need the container to have an id; generateViewId gives one
        // that does not clash with the resource ids.
        content.setId(View.generateViewId());
        // A height of 0 with weight 1 lets the container fill whatever the tab bar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        shareView = new TextView(this);
        shareView.setText("分享");
        shareView.setPadding(24, 24, 24, 24);
        // Hidden until loadShareLeft's answer says the course may be shared.
        shareView.setVisibility(View.GONE);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Added after the two tabs, so the tabs stay at child indexes 0 and 1 for the click loop
        // below and for setTextByIndex.
        tabBar.addView(shareView);
        final Fragment fragment;
        final Fragment comments;
        if (savedInstanceState == null) {
            // Example: type "6" gives IntroductionHaveTimeFragment; type "1" or an empty type
            // gives IntroductionNoTimeFragment.
            fragment = "3".equals(courseType) || "6".equals(courseType)
                    ? new IntroductionHaveTimeFragment() : new IntroductionNoTimeFragment();
            comments = new CourseCommentFragment();
            // Both fragments go into the same container under fixed tags so they can be found
            // again after recreation; the comments start hidden, so the first tab's content shows
            // first.
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment, "introduction")
                    .add(content.getId(), comments, "comments").hide(comments).commit();
        } else {
            // Recreated: the restored fragments go back into the container id they were added to.
            fragment = getSupportFragmentManager().findFragmentByTag("introduction");
            comments = getSupportFragmentManager().findFragmentByTag("comments");
            content.setId(fragment.getId());
        }
        // The first tab shows the introduction, the second the comments.
        for (int i = 0; i < 2; i++) {
            // Captured per iteration: for i = 1 the click hides the introduction and shows the
            // comments, for i = 0 it does the reverse.
            final boolean showComments = i == 1;
            tabBar.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSupportFragmentManager().beginTransaction().hide(showComments ? fragment : comments)
                            .show(showComments ? comments : fragment).commit();
                }
            });
        }
        // Runs on every creation, recreation included, because the share button is rebuilt hidden
        // each time.
        loadShareLeft();
    }

    /**
     * Whether this course may be shared (/apic1/courseShareLeft): the share button shows when it can.
     */
    private void loadShareLeft() {
        CourseApi.fetchCourseShareLeft(InfinityCourseActivity.class.getSimpleName(), courseId, "", new UIDataListener<ShareModel>() {
            @Override
            public void onSuccess(ShareModel model) {
                // can_share of 1 shows the button; any other value, a null model or a failure
                // hides it.
                shareView.setVisibility(model != null && model.can_share == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int code, String msg) {
                shareView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the host's share sheet for the course; the share is reported when the page shows again.
     */
    private void share() {
        if (courseModel == null) {
            return;
        }
        sharing = true;
        // The title, summary and image of the loaded model go to the host's share screen.
        CoursePlugin.getInstance().getService().turnToShareTransParentActivity(this, courseId,
                courseModel.getTitle(), courseModel.getSummary(), courseModel.getImage());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the page first shows, while sharing is still false, so only a
        // return from the share sheet sends the report.
        if (sharing) {
            sharing = false;
            CourseApi.reportCourseShare(InfinityCourseActivity.class.getSimpleName(), courseId, "", new UIDataListener<ShareModel>() {
                @Override
                public void onSuccess(ShareModel model) {
                    // The report's answer refreshes the button the same way loadShareLeft does, so
                    // it hides when can_share is no longer 1.
                    shareView.setVisibility(model != null && model.can_share == 1 ? View.VISIBLE : View.GONE);
                }

                // A failed report leaves the button as it was.
                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
    }

    /**
     * The detail the introduction loaded (title, planner, price), kept for the page.
     */
    public void setCourseModel(InfinityModel courseModel) {
        this.courseModel = courseModel;
        // A null model or one without a title keeps the current page title.
        if (courseModel != null && courseModel.getTitle() != null) {
            setTitle(courseModel.getTitle());
        }
    }

    public InfinityModel getCourseModel() {
        return courseModel;
    }

    /**
     * The page's tab labels; the introduction writes the comment count into the second one.
     */
    public static class TabBar extends LinearLayout {
        /**
         * Each title becomes a TextView with equal weight, so the tabs split the width evenly;
         * their order sets the child indexes.
         */
        public TabBar(Context context, String[] titles) {
            super(context);
            setOrientation(HORIZONTAL);
            for (String title : titles) {
                TextView tab = new TextView(context);
                tab.setGravity(Gravity.CENTER);
                tab.setPadding(0, 24, 0, 24);
                tab.setText(title);
                addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }

        public void setTextByIndex(int index, String text) {
            // An index out of range is ignored instead of throwing.
            if (index >= 0 && index < getChildCount()) {
                ((TextView) getChildAt(index)).setText(text);
            }
        }
    }

    /**
     * A message dialog of the course page; its button closes it.
     */
    public static class MyDialogFragment extends DialogFragment {
        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setPadding(48, 48, 48, 48);
            // With no arguments the dialog shows empty text.
            if (getArguments() != null) {
                text.setText(getArguments().getString("message"));
            }
            // The whole text acts as the button: tapping anywhere on it dismisses the dialog.
            text.setOnClickListener(new DismissClickListener(this));
            return text;
        }

        /**
         * Click handler for MyDialogFragment. It closes the fragment, and the click stays inside the
         * tracing enter and exit calls.
         */
        @NBSInstrumented
        static class DismissClickListener implements android.view.View.OnClickListener
        {
            final InfinityCourseActivity.MyDialogFragment fragment;

            DismissClickListener(final InfinityCourseActivity.MyDialogFragment fragment) {
                super();
                this.fragment = fragment;
            }

            @Override
            public void onClick(final View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                this.fragment.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        }
    }
}
