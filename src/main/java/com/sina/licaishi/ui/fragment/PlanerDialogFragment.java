/*
 * Shows one planner's profile in a full-screen dialog whose card slides in from the right.
 * onCreateView reads the MUserModel from the "userInfo" argument. It fills in the name, company,
 * summary and avatar, and sets the inflated view as the dialog's content. It also measures the
 * screen, which onResume then uses to size the window once. A spring drives the card's horizontal
 * offset from 1000 px back to 0 after a 300 ms delay. The second button sends an "add" request for
 * the planner, opens the planner's home page and dismisses. Any dismissal clears a flag on the
 * host, which must be a MainTabActivity.
 */
package com.sina.licaishi.ui.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.activity.LcsPersonalHomePageActivity;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishilibrary.model.MUserModel;
import com.pelrezo.framework.AppConfig;
import com.pelrezo.framework.network.volley.RequestCallback;

@NBSInstrumented
public class PlanerDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Makes onResume resize the window on the first resume only; later resumes leave the layout as
     * it is.
     */
    private boolean first = true;
    private ImageLoader imageLoader;
    private MainTabActivity activity;
    /**
     * Set in initView from the display metrics; onResume reads this and screenHeight, so
     * onCreateView must run before the first onResume.
     */
    private int screenWidth;
    private int screenHeight;
    private MUserModel userModel;
    /**
     * The card the spring moves; it stays GONE until the delayed runnable in initView shows it.
     */
    public View content;
    private final BaseSpringSystem mSpringSystem = SpringSystem.create();
    private final CustomSpringListener mSpringListener = new CustomSpringListener();
    /**
     * Its value is used as content's X translation in pixels, not as a scale.
     */
    private Spring mScaleSpring;

    public PlanerDialogFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (first) {
            // Sizes the dialog window to the full width and height of the display, measured in
            // initView.
            getDialog().getWindow().setLayout(screenWidth, screenHeight);
            first = false;
        }
    }

    /**
     * Maps each spring value straight to pixels of X translation, so the spring running from 1000
     * to 0 moves the card from 1000 px right of its place back to its layout position.
     */
    private class CustomSpringListener extends SimpleSpringListener {
        @Override
        public void onSpringUpdate(Spring spring) {
            float mValueX = (float) spring.getCurrentValue();
            ViewCompat.setTranslationX(content, mValueX);
        }
    }

    /**
     * Resolves the actionBarSize theme attribute to pixels; returns 0 when detached from an
     * activity, and -1 if the attribute has no dimension.
     */
    public int getActionBarSize() {
        int actionBarSize = 0;
        Activity activity = getActivity();
        if (activity != null) {
            TypedValue tv = new TypedValue();
            int[] attr = new int[]{R.attr.actionBarSize};
            TypedArray array = activity.obtainStyledAttributes(tv.data, attr);
            actionBarSize = array.getDimensionPixelSize(0, -1);
            // TypedArray instances are pooled, so the array is recycled as soon as the value has
            // been read.
            array.recycle();
        }
        return actionBarSize;
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole switch, so exit runs for either button
        // and for any other id.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        case R.id.btn_next:
            dismiss();
            break;
        case R.id.btn_to_look:
            // The request is not awaited; the home page opens and the dialog closes whatever its
            // result.
            attentionLcs();
            Intent intent = new Intent(getActivity(), LcsPersonalHomePageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("userModel", userModel);
            // p_uid is passed as its own extra as well as inside the serialized model.
            bundle.putString("p_uid", userModel.getP_uid());
            intent.putExtras(bundle);
            startActivity(intent);
            dismiss();
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // activity is set in onCreateView; this clears the host's is_showing_planner_dialog flag
        // on every dismissal.
        activity.is_showing_planner_dialog = false;
        super.onDismiss(dialog);
    }

    private void attentionLcs() {
        // Captures the application context so the success toast does not depend on this fragment,
        // which is dismissed right after the call.
        final Context appContext = getActivity().getApplicationContext();
        // The failure callback is empty, so a failed request gives the user no feedback.
        UserApi.userPlanner(PlanerDialogFragment.class.getSimpleName(), userModel.getP_uid(), "add", new RequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean) {
                Toast.makeText(appContext, "你已成功关注", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent background (color 0) and no title leave only the inflated layout visible;
        // the title feature must be requested before setContentView.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with a null root means the layout root's layout params are not applied to a
        // parent.
        View view = inflater.inflate(R.layout.fragment_planner_info_dialog, null);
        imageLoader = ImageLoader.getInstance();
        initView(view);
        getDialog().setContentView(view);
        activity = (MainTabActivity) getActivity();
        // The view is set on the dialog itself, and the default Fragment result returned here is
        // null, so the fragment adds no view of its own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView(View v) {
        TextView tvPlannerName = (TextView) v.findViewById(R.id.tv_planner_name);
        TextView tvCompanyName = (TextView) v.findViewById(R.id.tv_company_name);
        TextView tvSummary = (TextView) v.findViewById(R.id.tv_summary);
        ImageView ivPlannerImg = (ImageView) v.findViewById(R.id.iv_planner_img);
        content = v.findViewById(R.id.content);
        content.setVisibility(View.GONE);
        // Requires a "userInfo" argument holding an MUserModel; missing arguments or a null model
        // throw here.
        userModel = (MUserModel) getArguments().getSerializable("userInfo");
        String avatar = userModel.getImage();
        if (avatar != null) {
            // Rewrites the avatar URL path, e.g. ".../30/a.jpg" becomes ".../180/a.jpg"; the
            // pattern has no regex metacharacters, so replaceAll acts as a plain replace.
            avatar = avatar.replaceAll("/30/", "/180/");
            imageLoader.displayImage(avatar, ivPlannerImg, AppConfig.radiu_90_options);
        }
        String userName = userModel.getName();
        String company = userModel.getCompany_name();
        String desc = userModel.getSummary();
        // Each text is set only when non-null, so missing fields keep the layout's own text.
        if (userName != null) {
            tvPlannerName.setText(userName);
        }
        if (company != null) {
            tvCompanyName.setText("机构：" + company);
        }
        if (desc != null) {
            tvSummary.setText("简介：" + desc);
        }
        Button btnNext = (Button) v.findViewById(R.id.btn_next);
        Button btnToLook = (Button) v.findViewById(R.id.btn_to_look);
        btnNext.setOnClickListener(this);
        btnToLook.setOnClickListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mScaleSpring = mSpringSystem.createSpring();
        // Tension 40 and friction 4 set how the card moves and settles on its way to 0.
        SpringConfig springConfig = SpringConfig.fromOrigamiTensionAndFriction(40, 4);
        mScaleSpring.setSpringConfig(springConfig);
        mScaleSpring.addListener(mSpringListener);
        // After a short delay, show the content and let the spring slide it in horizontally
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                content.setVisibility(View.VISIBLE);
                // setCurrentValue jumps to 1000 with no animation; setting the end value
                // afterwards is what starts the slide back to 0.
                mScaleSpring.setCurrentValue(1000);
                mScaleSpring.setEndValue(0);
            }
        }, 300);
    }
}
