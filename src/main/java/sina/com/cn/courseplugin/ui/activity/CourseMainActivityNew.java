/*
 * Builds its layout in code as a single FrameLayout and places the course list fragment in it.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import sina.com.cn.courseplugin.ui.fragment.Lcs_Course_Fragment;

/**
 * The course list (ARouter /course/main/page): the list of one course type, passed on from "course_type".
 */
public class CourseMainActivityNew extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // The container needs an id for the fragment transaction to target; generateViewId gives
        // one that no other view in the app uses, and it needs API 17.
        content.setId(View.generateViewId());
        setContentView(content);
        // On re-creation the fragment manager restores the existing fragment, so adding a new one
        // here would put a duplicate on top.
        if (savedInstanceState == null) {
            Lcs_Course_Fragment fragment = new Lcs_Course_Fragment();
            Bundle args = new Bundle();
            // A missing extra gives null, which is passed on to the fragment as it is.
            args.putString("course_type", getIntent().getStringExtra("course_type"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(content.getId(), fragment).commit();
        }
    }
}
