/*
 * A blurred dialog that shows the user's ability industries in a grid and opens a question screen
 * for the chosen one. Arguments are read in onCreateView before the layout is inflated. onResume
 * builds the adapter once and plays a 700 ms entry animation; the adapter null check keeps later
 * resumes from replaying it. Picking an item starts BlinedAskQuestionActivity and dismisses the
 * dialog. Tapping the close icon or the backdrop plays a 300 ms exit animation and dismisses 200
 * ms later.
 */
package com.sina.licaishi.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.uilib.androids.animation.Animator;
import com.android.uilib.androids.animation.ObjectAnimator;
import com.android.uilib.androids.animation.PropertyValuesHolder;
import com.android.uilib.widget.dialog.blurdialog.SupportBlurDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.ui.activity.BlinedAskQuestionActivity;
import com.sina.licaishi.ui.adapter.HySelectedAdapter;
import com.sina.licaishilibrary.model.MAbilityIndModel;
import com.sina.licaishilibrary.model.MUserModel;

@NBSInstrumented
public class HYSelectFragement extends SupportBlurDialogFragment implements View.OnClickListener{

    /**
     * When true, the chosen industry is sent without userModel.
     */
    private boolean isBlined;

    private MUserModel userModel;

    private GridView gridView;

    private ImageView iv_close;
    private FrameLayout hy_fl_root;

    private HySelectedAdapter adapter;

    /**
     * Screen height in pixels, set in onCreateView before onResume first builds an animator, and
     * used as the offscreen distance for both animations.
     */
    private int height;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window animation style for the dialog window itself, separate from the grid's property
        // animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.HYDialogAnimation;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getArgumentData();

        View view = inflater.inflate(R.layout.hy_fragment_layout, container, false);

        hy_fl_root = (FrameLayout) view.findViewById(R.id.hy_fl_root);
        gridView = (GridView) view.findViewById(R.id.hy_gridview);

        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        hy_fl_root.setOnClickListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;

        return view;
    }

    private void getArgumentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            userModel = (MUserModel) bundle.getSerializable("userModel");
            // Defaults to false when the key is missing; with no bundle at all, userModel stays
            // null and isBlined stays false.
            isBlined = bundle.getBoolean("isBlined",false);
        }
    }

    // isShow == true: the grid slides down and fades out; otherwise it slides in from the bottom and fades in
    protected ObjectAnimator getObjectAnimation(View view, boolean isShow, int time) {
        // The animator targets gridView. With height 1920 and isShow false, translationY runs
        // 1920, -30, 0, so the grid rises 30 pixels past its place and settles, while alpha goes
        // from 0 to 1. With isShow true it runs 0, 1920, 1920 and alpha goes from 1 to 0.
        // DecelerateInterpolator slows each run near its end.
        float f1, f2, f3;
        float f4, f5;
        if (isShow) {
            f1 = 0;
            f2 = height;
            f3 = height;

            f4 = 1f;
            f5 = 0.0f;

        } else {
            f1 = height;
            f2 = -30;
            f3 = 0;//以上是3段效果的移动距离

            f4 = 0f;
            f5 = 1.0f;
        }
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", f4, f5);
        PropertyValuesHolder translationY = PropertyValuesHolder
                .ofFloat("translationY", f1, f2, f3);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(gridView, alpha, translationY)//这个定义 定义属性与时间间隔
                .setDuration(time);
        animator.setInterpolator(new DecelerateInterpolator());

        return animator;
    }

    @Override
    public void onResume() {
        super.onResume();
        // userModel must have come from the arguments by now, since its industry list feeds the
        // adapter.
        if (adapter == null) {
            adapter = new HySelectedAdapter(getActivity(),userModel.getAbility_industrys());
            gridView.setAdapter(adapter);

            ObjectAnimator objectAnimator = getObjectAnimation(gridView, false, 700);
            objectAnimator.start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if (userModel != null) {
                    turn2AskQuestionActivity(position);
                }
                // The dialog is dismissed after every pick, also when userModel is null and no
                // activity was started.
                dismiss();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    public void turn2AskQuestionActivity(int position) {
        // position indexes the same list the adapter was built from, so grid cells and industries
        // line up.
        MAbilityIndModel abilityIndModel = userModel.getAbility_industrys().get(position);
        Intent intent = new Intent(getActivity(), BlinedAskQuestionActivity.class);
        // Non-blinded questions carry the whole user model; the industry id and name are sent in
        // either case.
        if (!isBlined) {
            intent.putExtra("userModel", userModel);
        }

        intent.putExtra("ind_id", abilityIndModel.getInd_id());
        intent.putExtra("ind_name", abilityIndModel.getName());
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both iv_close and hy_fl_root route here, so a click on either one closes the dialog.
        ObjectAnimator objectAnimator = getObjectAnimation(gridView, true, 300);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimator.start();
        Handler handler = new Handler();
        // dismiss runs at 200 ms, before the 300 ms slide-out ends, so the grid is still moving
        // when the dialog goes.
        handler.postDelayed(new Runnable() {
            public void run() {
                dismiss();
            }
        }, 200);
        NBSEventTraceEngine.onClickEventExit();
    }
}
