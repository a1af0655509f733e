/*
 * Base fragment for the course pages. onCreateView puts the subclass layout from getLayoutId() in
 * a FrameLayout with a centred, hidden progress bar on top, then calls initView(), which can use
 * findView because contentView is already set by then. showLoading and hideLoading toggle that bar
 * and do nothing before the view exists.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import sina.com.cn.courseplugin.CoursePlugin;

/**
 * Base of the course pages: inflates getLayoutId() under a loading spinner, then initView() finds the views with
 * findView. hostContext is the context the fragment is attached to (toasts use it).
 */
public abstract class CourseBaseFragment extends Fragment {
    protected Context hostContext;
    private View contentView;
    private ProgressBar loadingView;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so subclasses have a context from attach onward.
        hostContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Inflated against root so it gets layout params, but not attached there; it is added
        // first so the spinner added after it draws on top.
        contentView = inflater.inflate(getLayoutId(), root, false);
        root.addView(contentView);
        loadingView = new ProgressBar(inflater.getContext());
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Called after contentView is set, so findView works inside initView; before this point
        // findView returns null.
        initView();
        return root;
    }

    public View findView(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * Opens the planner's home page through the host.
     */
    public void openPlannerPage(String pUid) {
        CoursePlugin.getInstance().getService().turnToLcsPersonalHomePageActivity(getActivity(), pUid);
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
