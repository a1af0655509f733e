/*
 * Hosts the player introduction in a container built in code. When both the course id and the
 * lesson id are given, it also records the lesson as studied and ignores that request's answer.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.pelrezo.framework.network.volley.UIDataListener;

import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.ui.fragment.IntroductionPlayerFragment;

/**
 * The lesson page of a course. Takes "course_id", and "classID" (the lesson) or "type"; shows the course
 * introduction and records the lesson as studied.
 */
public class PlayerCourseActivity extends AppCompatActivity {
    public String courseId;
    public String classId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra stays null when absent; a null classId skips the study record below.
        courseId = getIntent().getStringExtra("course_id");
        classId = getIntent().getStringExtra("classID");
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        // On recreation the fragment manager restores the introduction, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(content.getId(), new IntroductionPlayerFragment()).commit();
        }
        if (courseId != null && classId != null) {
            // Runs on every onCreate that has both ids, recreation included.
            CourseApi.addCourseStudy(PlayerCourseActivity.class.getSimpleName(), courseId, classId, new UIDataListener<String>() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
    }
}
