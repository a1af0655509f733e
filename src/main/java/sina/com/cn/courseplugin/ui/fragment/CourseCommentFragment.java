/*
 * Shows the course's comment list with a header row built locally from the list answer, and lets
 * the user post a comment. It reads courseId from its host activity, so it works only inside
 * InfinityCourseActivity. The adapter calls onclick when its write button is tapped; that opens a
 * dialog whose submit goes to saveComment, and a successful save requests the list again.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.pelrezo.framework.network.volley.UIDataListener;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.adapter.CommentAdapter;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.model.CommentModel;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;

/**
 * The course page's "评价" tab: the user's own rating (or "写评价") on top, then the course's comments
 * (/apic1/CourseComment). Writing one saves it (/apic1/saveCourseComment) and reloads the list.
 */
public class CourseCommentFragment extends Fragment implements CommentAdapter.OnCommentClickListener {
    private CommentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter's write-comment click comes back to this fragment's onclick.
        adapter = new CommentAdapter(inflater.getContext());
        adapter.setOnCommentClickListener(this);
        list.setAdapter(adapter);
        // Loading starts while the view is built, so it runs even while the tab is hidden.
        loadComments();
        return list;
    }

    private String courseId() {
        // The cast needs the fragment attached to InfinityCourseActivity; any other host makes it
        // fail.
        return ((InfinityCourseActivity) getActivity()).courseId;
    }

    private void loadComments() {
        // The "20" and 1 arguments are the same on every call, so a reload after saving sends the
        // same request, and setData replaces every row.
        CourseApi.fetchCourseComments(CourseCommentFragment.class.getSimpleName(), "20", courseId(), 1, new UIDataListener<CommentModel>() {
            @Override
            public void onSuccess(CommentModel model) {
                // The header row (comment_type -1) carries the user's own rating.
                CommentModel.DataBean header = new CommentModel.DataBean();
                // The -1 type marks this row for the adapter; it is always at position 0, even
                // when there are no comments.
                header.setComment_type(-1);
                header.setUser_is_comment(model.getIs_comment());
                header.setUser_comment_star(model.getComment_star());
                List<CommentModel.DataBean> rows = new ArrayList<>();
                rows.add(header);
                // A null data list still leaves the header row on its own.
                if (model.getData() != null) {
                    rows.addAll(model.getData());
                }
                adapter.setData(rows);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The fragment may be detached by the time the answer arrives; in that case
                // nothing is shown.
                if (getContext() != null) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * "写评价" was tapped: a rating and a text, saved with the course id.
     */
    @Override
    public void onclick() {
        LinearLayout form = new LinearLayout(getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        final RatingBar stars = new RatingBar(getContext());
        // Whole stars only, in steps of 1, starting at 5.
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setRating(5);
        final EditText text = new EditText(getContext());
        text.setHint("写下你的评价");
        form.addView(stars, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        form.addView(text);
        new AlertDialog.Builder(getContext()).setTitle("写评价").setView(form)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The rating is cut to an int and sent as a string; for example, 4.0
                        // becomes "4".
                        saveComment(text.getText().toString(), String.valueOf((int) stars.getRating()));
                    }
                }).show();
    }

    private void saveComment(String comment, String star) {
        // Blank or whitespace-only text is refused here and no request is sent; the dialog has
        // already closed, so the text is lost.
        if (android.text.TextUtils.isEmpty(comment.trim())) {
            Toast.makeText(getContext(), "评价内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        CourseApi.saveCourseComment(CourseCommentFragment.class.getSimpleName(), comment, courseId(), star, new UIDataListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Reloads only while attached, because courseId() needs the activity.
                if (getActivity() != null) {
                    loadComments();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
